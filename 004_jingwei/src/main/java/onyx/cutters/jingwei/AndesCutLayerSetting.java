/*
 * Holds a cut-layer setting with an editable name and two flags, rotate180 and useRailFiducials,
 * and builds Swing panels to edit them. Each ConfigurationProxy builds a name field and two check
 * boxes on its first updateProxy call. On every call it copies the three fields into them. Typing
 * in the name field writes settingName at once through LabelListener. A click on either box writes
 * its flag and refreshes all panels through the proxy manager. setForceConstraints goes through
 * the inherited active delegate first.
 */
package onyx.cutters.jingwei;

import java.awt.BorderLayout;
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
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EtchedBorder;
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

public class AndesCutLayerSetting extends AbstractCutterSetting {
	/**
	 * Both flags are cleared in the constructor, and each has its own check box in every proxy.
	 */
	public boolean rotate180, useRailFiducials;

  
	public AndesCutLayerSetting() {
		initTransients();
		settingName = AmeidaCutJobSetting$1.A_B_C_D("");
		rotate180 = false;
		useRailFiducials = false;
	}

	/*
	 * V A L I D A T I O N
	 */

  /**
   * Runs on the active object's thread; the values are not stored,
   * only the proxies are refreshed.
   */
  public void setForceConstraints(final int min, final int max, final int offset)
  {
    // If queueActiveMethod accepts the call, a queued message repeats it with the same arguments,
    // and this call returns. Only a call where it returns false refreshes the proxies.
    if (activeDelegate.queueActiveMethod(new IActiveMessage()
    { public void performAction() {setForceConstraints(min, max, offset);}}))
      return;
    proxyManager.updateProxies();
  }

  private void setAcceleration(final int value)
  {
    if (activeDelegate.queueActiveMethod(new IActiveMessage()
    { public void performAction() {setAcceleration(value);}}))
      return;
    proxyManager.updateProxies();
  }
	public void setName(String name) {
		// The name is stored on the calling thread. Every panel then shows it through the refresh.
		settingName = name;
		proxyManager.updateProxies();
	}

	/*
	 * P R O X Y
	 */

	public JComponent createProxy(UIProperty property, UIType type) {
		// Each call yields a separate panel, and all panels share this setting's fields.
		return proxyManager.addProxy(new ConfigurationProxy());
	}

	private class ConfigurationProxy extends JPanel implements IVisualProxy, FocusListener, ActionListener, ChangeListener {
		private boolean constructed = false;
		private boolean updating = false;
		private boolean firstTime = true;

		public JComponent getComponent() {
			return this;
		}

		public void updateProxy(Object screenSpecificData) {
			// updating covers the whole refresh for stateChanged. It stays raised until the last
			// control is filled.
			updating = true;
			if (!constructed) {
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				setOpaque(false);

				// The name field and its listeners are made once per panel. LabelListener then
				// mirrors every edit into settingName.
				nameField = new JTextField();
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);

				// The label text is fetched through AndesCutter.getString from that class's
				// language resources.
				JLabel nameLabel = new JLabel(AndesCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("")));

        JPanel namePanel = new JPanel();
        namePanel.setOpaque(false);
        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));

        // BoxLayout ignores these constraints, so the add order puts the label before the field.
        namePanel.add(nameLabel, AmeidaCutJobSetting$1.A_B_C_D(""));
        namePanel.add(nameField, AmeidaCutJobSetting$1.A_B_C_D(""));
        add(namePanel);

        JPanel cameraPanel = new JPanel();
        cameraPanel.setLayout(new SpringLayout());
        cameraPanel.setOpaque(false);
        {
          railFiducialsLabel = new JLabel(AmeidaCutJobSetting$1.A_B_C_D(""));
          railFiducialsCheck = new JCheckBox();
          railFiducialsCheck.addActionListener(this);
          cameraPanel.add(railFiducialsCheck);
          cameraPanel.add(railFiducialsLabel); 
          railFiducialsCheck.setSelected(useRailFiducials);


          rotate180Label = new JLabel(AndesCutter.getString(AmeidaCutJobSetting$1.A_B_C_D("")));
          rotate180Check = new JCheckBox();
          rotate180Check.addActionListener(this);     
          cameraPanel.add(rotate180Check);
          cameraPanel.add(rotate180Label); 
          rotate180Check.setSelected(rotate180);

        }

        // Two rows of two cells: the four components above fill the grid row by row. Row one holds
        // the rail-fiducials pair and row two the rotate pair, so a further control needs a higher
        // row count.
        LayoutUtil.makeCompactGrid(cameraPanel, 2, 2, 5, 5, 3, 3);

        add(Box.createVerticalStrut(5)); // border/padding
        add(cameraPanel);
        add(Box.createVerticalStrut(5)); // border/padding

				constructed = true;
			}
			// setText fires LabelListener, which writes the same text back into settingName.
			// setSelected fires no ActionEvent, so these lines do not re-enter actionPerformed.
			nameField.setText(settingName);
			railFiducialsCheck.setSelected(useRailFiducials);
			rotate180Check.setSelected(rotate180);
			updating = false;
		}

		public void stateChanged(ChangeEvent ce) {
			if (updating)
				return;
		}

		public void actionPerformed(ActionEvent ae) {
      // Both tests run for each event, but a source matches at most one box, so a click changes
      // only its own flag. The refresh runs whatever the source.
      if (ae.getSource() == rotate180Check && rotate180Check != null)
      {
        rotate180 = rotate180Check.isSelected();
      }
      if (ae.getSource() == railFiducialsCheck && railFiducialsCheck != null)
      {
        useRailFiducials = railFiducialsCheck.isSelected();
      }
      proxyManager.updateProxies();
		}

		public void focusGained(FocusEvent fe) {
			// The whole name is selected only on the first focus of this panel's field, so typing
			// then replaces it.
			if (fe.getSource() == nameField && firstTime) {
				nameField.selectAll();
				firstTime = false;
			}
		}

		public void focusLost(FocusEvent fe) {
		}// NOT USED

		private JTextField nameField;

		private javax.swing.border.Border getTitledBorder(String title) {
			return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title), BorderFactory
			        .createEmptyBorder(5, 5, 5, 5));
		}

		private class LabelListener implements DocumentListener {
			public void insertUpdate(DocumentEvent de) {
				// All three callbacks copy the full field text into settingName without a refresh.
				// Other panels pick up the new name at their next refresh.
				settingName = nameField.getText();
			}

			public void removeUpdate(DocumentEvent de) {
				settingName = nameField.getText();
			}

			public void changedUpdate(DocumentEvent de) {
				settingName = nameField.getText();
			}
		} // end inner class LabelListener.

    private JLabel rotate180Label;
    private JCheckBox rotate180Check;

    private JLabel railFiducialsLabel;
    private JCheckBox railFiducialsCheck;
	}
}
