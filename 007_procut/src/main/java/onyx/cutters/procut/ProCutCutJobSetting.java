/*
 * Holds a ProCut job's name and trim choke and gives them a Swing panel with a name field and a
 * spinner whose edits go straight into the setting's fields. The panel is built on its first
 * refresh, and each later refresh copies the fields back into the controls. A flag stops the
 * spinner from writing while that refresh runs.
 */
package onyx.cutters.procut;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * A ProCut job setting: its name and the trim choke, the distance in millimetres the trim cut
 * keeps inside the printed edge. ProCutCutterDriver hands trimChoke to the ZCC file.
 */
public class ProCutCutJobSetting extends AbstractCutterSetting
{
    /** The largest trim choke the panel offers, in millimetres. */
    private static final double MAX_TRIM_CHOKE = 10.0;

    /**
     * In millimetres. Nothing here bounds the field, but the panel only shows and writes values
     * from 0 to MAX_TRIM_CHOKE.
     */
    public double trimChoke;

    public ProCutCutJobSetting()
    {
	// The inherited transient state is set up before the defaults, and a new setting cuts with no
	// choke.
	initTransients();
	settingName = "Default";
	trimChoke = 0.0;
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
	return proxyManager.addProxy(new ConfigurationProxy());
    }

    /** A name field and a trim-choke spinner; edits go straight into the setting. */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, ChangeListener, DocumentListener
    {
	/**
	 * True while updateProxy writes to the controls, so stateChanged does not take their values as
	 * user edits.
	 */
	private boolean updating = false;
	private JTextField nameField;
	private JSpinner trimChokeSpinner;

	public JComponent getComponent()
	{
	    return this;
	}

	public void updateProxy(Object o)
	{
	    updating = true;
	    // The controls are made once, on the first refresh; a null nameField means none of them
	    // exist yet.
	    if (nameField == null)
	    {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
		nameField = new JTextField();
		nameField.getDocument().addDocumentListener(this);
		JPanel namePanel = new JPanel(new BorderLayout(5, 0));
		namePanel.setOpaque(false);
		namePanel.add(new JLabel("Name"), BorderLayout.WEST);
		namePanel.add(nameField, BorderLayout.CENTER);
		add(namePanel);

		trimChokeSpinner = new JSpinner();
		trimChokeSpinner.addChangeListener(this);
		JPanel chokePanel = new JPanel(new BorderLayout(5, 0));
		chokePanel.setOpaque(false);
		chokePanel.add(new JLabel("Trim choke (mm)"), BorderLayout.WEST);
		chokePanel.add(trimChokeSpinner, BorderLayout.CENTER);
		add(Box.createVerticalStrut(5));
		add(chokePanel);
	    }
	    // An equal name is left alone, because setText fires remove and insert events that would
	    // rewrite settingName, and the name listeners have no updating guard.
	    if (!nameField.getText().equals(settingName))
		nameField.setText(settingName);
	    // A fresh model is made on each refresh. The value is clamped because SpinnerNumberModel
	    // rejects a value outside its bounds, so a stored 12.5 shows as 10.0; the step is 0.1 mm.
	    trimChokeSpinner.setModel(new SpinnerNumberModel(
		Math.max(0.0, Math.min(MAX_TRIM_CHOKE, trimChoke)), 0.0, MAX_TRIM_CHOKE, 0.1));
	    updating = false;
	}

	public void stateChanged(ChangeEvent e)
	{
	    if (!updating)
		trimChoke = ((Number) trimChokeSpinner.getValue()).doubleValue();
	}

	public void insertUpdate(DocumentEvent e)
	{
	    settingName = nameField.getText();
	}

	public void removeUpdate(DocumentEvent e)
	{
	    settingName = nameField.getText();
	}

	public void changedUpdate(DocumentEvent e)
	{
	    settingName = nameField.getText();
	}
    }
}
