/*
 * Holds the name of a ProCut layer setting and gives it a Swing panel with one text field; every
 * edit is written straight into settingName, and the panel is built on its first refresh.
 */
package onyx.cutters.procut;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * A ProCut layer setting: only its name, which a cut layer names as its setting and the ZCC file
 * carries with the layer.
 */
public class ProCutCutLayerSetting extends AbstractCutterSetting
{
    public ProCutCutLayerSetting()
    {
	initTransients();
	settingName = "Default";
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
	return proxyManager.addProxy(new ConfigurationProxy());
    }

    /** A name field that edits the setting's name. */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, DocumentListener
    {
	private JTextField nameField;

	public JComponent getComponent()
	{
	    return this;
	}

	public void updateProxy(Object o)
	{
	    // The controls are made once; later refreshes only bring the text up to date.
	    if (nameField == null)
	    {
		setLayout(new BorderLayout(5, 0));
		setOpaque(false);
		nameField = new JTextField();
		nameField.getDocument().addDocumentListener(this);
		add(new JLabel("Name"), BorderLayout.WEST);
		add(nameField, BorderLayout.CENTER);
	    }
	    // An equal name is left alone, because setText fires remove and insert events that write
	    // settingName back, passing through an empty string on the way.
	    if (!nameField.getText().equals(settingName))
		nameField.setText(settingName);
	}

	/**
	 * Each document event copies the whole text, so after any edit settingName equals the field.
	 */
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
