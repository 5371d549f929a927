/*
 * Checks how DropDownCheckBox routes mouse input. A click inside the box runs its Action, while a
 * press at the right edge is expected to open nothing once the drop arrow is turned off. Events
 * are passed straight to the listener methods, so no window is needed.
 */
package onyx.framework.controls.checkboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import org.junit.jupiter.api.Test;

class DropDownCheckBoxTest
{
    @Test
    void aClickOnTheBoxRunsItsAction()
    {
        List<ActionEvent> performed = new ArrayList<>();
        DropDownCheckBox box = new DropDownCheckBox(new AbstractAction("Show grid")
        {
            public void actionPerformed(ActionEvent e) { performed.add(e); }
        })
        {
            // The down action is stubbed out, so only the Action can record the click.
            protected void performDownAction() {}
        };
        assertEquals("Show grid", box.getText());
        box.setSize(120, 20);
        // An x of 10 is far from the right edge of the 120-wide box.
        box.mouseClicked(new MouseEvent(box, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, performed.size());
    }

    @Test
    void withoutItsArrowAPressAtTheRightEdgeOpensNothing()
    {
        List<String> downActions = new ArrayList<>();
        DropDownCheckBox box = new DropDownCheckBox("Show grid")
        {
            { dropWidth = 20; }
            // Records each call, so an empty list proves that performDownAction never ran.
            protected void performDownAction() { downActions.add("down"); }
        };
        box.setSize(120, 20);
        box.setDrawDropArrow(false);

        // An x of 115 lies inside the 20-pixel drop area, which spans 100 to 120. A press there
        // would open the drop-down if the arrow were drawn.
        box.mousePressed(new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, 0, 115, 10, 1, false, MouseEvent.BUTTON1));

        assertEquals(List.of(), downActions);
    }
}
