package onyx.framework.tools;

import javax.swing.JComponent;

/**
 * A tool that a ToolSelectionPanel or a ToolManager offers: a name and the user interface
 * shown while it is selected.
 */
public interface ITool
{
    String getToolName();

    JComponent getToolUI();
}
