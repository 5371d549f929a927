package onyx.framework.controls.checkboxes;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.DropDownButtonUI;
import onyx.framework.utils.ImageUtil;

/**
 * DropDownCheckBox is an extended JCheckBox with a small down arrow on its right side;
 * pressing the arrow calls performDownAction.
 */

public abstract class DropDownCheckBox extends JCheckBox implements MouseMotionListener, MouseListener {
    //Width of the drop down in the right side of the button
    protected int dropWidth;

    //Small image of drop down arrow when mouse is on
    protected ImageIcon arrowIconOn;

    //Small image of drop down arrow when mouse is off
    protected ImageIcon arrowIconOff;

    //The drop down arrow's distance from the right side.
    protected static final int ARROW_SPACING = 8;

    //Length of vertical line left of the drop down arrow in the
    //vertical center of the button.
    protected static final int LINE_HEIGHT = 10;

    //Number of pixels the button contents are moved when the button is pressed
    private int shiftOffset;

    //Flag to tell whether mouse is on (above) the drop down arrow.
    protected boolean mouseOn;

    //Should a vertical line be drawn left of the drop down arrow?
    protected boolean drawVerticalLine;

    //Should the button draw the drop down arrow?
    protected boolean drawDropArrow;

    //Does the drop down arrow cover the entire button or just the right side?
    protected boolean useEntireButtonSurface;

    //List of action listeners attached to this button
    protected Vector<ActionListener> actionListener;

    //Default insets margin of this button.
    protected Insets defaultInsets;

    /**
     * Initializes all variables
     */
    private void configure() {
        drawVerticalLine = true;
        drawDropArrow = true;
        useEntireButtonSurface = false;
        mouseOn = false;
        addMouseMotionListener(this);
        addMouseListener(this);

        actionListener = new Vector<ActionListener>();
        shiftOffset = new DropDownButtonUI().getTextShiftOffset();
        arrowIconOn = ImageUtil.createImageIcon(DropDownCheckBox.class, ActiveObjectDelegate$1.A_B_C_D(""));
        arrowIconOff = ImageUtil.createImageIcon(DropDownCheckBox.class, ActiveObjectDelegate$1.A_B_C_D(""));
        dropWidth = 0;
        if (arrowIconOff.getImage() != null && arrowIconOff.getImage().getWidth(null) != 0) {
            dropWidth = arrowIconOff.getImage().getWidth(null) + (2 * ARROW_SPACING);
        }
        defaultInsets = getMargin();
        setMargin(new Insets(defaultInsets.top, defaultInsets.left, defaultInsets.bottom, defaultInsets.right + dropWidth));
    }

    public DropDownCheckBox() {
        super();
        configure();
    }

    public DropDownCheckBox(Icon icon) {
        super(icon);
        configure();
    }

    public DropDownCheckBox(String text) {
        super(text);
        configure();
    }

    public DropDownCheckBox(Action action) {
        super();
        configure();
        // set after configure, which makes the list that setAction adds the action to
        setAction(action);
    }

    public DropDownCheckBox(String text, Icon icon) {
        super(text, icon);
        configure();
    }

    /**
     * Sets drawVertLine, whether there is a vertical line drawn to the left of the drop down
     * arrow in the middle of the button.
     */
    public void setDrawVerticalLine(boolean drawVertLine) {
        this.drawVerticalLine = drawVertLine;
        if (!drawDropArrow) this.drawVerticalLine = false;
        this.repaint();
    }

    /**
     * Sets drawDropArrow, whether the drop dow arrow should be drawn.  If false, the arrow will not be drawn,
     * and the insets for text are returned to their original value.
     */
    public void setDrawDropArrow(boolean drawDropArrow) {
        if (drawDropArrow != this.drawDropArrow) {
            if (drawDropArrow) setMargin(new Insets(defaultInsets.top, defaultInsets.left, defaultInsets.bottom, defaultInsets.right + dropWidth));
            else setMargin(defaultInsets);
        }
        this.drawVerticalLine = drawDropArrow;
        this.drawDropArrow = drawDropArrow;
        this.repaint();
    }

