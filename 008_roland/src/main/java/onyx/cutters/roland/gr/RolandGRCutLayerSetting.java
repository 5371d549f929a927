/*
 * Holds a named cutter layer setting and gives it a Swing editor. The setting has integer ranges
 * and current values for half force, half length, deep length, force and speed, a double offset
 * range and value, a perforation-layer flag and two device-settings flags. The constructor fixes
 * every range and default, and createProxy registers a new ConfigurationProxy with the inherited
 * proxyManager. That panel builds its controls on its first updateProxy call and copies the fields
 * into them on every call. Edits flow back through listeners: spinners write the value fields,
 * radios and check boxes write the flags and re-enable controls, and the name field writes
 * settingName on each document change.
 */
package onyx.cutters.roland.gr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.cutters.roland.Roland10mmRegistrationMark;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

@LanguageResourceKey("cutters/roland")
public class RolandGRCutLayerSetting extends AbstractCutterSetting {
   
	/**
	 * Calls initTransients before any field is assigned, then sets each range and its starting
	 * value. Every default must lie inside its min..max, because updateProxy passes them to
	 * SpinnerNumberModel, whose constructor throws IllegalArgumentException otherwise; offset 0.25
	 * sits inside 0.0..1.5. The defaults select the cut radio (perfLayer false) and tick both
	 * device-settings boxes, so the first panel shown has all six spinners disabled.
	 */
	public RolandGRCutLayerSetting() {		
		initTransients();
		this.settingName    = getString(Roland10mmRegistrationMark.A_B_C_D("eeecrjs"));
		this.halfForceMin   = 1;
		this.halfForceMax   = 80;
		this.halfForceValue = 1;
		this.halfLengthMin   = 1;
		this.halfLengthMax   = 1200;
		this.halfLengthValue = 5;
		this.deepLengthMin   = 1;
		this.deepLengthMax   = 1200;
		this.deepLengthValue = 200;
		this.forceMin   = 1;
		this.forceMax   = 300;
		this.forceValue = 60;	
		this.speedMin   = 1;
		this.speedMax   = 100;
		this.speedValue = 30;
		this.offsetMin   = 0.0;
		this.offsetMax   = 1.5;
		this.offsetValue = 0.25;
		this.perfLayer = false;
		this.deviceSettingsCut = true;
		this.deviceSettingsPerf = true;		
	}
	
	@Override
	public void setName(final String name) {
		// When queueActiveMethod returns true, the call has been handed off as a message whose
		// performAction calls setName again with the same name, and this invocation returns
		// without touching state. When it returns false, the name is stored here and
		// proxyManager.updateProxies is called so registered proxies can re-read it.
		if (activeDelegate.queueActiveMethod(new IActiveMessage() {
			public void performAction() {
				setName(name);
			}
		})) {
			return;
		}
		
		settingName = name;
		proxyManager.updateProxies();		
	}
	
	/**
	 * Both arguments are ignored: each call makes a new ConfigurationProxy and returns whatever
	 * proxyManager.addProxy returns for it. The panel has no children until its first updateProxy
	 * call.
	 */
	public JComponent createProxy(UIProperty property, UIType type) {
		return proxyManager.addProxy(new ConfigurationProxy());
	}
	
	/**
	 * One editor panel is made per createProxy call, and it reads and writes the enclosing
	 * setting's fields directly, so several panels share one set of values. It is the change
	 * listener for all six spinners and the action listener for both radios and both check boxes,
	 * and it tells sources apart by comparing e.getSource() with its own fields.
	 */
	private class ConfigurationProxy extends JPanel implements IVisualProxy, ChangeListener, ActionListener, FocusListener {
		
		/**
		 * Set true only at the end of the build branch, so controls are created and listeners
		 * attached once; later updateProxy calls only copy values and enable states.
		 */
		boolean       constructed  = false;		
		JSpinner      halfLengthSpinner;
		SpinnerNumberModel halfLengthModel;
		
		JSpinner halfForceSpinner;
		SpinnerNumberModel halfForceModel;
		JSpinner   deepLengthSpinner;
		SpinnerNumberModel deepLengthModel;
		JSpinner   offsetSpinner;
		SpinnerNumberModel offsetModel;
		JSpinner   forceSpinner;
		SpinnerNumberModel forceModel;
		JSpinner   speedSpinner;
		SpinnerNumberModel speedModel;
		JLabel     halfLengthLabel;
		JLabel     halfForceLabel;
		JLabel     deepLengthLabel;
		JLabel     offsetLabel;
		JLabel     forceLabel;
		JLabel     speedLabel;				
		JLabel         deviceSettingsCutLabel;
		JLabel        deviceSettingsPerfLabel;		
		JCheckBox deviceSettingsCutCheck;							
		JCheckBox deviceSettingsPerfCheck;		
		JTextField nameField;

