package onyx.framework.tools;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A tool that a ToolSelectionPanel or a ToolManager offers: a name, icons and the user interface
 * shown while it is selected.
 */
public interface ITool
{
    String getToolName();

    Icon getSmallToolIcon();

    Icon getLargeToolIcon();

    JComponent getToolUI();
}
