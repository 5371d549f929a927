package onyx.framework.controls.trees;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Swing tree model over FileTreeNode objects. Children are cached per parent in childMap, so
 * getChildCount, getChild and getIndexOfChild all see the same listing until validate compares it
 * with the disk again.
 */
public class FileTreeModel
	implements TreeModel, Comparator<FileTreeNode>, TreeWillExpandListener
{
	/**
	 * Creates a new model whose root node represents the file system roots.
	 * @param showFiles {@code true} if files should be displayed; {@code false} otherwise.
	 * @param showHidden {@code true} if hidden files should be displayed; {@code false} otherwise.
	 */
	public FileTreeModel(final boolean showFiles, final boolean showHidden) {
		this(null, showFiles, showHidden);
	}

	/**
	 * Creates a new model whose root node represents the specified directory.
	 * @param directory The directory to view the contents of.
	 * @param showFiles {@code true} if files should be displayed; {@code false} otherwise.
	 * @param showHidden {@code true} if hidden files should be displayed; {@code false} otherwise.
	 */
	public FileTreeModel(final File directory, final boolean showFiles, final boolean showHidden) {
		this(new FileTreeNode(directory, showFiles, showHidden));
	}
	
	/**
	 * childMap starts empty. A node's children are listed from disk only when the view first asks
	 * for them.
	 */
	private FileTreeModel(final FileTreeNode root) {
		this.root = root;
		this.childMap = new HashMap<FileTreeNode, Vector<FileTreeNode>>();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#addTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	@Override
	public void addTreeModelListener(final TreeModelListener listener) {
		this.listenerList.add(TreeModelListener.class, listener);
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChild(java.lang.Object, int)
	 */
	@Override
	public Object getChild(final Object parent, final int index) {
		if (!(parent instanceof FileTreeNode)) {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("btfwjait)az,cc{0r2U{yqCf~}Uuyy"));
		}
		
		return getChildren((FileTreeNode)parent).get(index);
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getChildCount(java.lang.Object)
	 */
	@Override
	public int getChildCount(final Object parent) {
		if (!(parent instanceof FileTreeNode)) {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("btfwjait)az,cc{0r2U{yqCf~}Uuyy"));
		}
		
		return getChildren((FileTreeNode)parent).size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getIndexOfChild(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int getIndexOfChild(final Object parent, final Object child) {
		if (!(parent instanceof FileTreeNode)) {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("qaqgkr'g{o\u0080gjd{0zc3~|b7w9`txzJm{FpNHB"));
		}
		
		if (!(child instanceof FileTreeNode)) {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("djlpa&hvp}hocz/gd2}}a6x8_qw\u007fIp|{oOGG"));
		}
		
		return getChildren((FileTreeNode)parent).indexOf(child);
	}
	
	/**
	 * Only the first call for a parent reads the file system, sorted by compare. Later calls return
	 * the same cached Vector, so indices stay stable while the view walks it. Lookups go through
	 * FileTreeNode.equals and hashCode.
	 */
	public Vector<FileTreeNode> getChildren(final FileTreeNode parent) {
		Vector<FileTreeNode> ch = this.childMap.get(parent);
		if (ch == null) {
			ch = parent.getChildren();
			Collections.sort(ch, this);
			this.childMap.put(parent, ch);
		}
		
		return ch;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#getRoot()
	 */
	@Override
	public Object getRoot() {
		return this.root;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#isLeaf(java.lang.Object)
	 */
	@Override
	public boolean isLeaf(final Object node) {
		// Accepts either a TreePath or a node. Anything else, including null, is reported as not a
		// leaf.
		FileTreeNode n = null;
		if (node instanceof TreePath) {
			n = FileTreeNode.nodeFromPath((TreePath)node);
		} else if (node instanceof FileTreeNode) {
			n = (FileTreeNode)node;
		}
		
		return n == null ? false : n.isLeaf();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#removeTreeModelListener(javax.swing.event.TreeModelListener)
	 */
	@Override
	public void removeTreeModelListener(final TreeModelListener listener) {
		this.listenerList.remove(TreeModelListener.class, listener);
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
	 */
	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
		// The tree is read-only, so edits from the view are ignored.
		return;		
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(final FileTreeNode node1, final FileTreeNode node2) {
		// Directories sort before files, and names within each group are compared ignoring case.
		// For example, directory "b" comes before file "A.txt", and directory "a" comes before
		// directory "B".
		final File f1 = node1.getFile(), f2 = node2.getFile();
		
		if (f1.isDirectory()) {
			return f2.isDirectory() ? f1.getName().compareToIgnoreCase(f2.getName()) : -1;
		} else {
			return f2.isDirectory() ? 1 : f1.getName().compareToIgnoreCase(f2.getName());
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeWillExpandListener#treeWillExpand(javax.swing.event.TreeExpansionEvent)
	 */
	@Override
	public void treeWillExpand(final TreeExpansionEvent event) throws ExpandVetoException {
		// Expanding a node clears the collapsed flag on each cached child. Until then, a collapsed
		// child reports itself as a leaf without touching the disk, so it shows no expand handle.
		final TreePath path = event.getPath();
		final Object last = path.getPathComponent(path.getPathCount() - 1);
		
		FileTreeNode node = null;
		
		if (last instanceof FileTreeNode) {
			node = (FileTreeNode)last;
		} else if (last instanceof TreePath) {
			node = FileTreeNode.nodeFromPath((TreePath)last);
		}
		
		if (node != null) {
			for (final FileTreeNode n : getChildren(node)) {
				if (n.isCollapsed()) {
					n.setCollapsed(false);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeWillExpandListener#treeWillCollapse(javax.swing.event.TreeExpansionEvent)
	 */
	@Override
	public void treeWillCollapse(final TreeExpansionEvent event) throws ExpandVetoException {
		return;
	}
	
	/**
	 * Rechecks every expanded directory from the root down. The result is not used. When called
	 * off the event dispatch thread, the check is queued there so the cached listings only change
	 * on that thread.
	 */
	public void update() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					update();
				}
			});
			return;
		}
		if (validate(this.root))
		{}
	}
	
	/**
	 * Compares each expanded node's cached children with a fresh listing, updates the cached listing
	 * and fires removed events, then inserted events at the sorted positions. Collapsed nodes, leaves
	 * and nodes whose children were never requested are skipped. The null-file root skips the comparison but still recurses.
	 */
	private boolean validate(final FileTreeNode node) {
		boolean callPassedUp = false;
		
		if (node.isCollapsed() || (!node.isCollapsed() && node.isLeaf())) {
			return false;
		}
		
		Vector<FileTreeNode> childrenInModel = this.childMap.get(node);
		
		if (childrenInModel == null) {
			return false;
		}
		
		if (node.getFile() != null) {
			// Computed once and captured by the Runnables below, which may run later on the event
			// thread.
			final Object[] path = FileTreeNode.pathFromFile(node.getFile()).getPath();
			
			final Vector<FileTreeNode> childrenActual = node.getChildren();
			Collections.sort(childrenActual, this);
			
			Vector<FileTreeNode> delChildren = new Vector<FileTreeNode>();
			
			for (final FileTreeNode n : childrenInModel) {
				if (!childrenActual.contains(n)) {
					delChildren.add(n);
				}
			}
			
			if (delChildren.size() > 0) {
				final int[] rIndices = new int[delChildren.size()];
				final FileTreeNode[] rChildren = new FileTreeNode[delChildren.size()];
				
				for (int i = 0, j = 0; i < delChildren.size(); i++) {
					// Positions are taken from the cached listing, which is the state the view
					// last saw.
					rIndices[j] = childrenInModel.indexOf(delChildren.get(i));
					rChildren[j++] = delChildren.get(i);
				}
				childrenInModel.removeAll(delChildren);
				
				// Listeners are Swing components, so events are delivered on the event dispatch
				// thread. Off that thread they are queued with invokeLater.
				if (!SwingUtilities.isEventDispatchThread()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							fireTreeNodesRemoved(FileTreeModel.this, path, rIndices, rChildren);
						}
					});
				} else {
					fireTreeNodesRemoved(this, path, rIndices, rChildren);
				}
			}
			
			Vector<FileTreeNode> addChildren = new Vector<FileTreeNode>();
			
			for (final FileTreeNode n : childrenActual) {
				if (!childrenInModel.contains(n)) {
					addChildren.add(n);
				}
			}
			
			if (addChildren.size() > 0) {
				final int[] aIndices = new int[addChildren.size()];
				final FileTreeNode[] aChildren = new FileTreeNode[addChildren.size()];
				childrenInModel.addAll(addChildren);
				Collections.sort(childrenInModel, this);
				
				for (int i = 0; i < addChildren.size(); i++) {
					aIndices[i] = childrenInModel.indexOf(addChildren.get(i));
					aChildren[i] = addChildren.get(i);
				}
				
				if (!SwingUtilities.isEventDispatchThread()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							fireTreeNodesInserted(FileTreeModel.this, path, aIndices, aChildren);
						}
					});
				} else {
					fireTreeNodesInserted(this, path, aIndices, aChildren);
				}
			}
		}
		
		// Recurses only into the cached children and stops at the first subtree that returns true.
		for (final FileTreeNode n : childrenInModel) {
			if (validate(n)) {
				callPassedUp = true;
				break;
			}
		}
		
		return callPassedUp;
	}
	
	protected void fireTreeNodesInserted(final Object source, final Object[] path, final int[] childIndices, final Object[] children) {
		// Guaranteed to return a non-null array
		Object[] listeners = this.listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		TreeModelEvent e = null;
		// EventListenerList stores pairs of class and listener, so the loop steps by two from the
		// end. The event is built only if a TreeModelListener is present.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==TreeModelListener.class) {
				// Lazily create the event:
				if (e == null)
					e = new TreeModelEvent(source, path, childIndices, children);
				((TreeModelListener)listeners[i+1]).treeNodesInserted(e);
			}
		}
	}

	protected void fireTreeNodesRemoved(final Object source, final Object[] path, final int[] childIndices, final Object[] children) {
		Object[] listeners = this.listenerList.getListenerList();
		TreeModelEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i-=2) {
			if (listeners[i] == TreeModelListener.class) {
				if (e == null) {
					e = new TreeModelEvent(source, path, childIndices, children);
				}
				
				((TreeModelListener)listeners[i + 1]).treeNodesRemoved(e);
			}
		}
	}
	
	private FileTreeNode root;
	private EventListenerList listenerList = new EventListenerList();
	private Map<FileTreeNode, Vector<FileTreeNode>> childMap;
}
