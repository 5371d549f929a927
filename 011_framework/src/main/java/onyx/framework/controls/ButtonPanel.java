/*
 * Lays out buttons in a row or column with BoxLayout, with gap struts between them, and gives
 * every button one common size: the widest preferred width seen and the first measured preferred
 * height. The panel registers itself as listener on each button and passes every action on to the
 * parent listener. Events from the OK, Cancel and Help buttons created by addStandardButtons are
 * replaced by a new event whose source is the panel and whose id is the matching button constant.
 * Their text comes from ResourceProvider, looked up for this class.
 */
package onyx.framework.controls;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

@LanguageResourceKey("framework/controls")
public class ButtonPanel extends TransPanel implements ActionListener
{
    private ActionListener parentListener;
    private int layoutDirection;
    private boolean opaque = true;
    /**
     * Grows in width only; its height is fixed by the first component measured.
     */
    private Dimension maxBtnDim;
    private int hGap;
    private int vGap;

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int OK_BUTTON = 0;
    public static final int CANCEL_BUTTON = 1;
    public static final int HELP_BUTTON = 2;

    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;

    public ButtonPanel(final ActionListener parentListener)
    {
        this(parentListener, VERTICAL);
    }

    public ButtonPanel(final ActionListener parentListener,
                       final int layoutDirection)
    {
        // Default gaps are 5 pixels between buttons in a row and 3 in a column.
        this(parentListener, layoutDirection, 5, 3);
        
        this.parentListener = parentListener;
        this.layoutDirection = layoutDirection;
        maxBtnDim = new Dimension(0, 0);

        this.setLayoutDirection(layoutDirection);
    }

    public ButtonPanel(final ActionListener parentListener,
                       final int layoutDirection, int horizontalGap, int verticalGap)
    {
        this.parentListener = parentListener;
        this.layoutDirection = layoutDirection;
        
        this.hGap = horizontalGap;
        this.vGap = verticalGap;

        maxBtnDim = new Dimension(0, 0);

        this.setLayoutDirection(layoutDirection);
    }

    public void setLayoutDirection(final int layoutDirection)
    {
        int ld = layoutDirection;

        // Values other than the two constants fall back to VERTICAL, so 7 gives a column.
        if((ld < VERTICAL) || (ld > HORIZONTAL)) ld = VERTICAL;

        this.layoutDirection = ld;

        if(ld == HORIZONTAL){
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        }else{
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        }
    }

    /**
     * Applied to the standard buttons that exist and remembered for those addStandardButtons
     * creates later; buttons from addButton are not changed.
     */
    public void setOpaqueButtons(final boolean opaque)
    {
        this.opaque = opaque;

        if(okButton != null){
            okButton.setOpaque(opaque);
        }

        if(cancelButton != null){
            cancelButton.setOpaque(opaque);
        }

        if(helpButton != null){
            helpButton.setOpaque(opaque);
        }
    }

    /**
     * Buttons are added in the order OK, Cancel, Help, none of them focusable, each with the
     * common size and this panel as listener.
     */
    public void addStandardButtons(final boolean addOK,
                                   final boolean addCancel,
                                   final boolean addHelp)
    {
        if(addOK){
            okButton = new JButton(getString(ActiveObjectDelegate$1.A_B_C_D("")));
            okButton.setFocusable(false);
            okButton.setOpaque(opaque);

            addButton(okButton);
        }

        if(addCancel){
            cancelButton = new JButton(getString(ActiveObjectDelegate$1.A_B_C_D("damabj")));
            cancelButton.setFocusable(false);
            cancelButton.setOpaque(opaque);

            addButton(cancelButton);
        }

        if(addHelp){
            helpButton = new JButton(getString(ActiveObjectDelegate$1.A_B_C_D("ieot")));
            helpButton.setFocusable(false);
            helpButton.setOpaque(opaque);

            addButton(helpButton);
        }
    }

