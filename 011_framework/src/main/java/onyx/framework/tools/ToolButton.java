package onyx.framework.tools;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

/**
 * This class is a very simple button that can be placed in the ToolSelectionPanel.
 */
public class ToolButton extends JButton
{
    private final ITool tool;

    /**
     * Creates a button showing the name of the given tool.
     *
     * @param tool tool associated with this button
     */
    public ToolButton(ITool tool)
    {
        this.tool = tool;

        JLabel labelComponent = new JLabel();
        labelComponent.setText(tool.getToolName());

        ImageIcon toolIcon = ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D(""));

        if (toolIcon != null)
        {
            labelComponent.setIcon(toolIcon);
            labelComponent.setIconTextGap(25);
        }

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(false);
        panel.add(labelComponent);
        panel.add(Box.createHorizontalGlue());

        add(panel);
    }

    /**
     * Returns the tool associated with this button.
     *
     * @return the tool associated with this button
     */
    public ITool getTool()
    {
        return tool;
    }
}