    /**
     * Sets useEntireButtonSurface, whether the arrow object takes up the entire surface of the button.
     * If true, pressing anywhere on the button calls the performDownAction method.  If false, the
     * user must press on the drop down arrow.
     */
    public void setUseEntireButtonSurface(boolean useEntireButtonSurface) {
        this.useEntireButtonSurface = useEntireButtonSurface;
    }

    /**
     * Implement this method in subclasses.  The performDownAction method is called when the button is pressed
     * and the mouse is over the drop down arrow or the button (if useEntireButtonSurface is true)
     */
    protected abstract void performDownAction();

    /**
     * Called to paint the extra details of the DropDownCheckBox, the vertical line and the down arrow.
     * The text of the button is painted by its UI, and already has a margin reserved for the
     * dropdown.
     */
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        int w, h, offset;
        w = getWidth();
        h = getHeight();
        ButtonModel model = getModel();

        if (model.isArmed() == true && model.isPressed() == true)
            offset = shiftOffset;
        else offset = 0;

        if (drawVerticalLine) {
            Color c = Color.BLACK;
            if (!model.isEnabled()) c = Color.GRAY;
            g2.setColor(c);
            g2.drawLine(w - dropWidth + offset, h / 2 - LINE_HEIGHT / 2 + offset, w - dropWidth + offset, h / 2 + LINE_HEIGHT / 2 + offset);
            g2.setColor(Color.LIGHT_GRAY);
            g2.drawLine(w - dropWidth + offset + 1, h / 2 - LINE_HEIGHT / 2 + offset, w - dropWidth + offset + 1, h / 2 + LINE_HEIGHT / 2 + offset);
        }

        if (drawDropArrow) {
            if (!model.isEnabled()) g2.drawImage(arrowIconOn.getImage(), w - dropWidth + ARROW_SPACING + offset, h / 2 - arrowIconOn.getIconHeight() / 2 + offset, this);
            else if (mouseOn) g2.drawImage(arrowIconOn.getImage(), w - dropWidth + ARROW_SPACING + offset, h / 2 - arrowIconOn.getIconHeight() / 2 + offset, this);
            else g2.drawImage(arrowIconOff.getImage(), w - dropWidth + ARROW_SPACING + offset, h / 2 - arrowIconOff.getIconHeight() / 2 + offset, this);
        }
    }

    //MouseMotionListener Methods
    public void mouseDragged(MouseEvent e) {
        int w = getWidth();
        if (e.getPoint().x > w - dropWidth) {
            mouseOn = true;
            repaint();
        } else {
            mouseOn = false;
            repaint();
        }
    }

    public void mouseMoved(MouseEvent e) {
        int w = getWidth();
        if (e.getPoint().x > w - dropWidth) {
            mouseOn = true;
            repaint();
        } else {
            mouseOn = false;
            repaint();
        }
    }

    //Action listeners are kept in this class's own list instead of the superclass's,
    //since we are overriding its methods.   They are fired manually by this class.
    public void addActionListener(ActionListener a) {
        if (!actionListener.contains(a)) actionListener.add(a);
    }

    public void removeActionListener(ActionListener a) {
        actionListener.remove(a);
    }

    //Implementation of MouseListener methods, handles what buttons clicks mean for the buttons.
    public void mouseClicked(MouseEvent e) {
        int w = getWidth();
        if (e.getPoint().x < w - dropWidth || useEntireButtonSurface || !drawDropArrow) {
            e.consume();
            Iterator<ActionListener> i = actionListener.iterator();
            while (i.hasNext()) {
                i.next().actionPerformed(new ActionEvent(this,
                        MouseEvent.MOUSE_FIRST, ActiveObjectDelegate$1.A_B_C_D("")));
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        int w = getWidth();
        if ((e.getPoint().x > w - dropWidth && drawDropArrow) || useEntireButtonSurface) {
            e.consume();
            performDownAction();
        }
    }

    public void mouseExited(MouseEvent e) {
        mouseOn = false;
        repaint();
    }

    public void mouseReleased(MouseEvent e) {
    }
}