		public JComponent getComponent() {
			return this;
		}

		/**
		 * Builds the layout on the first call, then on every call pushes the enclosing fields into
		 * the controls and recomputes which controls are enabled. The obj argument is not read.
		 */
		public void updateProxy(Object obj) {			
			
			// Ignore spinner change events while the models are being set.
			
			updating = true;			
			if (!constructed) {
								
				this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				this.setOpaque(false);							
				
				JLabel nameLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("oapg")));
				nameField = new JTextField();
				// Every document edit copies the whole text into settingName, including the edits
				// caused by setText further down in this method.
				nameField.getDocument().addDocumentListener(new LabelListener());
				// The panel itself listens for focus, and uses it only to select the whole name on
				// the first focus gain.
				nameField.addFocusListener(this);
				
				JPanel namePanel = new JPanel();
				namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
				namePanel.add(nameLabel);
				namePanel.add(Box.createHorizontalStrut(5));
				namePanel.add(nameField);
				
				// Half Length label and spinner
				
				halfLengthLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("iaofiaia}b")));								
				
				// Spinning control for half length

				halfLengthModel = new SpinnerNumberModel(halfLengthValue, halfLengthMin, halfLengthMax , 1);
				// The model bounds are copied from the min and max fields once, here, so changing
				// those fields later does not alter a panel that is already built.
				halfLengthSpinner  = new JSpinner(halfLengthModel );
				halfLengthSpinner.addChangeListener(this);			

				halfForceLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("iaofckuen")));								
				
				// Spinning control for half force
				
				halfForceModel = new SpinnerNumberModel(halfForceValue, halfForceMin, halfForceMax , 1);
				halfForceSpinner  = new JSpinner(halfForceModel );
				halfForceSpinner.addChangeListener(this);			
				
				// Deep Length label and spinner
				
				deepLengthLabel  = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("eehtiaia}b")));
				
				// Spinning control for deep length

				deepLengthModel = new SpinnerNumberModel(deepLengthValue, deepLengthMin, deepLengthMax , 1);
				deepLengthSpinner = new JSpinner(deepLengthModel);
				deepLengthSpinner.addChangeListener(this);
				
				offsetLabel  = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("pheqbr")));								
									
				// Spinning control for offset dim 
				offsetModel = new SpinnerNumberModel(offsetValue, offsetMin, offsetMax , 0.05);			
				// offsetModel is built from double arguments, so it holds Double values and steps
				// by 0.05; the other five models are built from ints and hold Integer, which is
				// what stateChanged casts to.
				offsetSpinner  = new JSpinner(offsetModel);
				offsetSpinner.addChangeListener(this);			
				
				// Force label and spinner
								
				forceLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("goqab")));
								
				// Force selection
				forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax , 1);
				forceSpinner = new JSpinner(forceModel);
				forceSpinner.addChangeListener(this);
				
				// Speed label and spinner
								
				speedLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("trhga")));
				
				// Speed selection.
				
				speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax , 1);
				speedSpinner = new JSpinner(speedModel);
				speedSpinner.addChangeListener(this);

				// Device settings labels.
				
				deviceSettingsCutLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("eeukhaZun~\u007fcck~")));																																		
				deviceSettingsPerfLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("eeukhaZun~\u007fcck~")));																																						
				
				// All parameter labels and the cut radio take the widest one's preferred size, so the
				// spinners in every row start at the same x position.
				cutLayerRadio    = new JRadioButton(getString(Roland10mmRegistrationMark.A_B_C_D("duw")));			
				// The shared size takes its height from deepLengthLabel and its width from the
				// widest of the six parameter labels and cutLayerRadio; perfLayerRadio is not
				// measured. For example, label widths of 60, 72 and 80 with a radio at 50 give
				// every one of them a width of 80.
				Dimension labelSize = deepLengthLabel.getPreferredSize();
				labelSize.width = Math.max(labelSize.width, Math.max(halfLengthLabel.getPreferredSize().width, halfForceLabel.getPreferredSize().width));
				labelSize.width = Math.max(labelSize.width, Math.max(offsetLabel.getPreferredSize().width, forceLabel.getPreferredSize().width));
				labelSize.width = Math.max(labelSize.width, Math.max(speedLabel.getPreferredSize().width, cutLayerRadio.getPreferredSize().width));
				
				// Ensure the labels all the same width.
				halfLengthLabel.setPreferredSize(labelSize);
				// Fixing the minimum and maximum as well as the preferred size stops BoxLayout
				// from stretching or shrinking the label when its row is wider or narrower.
				halfLengthLabel.setMinimumSize(labelSize);
				halfLengthLabel.setMaximumSize(labelSize);
				
				halfLengthLabel.setSize(labelSize);									
				
				// Ensure the labels all the same width.
				halfForceLabel.setPreferredSize(labelSize);
				halfForceLabel.setMinimumSize(labelSize);
				halfForceLabel.setMaximumSize(labelSize);
				
				halfForceLabel.setSize(labelSize);									

				// Ensure the labels all the same width.
				deepLengthLabel.setPreferredSize(labelSize);
				deepLengthLabel.setMinimumSize(labelSize);
				deepLengthLabel.setMaximumSize(labelSize);
				
				deepLengthLabel.setSize(labelSize);									
				
				// Ensure the labels all the same width.
				offsetLabel.setPreferredSize(labelSize);
				offsetLabel.setMinimumSize(labelSize);
				offsetLabel.setMaximumSize(labelSize);
				
				offsetLabel.setSize(labelSize);									

				// Ensure the labels all the same width.
				forceLabel.setPreferredSize(labelSize);
				forceLabel.setMinimumSize(labelSize);
				forceLabel.setMaximumSize(labelSize);
				
				forceLabel.setSize(labelSize);				
				
				// Ensure the labels all the same width.
				speedLabel.setPreferredSize(labelSize);
				speedLabel.setMinimumSize(labelSize);
				speedLabel.setMaximumSize(labelSize);
				
				speedLabel.setSize(labelSize);
				
				// The cut radio gets the label size as well, so the radio column lines up with the
				// labels beneath it.
				cutLayerRadio.setSize(labelSize);
				cutLayerRadio.setPreferredSize(labelSize);
				cutLayerRadio.setMinimumSize(labelSize);
				cutLayerRadio.setMaximumSize(labelSize);				
				cutLayerRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				// perfLayerRadio keeps its natural size.
				perfLayerRadio    = new JRadioButton(getString(Roland10mmRegistrationMark.A_B_C_D("qeqf")));			
												
				perfLayerRadio.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				// Calculate prefered width				
				
				// Ensure the spinners all have same prefered width.
				Dimension spinnerSize = deepLengthSpinner.getPreferredSize();
				spinnerSize.width = Math.max(spinnerSize.width, deepLengthSpinner.getPreferredSize().width);	
				
				halfLengthSpinner.setPreferredSize(spinnerSize);
				halfLengthSpinner.setMinimumSize(spinnerSize);
				halfLengthSpinner.setMaximumSize(spinnerSize);				
				halfLengthSpinner.setSize(spinnerSize);
				
				halfForceSpinner.setPreferredSize(spinnerSize);
				halfForceSpinner.setMinimumSize(spinnerSize);
				halfForceSpinner.setMaximumSize(spinnerSize);				
				halfForceSpinner.setSize(spinnerSize);
				
				deepLengthSpinner.setPreferredSize(spinnerSize);
				deepLengthSpinner.setMinimumSize(spinnerSize);
				deepLengthSpinner.setMaximumSize(spinnerSize);				
				deepLengthSpinner.setSize(spinnerSize);

				offsetSpinner.setPreferredSize(spinnerSize);
				offsetSpinner.setMinimumSize(spinnerSize);
				offsetSpinner.setMaximumSize(spinnerSize);				
				offsetSpinner.setSize(spinnerSize);
					
				forceSpinner.setPreferredSize(spinnerSize);
				forceSpinner.setMinimumSize(spinnerSize);
				forceSpinner.setMaximumSize(spinnerSize);												
				forceSpinner.setSize(spinnerSize);
				
				speedSpinner.setPreferredSize(spinnerSize);
				speedSpinner.setMinimumSize(spinnerSize);
				speedSpinner.setMaximumSize(spinnerSize);				
				speedSpinner.setSize(spinnerSize);											
				

				deviceSettingsCutCheck    = new JCheckBox();
				// Both check boxes start from the current flags, and updateProxy sets them again
				// below on every call.
				deviceSettingsCutCheck.setSelected(deviceSettingsCut);			
				deviceSettingsCutCheck.addActionListener(this);
												
				deviceSettingsPerfCheck    = new JCheckBox();
				deviceSettingsPerfCheck.setSelected(deviceSettingsPerf);			
				deviceSettingsPerfCheck.addActionListener(this);
												

				// Perforation parameters
				
				JPanel halfLengthPanel = new JPanel();
				
				// Each parameter row is a label, a 5-pixel gap, a spinner, and trailing glue that
				// takes up surplus width so the pair stays at the left.
				halfLengthPanel.setLayout(new BoxLayout(halfLengthPanel, BoxLayout.X_AXIS));
				halfLengthPanel.add(halfLengthLabel);
				halfLengthPanel.add(Box.createHorizontalStrut(5));
				halfLengthPanel.add(halfLengthSpinner);
				halfLengthPanel.add(Box.createHorizontalGlue());
				
				JPanel halfForcePanel = new JPanel();
				
				halfForcePanel.setLayout(new BoxLayout(halfForcePanel, BoxLayout.X_AXIS));
				halfForcePanel.add(halfForceLabel);
				halfForcePanel.add(Box.createHorizontalStrut(5));
				halfForcePanel.add(halfForceSpinner);
				halfForcePanel.add(Box.createHorizontalGlue());
				
				JPanel deepLengthPanel = new JPanel();
				
				deepLengthPanel.setLayout(new BoxLayout(deepLengthPanel, BoxLayout.X_AXIS));
				deepLengthPanel.add(deepLengthLabel);
				deepLengthPanel.add(Box.createHorizontalStrut(5));
				deepLengthPanel.add(deepLengthSpinner);
				deepLengthPanel.add(Box.createHorizontalGlue());				
				
				JPanel offsetPanel = new JPanel();
				
				offsetPanel.setLayout(new BoxLayout(offsetPanel, BoxLayout.X_AXIS));
				offsetPanel.add(offsetLabel);
				offsetPanel.add(Box.createHorizontalStrut(5));
				offsetPanel.add(offsetSpinner);
				offsetPanel.add(Box.createHorizontalGlue());			
				
				// Force parameters
				
				JPanel forcePanel = new JPanel();
				
				forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
				forcePanel.add(forceLabel);
				forcePanel.add(Box.createHorizontalStrut(5));
				forcePanel.add(forceSpinner);				
				forcePanel.add(Box.createHorizontalGlue());
												
				// Speed parameters
				
				JPanel speedPanel = new JPanel();
				
				speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
				speedPanel.add(speedLabel);
				speedPanel.add(Box.createHorizontalStrut(5));
				speedPanel.add(speedSpinner);				
				speedPanel.add(Box.createHorizontalGlue());
												
				// Device settings cut parameters
				
				JPanel deviceSettingsCutPanel = new JPanel();
					
				// The device-settings rows put the check box before its label, unlike the
				// parameter rows.
				deviceSettingsCutPanel.setLayout(new BoxLayout(deviceSettingsCutPanel, BoxLayout.X_AXIS));
				deviceSettingsCutPanel.add(deviceSettingsCutCheck);				
				deviceSettingsCutPanel.add(Box.createHorizontalStrut(5));				
				deviceSettingsCutPanel.add(deviceSettingsCutLabel);						
				deviceSettingsCutPanel.add(Box.createHorizontalGlue());
				
				// Device settings perf parameters
				
				JPanel deviceSettingsPerfPanel = new JPanel();
						
				deviceSettingsPerfPanel.setLayout(new BoxLayout(deviceSettingsPerfPanel, BoxLayout.X_AXIS));
				deviceSettingsPerfPanel.add(deviceSettingsPerfCheck);				
				deviceSettingsPerfPanel.add(Box.createHorizontalStrut(5));				
				deviceSettingsPerfPanel.add(deviceSettingsPerfLabel);						
				deviceSettingsPerfPanel.add(Box.createHorizontalGlue());
												
				// The group makes the two radios mutually exclusive, so exactly one of cut and
				// perf is selected after the setSelected calls below; perfLayer mirrors that
				// choice.
				ButtonGroup group = new ButtonGroup();
				group.add(cutLayerRadio);
				group.add(perfLayerRadio);
				
				cutLayerRadio.addActionListener(this);
				// The initial selection follows perfLayer: false selects the cut radio and true
				// selects the perf radio.
				cutLayerRadio.setSelected(!perfLayer);
				
				perfLayerRadio.addActionListener(this);
				perfLayerRadio.setSelected(perfLayer);
				
				JPanel cutPanel = new JPanel();
				cutPanel.setLayout(new BoxLayout(cutPanel, BoxLayout.Y_AXIS));
				
				Border cutBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);				
				// A titled border wraps an inner 5-pixel empty border. The cut panel stacks the
				// device-settings cut row, then offset, force and speed, with vertical glue
				// spreading any spare height.
				cutPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Roland10mmRegistrationMark.A_B_C_D("")), cutBorder));
				
				cutPanel.add(Box.createVerticalGlue());				
				cutPanel.add(deviceSettingsCutPanel);
				cutPanel.add(Box.createVerticalGlue());								
				cutPanel.add(offsetPanel);		
				cutPanel.add(Box.createVerticalStrut(5));
				cutPanel.add(forcePanel);			
				cutPanel.add(Box.createVerticalStrut(5));
				cutPanel.add(speedPanel);								
				cutPanel.add(Box.createVerticalGlue());								
				
				JPanel group_1 = new JPanel();
				group_1.setLayout(new BoxLayout(group_1, BoxLayout.Y_AXIS));		
				group_1.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				group_1.add(Box.createVerticalGlue());
				// The radio sits above its panel, so the cut radio heads the column of cut
				// parameters.
				group_1.add(cutLayerRadio);
				group_1.add(Box.createVerticalStrut(5));
				group_1.add(cutPanel);				
				group_1.add(Box.createVerticalGlue());
				
				JPanel perfPanel = new JPanel();
				perfPanel.setLayout(new BoxLayout(perfPanel, BoxLayout.Y_AXIS));

				Border perfBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);				
				// The perf panel stacks the device-settings perf row, then half length, half force
				// and deep length.
				perfPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Roland10mmRegistrationMark.A_B_C_D("")), perfBorder));

				perfPanel.add(Box.createVerticalGlue());				
				perfPanel.add(deviceSettingsPerfPanel);
				
				perfPanel.add(Box.createVerticalGlue());								
				perfPanel.add(halfLengthPanel);		
				perfPanel.add(Box.createVerticalStrut(5));
				perfPanel.add(halfForcePanel);
				perfPanel.add(Box.createVerticalStrut(5));
				perfPanel.add(deepLengthPanel);			
				perfPanel.add(Box.createVerticalGlue());								
				
				JPanel group_2 = new JPanel();
				group_2.setLayout(new BoxLayout(group_2, BoxLayout.Y_AXIS));		
				group_2.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				group_2.add(Box.createVerticalGlue());
				group_2.add(perfLayerRadio);
				group_2.add(Box.createVerticalStrut(5));
				group_2.add(perfPanel);				
				group_2.add(Box.createVerticalGlue());
				
				JPanel settingPanel = new JPanel();
				settingPanel.setLayout(new BoxLayout(settingPanel, BoxLayout.X_AXIS));
				
				Border borderPerim = BorderFactory.createEmptyBorder(5, 5, 5, 5);										
				// The two radio-and-panel columns sit side by side with 5 pixels between them, and
				// glue on both sides centres them.
				settingPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(getString(Roland10mmRegistrationMark.A_B_C_D("tewxnlbu"))), borderPerim));

				settingPanel.add(Box.createHorizontalGlue());
				settingPanel.add(group_1);				
				settingPanel.add(Box.createHorizontalStrut(5));
				settingPanel.add(group_2);
				settingPanel.add(Box.createHorizontalGlue());												

				// The box layout places the name row above the settings panel, in the order added.
				add(namePanel, Roland10mmRegistrationMark.A_B_C_D("Ooqxm"));
				add(settingPanel, Roland10mmRegistrationMark.A_B_C_D("Demxbx"));																																
								
				// Set last, so the build branch keeps running on later calls until one call has
				// completed it.
				constructed = true;
			}
						
			// setText replaces the document text, which fires removeUpdate and then insertUpdate.
			// LabelListener writes settingName back each time, so for a non-null name the field
			// ends with the same value.
			nameField.setText(settingName);						
			// Each setValue that changes a model fires the spinner's change listener. updating is
			// still true here, so stateChanged ignores these events and does not rewrite fields
			// from models that are only partly updated.
			halfForceModel.setValue(halfForceValue);
			deepLengthModel.setValue(deepLengthValue);			
			halfLengthModel.setValue(halfLengthValue);			
			forceModel.setValue(forceValue);									
			speedModel.setValue(speedValue);
			offsetModel.setValue(offsetValue);
			// setSelected does not fire ActionEvents, so these calls do not trigger
			// actionPerformed.
			cutLayerRadio.setSelected(!perfLayer);
			perfLayerRadio.setSelected(perfLayer);
			deviceSettingsCutCheck.setSelected(deviceSettingsCut);
			deviceSettingsPerfCheck.setSelected(deviceSettingsPerf);

			// Enable rules, repeated in actionPerformed: the perf check box is enabled only when
			// perfLayer is true. The perf spinners and labels need perfLayer true and
			// deviceSettingsPerf false. The cut spinners and labels need only deviceSettingsCut
			// false, whichever radio is chosen. For example, perfLayer true, deviceSettingsPerf
			// true and deviceSettingsCut false enable the perf box and the three cut spinners, but
			// not the three perf spinners.
			deviceSettingsPerfCheck.setEnabled(perfLayer);
			deviceSettingsPerfLabel.setEnabled(perfLayer);

			halfLengthSpinner.setEnabled(perfLayer && !deviceSettingsPerf);
			halfForceSpinner.setEnabled(perfLayer && !deviceSettingsPerf);
			deepLengthSpinner.setEnabled(perfLayer && !deviceSettingsPerf);
			offsetSpinner.setEnabled(!deviceSettingsCut);
			forceSpinner.setEnabled(!deviceSettingsCut);
			speedSpinner.setEnabled(!deviceSettingsCut);
			
			halfLengthLabel.setEnabled(perfLayer && !deviceSettingsPerf);
			halfForceLabel.setEnabled(perfLayer && !deviceSettingsPerf);
			deepLengthLabel.setEnabled(perfLayer && !deviceSettingsPerf);				
			offsetLabel.setEnabled(!deviceSettingsCut);
			forceLabel.setEnabled(!deviceSettingsCut);								
			speedLabel.setEnabled(!deviceSettingsCut);
			
			// Cleared only at the end, after every setValue above has fired its change event.
			updating = false;
		}

		
		/**
		 * Belongs to this panel, so only its first focus gain selects the whole name; later focus
		 * gains do nothing here.
		 */
		private boolean firstTime = true;
		/**
		 * True while updateProxy copies fields into the models; only stateChanged checks it.
		 */
		private boolean updating;
		/**
		 * Created in updateProxy and compared against e.getSource() in actionPerformed.
		 */
		private JRadioButton cutLayerRadio;
		private JRadioButton perfLayerRadio;
					
		public void focusGained(FocusEvent e){
			if (firstTime) {
				nameField.selectAll();
				firstTime = false;
			}
		}

		public void focusLost(FocusEvent e){
		}
		
		/**
		 * Any of the four controls triggers a full reread of all four, not just the source:
		 * perfLayer from the perf radio, both flags from the check boxes, then the same enable
		 * rules as updateProxy. There is no updating check here, because updateProxy only changes
		 * these controls through setSelected, which fires no ActionEvent. Values in spinners that
		 * become disabled stay in their fields.
		 */
		public void actionPerformed(ActionEvent e) {					
			if (e.getSource() == cutLayerRadio || e.getSource() == perfLayerRadio || e.getSource() == deviceSettingsCutCheck || e.getSource() == deviceSettingsPerfCheck) {
				
				perfLayer = perfLayerRadio.isSelected();					
				
				deviceSettingsCut = deviceSettingsCutCheck.isSelected();
				deviceSettingsPerf = deviceSettingsPerfCheck.isSelected();				
				
				deviceSettingsPerfCheck.setEnabled(perfLayer);
				deviceSettingsPerfLabel.setEnabled(perfLayer);
				halfLengthSpinner.setEnabled(perfLayer && !deviceSettingsPerf);
				halfForceSpinner.setEnabled(perfLayer && !deviceSettingsPerf);
				deepLengthSpinner.setEnabled(perfLayer && !deviceSettingsPerf);
				offsetSpinner.setEnabled(!deviceSettingsCut);
				forceSpinner.setEnabled(!deviceSettingsCut);
				speedSpinner.setEnabled(!deviceSettingsCut);
				halfLengthLabel.setEnabled(perfLayer && !deviceSettingsPerf);
				halfForceLabel.setEnabled(perfLayer && !deviceSettingsPerf);
				deepLengthLabel.setEnabled(perfLayer && !deviceSettingsPerf);				
				offsetLabel.setEnabled(!deviceSettingsCut);
				forceLabel.setEnabled(!deviceSettingsCut);								
				speedLabel.setEnabled(!deviceSettingsCut);
			}			
		}

		/**
		 * The casts follow the model types: the integer models yield Integer and the offset model
		 * yields Double, so making a range double without changing its cast would throw
		 * ClassCastException here. Example: spinning force from 60 to 61 sets forceValue to 61 at
		 * once, with no proxy refresh, so another open panel keeps showing 60 until its
		 * updateProxy runs.
		 */
		public void stateChanged(ChangeEvent e) {					
			
			if (updating)
				return;
											
			if (e.getSource() == halfForceSpinner) {				
				halfForceValue = (Integer)halfForceModel.getValue();
			} else if (e.getSource() == deepLengthSpinner) {				
				deepLengthValue = (Integer)deepLengthModel.getValue();			
			} else if (e.getSource() == halfLengthSpinner) {				
				halfLengthValue = (Integer)halfLengthModel.getValue();						
			} else if (e.getSource() == forceSpinner) {				
				forceValue = (Integer)forceModel.getValue();									
			} else if (e.getSource() == speedSpinner) {				
				speedValue = (Integer)speedModel.getValue();			
			} else if (e.getSource() == offsetSpinner) {				
				offsetValue = (Double)offsetModel.getValue();
			}	
		}		
		
		
		/**
		 * Builds a lowered etched border titled customTitle, with a 5-pixel empty inset inside it.
		 */
		private Border getTitledBorder(String customTitle) {
			Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
			
			Border bevel = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
			Border titledBorder = new TitledBorder(bevel, customTitle);
			
			return BorderFactory.createCompoundBorder(titledBorder, border);
		}
		
		/**
		 * All three callbacks copy the whole text instead of applying the edit, so settingName
		 * follows the field after every insert, removal or attribute change. The write bypasses
		 * setName, so it involves no active-message queueing and no proxy refresh.
		 */
		private class LabelListener implements DocumentListener {

			public void insertUpdate(DocumentEvent e) {					
				settingName = nameField.getText();
			}

			public void removeUpdate(DocumentEvent e) {					
				settingName = nameField.getText();
			}

			public void changedUpdate(DocumentEvent e) {					
				settingName = nameField.getText();
			}	
		}		
	}
    
	/**
	 * Looks the key up through ResourceProvider.Factory's instance, passing getClass(), the
	 * runtime class, so a subclass would resolve keys against its own class.
	 */
	private String getString(String key) {		
		return ResourceProvider.Factory.getInstance().getString(getClass(), key);
	}		
	
	// Cutting settings
	
	private int halfForceMin;
	private int halfForceMax;	
	/**
	 * The value fields are public. In this class they are written only by the constructor and
	 * stateChanged, and updateProxy copies them into the spinners.
	 */
	public  int halfForceValue;
	
	private int halfLengthMin;
	private int halfLengthMax;	
	public  int halfLengthValue;

	private int deepLengthMin;
	private int deepLengthMax;
	public  int deepLengthValue;
	
	private int forceMin;
	private int forceMax;	
	public  int forceValue;		
	
	private int speedMin;
	private int speedMax;	
	public  int speedValue;		

	private double offsetMin;
	private double offsetMax;	
	public  double offsetValue;		
		
	/**
	 * When true, the offset, force and speed spinners and labels are disabled; it is read back
	 * from deviceSettingsCutCheck in actionPerformed.
	 */
	public boolean deviceSettingsCut;
	/**
	 * When true, the half length, half force and deep length controls are disabled; when false,
	 * they still need perfLayer true to be enabled.
	 */
	public boolean deviceSettingsPerf;	
	
	/**
	 * Mirrors the perf radio: true means perf is selected and false means cut is selected. It also
	 * enables or disables deviceSettingsPerfCheck and its label.
	 */
	public boolean perfLayer;
}