    /**
     * An unknown constant, or a button that was never created, is ignored.
     */
    public void enableStandardButtons(final int whichButton, final boolean enable)
    {
        switch(whichButton){
            case OK_BUTTON:
                if(okButton != null){
                    okButton.setEnabled(enable);
                }
                break;

            case CANCEL_BUTTON:
                if(cancelButton != null){
                    cancelButton.setEnabled(enable);
                }
                break;

            case HELP_BUTTON:
                if(helpButton != null){
                    helpButton.setEnabled(enable);
                }
                break;
        }
    }

    /**
     * Struts pass through here too, so a horizontal strut wider than every button, say
     * addStrut(100) in a row, widens the common size to 100.
     */
    public Component add(final Component comp)
    {
        resizeComponent(comp);
        return super.add(comp);
    }

    public void addButton(final JButton button)
    {
        boolean addListener = true;

        // Without this check a button already added would get the panel registered twice and
        // forward each click twice.
        ActionListener[] listeners = button.getActionListeners();
        if((listeners != null) && (listeners.length > 0)){
            for(ActionListener al : listeners){
                if(al == this){
                    addListener = false;
                    break;
                }
            }
        }

        if(addListener){
            button.addActionListener(this);
        }

        resizeComponent(button);

        // Struts count as components, so a gap goes before every button except the first
        // component; three buttons give button, strut, button, strut, button.
        if(getComponentCount() != 0){
            if(layoutDirection == HORIZONTAL){
                add(Box.createHorizontalStrut(hGap));
            }else{
                add(Box.createVerticalStrut(vGap));
            }
        }

        // super.add skips the override, as resizeComponent has already run for this button.
        super.add(button);
    }

    private void resizeComponent(final Component comp)
    {
        // Later, taller buttons do not change the common height.
        if(maxBtnDim.height == 0){
            maxBtnDim.height = comp.getPreferredSize().height;
        }

        // Buttons 60 and then 80 wide raise the common width from 60 to 80.
        if(comp.getPreferredSize().width > maxBtnDim.width){
            maxBtnDim.width = comp.getPreferredSize().width;

            // Widening re-applies the common size to the JButtons at indexes 0 to count minus 2;
            // the component at the last index is not visited.
            for(int i = 0; i < getComponentCount() - 1; i++){
                Component cmp = getComponent(i);
                if(cmp instanceof JButton){
                    cmp.setPreferredSize(maxBtnDim);
                    cmp.setMaximumSize(maxBtnDim);
                    cmp.setMinimumSize(maxBtnDim);
                    cmp.setSize(maxBtnDim);
                }
            }
        }

        // Struts and other non-button components keep their own size but can still change the
        // common size above.
        if(comp instanceof JButton){
            comp.setPreferredSize(maxBtnDim);
            comp.setMaximumSize(maxBtnDim);
            comp.setMinimumSize(maxBtnDim);
            comp.setSize(maxBtnDim);
        }
    }

    /**
     * Events from this button reach the parent unchanged, with the button as source.
     */
    public void addButton(final String text)
    {
        JButton button = new JButton(text);
        button.setFocusable(false);

        addButton(button);
    }

    public void addStrut(final int width)
    {
        if(layoutDirection == HORIZONTAL){
            add(Box.createHorizontalStrut(width));
        }else{
            add(Box.createVerticalStrut(width));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Sources are compared by identity with the stored standard buttons.
        if(e.getSource() == okButton){
            e = new ActionEvent(this, OK_BUTTON, ActiveObjectDelegate$1.A_B_C_D(""));
            parentListener.actionPerformed(e);
        }else if(e.getSource() == cancelButton){
            e = new ActionEvent(this, CANCEL_BUTTON, ActiveObjectDelegate$1.A_B_C_D(""));
            parentListener.actionPerformed(e);
        }else if(e.getSource() == helpButton){
            e = new ActionEvent(this, HELP_BUTTON, ActiveObjectDelegate$1.A_B_C_D(""));
            parentListener.actionPerformed(e);
        }else{
            parentListener.actionPerformed(e);
        }
    }

    /**
     * The lookup is made through the factory's current ResourceProvider, with ButtonPanel.class as
     * context.
     */
    public static String getString(final String key)
    {
        return ResourceProvider.Factory.getInstance().getString(ButtonPanel.class, key);
    }
}
