package onyx.framework.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Displays a set of ITools for selection.
 */
public class DockableToolSelectionPanel extends ToolSelectionPanel
{
    /**
     * Constructor for a basic ToolSelectionPanel.
     */
    public DockableToolSelectionPanel()
    {
        super();
    }

    /**
     * Constructor for a basic ToolSelectionPanel.
     *
     * @param tools collection of tools on which to base this panel
     */
    public DockableToolSelectionPanel(Collection<ITool> tools)
    {
        super(tools);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addListeners(final ToolButton button)
    {
        button.addActionListener(new ActionListener()
        {
            /**
             * Called when the user has clicked on the tool area. If the control key is held down then the
             * tool should be undocked, otherwise it should be selected.
             *
             * @param e event information
             */
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if ((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK)
                {
                    undockTool(button.getTool());
                }
                else
                {
                    selectTool(button.getTool());
                }
            }
        });
    }

    /**
     * This method is over-ridden so that any tools which aren't dockable can be wrapped as dockable tools
     *
     * @param tools tools to display
     */
    @Override
    public void setTools(Collection<ITool> tools)
    {
        // Create a new list for our dockable tools
        List<ITool> dockableTools = new LinkedList<ITool>();

        // Process the tools, wrapping them if they aren't dockable
        for (ITool tool : tools)
        {
            if (tool instanceof IDockableTool)
            {
                // No need to wrap the dockable tool
                dockableTools.add(tool);
            }
            else
            {
                // It looks like we're going to have to wrap this one
                dockableTools.add(IDockableTool.Factory.wrapTool(tool));
            }
        }

        // Let our parent set the tools (which are now all dockable tools)
        super.setTools(dockableTools);
    }

    /**
     * {@inheritDoc}
     *
     * Returns only those tools which are docked at the moment.
     */
    @Override
    protected Collection<ITool> getActiveTools()
    {
        // Get our complete list of tools
        Collection<ITool> allTools = super.getActiveTools();

        // Create a new list for the active tools
        List<ITool> activeTools = new LinkedList<ITool>();

        // Filter our results
        for (ITool tool : allTools)
        {
            IDockableTool dockableTool = (IDockableTool)tool;
            switch (dockableTool.getDockState())
            {
            case DOCKED:
                activeTools.add(tool);
                break;
            }
        }

        // Return the filtered list
        return activeTools;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void selectTool(ITool tool)
    {
        if (tool == null)
        {
            // We can always select a null tool
            super.selectTool(null);
        }
        else if (getActiveTools().contains(tool))
        {
            // Only active tools can be selected
            super.selectTool(tool);
        }
        else
        {
            // Can't select something that isn't active
            throw new UnselectableToolException();
        }
    }

    private void undockTool(ITool tool)
    {
        // Update the tool button first
        ToolButton button = getToolButton(tool);
        button.setEnabled(false);

        // Get the tool and change its state to undocked
        IDockableTool undockedTool = (IDockableTool)button.getTool();
        undockedTool.setToolDocked(IDockableTool.DOCK_STATE.UNDOCKED);

        // Wrap it in a separate frame
        JFrame frame = new UndockedToolFrame(undockedTool);
        frame.setVisible(true);

        // If this was the selected tool we'll have to switch to another tool
        if (undockedTool == getSelectedTool())
        {
            Collection<ITool> activeTools = getActiveTools();
            if (!activeTools.isEmpty())
            {
                // There are still active tools to select
                selectTool(activeTools.iterator().next());
            }
            else
            {
                // We'll have to leave it with no tool selected
                selectTool(null);
            }
        }
        else
        {
            // Make this change visible
            updateUI();
        }
    }

    private void dockTool(ITool tool)
    {
        // Update the tool button first
        ToolButton button = getToolButton(tool);
        button.setEnabled(true);

        // Set the tool's state to back to docked
        IDockableTool dockedTool = (IDockableTool)button.getTool();
        dockedTool.setToolDocked(IDockableTool.DOCK_STATE.DOCKED);

        // Select the tool
        selectTool(tool);
    }

    private class UndockedToolFrame extends JFrame
    {
        private final IDockableTool tool;

        public UndockedToolFrame(IDockableTool tool)
        {
            super(tool.getToolName());

            this.tool = tool;

            JComponent toolUI = tool.getToolUI();
            add(new JScrollPane(toolUI));

            Dimension d = toolUI.getPreferredSize();
            d.width = Math.min(d.width, 200);
            d.height = Math.min(d.height, 200);

            setSize(d.width, d.height);
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent arg0)
                {
                    dockTool(UndockedToolFrame.this.tool);
                    super.windowClosing(arg0);
                }
            });
        }
    }

    /**
     * The main method for the ToolSelectionPanel.
     *
     * @param args command line arguments
     */
    public static void main(String[] args)
    {
        List<ITool> tools = null;
        ToolSelectionPanel panel = null;
        JFrame frame = null;

        // Set up a tool panel with a nested tools ui
        tools = new LinkedList<ITool>();
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.RED, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.BLUE, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.CYAN, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.YELLOW, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.GREEN, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.WHITE, 65));
        panel = new DockableToolSelectionPanel(tools);
        panel.setToolUIPlacement(ToolUIPlacement.NESTED);
        frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D(""));
        frame.add(panel);
        frame.setSize(400, 700);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);

        // Set up a tool panel with the above tools ui
        tools = new LinkedList<ITool>();
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.RED, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.BLUE, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.CYAN, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.YELLOW, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.GREEN, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.WHITE, 65));
        panel = new DockableToolSelectionPanel(tools);
        panel.setToolUIPlacement(ToolUIPlacement.ABOVE);
        frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D(""));
        frame.add(panel);
        frame.setSize(400, 700);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);

        // Set up a tool panel with the below tools ui
        tools = new LinkedList<ITool>();
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.RED, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.BLUE, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.CYAN, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.YELLOW, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.GREEN, 65));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.WHITE, 65));
        panel = new DockableToolSelectionPanel(tools);
        panel.setToolUIPlacement(ToolUIPlacement.BELOW);
        frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D(""));
        frame.add(panel);
        frame.setSize(400, 700);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    private static class UnselectableToolException extends RuntimeException
    {
        public UnselectableToolException()
        {
            super(ActiveObjectDelegate$1.A_B_C_D(""));
        }
    }
}
