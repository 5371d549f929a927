/*
 * Checks undocking and redocking of a tool in DockableToolSelectionPanel. A control-click on a
 * tool's button moves the tool into its own frame, disables the button and selects another tool.
 * Closing that frame puts the tool back, selected and inside the panel. Everything runs inside one
 * invokeAndWait, and each event is delivered directly, so every step has finished before the line
 * after it.
 */
package onyx.framework.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DockableToolSelectionPanelTest
{
    /**
     * Finds a showing frame by its title and returns null when there is none. The undocked tool's
     * frame carries the tool's name.
     */
    private static JFrame frameTitled(String title)
    {
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing() && title.equals(frame.getTitle()))
                return (JFrame) frame;
        return null;
    }

    @Test
    void aToolUndockedWithControlClickDocksAgainWhenItsWindowCloses() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            DockableToolSelectionPanel panel = new DockableToolSelectionPanel(Arrays.<ITool>asList(
                new LabelTool("Red", Color.RED), new LabelTool("Blue", Color.BLUE)));
            JFrame owner = new JFrame();
            owner.add(panel);
            owner.setSize(300, 400);
            owner.setVisible(true);
            try
            {
                // The tool selected at the start is the one undocked below.
                IDockableTool red = (IDockableTool) panel.getSelectedTool();
                ToolButton redButton = panel.getToolButton(red);
                assertNull(frameTitled(red.getToolName()));

                // Calling the listeners directly with CTRL_MASK in the modifiers acts as a
                // control-click, which a plain doClick would not give.
                for (ActionListener listener : redButton.getActionListeners())
                    listener.actionPerformed(new ActionEvent(redButton, ActionEvent.ACTION_PERFORMED,
                        "", ActionEvent.CTRL_MASK));

                assertEquals(IDockableTool.DOCK_STATE.UNDOCKED, red.getDockState());
                assertFalse(redButton.isEnabled());
                assertFalse(panel.getActiveTools().contains(red));
                assertEquals("Blue", panel.getSelectedTool().getToolName());
                JFrame undocked = frameTitled(red.getToolName());
                assertNotNull(undocked);
                assertTrue(SwingUtilities.isDescendingFrom(red.getToolUI(), undocked));

                // dispatchEvent delivers WINDOW_CLOSING at once, so the tool is docked again by
                // the next line.
                undocked.dispatchEvent(new WindowEvent(undocked, WindowEvent.WINDOW_CLOSING));

                assertEquals(IDockableTool.DOCK_STATE.DOCKED, red.getDockState());
                assertTrue(redButton.isEnabled());
                assertSame(red, panel.getSelectedTool());
                assertTrue(SwingUtilities.isDescendingFrom(red.getToolUI(), panel));
                // The frame is no longer displayable, so it was disposed and not just hidden.
                assertFalse(undocked.isDisplayable());
            }
            finally
            {
                owner.dispose();
            }
        });
    }
}
