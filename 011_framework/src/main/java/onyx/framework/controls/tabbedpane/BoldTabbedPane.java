/*
 * Keeps the selected tab's title wrapped between two fixed strings from A_B_C_D and gives every
 * other tab its plain title back. selectedTab and selectedTabName record which index is decorated
 * and its plain text. stateChanged, registered on the pane itself, restores the old tab and
 * decorates the new one. The remove overrides restore first, forget the index because removal
 * shifts positions, then rerun stateChanged.
 */
package onyx.framework.controls.tabbedpane;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class BoldTabbedPane extends JTabbedPane implements ChangeListener 
{

	/**
	 * -1 means no tab currently carries the decoration.
	 */
	private int selectedTab=-1;
	private String selectedTabName;
	
	public BoldTabbedPane(){
		this(JTabbedPane.TOP,JTabbedPane.WRAP_TAB_LAYOUT);
	}
	
	public BoldTabbedPane(int tabPlacement){
		this(tabPlacement,JTabbedPane.WRAP_TAB_LAYOUT);	
	}
	
	public BoldTabbedPane(int tabPlacement,int tabLayoutPolicy){
		super(tabPlacement,tabLayoutPolicy);
		addChangeListener(this);
	}

	public void setTitleAt(int index,String title){
		// The selected tab's new plain text is stored first, so a later restore writes this title
		// rather than the old one.
		if(index==getSelectedIndex()){
			selectedTabName= title;
			super.setTitleAt(index, ActiveObjectDelegate$1.A_B_C_D("=jwoi<;f7") + selectedTabName + ActiveObjectDelegate$1.A_B_C_D("=/a>")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else super.setTitleAt(index,title);
	}
	
	public void remove(int index){
		if(index<0) return;
		// The tab count check skips restoring an index that no longer exists.
		if(selectedTab>-1 && getTabCount()>selectedTab)
			super.setTitleAt(selectedTab, selectedTabName);
		selectedTab=-1;
		super.remove(index);
		stateChanged(new ChangeEvent(this));
	}
	
	public void remove(Component component){
		if(selectedTab>-1 && getTabCount()>selectedTab)
			super.setTitleAt(selectedTab, selectedTabName);
		selectedTab=-1;
		super.remove(component);
		stateChanged(new ChangeEvent(this));
	}
	
	public void removeAll(){
		selectedTab=-1;
		super.removeAll();
	}

	public void stateChanged(ChangeEvent ce){
		// With no selection, such as an empty pane, nothing is decorated.
		if(getSelectedIndex()<0) return;
		if(selectedTab>-1 && getTabCount()>selectedTab)
			super.setTitleAt(selectedTab, selectedTabName);
		selectedTab=getSelectedIndex();
		// The title read here is plain, because a restore of the same index at the step above has
		// already removed the decoration.
		selectedTabName = getTitleAt(selectedTab);
		String title = ActiveObjectDelegate$1.A_B_C_D("=jwoi<;f7") + selectedTabName + ActiveObjectDelegate$1.A_B_C_D("=/a>"); //$NON-NLS-1$ //$NON-NLS-2$
		super.setTitleAt(selectedTab, title);
	}
}
