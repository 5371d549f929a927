package onyx.cutters.procut;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * The device setting of a ProCut cutter: whether the job goes to it turned by half a turn.
 * ProCutCutterDriver reads rotate180 when it opens a job.
 */
public class ProCutCutterSetting extends AbstractCutterSetting
{
    public boolean rotate180;

    public ProCutCutterSetting()
    {
	initTransients();
	settingName = "Default";
	rotate180 = false;
    }

    public JComponent createProxy(UIProperty property, UIType type)
    {
	return proxyManager.addProxy(new ConfigurationProxy());
    }

    /** A rotate-180 checkbox that edits rotate180. */
    private class ConfigurationProxy extends JPanel implements IVisualProxy, ActionListener
    {
	private JCheckBox rotate180Check;

	public JComponent getComponent()
	{
	    return this;
	}

	public void updateProxy(Object o)
	{
	    if (rotate180Check == null)
	    {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
		rotate180Check = new JCheckBox("Rotate 180");
		rotate180Check.setOpaque(false);
		rotate180Check.addActionListener(this);
		add(rotate180Check);
	    }
	    rotate180Check.setSelected(rotate180);
	}

	public void actionPerformed(ActionEvent e)
	{
	    rotate180 = rotate180Check.isSelected();
	}
    }
}
