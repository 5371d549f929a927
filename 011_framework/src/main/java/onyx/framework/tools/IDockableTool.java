package onyx.framework.tools;

import javax.swing.JComponent;

/**
 * A tool whose user interface can leave its panel for a window of its own (undocked) and come
 * back (docked).
 */
public interface IDockableTool extends ITool
{
    enum DOCK_STATE
    {
        DOCKED, UNDOCKED
    }

    DOCK_STATE getDockState();

    void setToolDocked(DOCK_STATE state);

    class Factory
    {
        /**
         * Makes a tool dockable. The wrapper starts docked and keeps the first user interface the
         * tool gives, so that one interface moves between the panel and its window.
         */
        public static IDockableTool wrapTool(final ITool tool)
        {
            return new IDockableTool()
            {
                private DOCK_STATE state = DOCK_STATE.DOCKED;
                private JComponent toolUI;

                public DOCK_STATE getDockState()
                {
                    return state;
                }

                public void setToolDocked(DOCK_STATE state)
                {
                    this.state = state;
                }

                public String getToolName()
                {
                    return tool.getToolName();
                }

                public JComponent getToolUI()
                {
                    if (toolUI == null)
                        toolUI = tool.getToolUI();
                    return toolUI;
                }
            };
        }
    }
}
