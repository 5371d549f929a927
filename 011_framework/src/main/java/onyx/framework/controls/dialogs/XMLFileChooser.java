package onyx.framework.controls.dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.OnyxApp;

/**
 * A FileChooser specifically for XML file types.
 * Includes a special FileFilter.
 */
@LanguageResourceKey("framework/controls/dialogs")
public class XMLFileChooser extends JFileChooser{
	protected static String lastPath = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D(""));
	private FileFilter xmlFilter;
	
	private boolean doTest = false;
	
	/**
	 * Set doTest to true if testing commandline style, in which case
	 * the stored property is not updated.
	 */
	private XMLFileChooser(boolean doTest) {
		super();
		this.doTest = doTest;
		setup();
	}
	
	/**
	 * Constructs a JFileChooser using the lastPath String as it's path.  The
	 * lastPath string is updated in showSaveDialog or showOpenDialog.
	 */
	public XMLFileChooser(){
		super(lastPath);
		setup();
	}
	
	/**
	 * Constructs a JFileChooser pointing to the currentDirectoryPath. 
	 * @param currentDirectoryPath a String containing the path to a directory.
	 */
	public XMLFileChooser(String currentDirectoryPath){
		super(currentDirectoryPath);
		setup();
	}
	
	/**
	 * Constructs a JFileChooser pointing at the specified File object.
	 * @param currentDirectory the File pointing at a directory to use.
	 */
	public XMLFileChooser(File currentDirectory){
		super(currentDirectory);
		setup();
	}
	
	public XMLFileChooser(FileSystemView fsv){
		super(fsv);
		setup();
	}
	
	public XMLFileChooser(File currentDirectory, FileSystemView fsv){
		super(currentDirectory, fsv);
		setup();
	}
	
	public XMLFileChooser(String currentDirectoryPath, FileSystemView fsv){
		super(currentDirectoryPath, fsv);
		setup();
	}
	
	/**
	 * Updates lastPath and the stored property after the user
	 * approves a file (JFileChooser.APPROVE_OPTION is 0).
	 */
	public int showOpenDialog(Component genericComponent){
		int choice = super.showOpenDialog(genericComponent);
		
		if(choice == JFileChooser.APPROVE_OPTION){
			lastPath = getSelectedFile().getParent();
			
			if (!doTest) {
				OnyxApp.setProperty(ActiveObjectDelegate$1.A_B_C_D(""), lastPath);
			}
		}
		
		return choice;
	}
	
	/**
	 * Updates lastPath and the stored property after the user
	 * approves a file (JFileChooser.APPROVE_OPTION is 0).
	 */
	public int showSaveDialog(Component genericComponent){
		int choice = super.showSaveDialog(genericComponent);
		
		if(choice == JFileChooser.APPROVE_OPTION){
			lastPath = getSelectedFile().getParent();
							
			if (!doTest) {
				OnyxApp.setProperty(ActiveObjectDelegate$1.A_B_C_D(""), lastPath);
			}
		}
		
		return choice;
	}
	
	/**
	 * Adds a file filter and sets the filter.
	 */	
	private void setup(){
		xmlFilter = new FileFilter(){
			public boolean accept(File f){
				String fName = f.getName().toLowerCase();
				
				//names with the excluded extension are rejected before the directory check; an empty one is read as unset
				String excluded = ActiveObjectDelegate$1.A_B_C_D("");
				if(!excluded.isEmpty() && fName.endsWith(excluded)){
					return false;
				}
				
				if(f.isDirectory()){
					return true;
				}
				
				String filePath = f.getAbsolutePath().toLowerCase();
				if(filePath.endsWith(ActiveObjectDelegate$1.A_B_C_D(""))){
					return true;
				} 
				
				return false;
			}
			
			public String  getDescription(){
				return ResourceProvider.Factory.getInstance().getString(XMLFileChooser.class, ActiveObjectDelegate$1.A_B_C_D(""));
			}
		};
		
		addChoosableFileFilter(xmlFilter);
		setFileFilter(xmlFilter);
		setMultiSelectionEnabled(true);		
	}
	
	public static void main(String [] args){
		{
			XMLFileChooser xmlfc = new XMLFileChooser(true);
			xmlfc.showSaveDialog(null);
			xmlfc.getSelectedFile().getAbsolutePath();
		}
	}
}
