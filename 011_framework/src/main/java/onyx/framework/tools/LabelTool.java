package onyx.framework.tools;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

/**
 * Simple text displaying tool
 */
public class LabelTool implements ITool
{
    private String toolText;
    private Color background;
    private int numLabels;

    /**
     * Construct a simple text display tool.
     *
     * @param toolText to display
     */
    public LabelTool(String toolText)
    {
        this.toolText = toolText;
        background = null;
        numLabels = 1;
    }

    /**
     * Construct a simple text display tool with a specified background Color.
     *
     * @param toolText to display
     * @param background Color to display the text on
     */
    public LabelTool(String toolText, Color background)
    {
        this(toolText);
        this.background = background;
    }

    /**
     * Construct a simple text display tool with a specified background Color.
     *
     * @param toolText to display
     * @param background Color to display the text on
     * @param numLabels number of copies of the text to display
     */
    public LabelTool(String toolText, Color background, int numLabels)
    {
        this(toolText, background);
        this.numLabels = numLabels;
    }

    /**
     * {@inheritDoc}
     */
    public String getToolName()
    {
        return ActiveObjectDelegate$1.A_B_C_D("") + toolText;
    }

    /**
     * {@inheritDoc}
     */
    public Icon getSmallToolIcon()
    {
        return ImageUtil.createImageIcon(this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""));
    }

    /**
     * {@inheritDoc}
     */
    public Icon getLargeToolIcon()
    {
        return ImageUtil.createImageIcon(this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""));
    }

    /**
     * {@inheritDoc}
     */
    public JComponent getToolUI()
    {
        return new ToolUI();
    }

    private class ToolUI extends JPanel
    {
        public ToolUI()
        {
            if (background != null)
            {
                setBackground(background);
            }
            setOpaque(true);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Box.createVerticalGlue());
            for (int i = 0; i < numLabels; i++)
            {
                add(new JLabel(toolText));
                if (i != numLabels - 1)
                {
                    add(Box.createVerticalStrut(5));
                }
            }
            add(Box.createVerticalGlue());
        }
    }
}
