/*
 * Lays out a spinner as an editor with next and previous buttons stacked on its right, using a
 * custom layout that finds the buttons by reference. installUI sets the spinner field first, then
 * sets the layout and border, creates and adds the children, and copies the enabled state down to
 * them. Two static handlers are shared by every spinner using this UI. On a left-button press,
 * each handler records the owning spinner and starts a repeat timer that steps the value until the
 * mouse is released.
 */
package onyx.framework.onyxlf;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSpinnerUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * A UI delegate for a JSpinner component representing
 * the OnyxLF l&f.
 *
 * @see  JSpinner
 */
public class OnyxLFSpinnerUI extends BasicSpinnerUI {
    
    /**
     * These are kept so that the layout can tell the buttons apart from the editor by identity.
     */
    private JButton nextButton;
    private JButton previousButton;
    
    /**
     * One static handler per direction is shared by all spinners; its spinner field points only to
     * the spinner whose button is currently held.
     */
    private static final ArrowButtonHandler nextButtonHandler = new ArrowButtonHandler(true);
    private static final ArrowButtonHandler previousButtonHandler = new ArrowButtonHandler(false);
    
    /**
     * Construct a spinner UI for the given component.
     * 
     * @param c The component to create a UI for.
     * @return A OnyxLFSpinnerUI instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new OnyxLFSpinnerUI();
    }
    
    /**
     * Skips null components; the constraint string is passed on to the layout, which ignores it.
     */
    private void maybeAdd(Component c, String s) {
        if(c!= null) {
            spinner.add(c, s);
        }
    }
    
    @Override
    public void installUI(JComponent c) {
        // Does not call the superclass installUI. The spinner field must be set first because
        // installDefaults and the adds below use it.
        spinner = (JSpinner)c;
        
        // The layout is set here, before any child is added.
        installDefaults();
        installListeners();
        
        nextButton = (JButton) createNextButton();
        previousButton = (JButton) createPreviousButton();
        
        // The constraint names come from ActiveObjectDelegate$1.A_B_C_D.
        maybeAdd(nextButton, ActiveObjectDelegate$1.A_B_C_D("Oe{x"));
        maybeAdd(previousButton, ActiveObjectDelegate$1.A_B_C_D("Qthvnktu"));
        maybeAdd(createEditor(), ActiveObjectDelegate$1.A_B_C_D("Fflxlx"));
        
        // Copies the spinner's enabled state onto the children that were just added.
        updateEnabledState();
        installKeyboardActions();
    }
    
    /**
     * installUI adds the buttons and the editor under names the basic spinner layout does not
     * know; this layout places the editor on the left and the next and previous buttons
     * stacked on its right.
     */
    @Override
    protected LayoutManager createLayout() {
        return new LayoutManager() {
            public void addLayoutComponent(String name, Component c) {
            }

            public void removeLayoutComponent(Component c) {
            }

            // Width of the widest non-null button, or 0 when both are null.
            private int buttonWidth() {
                int width = 0;
                for (Component button : new Component[] { nextButton, previousButton })
                    if (button != null)
                        width = Math.max(width, button.getPreferredSize().width);
                return width;
            }

            // Width is the button column plus the sum of the other children's widths; height is
            // the tallest non-button child. For example, a 16-wide button, an 80×20 editor and
            // insets of 2 give 100×24.
            public Dimension preferredLayoutSize(Container parent) {
                Dimension size = new Dimension(buttonWidth(), 0);
                for (Component c : parent.getComponents())
                    if (c != nextButton && c != previousButton) {
                        size.width += c.getPreferredSize().width;
                        size.height = Math.max(size.height, c.getPreferredSize().height);
                    }
                Insets insets = parent.getInsets();
                size.width += insets.left + insets.right;
                size.height += insets.top + insets.bottom;
                return size;
            }

            public Dimension minimumLayoutSize(Container parent) {
                // The minimum size is the same as the preferred size.
                return preferredLayoutSize(parent);
            }

            public void layoutContainer(Container parent) {
                Insets insets = parent.getInsets();
                int width = parent.getWidth() - insets.left - insets.right;
                int height = parent.getHeight() - insets.top - insets.bottom;
                int buttonWidth = buttonWidth();
                // For a 100×24 parent with insets of 2, width is 96, height is 20 and buttonX is
                // 82. The next button gets the top 10 pixels and the previous button the bottom
                // 10; an odd height gives the extra pixel to the previous button.
                int buttonX = insets.left + width - buttonWidth;
                for (Component c : parent.getComponents()) {
                    if (c == nextButton)
                        c.setBounds(buttonX, insets.top, buttonWidth, height / 2);
                    else if (c == previousButton)
                        c.setBounds(buttonX, insets.top + height / 2, buttonWidth, height - height / 2);
                    else
                        c.setBounds(insets.left, insets.top, width - buttonWidth, height);
                }
            }
        };
    }

