/*
 * A check box with three states (not selected, selected and "don't care") whose state lives
 * entirely in a wrapped Swing button model. TristateDecorator forwards every ButtonModel call to
 * the model JCheckBox created, but stores DONT_CARE as selected plus armed and ignores outside
 * setArmed calls so that encoding holds. A mouse press and the installed action both call
 * nextState, which decodes the current state from the flags and writes the next one. Each write
 * fires an action event on the check box.
 */
package onyx.framework.controls.checkboxes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ActionMapUIResource;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class TristateCheckBox extends JCheckBox {
    /**
     * Only these three instances are created, and State's constructor is private, so every state
     * check below compares by identity.
     */
    public static final State NOT_SELECTED = new State();
    public static final State SELECTED = new State();
    public static final State DONT_CARE = new State();

    private final TristateDecorator model;
    /**
     * When true (the default), presses cycle only between NOT_SELECTED and SELECTED; when false,
     * SELECTED steps to DONT_CARE first. setState can set DONT_CARE either way.
     */
    private boolean usingDefaultBehavior = true;

    public static class State {
        private State() {
        }
    }// End class State

    public TristateCheckBox(String text, Icon icon, State initial) {
        super(text, icon);
		// Registered through super because this class's own addMouseListener drops listeners. The
		// press, not the release, on an enabled box takes focus and advances the state.
		super.addMouseListener(new MouseAdapter(){
    		public void mousePressed(MouseEvent me){
    			if (isEnabled()){
    				grabFocus();
    				model.nextState();
    			}
    		}
    	});

        // The action is keyed by the string from ActiveObjectDelegate$1.A_B_C_D and advances the
        // state like a mouse press; replaceUIActionMap puts this map in place of the
        // look-and-feel's map.
        ActionMap map = new ActionMapUIResource();
        map.put(ActiveObjectDelegate$1.A_B_C_D(""), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            	if (isEnabled()){
                grabFocus();
                model.nextState();
            	}
            }
        });
        map.put(ActiveObjectDelegate$1.A_B_C_D(""), null);
        SwingUtilities.replaceUIActionMap(this, map);

        // The mouse listener and action above read this field, which is fine only because they
        // cannot fire before it is assigned. setState(initial) must come after setModel.
        model = new TristateDecorator(getModel());
        setModel(model);
        setState(initial);
    }

    public TristateCheckBox(String text, State initial) {
        this(text, null, initial);
    }

    public TristateCheckBox(String text) {
        this(text, DONT_CARE);
    }

    public TristateCheckBox() {
        this(null);
    }

    /**
     * Every call adds nothing, whether from client code or from a look-and-feel, so the
     * constructor's listener is the only mouse handling.
     */
    public void addMouseListener(MouseListener l) {
    }

    /**
     * The model is written only when the state differs, so repeating a state fires no action
     * event. getState never returns null, so setState(null) reaches the decorator and becomes
     * DONT_CARE.
     */
    public void setState(State state) {
        if (state == model.getState());
        else
            model.setState(state);
    }

    public State getState() {
        return model.getState();
    }

    /**
     * true maps to SELECTED and false to NOT_SELECTED, so calling this also clears DONT_CARE.
     */
    public void setSelected(boolean b) {
        if (b)
            setState(SELECTED);
        else
            setState(NOT_SELECTED);
    }

    public void setUsingDefaultBehavior(boolean b) {
        usingDefaultBehavior = b;
    }

    public boolean isUsingDefaultBehavior() {
        return usingDefaultBehavior;
    }

    /**
     * Exactly which Design Pattern is this? Is it an Adapter, a Proxy or a
     * Decorator? In this case, my vote lies with the Decorator, because we are
     * extending functionality and "decorating" the original model with a more
     * powerful model.
     */
    private class TristateDecorator implements ButtonModel {
        private final ButtonModel other;

        private TristateDecorator(ButtonModel other) {
            this.other = other;
        }

        /**
         * Armed is written straight to the wrapped model because this class's own setArmed ignores
         * calls. DONT_CARE is armed, pressed and selected all at once, and any state other than
         * the two named ones, null included, takes that branch.
         */
        private void setState(State state) {
            if (state == NOT_SELECTED) {
                other.setArmed(false);
                setPressed(false);
                setSelected(false);
                fireActionPerformed(new ActionEvent(TristateCheckBox.this, 0,
                        ActiveObjectDelegate$1.A_B_C_D("")));
            } else if (state == SELECTED) {
                other.setArmed(false);
                setPressed(false);
                setSelected(true);
                fireActionPerformed(new ActionEvent(TristateCheckBox.this, 0,
                        ActiveObjectDelegate$1.A_B_C_D("")));
            } else { // either "null" or DONT_CARE
                other.setArmed(true);
                setPressed(true);
                setSelected(true);
                fireActionPerformed(new ActionEvent(TristateCheckBox.this, 0,
                        ActiveObjectDelegate$1.A_B_C_D("")));
            }
        }

        /**
         * Decodes setState's flags: selected and not armed gives SELECTED, selected and armed
         * gives DONT_CARE, and unselected gives NOT_SELECTED whatever armed is.
         */
        private State getState() {
            if (isSelected() && !isArmed())
                // normal operation
                return SELECTED;
            else if (isSelected() && isArmed())
                return DONT_CARE;
            else
                return NOT_SELECTED;
        }

        /**
         * With the default flag, a box set to DONT_CARE by code goes to NOT_SELECTED on the next
         * press and cannot get back to DONT_CARE by clicking.
         */
        private void nextState() {
            State current = getState();
            if (current == NOT_SELECTED){
            	setState(SELECTED);
            }
            else if (current == SELECTED) {
                if (!usingDefaultBehavior){
                	setState(DONT_CARE);
                }
                else {
                    setState(NOT_SELECTED);
                }
            } else if (current == DONT_CARE) {
                setState(NOT_SELECTED);
            }
        }

        /** Filter: No one may change the armed status except us. */
        public void setArmed(boolean b) {
        }

        /**
         * We disable focusing on the component when it is not enabled.
         */
        public void setEnabled(boolean b) {
            setFocusable(b);
            other.setEnabled(b);
        }

        /**
         * All these methods simply delegate to the "other" model that is being
         * decorated.
         */
        public boolean isArmed() {
            return other.isArmed();
        }

        public boolean isSelected() {
            return other.isSelected();
        }

        public boolean isEnabled() {
            return other.isEnabled();
        }

        public boolean isPressed() {
            return other.isPressed();
        }

        public boolean isRollover() {
            return other.isRollover();
        }

        public void setSelected(boolean b) {
            other.setSelected(b);
        }

        public void setPressed(boolean b) {
            other.setPressed(b);
        }

        public void setRollover(boolean b) {
            other.setRollover(b);
        }

        public void setMnemonic(int key) {
            other.setMnemonic(key);
        }

        public int getMnemonic() {
            return other.getMnemonic();
        }

        public void setActionCommand(String s) {
            other.setActionCommand(s);
        }

        public String getActionCommand() {
            return other.getActionCommand();
        }

        public void setGroup(ButtonGroup group) {
            other.setGroup(group);
        }

        public void addActionListener(ActionListener l) {
            other.addActionListener(l);
        }

        public void removeActionListener(ActionListener l) {
            other.removeActionListener(l);
        }

        public void addItemListener(ItemListener l) {
            other.addItemListener(l);
        }

        public void removeItemListener(ItemListener l) {
            other.removeItemListener(l);
        }

        public void addChangeListener(ChangeListener l) {
            other.addChangeListener(l);
        }

        public void removeChangeListener(ChangeListener l) {
            other.removeChangeListener(l);
        }

        public Object[] getSelectedObjects() {
            return other.getSelectedObjects();
        }

    }// End class TristateDecorator
}// End class TristateCheckBox
