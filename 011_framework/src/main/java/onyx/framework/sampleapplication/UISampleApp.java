/*
 * Builds a Swing window that shows sample Swing components and onyx controls in tabs, and lets the
 * user pick a look and feel that is remembered between runs. main reads the saved choice from an
 * XML data tree file and applies it through setLookAndFeel. Only then does it build the frame, so
 * the look and feel is in place before any component exists. The static fields lookAndFeel and
 * decorated are the shared state: main fills them, createFileMenu shows them in the menu, and
 * actionPerformed updates them and writes them back through saveLookAndFeel. A new choice is only
 * stored, so it takes effect at the next launch.
 */
package onyx.framework.sampleapplication;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.AlloyTheme;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.acid.AcidTheme;
import com.incors.plaf.alloy.themes.bedouin.BedouinTheme;
import com.incors.plaf.alloy.themes.glass.GlassTheme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.DropDownButtonMenu;
import onyx.framework.controls.GradientPanel;
import onyx.framework.controls.RoundedGradientPanel;
import onyx.framework.controls.borders.DashedBorder;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.controls.sliders.ColorSlider;
import onyx.framework.controls.spinners.InchEdit;
import onyx.framework.controls.spinners.PercentEdit;
import onyx.framework.persistence.DataTree;
import onyx.framework.persistence.FileSystemDO;
import onyx.framework.persistence.XMLDataTreeStrategy;
import onyx.framework.ui.OnyxApp;
import onyx.framework.utils.ImageUtil;

/**
 * The frame is the listener for its own menu items and dialog buttons. actionPerformed tells menu
 * items apart by object identity and buttons by their label text.
 */
public class UISampleApp extends JFrame implements ActionListener
{
    // some member constants
    private static final int DEFAULT   = 0;
    /**
     * These integer codes are written to the settings file and parsed back from it. Renumbering
     * them would make existing saved files select a different look and feel. DEFAULT (0) has no
     * theme, so Swing keeps whatever look and feel it already had.
     */
    private static final int METAL     = 1;
    private static final int SYSTEM    = 2;

    private static final int ALLOY_DEFAULT  = 3;
    private static final int ALLOY_BEDOUIN  = 4;
    private static final int ALLOY_GLASS    = 5;
    private static final int ALLOY_ACID     = 6;

    /**
     * Static so main can set it before any frame exists. It holds the code read at startup and,
     * after a menu choice, the code to save. A code outside 0 to 6 from an edited file selects no
     * menu item and installs no look and feel.
     */
    private static int lookAndFeel = DEFAULT;
    /**
     * Decoration flag saved beside lookAndFeel. setLookAndFeel applies it only when an Alloy theme
     * is installed.
     */
    private static boolean decorated = false;
	
	// member variables
	private JMenuBar menuBar;
	/**
	 * Kept as fields so actionPerformed can compare event sources by identity and createFileMenu
	 * can preselect the item that matches the loaded code.
	 */
	private JRadioButtonMenuItem defaultMenuItem;
	private JRadioButtonMenuItem metalMenuItem;
	private JRadioButtonMenuItem systemMenuItem;
	private JRadioButtonMenuItem alloyDefaultMenuItem;
	private JRadioButtonMenuItem alloyBedouinMenuItem;
	private JRadioButtonMenuItem alloyGlassMenuItem;
	private JRadioButtonMenuItem alloyAcidMenuItem;
	/**
	 * Check box item kept outside the radio group, so it toggles on its own without changing the
	 * chosen look and feel.
	 */
	private JCheckBoxMenuItem decoratedMenuItem;
	
	/**
	 * Builds the whole frame. main must already have applied the look and feel, since components
	 * take their UI delegates from UIManager when they are created.
	 */
	public UISampleApp()
	{
		super();

        // Fixed starting size of 600 by 600 pixels; pack is never called, so the content does not
        // set the window size.
        setSize(600, 600);
		setTitle(ActiveObjectDelegate$1.A_B_C_D(""));
		// Closing this frame ends the JVM, so the application needs no separate shutdown step.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		createUI();
	}
	
