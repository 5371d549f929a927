/*
 * Shows a message beside an icon and lets the user answer yes, no or cancel, reporting the answer
 * through yesPressed and cancelPressed once the dialog is disposed. The accept button stands for
 * yes, the cancel button for no and the help button for cancel, so pressing the cancel button
 * leaves both flags false.
 */
package onyx.framework.controls.dialogs;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.HTMLLabel;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.BasicDialog;

/**
 * YesNoCancelDialog is using similar to JOptionPane.showOptionDialog
 */
public class YesNoCancelDialog extends BasicDialog implements BasicDialog.DialogListener
{
	public static final int YES_NO_CANCEL_OPTION = 1;
	private boolean yesPressed;
	private boolean cancelPressed;
	
	public YesNoCancelDialog(boolean modal, String title, String msg)
	{
		super(modal);
		
		setTitle(title);
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		p.setAlignmentX(0.0f);
		JLabel lab = new HTMLLabel(msg, UIManager.getIcon(ActiveObjectDelegate$1.A_B_C_D("")), SwingConstants.LEFT);
		lab.setAlignmentX(0.0f);
		p.add(lab);
		
		setView(p);
		// The super calls reach the real setters, since this class overrides them below to do
		// nothing.
		super.setAcceptVisible(true);
		super.setCancelVisible(true);
		super.setHelpVisible(true);
		setDefaultButton(0);
		setAcceptText(getString(ActiveObjectDelegate$1.A_B_C_D("")));
		setCancelText(getString(ActiveObjectDelegate$1.A_B_C_D("oo")));
		setHelpText(getString(ActiveObjectDelegate$1.A_B_C_D("damabj")));
		setIconsOnButtons(false);
		setListener(this);
		pack();
	}
	
	public void accept()
	{
		yesPressed = true;
		dispose();
	}
	
	public void cancel()
	{
		dispose();
	}
	
	/**
	 * The help button serves as the cancel answer: it sets cancelPressed, whereas cancel() is the
	 * no answer and sets no flag.
	 */
	public void help()
	{
		cancelPressed = true;
		dispose();
	}
	
	/**
	 * False unless accept ran; read it after the dialog closes.
	 */
	public boolean yesPressed()
	{
		return yesPressed;
	}
	
	public boolean cancelPressed()
	{
		return cancelPressed;
	}

	// suppress defaults //
	public void setAcceptVisible(boolean vis){}
	public void setCancelVisible(boolean vis){}
	public void setHelpVisible(boolean vis){}

	/**
	* Looks up text items in the resources of ConfirmDialog.
	*/
	public static String getString(String id)
	{
		return ResourceProvider.Factory.getInstance().getString(ConfirmDialog.class, id);
	}
}
