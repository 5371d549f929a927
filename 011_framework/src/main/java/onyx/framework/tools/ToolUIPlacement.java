package onyx.framework.tools;

/**
 * Where a ToolSelectionPanel shows the selected tool's user interface: right under the tool's
 * button among the others, above all buttons or below them.
 */
public enum ToolUIPlacement
{
    NESTED, ABOVE, BELOW
}
