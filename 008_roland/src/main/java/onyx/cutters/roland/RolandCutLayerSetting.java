/*
 * Holds the cut and perforation parameters for one layer of a Roland cutter and builds a Swing
 * panel for editing them. The outer class keeps each value in a public field, and each range in
 * private min/max fields that are fixed in the constructor. createProxy registers a
 * ConfigurationProxy with proxyManager. On its first updateProxy call the proxy builds its
 * widgets, and on every call it copies the fields into them. Spinner, radio and text events then
 * write user edits straight back into those same fields, so the fields are the single shared state
 * between the setting and every open panel.
 */
package onyx.cutters.roland;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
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
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * Labels are looked up against this class through ResourceProvider, so this resource key is where
 * that lookup for the whole class is grouped.
 */
@LanguageResourceKey("cutters/roland")
public class RolandCutLayerSetting extends AbstractCutterSetting
{
	/**
	 * Each parameter has a private min/max pair that only bounds its SpinnerNumberModel, plus a
	 * public value that other code reads and the proxy overwrites on every spinner change.
	 */
	private int halfForceMin;
	private int halfForceMax;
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
	
	/**
	 * Offset is the only fractional parameter; its model is built from doubles, so it yields
	 * Double values and stateChanged must cast it to Double, not Integer.
	 */
	private double offsetMin;
	private double offsetMax;
	public  double offsetValue;
	
	/**
	 * When true, the perforation radio is selected and the half length, half force and deep length
	 * controls are enabled; when false, they are disabled but keep their values.
	 */
	public boolean perfLayer;
	
	/**
	 * Sets each parameter's range and starting value, all inside their ranges: for example, offset
	 * starts at 0.25 in 0.0 to 1.5, which the 0.05 spinner step splits into 30 steps.
	 */
	public RolandCutLayerSetting()
	{
		super();
		// Runs before settingName and the parameters are assigned, so their defaults are set after
		// it.
		initTransients();
		
		settingName = getString(Roland10mmRegistrationMark.A_B_C_D("eeecrjs"));
		
		halfForceMin    = 1;
		halfForceMax    = 80;
		halfForceValue  = 1;
		
		halfLengthMin   = 1;
		halfLengthMax   = 1200;
		halfLengthValue = 5;
		
		deepLengthMin   = 1;
		deepLengthMax   = 1200;
		deepLengthValue = 200;
		
		forceMin        = 1;
		forceMax        = 300;
		forceValue      = 60;
		
		speedMin        = 1;
		speedMax        = 100;
		speedValue      = 30;
		
		offsetMin       = 0.0d;
		offsetMax       = 1.5d;
		offsetValue     = 0.25d;
		
		perfLayer       = false;
	}
	
	/**
	 * When queueActiveMethod accepts the call as a queued message, this call returns without
	 * changing anything. The message repeats setName later, and that repeated call applies the
	 * change when the delegate does not queue it again.
	 */
	@Override
	public void setName(final String name)
	{
		if (activeDelegate.queueActiveMethod(new IActiveMessage()
		{
			public void performAction()
			{
				setName(name);
			}
		}))
		{
			return;
		}
		
		// The name is assigned before updateProxies so that refreshed panels put the new text into
		// their name fields.
		this.settingName = name;
		
		proxyManager.updateProxies();
	}
	
	/**
	 * Looks a label up by key against this class, so it depends on the resource bundle bound to
	 * this class.
	 */
	private String getString(String key)
	{
		return ResourceProvider.Factory.getInstance().getString(this.getClass(), key);
	}
	
	/**
	 * Ignores property and type: each call makes a new panel registered with proxyManager, and its
	 * widgets appear only after its first updateProxy call.
	 */
	@Override
	public JComponent createProxy(UIProperty property, UIType type)
	{
		return proxyManager.addProxy(new ConfigurationProxy());
	}
	
