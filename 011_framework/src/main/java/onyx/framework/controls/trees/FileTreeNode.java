package onyx.framework.controls.trees;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.ui.OnyxApp;
import onyx.framework.utils.SystemUtils;

/**
 * Tree node for one file or directory. A null file stands for the top node whose children are the
 * file system roots. Children are not stored here; each getChildren call lists the disk again.
 */
public class FileTreeNode
	implements TreeNode
{
	/**
	 * Creates a new, expanded node representing the specified directory or file;
	 * files and hidden files will be shown.
	 * @param file The directory or file to represent.
	 */
	public FileTreeNode(final File file) {
		this(file, false, true, true);
	}
	
	/**
	 * Creates a new, expanded node representing the specified directory or file.
	 * @param file The directory or file to represent.
	 * @param showFiles {@code true} to display files in addition to directories; {@code false} otherwise.
	 * @param showHidden {@code true} to show hidden files; {@code false} otherwise.
	 */
	public FileTreeNode(final File file, final boolean showFiles, final boolean showHidden) {
		this(file, false, showFiles, showHidden);
	}
	
	/**
	 * Creates a new node representing the specified directory or file.
	 * @param file The directory or file to represent.
	 * @param collapsed {@code true} if the node starts collapsed; {@code false} otherwise.
	 * @param showFiles {@code true} to display files in addition to directories; {@code false} otherwise.
	 * @param showHidden {@code true} to show hidden files; {@code false} otherwise.
	 */
	public FileTreeNode(final File file, final boolean collapsed, final boolean showFiles, final boolean showHidden) {
		this.file = file;
		this.collapsed = collapsed;
		this.showFiles = showFiles;
		this.showHidden = showHidden;
	}
	
	/**
	 * Returns the {@link File} instance this node represents.
	 * @return The {@link File} instance this node represents.
	 */
	public File getFile() {
		return this.file;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#children()
	 */
	@Override
	public Enumeration<FileTreeNode> children() {
		return this.getChildren().elements();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getAllowsChildren()
	 */
	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getChildAt(int)
	 */
	@Override
	public TreeNode getChildAt(final int childIndex) {
		if (getChildren() == null) {
			throw new ArrayIndexOutOfBoundsException(ActiveObjectDelegate$1.A_B_C_D("oogg%nhu)hf,pfhdudx~"));
		}
		// Each call lists the directory again, so the index refers to a fresh listing.
		return (TreeNode)getChildren().elementAt(childIndex);
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getChildCount()
	 */
	@Override
	public int getChildCount() {
		if (getChildren() == null) {
			return 0;
		}
		return getChildren().size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
	 */
	@Override
	public int getIndex(final TreeNode node) {
		if (node == null) {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("btfwjait)az,cycd"));
		}
			
		// Membership is decided by the identity of node.getParent(), not by equals.
		if (!isNodeChild(node)) {
			return -1;
		}
		
		return getChildren().indexOf(node);
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getParent()
	 */
	@Override
	public TreeNode getParent() {
		return this.parent;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#isLeaf()
	 */
	@Override
	public boolean isLeaf() {
		// A collapsed node is a leaf without any disk access. The null-file top node is never a
		// leaf.
		if (collapsed) {
			return true;
		}
		if (file != null && !containsChildren(file)) {
			return true;
		}
    return false;
	}

	public boolean isNodeChild(final TreeNode node) {
		boolean retval;
    
    if (node == null) {
        retval = false;
    } else {
        // getChildCount lists the directory, so this check reads the disk.
        if (getChildCount() == 0) {
            retval = false;
        } else {
            retval = (node.getParent() == this);
        }
    }
    
    return retval;
	}
	
	public void setCollapsed(final boolean c) {
		this.collapsed = c;
	}
	
	public boolean isCollapsed() {
		return this.collapsed;
	}

	/**
	 * Returns a new Vector on every call. Children inherit showFiles and showHidden.
	 */
	public Vector<FileTreeNode> getChildren() {
		// The property decides whether new child nodes start collapsed.
	  final boolean collapseToRoot = Boolean.parseBoolean(OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("giogqxdcX}zoT\u007f|nuyawxbzfr}j"), ActiveObjectDelegate$1.A_B_C_D("gaoqb")));
	  
		final Vector<FileTreeNode> result = new Vector<FileTreeNode>();
		
		// For nodes which represent directories,
    // we create all their children.
    final File[] files = file == null ? fsv.getRoots() : fsv.getFiles(file, !showHidden);
    // Add children.
    for (File f : files) {
    	// Directories are always added; plain files are added only when showFiles is set.
    	if (showFiles || f.isDirectory()) {
    		// Children start collapsed unless the property parses as true. Boolean.parseBoolean
    		// gives false for anything other than "true" in any case, so an unset or unexpected
    		// value yields collapsed children.
    		final FileTreeNode child = new FileTreeNode(f, !collapseToRoot, this.showFiles, this.showHidden);
    		child.parent = this;
    		result.add(child);
    	}
    }
    
    return result;
	}
	
	private boolean containsChildren(File file) {
		// An unreadable file is treated as having no children, without listing it.
		if (!file.canRead()) {
			return false;
		}
		
		boolean result = false;
		for (final FileTreeNode item : getChildren()) {
			final File file2 = item.getFile();
			final boolean hidden = fsv.isHiddenFile(file2);
			final boolean access = (fsv.isTraversable(file2) || file2.isDirectory()) ? true : false;
			
			// True on the first child that is a directory or traversable, on any child when
			// showFiles is set, or on a hidden child when showHidden is set. An empty listing
			// gives false.
			if (showHidden && hidden || showFiles && !access || access) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public TreePath getPath() {
		return pathFromFile(this.file);
	}
	
	public static FileTreeNode nodeFromPath(final TreePath tp) {
		return (FileTreeNode)tp.getLastPathComponent();
	}
	
	/**
	 * Builds a path of new nodes: the null-file top node, two extra nodes on Windows, then every
	 * ancestor from the file system root down. On other systems, a canonical /a/b gives [top, /,
	 * /a, /a/b]. If the canonical path cannot be resolved, the absolute path is used instead.
	 */
	public static TreePath pathFromFile(final File file) {
		String canon = null;
		try {
			canon = file.getCanonicalPath();
		} catch (final IOException ex) {
			canon = file.getAbsolutePath();
		}
		
		if (canon.equals(ActiveObjectDelegate$1.A_B_C_D("0"))) {
			 return new TreePath(new Object[]{ new FileTreeNode(null), new FileTreeNode(new File(ActiveObjectDelegate$1.A_B_C_D("0")))});
		}
		
		// Build a list of nodes from the top of the tree down to the
    // given file:
    final List<FileTreeNode> treePathFiles = new ArrayList<FileTreeNode>();
    
    // Add the root node.
    treePathFiles.add(new FileTreeNode(null));
		
		// Add the Desktop node to the path.
    if (isWindows) {
    	final File desktop = fsv.getHomeDirectory();
    	final File[] roots = fsv.getRoots();
    	// With a single root that root is used; otherwise the home directory is.
    	final File tmp = roots.length == 1 ? roots[0] : desktop;

    	final File[] windowsChildren = fsv.getFiles(roots[0], true);
      treePathFiles.add(new FileTreeNode(tmp));
      // Uses the first non-hidden entry of the first root. An empty listing throws
      // ArrayIndexOutOfBoundsException.
      treePathFiles.add(new FileTreeNode(windowsChildren[0]));
    }
    File canonFile = null;
    
    try {
      // Add each element of the canonical path
      // to the eventual TreePath.
    	canonFile = new File(file.getCanonicalPath());
    } catch (final IOException ex) {
    	canonFile = new File(file.getAbsolutePath());
    }
    
    final List<String> elementPaths = new ArrayList<String>();
    
    // Collects the file, then each parent up to the top ancestor. The loop below reverses this
    // order so the path runs top-down.
    do {
    	elementPaths.add(canonFile.getAbsolutePath());
    	canonFile = canonFile.getParentFile();
    } while (canonFile != null);
    
    for (int i = elementPaths.size() - 1; i >= 0; i--) {
    	treePathFiles.add(new FileTreeNode(new File(elementPaths.get(i))));
    }
    
    // Convert the list of nodes to a TreePath object.
    return new TreePath(treePathFiles.toArray());
	}
	
	@Override
	public String toString() {
		return file == null ? ActiveObjectDelegate$1.A_B_C_D("UosPbtdl") : this.file.toString();
	}

	@Override
	public boolean equals(final Object obj) {
		// Two null-file nodes are equal. Otherwise nodes are equal when their Files are equal or
		// their system display names match.
		if (!(obj instanceof FileTreeNode)) {
			return false;
		}
		if ((this.file == null) && (((FileTreeNode)obj).file == null)) {
			return true;
		}
		
		final File f1 = this.file;
		final File f2 = ((FileTreeNode)obj).file;
		if (f1 == null || f2 == null) {
			return false;
		}
		
		if (f1.equals(f2)) {
			return true;
		}
		
		if (fsv.getSystemDisplayName(f1).equals(fsv.getSystemDisplayName(f2))) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		return this.file == null ? 0 : this.file.hashCode();
	}
	
	private final File file;
	private FileTreeNode parent;
	
	private boolean collapsed;
	
	// True if files should be rendered to the model, false otherwise.
	/**
	 * {@code true} if files should be displayed; {@code false} otherwise.
	 */
	private final boolean showFiles;
	
	/**
	 * {@code true} if hidden files should be displayed; {@code false} otherwise.
	 */
	private final boolean showHidden;
	
	/**
	 * Evaluated once, when the class loads.
	 */
	private static final boolean isWindows = SystemUtils.isWindows();
	private static final FileSystemView fsv = FileSystemView.getFileSystemView();
}
