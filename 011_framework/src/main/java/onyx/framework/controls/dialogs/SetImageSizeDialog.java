package onyx.framework.controls.dialogs;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.WrappingEditorPane;
import onyx.framework.controls.comboboxes.WideComboBox;
import onyx.framework.controls.layout.SpringUtilities;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.controls.spinners.InchEdit;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.BasicDialog;
import onyx.framework.ui.OnyxApp;
import onyx.framework.utils.Customizer;
import onyx.framework.utils.ErrorLog;

/**
 * A dialog box for choosing the size of an image.
 * Remembers previous sizes for use in subsequent image loading.
 */
@LanguageResourceKey("framework/controls/dialogs")
public class SetImageSizeDialog extends BasicDialog implements BasicDialog.DialogListener, ActionListener {
	private static final String DATA_OBJECT_NAME = "";
	
	//store new ones here, 
	private File storeRoot;
	
	//the smallest allowable picture size
	private double smallestPrintSize;
	
	private JCheckBox widthCheckBox;
	private JCheckBox heightCheckBox;
	private InchEdit widthSpinner;
	private InchEdit heightSpinner;
	private InchEdit formatEdit;
	private WideComboBox previousSizesCombo;
	ArrayList<Dimension> previousSizes;
	private JCheckBox dontShow;
	private Dimension selectedSize;
	
	/**
	 * Keeps the combo box from responding to any changes it makes to itself.
	 */
	private boolean updating;
	
	/**
	 * Constructs a new dialog for choosing the image size.  Presents the user with a JCheckBoxes
	 * for usage of width or height, JSpinners for actually entering the numbers, a ComboBox to hold
	 * the previous sizes, a checkbok to permanantely turn the dialog off and an accept button.
	 */
	public SetImageSizeDialog() {	
		super();
		
		super.setAcceptVisible(true);
		
		setAcceptText(getString(ActiveObjectDelegate$1.A_B_C_D("")));
		setDefaultButton(0);
		setButtonPanelColor(Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("")));		
		setListener(this);
		setTitle(getString(ActiveObjectDelegate$1.A_B_C_D("")));
		
		setWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we){
				cancel();
			}
		});
		
		String smallest = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
		// an empty value is read as unset: no smallest size
		smallestPrintSize = smallest.isEmpty() ? 0 : Double.parseDouble(smallest);
		
		previousSizes = new ArrayList<Dimension>();
		
		formatEdit = new InchEdit();
		
		initializeUI();
		setDisplayUnits();
	}
	
	public SetImageSizeDialog(File dataStore) {
		this();
		setDataStore(dataStore);
	}
	
	private void initializeUI() {
		//create the checkboxes
		widthCheckBox = new JCheckBox(getString(ActiveObjectDelegate$1.A_B_C_D("")));
		widthCheckBox.setOpaque(false);		
		widthCheckBox.setFocusable(false);
		widthCheckBox.addActionListener(this);
		heightCheckBox = new JCheckBox(getString(ActiveObjectDelegate$1.A_B_C_D("")));
		heightCheckBox.setOpaque(false);
		heightCheckBox.setFocusable(false);
		heightCheckBox.addActionListener(this);
				
		//create the spinners
		widthSpinner = new InchEdit();
		widthSpinner.setAlignmentX(Component.LEFT_ALIGNMENT);
		widthSpinner.setOpaque(false);
		widthSpinner.setmmMinimum(smallestPrintSize);
		widthSpinner.setEnabled(false);
		heightSpinner = new InchEdit();
		heightSpinner.setAlignmentX(Component.LEFT_ALIGNMENT);
		heightSpinner.setOpaque(false);
		heightSpinner.setmmMinimum(smallestPrintSize);
		heightSpinner.setEnabled(false);
		
		Dimension prefSize = widthSpinner.getPreferredSize();
		prefSize.width = 100;
		widthSpinner.setMaximumSize(prefSize);
		widthSpinner.setPreferredSize(prefSize);
		heightSpinner.setMaximumSize(prefSize);
		heightSpinner.setPreferredSize(prefSize);
		
		//create the combo
		previousSizesCombo = new WideComboBox();
		previousSizesCombo.setOpaque(false);
		previousSizesCombo.setFocusable(false);
		previousSizesCombo.setMaximumRowCount(6);
		previousSizesCombo.addActionListener(this);
		
		//create and customize the dontShow
		dontShow = new JCheckBox(getString(ActiveObjectDelegate$1.A_B_C_D("")));
		dontShow.setOpaque(false);
		dontShow.setFocusPainted(false);
		
		//put the checkboxes and spinners in a panel
		JPanel spinnerPanel = new JPanel(new SpringLayout());
		spinnerPanel.add(widthCheckBox);
		spinnerPanel.add(widthSpinner);
		spinnerPanel.add(heightCheckBox);
		spinnerPanel.add(heightSpinner);
		SpringUtilities.makeCompactGrid(spinnerPanel, 
			2, 2, 			//rows, cols
			0, 10,			//initX, initY
			8, 10);			//xPad, yPad
		
		//create the dontShow panel
		JPanel dontShowPanel = new JPanel(new StackedBorderLayout());
		dontShowPanel.add(dontShow, ActiveObjectDelegate$1.A_B_C_D(""));
		
		//create the main panel, put stuff in it
		JPanel mainPanel = new JPanel(new StackedBorderLayout());
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		WrappingEditorPane tip = new WrappingEditorPane(ActiveObjectDelegate$1.A_B_C_D(""), 
				getString(ActiveObjectDelegate$1.A_B_C_D("")), mainPanel);
		tip.setEditable(false);
		tip.setOpaque(false);
		mainPanel.add(new JLabel(getString(ActiveObjectDelegate$1.A_B_C_D(""))), ActiveObjectDelegate$1.A_B_C_D("")); 
		mainPanel.add(spinnerPanel, ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(new JLabel(getString(ActiveObjectDelegate$1.A_B_C_D(""))), ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(Box.createVerticalStrut(5), ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(previousSizesCombo, ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(Box.createVerticalStrut(10), ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(dontShowPanel, ActiveObjectDelegate$1.A_B_C_D(""));
	
		setView(mainPanel);
	}
	
	/**
	 * Reads in the data (previous image sizes) from the provided
	 * dataStore, and puts it into the combo box.  This allows
	 * previous sizes to persist between sessions.
	 * @param dataStore the location where the data is to be
	 * saved/stored for use in later sessions.
	 */
	private void setDataStore(File dataStore) {
		this.storeRoot = dataStore;
		
		File prevFile = historyFile(ActiveObjectDelegate$1.A_B_C_D(""));
		if(prevFile.exists()) {
			load(prevFile);
		} else {
			save(prevFile);
		}
	}
	
	/**
	 * The file in the store that keeps the previous sizes. An empty name is read as unset, and the
	 * file takes the dialog's own name.
	 */
	private File historyFile(String name) {
		return new File(storeRoot, name.isEmpty() ? SetImageSizeDialog.class.getSimpleName() : name);
	}
	
	/**
	 * Loads the list of previous image sizes from an external file, then
	 * populates the previousImageSizesCombo with those items.
	 * @param dataObject
	 */
	private void load(File dataObject) {
		if(dataObject == null) {
			return;
		}
		
		XStream xs = new XStream();
		xs.addPermission(NoTypePermission.NONE);
		xs.addPermission(NullPermission.NULL);
		xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xs.allowTypes(new Class[] { List.class, ArrayList.class, Dimension.class });
		ObjectInputStream ois;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(dataObject);
			ois = xs.createObjectInputStream(fin);
			previousSizes = (ArrayList <Dimension>)ois.readObject();
			
			if(previousSizes != null) {
				updating = true;
				previousSizesCombo.removeAllItems();
				previousSizesCombo.addItem(this.getString(ActiveObjectDelegate$1.A_B_C_D("")));
				for(Iterator <Dimension> spIt = previousSizes.iterator(); spIt.hasNext(); ) {
					Dimension sizePair = spIt.next();
					SizeData sd = new SizeData(sizePair.width, sizePair.height);
					previousSizesCombo.addItem(sd);
				}
				updating = false;
			}
		} catch (Exception ioe) {
			ErrorLog.getInstance().logError(ioe.getMessage());
			
		} finally {
			if(fin != null){
				try{
					fin.close();
				} catch (IOException ioe) {
				}
			}
		}
	}
	
	/**
	 * Saves the list of previous image sizes to an external file, so
	 * that the sizes will persist for future sessions.
	 * @param dataObject
	 */
	private void save(File dataObject) {
		if(dataObject == null) {
			return;
		}
		
		XStream xs = new XStream();
		ObjectOutputStream oos;
		PrintWriter printWriter = null;
		try {
			if(!dataObject.exists()){
				dataObject.createNewFile();
			}
			printWriter = new PrintWriter (dataObject);
			String rootName = ActiveObjectDelegate$1.A_B_C_D("");
			// an empty root name is read as unset: the stream keeps XStream's own root name
			oos = rootName.isEmpty() ? xs.createObjectOutputStream(printWriter) : xs.createObjectOutputStream(printWriter, rootName);
			oos.writeObject(previousSizes);
			oos.close();
		} catch (IOException ioe) {
			ErrorLog.getInstance().logError(ioe.getMessage());
			
		} finally {
			if(printWriter != null){
				printWriter.close();
			}
		}
	}
	
	/**
	 * Used for storing the width and height integer data.  When passed in to the 
	 * comboBox, a call to toString() yields the width and height in the 
	 * system-currently-set measurement type (such as inches or centimeters).
	 */
	private class SizeData {
		private int width, height;
		
		public SizeData(int width, int height) {
			this.width = width;
			this.height = height;
		}
		
		public int getWidth () {
			return width;
		}
		
		public int getHeight () {
			return height;
		}
		
		public String toString() {
			formatEdit.setmmValue(width);
	        String formattedWidth = formatEdit.toString();
	        formatEdit.setmmValue(height);
	        String formattedHeight = formatEdit.toString();
	         
			String res = getString(ActiveObjectDelegate$1.A_B_C_D("")) + ActiveObjectDelegate$1.A_B_C_D("") + 
					(width < 0 ? getString(ActiveObjectDelegate$1.A_B_C_D("")) : formattedWidth) + 
					ActiveObjectDelegate$1.A_B_C_D("") + getString(ActiveObjectDelegate$1.A_B_C_D("")) + ActiveObjectDelegate$1.A_B_C_D("") + 
					(height < 0 ? getString(ActiveObjectDelegate$1.A_B_C_D("")) : formattedHeight);
			return res;
		}
	}
	
	private void setDisplayUnits() {
		boolean metric = Boolean.parseBoolean(OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D("")));
		if (metric){
            widthSpinner.setDisplay(InchEdit.DISPLAY_TYPE.CENTIMETERS);
            heightSpinner.setDisplay(InchEdit.DISPLAY_TYPE.CENTIMETERS);
            formatEdit.setDisplay(InchEdit.DISPLAY_TYPE.CENTIMETERS);
        }
        else{
            widthSpinner.setDisplay(InchEdit.DISPLAY_TYPE.INCHES);
            heightSpinner.setDisplay(InchEdit.DISPLAY_TYPE.INCHES);
            formatEdit.setDisplay(InchEdit.DISPLAY_TYPE.INCHES);
        }
        
        String precision = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
        // an empty value is read as unset: the spinners keep their own precision
        if (precision.isEmpty()) {
            return;
        }
        int dec = Integer.parseInt(precision);
		widthSpinner.setPrecision(dec);
        heightSpinner.setPrecision(dec);
        formatEdit.setPrecision(dec);
	}
	
	/**
	 * Returns true if the dontShow check box was selected when the dialog 
	 * was dismissed, false otherwise.
	 * @return true if dontShow is selected, false otherwise
	 */
	public boolean dontShowSelected() {
		return dontShow.isSelected();
	}
	
	/**
	 * Returns the size of the image selected by the user -- (-1,-1)
	 * if the dialog was cancelled or the image format wasn't selected.
	 * @return selected size for the image
	 */
	public Dimension getSelectedSize() {
		return selectedSize;
	}
	
	private String getString (String id) {
		return ResourceProvider.Factory.getInstance().getString(SetImageSizeDialog.class, id);
	}
	
	public void actionPerformed (ActionEvent ae) {
		if(updating) {
			return;
		}
		
		if(ae.getSource().equals(widthCheckBox)) {
			widthSpinner.setEnabled(widthCheckBox.isSelected());
		} else if (ae.getSource().equals(heightCheckBox)) {
			heightSpinner.setEnabled(heightCheckBox.isSelected());
		} else if (ae.getSource().equals(previousSizesCombo)) {
			//reset the state of the spinners and checkboxes
			if(previousSizesCombo.getSelectedItem() instanceof SizeData) {
				SizeData sp = (SizeData)(previousSizesCombo.getSelectedItem());
				int w = sp.getWidth(); //-1 if no size was specified
				int h = sp.getHeight();
				
				if (w >= 0) {
					widthSpinner.setmmValue(w);
					widthSpinner.setEnabled(true);
					widthCheckBox.setSelected(true);
				} else {
					widthSpinner.setEnabled(false);
					widthCheckBox.setSelected(false);
				}
				if(h >= 0) {
					heightSpinner.setmmValue(h);
					heightSpinner.setEnabled(true);
					heightCheckBox.setSelected(true);
				} else {
					heightSpinner.setEnabled(false);
					heightCheckBox.setSelected(false);
				}
				
				//reset the position of the combo
				previousSizesCombo.setSelectedIndex(0);
			}
			
		} else {
			//get superclass help, accept, and cancel functionality
			super.actionPerformed(ae);
		}
	}

	public void accept() {
		try {
			widthSpinner.commitEdit();
		} catch (ParseException pe) {}
		try {
			heightSpinner.commitEdit();
		} catch (ParseException pe) {}
		
		int x = widthCheckBox.isSelected() ? (int)Math.round(widthSpinner.getmmValue()) : -1;
		int y = heightCheckBox.isSelected() ? (int)Math.round(heightSpinner.getmmValue()) : -1;
		selectedSize = new Dimension(x,y);
		
		if(x < 0 && y < 0) {
			//no size chosen, the dialog stays open
			return;
		}
		File prevFile = historyFile(ActiveObjectDelegate$1.A_B_C_D(""));
		updating = true;
		if(!previousSizes.contains(selectedSize)) { //a new size goes to the front, the list keeps at most 10
			previousSizes.add(0, selectedSize);
			if (previousSizes.size() > 10) {
				previousSizes.remove(10);
			}
			save(prevFile);
		} else { //if it was in the list, push it to the front
			previousSizes.remove(selectedSize);
			previousSizes.add(0, selectedSize);
			save(prevFile);
		}
		updating = false;
		
		dispose();
	}

	public void cancel() {
		//negative sizes mean no size was chosen
		selectedSize = new Dimension(-1,-1);
		dispose();
	}

	public void help() {}
	
	//suppress interface defaults
	public void setAcceptVisible(boolean v) {}
	public void setCancelVisible(boolean v) {}
	public void setHelpVisible(boolean v) {}
}