	/**
	 * One panel instance listens to its own spinners (ChangeListener), both radios
	 * (ActionListener) and the name field's focus (FocusListener), and dispatches on the event
	 * source.
	 */
	private class ConfigurationProxy extends JPanel implements IVisualProxy, ChangeListener, ActionListener, FocusListener
	{
		/**
		 * Guards the one-time widget construction inside updateProxy; later calls only refresh
		 * values.
		 */
		boolean constructed = false;
		
		JSpinner       halfLengthSpinner, halfForceSpinner, deepLengthSpinner, offsetSpinner, forceSpinner, speedSpinner;
		SpinnerNumberModel halfLengthModel, halfForceModel, deepLengthModel, offsetModel, forceModel, speedModel;
		JLabel halfLengthLabel, halfForceLabel, deepLengthLabel, offsetLabel, forceLabel, speedLabel;
		JTextField nameField;
		
		@Override
		public JComponent getComponent()
		{
			return this;
		}
		
		/**
		 * Lets focusGained select the whole name only on the first focus of this panel; later
		 * focus keeps the caret where the user left it.
		 */
		private boolean firstTime = true;
		
		public void focusGained(FocusEvent e)
		{
			if (firstTime)
			{
				nameField.selectAll();
				firstTime = false;
			}
		}
		
		public void focusLost(FocusEvent e) {}
		
		/**
		 * True while updateProxy pushes field values into the models, so the change events this
		 * fires are not written back as user edits.
		 */
		private boolean updating = false;
		
		private JRadioButton cutLayerRadio;
		private JRadioButton perfLayerRadio;
		
		/**
		 * Builds the widgets on the first call, then on every call copies settingName, all six
		 * values and perfLayer into them and sets which perforation controls are enabled.
		 */
		@Override
		public void updateProxy(Object data)
		{
			updating = true;
			
			if (!constructed)
			{
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				setOpaque(false);
				
				// The text field's document listener copies every edit into settingName, so the
				// name needs no separate commit step.
				JLabel nameLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("oapg")));
				nameField = new JTextField();
				nameField.getDocument().addDocumentListener(new LabelListener());
				nameField.addFocusListener(this);
				
				JPanel namePanel = new JPanel();
				namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
				namePanel.add(nameLabel);
				namePanel.add(Box.createHorizontalStrut(5));
				namePanel.add(nameField);
				
