/*
 * Holds a cutter setting with a rotate-180 flag and builds a Swing panel where the user toggles
 * it. createProxy registers a ConfigurationProxy with proxyManager, and proxyManager.updateProxies
 * brings every registered proxy back in line with the model. The proxy's updateProxy builds the
 * panel once and then copies rotate180 into its checkbox. A click on that checkbox writes
 * rotate180 and refreshes all proxies. setForceConstraints and setAcceleration hand themselves to
 * the active thread through activeDelegate and only refresh the proxies there.
 */
package onyx.cutters.jingwei;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

public class iECHOCutterSetting extends AbstractCutterSetting {
	/**
	 * Cut the image rotated 180 degrees.
	 */
	public boolean rotate180;
	public boolean useRailFiducials;
	
	/**
	 * Refresh the proxies on the active thread; the values are not stored.
	 */								
	public void setForceConstraints(final int min, final int max, final int step) {
		// If queueActiveMethod accepts the message, this call returns at once and the message
		// calls the method again later; only a call that it declines goes on to the refresh.
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {
			public void performAction() {
				setForceConstraints(min, max, step);
			}
		})) return;

		proxyManager.updateProxies();
	}

	/**
	 * Refresh the proxies on the active thread; the value is not stored.
	 */								
	private void setAcceleration(final int value) {
		// Uses the same re-queue pattern as setForceConstraints, so the refresh happens only on a
		// call that queueActiveMethod declines.
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {
			public void performAction() {
				setAcceleration(value);
			}
		})) return;

		proxyManager.updateProxies();
	}

	public iECHOCutterSetting () {
		super();
		initTransients();
		// The default name is whatever A_B_C_D returns for this argument.
		settingName = AmeidaCutJobSetting$1.A_B_C_D("Eeecrjs");

		// A new setting starts unrotated.
		rotate180 = false;
	}

	public void setName(String settingName) {
    	this.settingName = settingName;
		// The refresh lets every open proxy pick up the new name.
		proxyManager.updateProxies();
	}

	public JComponent createProxy (UIProperty property, UIType uiType) {
		// Ignores property and uiType, so each call adds another identical proxy to proxyManager.
		return proxyManager.addProxy(new ConfigurationProxy());
	}

	// **************************************************************************
	// ConfigurationProxy
	// **************************************************************************

	private class ConfigurationProxy extends JPanel implements IVisualProxy, FocusListener, ActionListener , ChangeListener {

		/**
		 * constructed limits the panel build to the first update, and updating is true while the
		 * model is being copied into the widgets.
		 */
		private boolean constructed = false, updating = false, firstTime = true;
		private JLabel rotate180Label;
		private JCheckBox rotate180Check;
		
		public JComponent getComponent() {
			return this;
		}

		/**
		 * Called by the object manager when something of interest has changed on the model.
		 */
		public void updateProxy (Object source) {
			// Raised for the whole update so that stateChanged returns early on events caused by
			// this copy.
			updating = true;

			// On later calls the build is skipped and only the checkbox state is refreshed.
			if (!constructed) {
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				setOpaque(false);
				final JPanel panel = new JPanel();
				panel.setLayout(new SpringLayout());
				panel.setOpaque(false);
				rotate180Label = new JLabel(iECHOCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("sowcqaZ71:")));
				rotate180Check = new JCheckBox();
				rotate180Check.addActionListener(this);
				panel.add(rotate180Check);
				panel.add(rotate180Label);
				rotate180Check.setSelected(rotate180);
				// The panel holds two components, the checkbox and then the label, which matches
				// the 1 and 2 passed here.
				LayoutUtil.makeCompactGrid(panel, 1, 2, 5, 5, 3, 3);

				add(Box.createVerticalStrut(5));
				add(panel);
				add(Box.createVerticalStrut(5));
				
				constructed = true;
			}
			// Runs on every call, so after a model change the checkbox shows the current
			// rotate180.
			rotate180Check.setSelected(rotate180);

			updating = false;
		}

		public void stateChanged(ChangeEvent changeEvent) {
			if (updating) return;
		}

		public void actionPerformed(ActionEvent ev) {

			// Only a click on this checkbox writes the model.
			if (ev.getSource() == rotate180Check && rotate180Check!=null) {
				rotate180 = rotate180Check.isSelected();
			}
			// Runs for any source, so every registered proxy, this one included, resyncs from
			// rotate180.
			proxyManager.updateProxies();
		}

		private class LabelListener implements DocumentListener {
			public void insertUpdate(DocumentEvent evt) {}
			public void removeUpdate(DocumentEvent evt) {}
			public void changedUpdate(DocumentEvent evt) {}
		}

		public void focusGained(FocusEvent e) {
		}

		public void focusLost(FocusEvent e) {
		}

		/**
		 * The etched, titled border sits outside a 5-pixel empty inset on each side.
		 */
		private Border getTitledBorder (String title) {
			return BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
	}
}