    @Override
    protected void installDefaults() {
        // Replaces the superclass defaults: this only sets the layout and installs a border from
        // the defaults table.
        spinner.setLayout(createLayout());
        LookAndFeel.installBorder(spinner, ActiveObjectDelegate$1.A_B_C_D("Trlnkau*kgypj\u0080"));
    }
    
    @Override
    protected Component createPreviousButton() {
        JButton b = new JButton(ActiveObjectDelegate$1.A_B_C_D("."));
        // The same handler listens for mouse presses and releases, which control the repeat timer,
        // and for actions.
        b.addActionListener(previousButtonHandler);
        b.addMouseListener(previousButtonHandler);
        return b;
    }
    
    public JButton getPreviousButton() {
        return previousButton;
    }
    
    @Override
    protected Component createNextButton() {
        JButton b = new JButton(ActiveObjectDelegate$1.A_B_C_D(","));
        b.addActionListener(nextButtonHandler);
        b.addMouseListener(nextButtonHandler);
        return b;
    }
    
    public JButton getNextButton() {
        return nextButton;
    }
    
    private void updateEnabledState() {
        updateEnabledState(spinner, spinner.isEnabled());
    }
    
    void updateEnabledState(Container c, boolean enabled) {
        // Recursively sets every descendant, working from the last child index down to the first.
        for(int i = c.getComponentCount() - 1; i >= 0; i--) {
            Component next = c.getComponent(i);
            next.setEnabled(enabled);
            if(next instanceof Container) {
                updateEnabledState((Container)next, enabled);
            }
        }
    }
    
    private InputMap getInputMap(int condition) {
        if(condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
            return (InputMap)UIManager.get(ActiveObjectDelegate$1.A_B_C_D("Trlnkau*jhjo\u0080zb~Z\u0080cgaYxh"));
        }
        return null;
    }
    
    private static class ArrowButtonHandler extends MouseAdapter implements ActionListener {
        /**
         * After a 300 ms initial delay the timer fires every 60 ms, and each firing calls
         * actionPerformed on this handler.
         */
        final javax.swing.Timer autoRepeatTimer;
        final boolean isNext;
        JSpinner spinner = null;
        
        ArrowButtonHandler(boolean isNext) {
            this.isNext = isNext;
            this.autoRepeatTimer = new Timer(60, this);
            this.autoRepeatTimer.setInitialDelay(300);
        }
        
        /**
         * Walks up the parent chain from the event source to the first JSpinner, or returns null
         * if there is none.
         */
        private JSpinner eventToSpinner(AWTEvent e) {
            Object src = e.getSource();
            while ((src instanceof Component) && !(src instanceof JSpinner)) {
                src = ((Component)src).getParent();
            }
            return (src instanceof JSpinner) ? (JSpinner)src : null;
        }
        
        public void actionPerformed(ActionEvent e) {
            // Does nothing when no press is in progress, because mouseReleased clears spinner.
            if(spinner != null) {
                try {
                    // Commits the editor text first so that the step starts from what was typed.
                    // Invalid text throws ParseException, and the value is left unchanged.
                    spinner.commitEdit();
                    Object value = (isNext) ? spinner.getNextValue() : spinner.getPreviousValue();
                    // A null next or previous value, for example at a model bound, leaves the
                    // value as it is.
                    if(value != null) {
                        spinner.setValue(value);
                    }
                }
                catch(IllegalArgumentException iae) {
                    // Both rejected values and unparsable text produce the look and feel's error
                    // feedback.
                    UIManager.getLookAndFeel().provideErrorFeedback(spinner);
                }
                catch(ParseException pe) {
                    UIManager.getLookAndFeel().provideErrorFeedback(spinner);
                }
            }
        }
        
        @Override
        public void mousePressed(MouseEvent e) {
            // Only a left-button press on an enabled button starts repeating.
            if(SwingUtilities.isLeftMouseButton(e) && e.getComponent().isEnabled()) {
                spinner = eventToSpinner(e);
                autoRepeatTimer.start();
            }
        }
        
        @Override
        public void mouseReleased(MouseEvent e) {
            // Any button release stops the timer and clears the spinner, which ends repeating.
            autoRepeatTimer.stop();
            spinner = null;
        }
    }
    
}