				halfLengthLabel    = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("iaofiaia}b")));
				// Each spinner model starts at the field's current value with step 1 inside its
				// min/max range, so the user cannot type or spin outside it.
				halfLengthModel = new SpinnerNumberModel(halfLengthValue, halfLengthMin, halfLengthMax, 1);
				halfLengthSpinner = new JSpinner(halfLengthModel);
				halfLengthSpinner.addChangeListener(this);
				
				halfForceLabel  = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("iaofckuen")));
				halfForceModel = new SpinnerNumberModel(halfForceValue, halfForceMin, halfForceMax, 1);
				halfForceSpinner = new JSpinner(halfForceModel);
				halfForceSpinner.addChangeListener(this);
				
				deepLengthLabel    = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("eehtiaia}b")));
				deepLengthModel = new SpinnerNumberModel(deepLengthValue, deepLengthMin, deepLengthMax, 1);
				deepLengthSpinner = new JSpinner(deepLengthModel);
				deepLengthSpinner.addChangeListener(this);
				
				offsetLabel    = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("pheqbr")));
				// Step 0.05 with double bounds makes this model produce Double values.
				offsetModel = new SpinnerNumberModel(offsetValue, offsetMin, offsetMax, 0.05d);
				offsetSpinner = new JSpinner(offsetModel);
				offsetSpinner.addChangeListener(this);
				
				forceLabel = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("goqab")));
				forceModel = new SpinnerNumberModel(forceValue, forceMin, forceMax, 1);
				forceSpinner = new JSpinner(forceModel);
				forceSpinner.addChangeListener(this);
				
				speedLabel    = new JLabel(getString(Roland10mmRegistrationMark.A_B_C_D("trhga")));
				speedModel = new SpinnerNumberModel(speedValue, speedMin, speedMax, 1);
				speedSpinner = new JSpinner(speedModel);
				speedSpinner.addChangeListener(this);
				
				cutLayerRadio = new JRadioButton(getString(Roland10mmRegistrationMark.A_B_C_D("duw")));
				// Takes the height of the deep length label and the widest preferred width among
				// the six labels and the cut radio, so every label column lines up. For example,
				// label widths 60, 80 and 95 give 95 for all.
				Dimension largest = deepLengthLabel.getPreferredSize();
				largest.width = Math.max(largest.width, Math.max(halfLengthLabel.getPreferredSize().width, halfForceLabel.getPreferredSize().width));
				largest.width = Math.max(largest.width, Math.max(offsetLabel.getPreferredSize().width, forceLabel.getPreferredSize().width));
				largest.width = Math.max(largest.width, Math.max(speedLabel.getPreferredSize().width, cutLayerRadio.getPreferredSize().width));
				// Pinning preferred, minimum and maximum to one size stops BoxLayout from
				// stretching or shrinking a label, so the spinners start at the same x in every
				// row.
				halfLengthLabel.setPreferredSize(largest);
				halfLengthLabel.setMinimumSize(largest);
				halfLengthLabel.setMaximumSize(largest);
				halfLengthLabel.setSize(largest);
				halfForceLabel.setPreferredSize(largest);
				halfForceLabel.setMinimumSize(largest);
				halfForceLabel.setMaximumSize(largest);
				halfForceLabel.setSize(largest);
				deepLengthLabel.setPreferredSize(largest);
				deepLengthLabel.setMinimumSize(largest);
				deepLengthLabel.setMaximumSize(largest);
				deepLengthLabel.setSize(largest);
				offsetLabel.setPreferredSize(largest);
				offsetLabel.setMinimumSize(largest);
				offsetLabel.setMaximumSize(largest);
				offsetLabel.setSize(largest);
				forceLabel.setPreferredSize(largest);
				forceLabel.setMinimumSize(largest);
				forceLabel.setMaximumSize(largest);
				forceLabel.setSize(largest);
				speedLabel.setPreferredSize(largest);
				speedLabel.setMinimumSize(largest);
				speedLabel.setMaximumSize(largest);
				speedLabel.setSize(largest);
				
				cutLayerRadio.setSize(largest);
				cutLayerRadio.setPreferredSize(largest);
				cutLayerRadio.setMinimumSize(largest);
				cutLayerRadio.setMaximumSize(largest);
				cutLayerRadio.setAlignmentX(LEFT_ALIGNMENT);
		
				perfLayerRadio = new JRadioButton(getString(Roland10mmRegistrationMark.A_B_C_D("qeqf")));
				perfLayerRadio.setAlignmentX(LEFT_ALIGNMENT);
				
				// All six spinners take the deep length spinner's preferred size, so the rows end
				// at the same width.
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
				
				// Each row is label, 5-pixel gap, spinner, then glue that takes the extra width so
				// the row stays left-packed.
				JPanel halfLengthPanel = new JPanel();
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
				
				JPanel forcePanel = new JPanel();
				forcePanel.setLayout(new BoxLayout(forcePanel, BoxLayout.X_AXIS));
				forcePanel.add(forceLabel);
				forcePanel.add(Box.createHorizontalStrut(5));
				forcePanel.add(forceSpinner);
				forcePanel.add(Box.createHorizontalGlue());
				
				JPanel speedPanel = new JPanel();
				speedPanel.setLayout(new BoxLayout(speedPanel, BoxLayout.X_AXIS));
				speedPanel.add(speedLabel);
				speedPanel.add(Box.createHorizontalStrut(5));
				speedPanel.add(speedSpinner);
				speedPanel.add(Box.createHorizontalGlue());
				
				// ButtonGroup
				
				ButtonGroup bg = new ButtonGroup();
				  // The group allows only one of the two radios to be selected at a time.
				  bg.add(cutLayerRadio); bg.add(perfLayerRadio);
				  
				// The initial selection follows perfLayer, so exactly one radio starts selected.
				cutLayerRadio.addActionListener(this); cutLayerRadio.setSelected(!perfLayer);
				
				perfLayerRadio.addActionListener(this); perfLayerRadio.setSelected(perfLayer);
				
				// Groups offset, force and speed under the cut radio. These three stay enabled in
				// both modes.
				JPanel mergePanel = new JPanel();
				mergePanel.setLayout(new BoxLayout(mergePanel, BoxLayout.Y_AXIS));
				Border mpeb = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				mergePanel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(Roland10mmRegistrationMark.A_B_C_D("")), mpeb));
				mergePanel.add(Box.createVerticalGlue());
				mergePanel.add(offsetPanel);
				mergePanel.add(Box.createVerticalStrut(5));
				mergePanel.add(forcePanel);
				mergePanel.add(Box.createVerticalStrut(5));
				mergePanel.add(speedPanel);
				mergePanel.add(Box.createVerticalGlue());
				
				// The cut radio sits above its parameter box; left alignment keeps the radio and
				// the box flush in the Y-axis layout.
				JPanel mergeRadioPanel = new JPanel();
				mergeRadioPanel.setLayout(new BoxLayout(mergeRadioPanel, BoxLayout.Y_AXIS));
				mergeRadioPanel.setAlignmentX(LEFT_ALIGNMENT);
				mergeRadioPanel.add(Box.createVerticalGlue());
				mergeRadioPanel.add(cutLayerRadio);
				mergeRadioPanel.add(Box.createVerticalStrut(5));
				mergeRadioPanel.add(mergePanel);
				mergeRadioPanel.add(Box.createVerticalGlue());
				
				// Groups half length, half force and deep length, which are enabled only in
				// perforation mode.
				JPanel mergeMarkPanel = new JPanel();
				mergeMarkPanel.setLayout(new BoxLayout(mergeMarkPanel, BoxLayout.Y_AXIS));
				Border mmpeb = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				mergeMarkPanel.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(Roland10mmRegistrationMark.A_B_C_D("")), mmpeb));
				mergeMarkPanel.add(Box.createVerticalGlue());
				mergeMarkPanel.add(halfLengthPanel);
				mergeMarkPanel.add(Box.createVerticalStrut(5));
				mergeMarkPanel.add(halfForcePanel);
				mergeMarkPanel.add(Box.createVerticalStrut(5));
				mergeMarkPanel.add(deepLengthPanel);
				mergeMarkPanel.add(Box.createVerticalGlue());
				
				JPanel mergeRadioMarkPanel = new JPanel();
				mergeRadioMarkPanel.setLayout(new BoxLayout(mergeRadioMarkPanel, BoxLayout.Y_AXIS));
				mergeRadioMarkPanel.setAlignmentX(LEFT_ALIGNMENT);
				mergeRadioMarkPanel.add(Box.createVerticalGlue());
				mergeRadioMarkPanel.add(perfLayerRadio);
				mergeRadioMarkPanel.add(Box.createVerticalStrut(5));
				mergeRadioMarkPanel.add(mergeMarkPanel);
				mergeRadioMarkPanel.add(Box.createVerticalGlue());
				
				// Places the cut column and the perforation column side by side, with glue on both
				// ends that centers them.
				JPanel selectPanel = new JPanel();
				selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.X_AXIS));
				Border spby = BorderFactory.createTitledBorder(getString(Roland10mmRegistrationMark.A_B_C_D("tewxnlbu")));
				Border speb = BorderFactory.createEmptyBorder(5, 5, 5, 5);
				selectPanel.setBorder(BorderFactory.createCompoundBorder(spby, speb));
				selectPanel.add(Box.createHorizontalGlue());
				selectPanel.add(mergeRadioPanel);
				selectPanel.add(Box.createHorizontalStrut(5));
				selectPanel.add(mergeRadioMarkPanel);
				selectPanel.add(Box.createHorizontalGlue());
				
				add(namePanel, Roland10mmRegistrationMark.A_B_C_D("Ooqxm"));
				add(selectPanel, Roland10mmRegistrationMark.A_B_C_D("Demxbx"));
				
				// Set after every widget exists, so a later call skips straight to the refresh
				// below.
				constructed = true;
			}
			
			// setText fires document events, so LabelListener rewrites settingName from the field;
			// it ends equal to the name just set.
			nameField.setText(settingName);
				
			// These setValue calls fire spinner change events, which stateChanged ignores because
			// updating is true.
			halfForceModel.setValue(halfForceValue);
			deepLengthModel.setValue(deepLengthValue);
			halfLengthModel.setValue(halfLengthValue);
			
			forceModel.setValue(forceValue);
			speedModel.setValue(speedValue);
			offsetModel.setValue(offsetValue);
			cutLayerRadio.setSelected(!perfLayer);
			perfLayerRadio.setSelected(perfLayer);
			
			// Enabling follows perfLayer, as actionPerformed does, so a refreshed panel matches
			// the selected radio.
			halfLengthSpinner.setEnabled(perfLayer);
			halfForceSpinner.setEnabled(perfLayer);
			deepLengthSpinner.setEnabled(perfLayer);
			
			halfLengthLabel.setEnabled(perfLayer);
			halfForceLabel.setEnabled(perfLayer);
			deepLengthLabel.setEnabled(perfLayer);
			
			updating = false;
		}
		
		/**
		 * Reacts only to the two radios: it reads perfLayer from the perforation radio, which the
		 * button group keeps opposite to the cut radio, then enables or disables the three
		 * perforation controls to match.
		 */
		public void actionPerformed(final ActionEvent e)
		{
			if (e.getSource() == cutLayerRadio || e.getSource() == perfLayerRadio)
			{
				perfLayer = perfLayerRadio.isSelected();
				
				halfLengthSpinner.setEnabled(perfLayer);
				halfForceSpinner.setEnabled(perfLayer);
				deepLengthSpinner.setEnabled(perfLayer);
				
				halfLengthLabel.setEnabled(perfLayer);
				halfForceLabel.setEnabled(perfLayer);
				deepLengthLabel.setEnabled(perfLayer);
			}
		}
		
		/**
		 * Copies the changed spinner's value into its public field. Integer casts hold because
		 * those models were built from ints; offset's model was built from doubles.
		 */
		public void stateChanged(final ChangeEvent e)
		{
			// Skips events caused by updateProxy loading values, so only user edits reach the
			// fields.
			if (updating) return;
			
			// The spinner that fired is found by identity, and only its field is written; events
			// from any other source change nothing.
			if (e.getSource() == halfForceSpinner)
				halfForceValue  = ((Integer)halfForceModel.getValue()).intValue();
			else if (e.getSource() == deepLengthSpinner)
				deepLengthValue = ((Integer)deepLengthModel.getValue()).intValue();
			else if (e.getSource() == halfLengthSpinner)
				halfLengthValue = ((Integer)halfLengthModel.getValue()).intValue();
				
			else if (e.getSource() == forceSpinner)
				forceValue  = ((Integer)forceModel.getValue()).intValue();
			else if (e.getSource() == speedSpinner)
				speedValue = ((Integer)speedModel.getValue()).intValue();
			else if (e.getSource() == offsetSpinner)
				offsetValue = ((Double)offsetModel.getValue()).doubleValue();
		}
		
		private Border getTitledBorder(String title)
		{
			return BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title), BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		
		/*************************************
		  * Propagate name changes
		  **************************************/
		 private class LabelListener implements DocumentListener
		 {
			 /**
			  * Insert, remove and attribute changes all copy the whole field text into
			  * settingName, so the name tracks each keystroke, including when the field is cleared
			  * to empty.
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
}