	/**
	 * The order here matters: settings are loaded first, then the look and feel and decoration
	 * defaults are set, and only then is the frame created and shown.
	 */
	public static void main(String[] args)
	{
        DataTree lafTzTree;
        FileSystemDO lafTzObject;
        // Same path that saveLookAndFeel writes, because both get it from createFile.
        File lafTzFile = createFile();

        // Without a saved file, the statics keep DEFAULT and false. An exception while reading is
        // caught below and startup continues with whatever was assigned before it; for example, a
        // non-numeric code makes Integer.parseInt throw and lookAndFeel stays DEFAULT.
        if (lafTzFile.exists())
        {
            try
            {
                lafTzObject = new FileSystemDO(lafTzFile);
                lafTzTree = new DataTree(lafTzObject, new XMLDataTreeStrategy());
                // The null check keeps parseInt from being handed a missing value; in that case
                // lookAndFeel keeps its default.
                if (lafTzTree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("")) != null)
                {
                    lookAndFeel = Integer.parseInt(lafTzTree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("")));
                }
                // The node holds the code and then the flag, as saveLookAndFeel writes them. The
                // length check avoids an ArrayIndexOutOfBoundsException when a file holds only one
                // value.
                if (lafTzTree.getNodeValues(ActiveObjectDelegate$1.A_B_C_D("")).length > 1)
                {
                    // Boolean.parseBoolean yields true only for "true" in any letter case; any
                    // other text gives false.
                    decorated = Boolean.parseBoolean(lafTzTree.getNodeValues(ActiveObjectDelegate$1.A_B_C_D(""))[1]);
                }
            }
            catch (Exception e)
            {
            }
        }
        // Must run before the frame is constructed, because the UIManager setting and the default
        // decoration flags only affect components and windows created afterwards.
        setLookAndFeel(lookAndFeel, decorated);

		new UISampleApp().setVisible(true);
	}

    /**
     * Maps a code to a look and feel. METAL and SYSTEM use the JDK classes, and codes 3 to 6 each
     * pick one Alloy theme. Any other code, DEFAULT included, falls into the Alloy branch with no
     * theme: only the Alloy property is set and UIManager keeps its current look and feel.
     * Failures are printed, and the previous look and feel stays.
     */
    private static void setLookAndFeel(int laf, boolean decorated)
    {
        if (laf == METAL)
        {
            try
            {
                UIManager.setLookAndFeel(new MetalLookAndFeel());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (laf == SYSTEM)
        {
            try
            {
                // On platforms with no native look and feel, UIManager returns the cross-platform
                // Metal class name here.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // Set on every path that is neither Metal nor system, including DEFAULT and unknown
            // codes, before a theme is chosen.
            AlloyLookAndFeel.setProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));

            // Stays null for DEFAULT or an unknown code, which skips installing Alloy altogether.
            AlloyTheme theme = null;

            if (laf == ALLOY_DEFAULT)
            {
                theme = new DefaultAlloyTheme();
            }
            else if (laf == ALLOY_BEDOUIN)
            {
                theme = new BedouinTheme();
            }
            else if (laf == ALLOY_GLASS)
            {
                theme = new GlassTheme();
            }
            else if (laf == ALLOY_ACID)
            {
                theme = new AcidTheme();
            }

            if (theme != null)
            {
                AlloyLookAndFeel alloyLookAndFeel = new AlloyLookAndFeel();
                // The theme is set on this Alloy instance before it is installed, so UIManager
                // receives it already themed.
                alloyLookAndFeel.setTheme(theme, true);

                try
                {
                    // A failure is printed and ignored, so the window still opens under the
                    // previous look and feel.
                    UIManager.setLookAndFeel(alloyLookAndFeel);
                }
                catch (UnsupportedLookAndFeelException e)
                {
                    e.printStackTrace();
                }

                // Frames and dialogs are decorated alike
                JFrame.setDefaultLookAndFeelDecorated(decorated);
                // Uses the parameter, which hides the static field of the same name; main passes
                // that field, so the two match at startup. These defaults affect only frames and
                // dialogs created later, which is why the frame must be built after this call.
                JDialog.setDefaultLookAndFeelDecorated(decorated);
            }
        }
    }

	/**
	 * Assembles the frame. It creates the menu bar, places the toolbar and then the tabbed pane
	 * into a StackedBorderLayout panel, and makes that panel the frame's content. The order of the
	 * addTab calls below is the order of the tab indices.
	 */
	private void createUI()
	{
		// create our JPanel
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		
		// User interface pieces
		createFileMenu();
		// The toolbar goes into the panel before the tabbed pane is added to it.
		createToolbar(panel);
		
		// Each create method builds and returns a new panel, so no two tabs share a component.
		JTabbedPane tabbedPane = new JTabbedPane();
		
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createButtonTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createComboboxTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createSpinnersTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createTextFieldsTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createTableTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createDialogsTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createTreeTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createMiscTab());
		tabbedPane.addTab(ActiveObjectDelegate$1.A_B_C_D(""), createPanelsTab());
		
		panel.add(tabbedPane, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// add our user interface panel	
		getContentPane().add(panel);
	}
	
	// ==========================================
	// Create the File menu
	// ==========================================
	private void createFileMenu()
	{
		// Button group for the radio menu items
		ButtonGroup menuButtonGroup = new ButtonGroup();
		
		menuBar = new JMenuBar();
		
		// File menu
		JMenu fileMenu = new JMenu(ActiveObjectDelegate$1.A_B_C_D(""));

		// Default Look and Feel
		defaultMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		defaultMenuItem.addActionListener(this);
		// The shared ButtonGroup makes the seven look and feel items mutually exclusive: selecting
		// one clears the others.
		menuButtonGroup.add(defaultMenuItem);
		fileMenu.add(defaultMenuItem);
		
		// Metal Look and Feel
		metalMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		metalMenuItem.addActionListener(this);
		menuButtonGroup.add(metalMenuItem);
		fileMenu.add(metalMenuItem);
		
		// System Look and Feel
		systemMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		systemMenuItem.addActionListener(this);
		menuButtonGroup.add(systemMenuItem);
		fileMenu.add(systemMenuItem);
		
		// Alloy Look and Feel - default theme
		alloyDefaultMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		alloyDefaultMenuItem.addActionListener(this);
		menuButtonGroup.add(alloyDefaultMenuItem);
		fileMenu.add(alloyDefaultMenuItem);

        // Alloy Look and Feel - Bedouin theme
		alloyBedouinMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		alloyBedouinMenuItem.addActionListener(this);
		menuButtonGroup.add(alloyBedouinMenuItem);
		fileMenu.add(alloyBedouinMenuItem);

        // Alloy Look and Feel - Glass theme
		alloyGlassMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		alloyGlassMenuItem.addActionListener(this);
		menuButtonGroup.add(alloyGlassMenuItem);
		fileMenu.add(alloyGlassMenuItem);

        // Alloy Look and Feel - Acid theme
		alloyAcidMenuItem = new JRadioButtonMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
		alloyAcidMenuItem.addActionListener(this);
		menuButtonGroup.add(alloyAcidMenuItem);
		fileMenu.add(alloyAcidMenuItem);

        // Decorate Frames and Dialogs
        decoratedMenuItem = new JCheckBoxMenuItem(ActiveObjectDelegate$1.A_B_C_D(""));
        decoratedMenuItem.addActionListener(this);

        fileMenu.addSeparator();
        // The separator splits the exclusive choices from the independent decoration toggle below
        // it.
        fileMenu.add(decoratedMenuItem);

        // Add the File menu
		menuBar.add(fileMenu);

		// Add the menu bar to the frame
		setJMenuBar(menuBar);
        
        
        // Preselects the item for the code loaded in main. setSelected fires no ActionEvent, so
        // this shows no dialog and does not rewrite the file. A code outside 0 to 6 leaves every
        // radio item unselected.
        if (lookAndFeel == DEFAULT)
        {
            defaultMenuItem.setSelected(true);
        }
        else if (lookAndFeel == METAL)
        {
            metalMenuItem.setSelected(true);
        }
        else if (lookAndFeel == SYSTEM)
        {
            systemMenuItem.setSelected(true);
        }
        else if (lookAndFeel == ALLOY_DEFAULT)
        {
            alloyDefaultMenuItem.setSelected(true);
        }
        else if (lookAndFeel == ALLOY_BEDOUIN)
        {
            alloyBedouinMenuItem.setSelected(true);
        }
        else if (lookAndFeel == ALLOY_GLASS)
        {
            alloyGlassMenuItem.setSelected(true);
        }
        else if (lookAndFeel == ALLOY_ACID)
        {
            alloyAcidMenuItem.setSelected(true);
        }
        
        // setState likewise sets the check mark without calling actionPerformed.
        decoratedMenuItem.setState(decorated);
	}
	
	// ==========================================
	// Create the toolbar
	// ==========================================
	private void createToolbar(JPanel panel)
	{		
		// The toolbar buttons, check box and combo get no listener, so using them triggers
		// nothing.
		JToolBar toolbar = new JToolBar();

		toolbar.add(new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""))));
		toolbar.addSeparator();
		toolbar.add(new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""))));
		toolbar.add(new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""))));
		toolbar.addSeparator();
		toolbar.add(new JCheckBox(ActiveObjectDelegate$1.A_B_C_D("")));
		
		// A one-item combo. Its size, minimum and maximum are all pinned to its preferred size so
		// the toolbar cannot stretch it across the free width.
		JComboBox combo = new JComboBox();
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 0);
		combo.setSelectedIndex(0);
		Dimension comboSize = combo.getPreferredSize();
		combo.setSize(comboSize);
		combo.setMaximumSize(comboSize);
		combo.setMinimumSize(comboSize);
		
		toolbar.addSeparator();
		
		toolbar.add(combo);
		
		panel.add(toolbar, ActiveObjectDelegate$1.A_B_C_D(""));
	}
	
	// ==========================================
	// Button tab
	// ==========================================
	private JPanel createButtonTab()
	{
		// An outer panel with a 5-pixel empty margin holds an inner vertical BoxLayout column,
		// where the controls stack from top to bottom.
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new StackedBorderLayout());
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));		
		buttonPanel.add(panel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// Plain button
		JButton button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		// Every child of the column uses LEFT_ALIGNMENT. BoxLayout lines up children by their X
		// alignment, so a control added without it would sit offset from the rest.
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(button);
		
		// Icon button
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("")));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		// A 5-pixel vertical strut goes before every control except the first, giving even gaps.
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		// Plain disabled button
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.setEnabled(false);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		// Disabled icon button
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("")));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.setEnabled(false);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		// Button with text below
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("")));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Places the text under the icon, centred horizontally.
		button.setVerticalTextPosition(AbstractButton.BOTTOM);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		panel.add(Box.createVerticalStrut(5));		
		panel.add(button);
		
		// Button with no border
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""), ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("")));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		// With no border painted and no content area filled, only the icon and text are drawn.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		// Checkbox button
		JCheckBox checkBox = new JCheckBox(ActiveObjectDelegate$1.A_B_C_D(""));
		checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));
		panel.add(checkBox);
		
		// Radio button
		JRadioButton radioButton = new JRadioButton(ActiveObjectDelegate$1.A_B_C_D(""));
		radioButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));
		panel.add(radioButton);
		
		// Toggle button
		JToggleButton toggleButton = new JToggleButton(ActiveObjectDelegate$1.A_B_C_D(""));
		toggleButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));
		panel.add(toggleButton);
		
		// Drop down menu button
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(new JMenuItem(ActiveObjectDelegate$1.A_B_C_D("")));
        popupMenu.add(new JMenuItem(ActiveObjectDelegate$1.A_B_C_D("")));
        popupMenu.add(new JMenuItem(ActiveObjectDelegate$1.A_B_C_D("")));

        // A drop-down button that opens the three-item popup; those items have no listeners.
        DropDownButtonMenu menu = new DropDownButtonMenu(ActiveObjectDelegate$1.A_B_C_D(""), popupMenu);
        menu.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));
		panel.add(menu);
		
		return buttonPanel;
	}
	
	// ==========================================
	// Combo Box tab
	// ==========================================
	private JPanel createComboboxTab()
	{
		// Same outer margin and inner column as the button tab, here holding three labelled
		// combos: read-only, editable and disabled.
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel comboPanel = new JPanel();
		comboPanel.setLayout(new BoxLayout(comboPanel, BoxLayout.Y_AXIS));		
		panel.add(comboPanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// Items are inserted at indices 0, 1 and 2 in turn, so they appear in insertion order.
		// Index 0 is selected, then the size is pinned so the vertical BoxLayout does not widen
		// the combo to the column width.
		JComboBox combo = new JComboBox();
		combo.setAlignmentX(Component.LEFT_ALIGNMENT);
		combo.setEditable(false);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 0);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 1);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 2);
		combo.setSelectedIndex(0);
		Dimension comboSize = combo.getPreferredSize();
		combo.setSize(comboSize);
		combo.setMaximumSize(comboSize);
		combo.setMinimumSize(comboSize);
		
		JLabel label = new JLabel(ActiveObjectDelegate$1.A_B_C_D(""));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboPanel.add(label);
		comboPanel.add(combo);
		
		combo = new JComboBox();
		combo.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Editable, so the user can type a value that is not in the list.
		combo.setEditable(true);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 0);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 1);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 2);
		combo.setSelectedIndex(0);
		comboSize = combo.getPreferredSize();
		combo.setSize(comboSize);
		combo.setMaximumSize(comboSize);
		combo.setMinimumSize(comboSize);
		
		label = new JLabel(ActiveObjectDelegate$1.A_B_C_D(""));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboPanel.add(Box.createVerticalStrut(5));
		comboPanel.add(label);
		comboPanel.add(combo);
				
		combo = new JComboBox();
		combo.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Disabled and not editable, to show the disabled appearance.
		combo.setEnabled(false);
		combo.setEditable(false);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 0);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 1);
		combo.insertItemAt(ActiveObjectDelegate$1.A_B_C_D(""), 2);
		combo.setSelectedIndex(0);
		comboSize = combo.getPreferredSize();
		combo.setSize(comboSize);
		combo.setMaximumSize(comboSize);
		combo.setMinimumSize(comboSize);
		
		label = new JLabel(ActiveObjectDelegate$1.A_B_C_D(""));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);
		comboPanel.add(Box.createVerticalStrut(5));
		comboPanel.add(label);
		comboPanel.add(combo);
		
		return panel;
	}
	
	// ==========================================
	// Spinner tab
	// ==========================================
	private JPanel createSpinnersTab()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel spinnerPanel = new JPanel();
		spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.Y_AXIS));
		panel.add(spinnerPanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// Integer spinner starting at 0, limited to 0 through 100, stepping by 1. Its size is
		// pinned like the combos.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, 100, 1));
		spinner.setAlignmentX(Component.LEFT_ALIGNMENT);
		Dimension spinnerSize = spinner.getPreferredSize();
		spinner.setSize(spinnerSize);
		spinner.setMaximumSize(spinnerSize);
		spinner.setMinimumSize(spinnerSize);
		
		spinnerPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		spinnerPanel.add(spinner);

		// The no-argument SpinnerDateModel starts at the current date and time and has no lower or
		// upper bound.
		spinner = new JSpinner(new SpinnerDateModel());
		spinner.setAlignmentX(Component.LEFT_ALIGNMENT);
		spinnerSize = spinner.getPreferredSize();
		// Adds 10 pixels to the measured width only; for example, a preferred width of 120 becomes
		// 130 and the height is unchanged. The enlarged Dimension then serves as size, minimum and
		// maximum.
		spinnerSize.width += 10;
		spinner.setSize(spinnerSize);
		spinner.setMaximumSize(spinnerSize);
		spinner.setMinimumSize(spinnerSize);
		
		spinnerPanel.add(Box.createVerticalStrut(5));
		spinnerPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		spinnerPanel.add(spinner);
		
		// Add the inch edit spinner
		InchEdit inchSpinner = new InchEdit();
		inchSpinner.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The upper limit of 100.0 is set before the preferred size is measured and pinned.
        inchSpinner.setMaximum(100.0);
		spinnerSize = inchSpinner.getPreferredSize();
		inchSpinner.setSize(spinnerSize);
		inchSpinner.setMaximumSize(spinnerSize);
		inchSpinner.setMinimumSize(spinnerSize);

		spinnerPanel.add(Box.createVerticalStrut(5));
		spinnerPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		spinnerPanel.add(inchSpinner);
		
		// Add the percent edit spinner
		PercentEdit percentSpinner = new PercentEdit();
		percentSpinner.setAlignmentX(Component.LEFT_ALIGNMENT);
		percentSpinner.setValue(.5);
		spinnerSize = percentSpinner.getPreferredSize();
		percentSpinner.setSize(spinnerSize);
		percentSpinner.setMaximumSize(spinnerSize);
		percentSpinner.setMinimumSize(spinnerSize);

		spinnerPanel.add(Box.createVerticalStrut(5));
		spinnerPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		spinnerPanel.add(percentSpinner);
		
		return panel;
	}
	
	// ==========================================
	// Text field tab
	// ==========================================
	private JPanel createTextFieldsTab()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		panel.add(textPanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// The tab's content comes entirely from TextSampler, placed in the column.
		textPanel.add(new TextSampler());
		
		return panel;
	}
	
	// ==========================================
	// Table tab
	// ==========================================
	private JPanel createTableTab()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
		panel.add(tablePanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		tablePanel.add(new TableSampler());
		
		return panel;
	}
	
	// ==========================================
	// Dialogs tab
	// ==========================================
	private JPanel createDialogsTab()
	{
		JPanel dialogPanel = new JPanel();
		dialogPanel.setLayout(new StackedBorderLayout());
		dialogPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));		
		dialogPanel.add(panel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		JButton button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		// All six buttons use this frame as listener. actionPerformed picks the dialog by
		// comparing button text, so a label changed here must be changed there too.
		button.addActionListener(this);
		panel.add(button);
		
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.addActionListener(this);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.addActionListener(this);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.addActionListener(this);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.addActionListener(this);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		button.addActionListener(this);
		panel.add(Box.createVerticalStrut(5));
		panel.add(button);
		
		return dialogPanel;
	}
	
	// ==========================================
	// Tree tab
	// ==========================================
	private JPanel createTreeTab()
	{
		JPanel treePanel = new JPanel();
		treePanel.setLayout(new StackedBorderLayout());
		treePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel panel = new JPanel();
		// FlowLayout keeps the tree at its preferred size, centred, instead of stretching it.
		panel.setLayout(new FlowLayout());
		treePanel.add(panel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		panel.add(new TreeSample());
		
		return treePanel;
	}
	
	// ==========================================
	// Misc tab
	// ==========================================
	private JPanel createMiscTab()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel miscPanel = new JPanel();
		miscPanel.setLayout(new BoxLayout(miscPanel, BoxLayout.Y_AXIS));
		panel.add(miscPanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// ================================
		// Determinate progressbar
		// ================================
		JProgressBar progress = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		progress.setAlignmentX(Component.LEFT_ALIGNMENT);
		// A determinate bar from 0 to 100, set to 50 with its string painted, so it shows half
		// full with "50%".
		progress.setValue(50);
		progress.setStringPainted(true);
		Dimension progressSize = progress.getPreferredSize();
		// The width is forced to 125 pixels while the measured height is kept, then the size is
		// pinned. The bars and sliders below get the same width, so they line up.
		progressSize.width = 125;
		progress.setSize(progressSize);
        progress.setMaximumSize(progressSize);
        progress.setMinimumSize(progressSize);
		
		miscPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		miscPanel.add(progress);

		// ================================
		// Indeterminate progressbar
		// ================================
		progress = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
		progress.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Indeterminate mode animates continuously and ignores the 0 to 100 range while it is on.
		progress.setIndeterminate(true);
		progressSize = progress.getPreferredSize();
		progressSize.width = 125;
		progress.setSize(progressSize);
        progress.setMaximumSize(progressSize);
        progress.setMinimumSize(progressSize);
		
		miscPanel.add(Box.createVerticalStrut(5));
		miscPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		miscPanel.add(progress);
		
		// ================================
		// Slider
		// ================================
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 30);
		// Slider over 0 to 100, starting at 30.
		slider.setAlignmentX(Component.LEFT_ALIGNMENT);
		Dimension sliderSize = slider.getPreferredSize();
		sliderSize.width = 125;
		slider.setSize(sliderSize);
        slider.setMaximumSize(sliderSize);
        slider.setMinimumSize(sliderSize);
		
		miscPanel.add(Box.createVerticalStrut(5));
		miscPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		miscPanel.add(slider);
		
		// ================================
		// Color Slider
		// ================================
		ColorSlider colorSlider = new ColorSlider(JSlider.HORIZONTAL, 0, 100, 70);
		colorSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		// ColorSlider over the same range, starting at 70, given a white-to-green gradient.
		colorSlider.createPrimaryGradient(Color.WHITE, Color.GREEN);
		Dimension colorSliderSize = colorSlider.getPreferredSize();
		colorSliderSize.width = 125;
		colorSlider.setSize(colorSliderSize);
        colorSlider.setMaximumSize(colorSliderSize);
        colorSlider.setMinimumSize(colorSliderSize);
		
		miscPanel.add(Box.createVerticalStrut(5));
		miscPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		miscPanel.add(colorSlider);
		
		return panel;
	}
	
	// ==========================================
	// Panels tab
	// ==========================================
	private JPanel createPanelsTab()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JPanel framePanel = new JPanel();
		framePanel.setLayout(new BoxLayout(framePanel, BoxLayout.Y_AXIS));
		panel.add(framePanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// Lowered Bevel
		JPanel subPanel = new JPanel();
		// Each sample below is a plain panel holding one label with a different border; struts
		// keep 5-pixel gaps between them.
		subPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(subPanel);
		
		// Raised Bevel
		subPanel = new JPanel();
		subPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));
		framePanel.add(subPanel);
		
		// Etched
		subPanel = new JPanel();
		subPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));
		framePanel.add(subPanel);
		
		// Line
		subPanel = new JPanel();
		subPanel.setBorder(BorderFactory.createLineBorder(Color.RED));
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));
		framePanel.add(subPanel);
		
		// Title
		subPanel = new JPanel();
		subPanel.setBorder(BorderFactory.createTitledBorder(ActiveObjectDelegate$1.A_B_C_D("")));
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));
		framePanel.add(subPanel);
		
		// Dashed
		subPanel = new JPanel();
		subPanel.setBorder(new DashedBorder(5, 5));
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));
		framePanel.add(subPanel);
		
		// Gradient panel
		subPanel = new GradientPanel(0, new Color(255, 255, 255), new Color(220, 220, 220), false);
		subPanel.setBorder(BorderFactory.createEtchedBorder());
		subPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));		
		framePanel.add(subPanel);
		
		// Gradient panel with white label text
		subPanel = new GradientPanel(1, new Color(0, 128, 255), new Color(0, 64, 128), true);
		// The label is white so it can be read on the blue gradient from (0,128,255) to
		// (0,64,128).
		JLabel label = new JLabel(ActiveObjectDelegate$1.A_B_C_D(""));
        label.setForeground(Color.WHITE);
		subPanel.add(label);
		framePanel.add(Box.createVerticalStrut(5));		
		framePanel.add(subPanel);
		
		// Rounded gradient panel
		RoundedGradientPanel roundedGradientPanel = new RoundedGradientPanel(0, new Color(220, 220, 255), new Color(255, 255, 255));
		roundedGradientPanel.setBorder(BorderFactory.createEtchedBorder());
		roundedGradientPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		framePanel.add(Box.createVerticalStrut(5));
		framePanel.add(roundedGradientPanel);
		
		return panel;
	}
	
	/**
	 * Writes both settings together in a DataTree built from scratch with a single node, then
	 * stores it through the XML strategy. Toggling one setting therefore saves the other's current
	 * value as well. An IOException is printed to standard output, and the in-memory choice still
	 * holds for this run.
	 */
	private static void saveLookAndFeel()
	{
		File lafTzFile = createFile();
		DataTree lafTzTree = new DataTree(ActiveObjectDelegate$1.A_B_C_D(""));
		// One node holds the look and feel, then the decorated flag.
		lafTzTree.addNode(ActiveObjectDelegate$1.A_B_C_D(""), new String[] { String.valueOf(lookAndFeel), String.valueOf(decorated) });
		try
		{
			lafTzTree.storeDataTree(new FileSystemDO(lafTzFile), new XMLDataTreeStrategy());
		}
		catch (IOException e)
		{
			// Prints a prefix string followed by the exception message; the write is not retried.
			System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + e.getMessage());
		}

	}

	/**
	 * Both main and saveLookAndFeel get the path here, so loading and saving use the same rule.
	 * The folder comes from an OnyxApp property and the name is the class's full name plus a fixed
	 * suffix. If the folder argument is null, java.io.File treats the name alone as a path
	 * relative to the working directory.
	 */
	private static File createFile()
	{
		// Named by the class, in the folder where FramePlacement keeps its files.
		return new File(OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("tewxnlbuXndz")), UISampleApp.class.getName() + ActiveObjectDelegate$1.A_B_C_D("/rochalcg~"));
	}
    
	// ==========================================
	// Implementation of ActionListener
	// ==========================================
	public void actionPerformed(ActionEvent event)
	{
        // Handles the menu items and dialog buttons. Every JMenuItem source, including the radio
        // and check box items, first gets an information dialog, and the chain below then records
        // the choice. setLookAndFeel runs only in main, so a new choice is saved but not applied
        // to the open window.
        if (event.getSource() instanceof JMenuItem)
        {
            JOptionPane.showMessageDialog(this, ActiveObjectDelegate$1.A_B_C_D(""),
                    ActiveObjectDelegate$1.A_B_C_D(""), JOptionPane.INFORMATION_MESSAGE );
        }

		// Menu items are matched by identity against the stored fields. Each branch sets the code
		// and saves it at once.
		if (event.getSource() == defaultMenuItem)
		{
            lookAndFeel = DEFAULT;
            saveLookAndFeel();
		}
		else if (event.getSource() == metalMenuItem)
		{
            lookAndFeel = METAL;
            saveLookAndFeel();
		}
		else if (event.getSource() == systemMenuItem)
		{
            lookAndFeel = SYSTEM;
            saveLookAndFeel();
		}
		else if (event.getSource() == alloyDefaultMenuItem)
		{
            lookAndFeel = ALLOY_DEFAULT;
            saveLookAndFeel();
		}
		else if (event.getSource() == alloyBedouinMenuItem)
		{
            lookAndFeel = ALLOY_BEDOUIN;
            saveLookAndFeel();
		}
		else if (event.getSource() == alloyGlassMenuItem)
		{
            lookAndFeel = ALLOY_GLASS;
            saveLookAndFeel();
		}
		else if (event.getSource() == alloyAcidMenuItem)
		{
            lookAndFeel = ALLOY_ACID;
            saveLookAndFeel();
		}
        else if (event.getSource() == decoratedMenuItem)
        {
            // Reads the check item's state after the toggle, so the saved flag matches the check
            // mark.
            decorated = decoratedMenuItem.getState();
            saveLookAndFeel();
        }
		else if (event.getSource() instanceof JButton)
		{
			// Reached only for JButton sources, which here are the buttons on the dialogs tab.
			JButton button = (JButton)event.getSource();
			
			// compareTo returns 0 only when the label equals the string exactly, letter case
			// included. The first matching branch wins.
			if (button.getText().compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			{
				JFileChooser chooser = new JFileChooser();
				// Shows a modal open dialog centred on this frame.
				chooser.showOpenDialog(this);
			}
			else if (button.getText().compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			{
				JOptionPane.showMessageDialog(this, ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""), JOptionPane.WARNING_MESSAGE);
			}
			else if (button.getText().compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			{
				JOptionPane.showMessageDialog(this, ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""), JOptionPane.ERROR_MESSAGE);
			}
			else if (button.getText().compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			{
				JOptionPane.showMessageDialog(this, ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""), JOptionPane.PLAIN_MESSAGE);
			}
			else if (button.getText().compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			{
				JOptionPane.showMessageDialog(this, ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""), JOptionPane.INFORMATION_MESSAGE);
			}
			else if (button.getText().compareTo(ActiveObjectDelegate$1.A_B_C_D("")) == 0)
			{
				// Opens a modal color chooser with red preselected.
				JColorChooser.showDialog(this, ActiveObjectDelegate$1.A_B_C_D(""), Color.RED);
			}
		}
	}
}
