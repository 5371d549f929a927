package onyx.framework.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows one button per tool, stacked, and the selected tool's user interface where the placement
 * says (nested under its button by default). Pressing a button selects its tool.
 */
public class ToolSelectionPanel extends JPanel
{
    private final Map<ITool, ToolButton> buttons = new LinkedHashMap<ITool, ToolButton>();
    private ITool selectedTool;
    private ToolUIPlacement placement = ToolUIPlacement.NESTED;

    public ToolSelectionPanel()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public ToolSelectionPanel(Collection<ITool> tools)
    {
        this();
        setTools(tools);
    }

    /** Makes the button select its tool when pressed. */
    protected void addListeners(final ToolButton button)
    {
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                selectTool(button.getTool());
            }
        });
    }

    /** Offers these tools, one button each, and selects the first one that is active. */
    public void setTools(Collection<ITool> tools)
    {
        buttons.clear();
        for (ITool tool : tools)
        {
            ToolButton button = new ToolButton(tool);
            addListeners(button);
            buttons.put(tool, button);
        }
        Collection<ITool> active = getActiveTools();
        selectTool(active.isEmpty() ? null : active.iterator().next());
    }

    /** The tools that can be selected; here all of them. */
    protected Collection<ITool> getActiveTools()
    {
        return new ArrayList<ITool>(buttons.keySet());
    }

    /** Selects the tool, or none with null, and shows its user interface. */
    public void selectTool(ITool tool)
    {
        selectedTool = tool;
        layoutTools();
    }

    public ITool getSelectedTool()
    {
        return selectedTool;
    }

    public ToolButton getToolButton(ITool tool)
    {
        return buttons.get(tool);
    }

    public void setToolUIPlacement(ToolUIPlacement placement)
    {
        this.placement = placement;
        layoutTools();
    }

    private void layoutTools()
    {
        removeAll();
        List<Component> parts = new ArrayList<Component>();
        for (Map.Entry<ITool, ToolButton> entry : buttons.entrySet())
        {
            ToolButton button = entry.getValue();
            button.setMaximumSize(new Dimension(Integer.MAX_VALUE, button.getPreferredSize().height));
            button.setAlignmentX(LEFT_ALIGNMENT);
            parts.add(button);
        }
        if (selectedTool != null)
        {
            JComponent toolUI = selectedTool.getToolUI();
            JScrollPane scrollPane = new JScrollPane(toolUI);
            scrollPane.setAlignmentX(LEFT_ALIGNMENT);
            switch (placement)
            {
                case ABOVE:
                    parts.add(0, scrollPane);
                    break;
                case BELOW:
                    parts.add(scrollPane);
                    break;
                default:
                    parts.add(parts.indexOf(buttons.get(selectedTool)) + 1, scrollPane);
            }
        }
        for (Component part : parts)
            add(part);
        revalidate();
        repaint();
    }
}
