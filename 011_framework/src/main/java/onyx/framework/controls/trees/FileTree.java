package onyx.framework.controls.trees;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.ui.OnyxApp;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.ImageUtil;
import onyx.framework.utils.SystemUtils;

/**
 * Lazily loaded file tree. Each entry gets a placeholder child so it shows an expand handle, and
 * the placeholder is replaced by the real listing on first expansion.
 */
public class FileTree extends JTree implements TreeWillExpandListener {
  private static final boolean isWindows = SystemUtils.isWindows();

  protected FileSystemView fsv;

  /**
   * treeWillExpand recognises the placeholder by comparing a child's toString with this label.
   */
  protected static String DUMMY_NODE = ActiveObjectDelegate$1.A_B_C_D("UeptlxhvrHfpj");

  protected boolean showDirectoriesOnly;
  protected boolean showHiddenFiles;
  protected boolean allowMultiSelection;

  public interface FileTreeSelectionListener {
    void selectionChanged();
  }

  public FileTree() {
    // Defaults: files and directories are shown, hidden files are excluded, and multiple selection
    // is allowed.
    this(false, false, true);
  }

  public FileTree(boolean showDirectoriesOnly, boolean showHiddenFiles, boolean allowMultiSelection) {
    super();

    this.showDirectoriesOnly = showDirectoriesOnly;
    this.showHiddenFiles = showHiddenFiles;
    this.allowMultiSelection = allowMultiSelection;

    fsv = FileSystemView.getFileSystemView();
    setLayout(new StackedBorderLayout());
    initializeTree();
  }

  private void initializeTree() {
    // Show the file system roots
    final String root = ActiveObjectDelegate$1.A_B_C_D("UosPbtdl");
    // Hidden top node. It has no File, and its children are the file system roots.
    final FileTreeNode rootFileTreeNode = new FileTreeNode(root);
    final File[] roots = fsv.getRoots();
    for (final File fileSystemRoot : roots) {
      FileTreeNode node = new FileTreeNode(fileSystemRoot, fileSystemRoot);
      rootFileTreeNode.insert(node, rootFileTreeNode.getChildCount());
      // Each root's entries are read now, one level deep. Deeper levels are read on expansion.
      addDirectoryToTree(fileSystemRoot, node);
    }
    setModel(new DefaultTreeModel(rootFileTreeNode));

    // Render the cells (change system icon)
    setCellRenderer(new FileTreeRenderer());

    // Set the tree to allow single or multiple selection
    getSelectionModel().setSelectionMode
            ((allowMultiSelection) ?
                    TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : // allow multiple selection
                    TreeSelectionModel.SINGLE_TREE_SELECTION);        // allow single selection

    // Action listener for when the user wants to
    // expand a node. Here it is used to find the
    // folder's File so the program can obtain the
    // folder's contents.
    addTreeWillExpandListener(this);

    setRootVisible(false); // file system roots hidden
    setShowsRootHandles(true);
    setExpandsSelectedPaths(true);

    setScrollsOnExpand(true);
    setOpaque(false);
    setDragEnabled(true);

    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseReleased(MouseEvent me) {
        super.mouseReleased(me);
      }
    });

    // The custom expand and collapse icons are applied only to BasicTreeUI-based look and feels.
    if(getUI() instanceof BasicTreeUI) {
      ((BasicTreeUI)getUI()).setExpandedIcon(ImageUtil.createImageIcon(FileTree.class,
              ActiveObjectDelegate$1.A_B_C_D("jmdebw*cqzlfiik\\cux[x{y:ix~")));
      ((BasicTreeUI)getUI()).setCollapsedIcon(ImageUtil.createImageIcon(FileTree.class,
              ActiveObjectDelegate$1.A_B_C_D("jmdebw*ehfgk}\u007fllEdxw^wzz7ju}")));
    }

    // Expand the single file system root
    if(rootFileTreeNode.getChildCount() == 1) {
      // The top node is hidden, so a lone root is expanded to show its entries at first display.
      FileTreeNode homeFileTreeNode = (FileTreeNode)rootFileTreeNode.getChildAt(0);
      expandPath(new TreePath(homeFileTreeNode.getPath()));
    }
  }

  public void setTree(java.io.File filePath, boolean expand) {
    setTree(pathFromFile(filePath), expand);
  }

  /*=================================================================
   * Remarks:
   *----------
   * Expands the tree along the given path and selects the last
   * node that could be found.
   **************** */
  public void setTree(TreePath path, boolean expand) {
    // Components are matched by text, using getNextMatch, which does a case-insensitive prefix
    // match on each row's toString and wraps around; the row is then stepped on until the text is
    // equal. Component 0 is skipped because it stands for the hidden top node.
    if(path == null) return;

    TreePath match = null;
    int currentRow = 0;

    // descend the tree and expand subfolders
    for(int i = 1; i < path.getPathCount(); i++) {
      String name = path.getPathComponent(i).toString();
      match = getNextMatch(name, currentRow, Position.Bias.Forward);
      for(int row = currentRow + 1; match != null && !match.getLastPathComponent().toString().equals(name); row++) {
        match = (row < getRowCount()) ? getNextMatch(name, row, Position.Bias.Forward) : null;
      }
      // Expanding the match fires treeWillExpand, which loads its children so the next component
      // can be found.
      expandPath(match);
      // The next search starts at this row because the children of the match appear below it. If
      // nothing matches, match is null, the row is -1 and the loop stops.
      currentRow = getRowForPath(match);
      if(currentRow < 0) {
        break;
      }
    }
    // Nothing is selected when the descent failed.
    if(currentRow >= 0 && match != null) {
      // scroll to visible
      scrollPathToVisible(match);
      expandPath(match);
      setSelectionRow(currentRow);
    }
  }

  /*=================================================================
   * Remarks:
   *----------
   * Gets a file path from a tree path
   *
   * Input: A "TreePath" object
   * Output: The File
   **************** */
  private File fileFromPath(TreePath path) {
    // Returns null for nodes built only from a string, such as the top node and the placeholder.
    return ((FileTreeNode) path.getLastPathComponent()).getFile();
  }

  /*=================================================================
   * Remarks:
   *----------
   * Creates a tree node path from a file.
   *
   * Input: java.io.File - The directory that you are looking for.
   * Output: TreePath - A tree path object that can be used in various
   *                    other methods of this class.
   **************** */
  private TreePath pathFromFile(java.io.File file) {
    String userPath = null;
    // it is easier to deal with the file as a string
    try {
      // The canonical path resolves "." and ".." and links. If it cannot be resolved, the absolute
      // path is used instead.
      userPath = file.getCanonicalPath();
    } catch(IOException e) {
      userPath = file.getAbsolutePath();
    }
    // the file system root itself
    if(userPath.equals(ActiveObjectDelegate$1.A_B_C_D("0"))) {
      return
              new TreePath(
                      new Object[]
                      {
                              new FileTreeNode(ActiveObjectDelegate$1.A_B_C_D("UosPbtdl")),
                              new FileTreeNode(userPath)
                      }
              );
    }
    // Nodes hold path strings, not Files. setTree only needs their text for matching.
    ArrayList<Object> pathElementArrList = new ArrayList<>();
    // the absolute top of the tree
    pathElementArrList.add(new FileTreeNode(ActiveObjectDelegate$1.A_B_C_D("UosPbtdl")));
    // the single root or "home" directory
    if(isWindows) {
      String root = null;
      // the home directory
      final File homeFile = fsv.getHomeDirectory();
      final File[] theRoots = fsv.getRoots();
      try {
        root =
                ((theRoots.length == 1) ?
                        theRoots[0].getCanonicalPath() :
                        (homeFile).getCanonicalPath());
      } catch(IOException ignored) {
        root =
                ((theRoots.length == 1) ?
                        theRoots[0].getAbsolutePath() :
                        (homeFile).getAbsolutePath());
      }
      // display name of the first entry below the first root
      String home = fsv.getSystemDisplayName(fsv.getFiles(theRoots[0], true)[0]);
      // On Windows, the root and home labels come before the directory chain.
      pathElementArrList.add(new FileTreeNode(root));
      pathElementArrList.add(new FileTreeNode(home));
    }
    // array list for the parent directories
    ArrayList<String> parentDirs = new ArrayList<>();
    File parentDir = null;
    try {
      parentDir = new File(file.getCanonicalPath());
    } catch(IOException e) {
      parentDir = new File(file.getAbsolutePath());
    }
    // iterate backwards and get all the parent directories
    do {
      // For "/a/b" this collects "/a/b", "/a", "/". The reverse loop then appends "/", "/a",
      // "/a/b".
      parentDirs.add(parentDir.getAbsolutePath());
    } while((parentDir = parentDir.getParentFile()) != null);
    // descend the parent directories and add to path
    for(int i = parentDirs.size() - 1; i >= 0; i--) {
      pathElementArrList.add(new FileTreeNode(parentDirs.get(i)));
    }
    // create and return the tree path
    return new TreePath(pathElementArrList.toArray());
  }

  /*=================================================================
     * Remarks:
     *----------
     * Add the files and subdirs of a directory to a TreeNode.
     *
     * Input: java.io.File directory: The directory for which the children
     *                            are shown
     *        FileTreeNode node: The tree node of the
     *                                            directory.
     **************** */
  protected void addDirectoryToTree(File directory, FileTreeNode node) {
    // add all entries of the directory, each with a place-holder child
    try {
      // With the second argument true, hidden entries are left out.
      final File[] files = fsv.getFiles(directory, !showHiddenFiles);
      for (final File file : files) {
        // With showDirectoriesOnly set, plain files get no node.
        if (!showDirectoriesOnly || file.isDirectory()) {
          // create the node
          FileTreeNode childNode = new FileTreeNode(file, file);
          node.insert(childNode, node.getChildCount());
          // add a child as a place-holder
          String expand = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("giogqxdcX}zoT\u007f|nuyawxbzfr}j"));
          if(expand == null) {
            childNode.insert(new FileTreeNode(DUMMY_NODE), 0);
          } else {
            if(Boolean.parseBoolean(expand)) {
              if (showDirectoriesOnly ? containsDirectories(file)
                      : (file.isDirectory() && file.canRead() && fsv.getFiles(file, !showHiddenFiles).length > 0)) {
                childNode.insert(new FileTreeNode(DUMMY_NODE), 0);
              }
            } else {
              childNode.insert(new FileTreeNode(DUMMY_NODE), 0);
            }
          }
        }
      }
    } catch(Exception e) {
      // Any exception ends the listing. Children inserted before it stay in the tree.
      ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("Giog%gjsen+fdz/nv2~dr|tt#:") + directory.getAbsolutePath());
    }
  }

  /*=================================================================
   * Remarks:
   *----------
   * Checks whether a directory has subdirectories. Unreadable
   * directories are reported as having none.
   **************** */
  protected boolean containsDirectories(File directory) {
    // Unreadable directories are reported as having no subdirectories and are not listed.
    if (!directory.canRead())
      return false;
    File[] files = fsv.getFiles(directory, !showHiddenFiles);

    boolean foundDirs = false;
    for (final File file : files) {
      if (file.isDirectory()) {
        foundDirs = true;
        break;
      }
    }
    return foundDirs;
  }


  /*=================================================================
   * Remarks:
   *----------
   * Gets all of the selected files.
   *
   * Output: A collection of the selected files. This will never be null;
   *         if no files are selected an empty ArrayList is returned.
   **************** */
  public Collection<File> getSelectedFiles() {
    final TreePath[] paths = getSelectionPaths();
    final ArrayList<File> fileArr = new ArrayList<>();
    if(paths != null) {
      for(TreePath path : paths) {
        fileArr.add(fileFromPath(path));
      }
    }
    return fileArr;
  }

  private class FileTreeRenderer extends DefaultTreeCellRenderer {
    protected Color borderSelectionColor;
    protected Color selectionColor;

    public FileTreeRenderer() {
      super();

      borderSelectionColor = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D("Uthg+wdlnk\u007fcddMacvxbX{{yk"));
      selectionColor = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D("Uthg+wdlnk\u007fcddMot{vb|ayt"));
    }

    @Override
    public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean sel,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

      super.getTreeCellRendererComponent(
              tree, value, sel,
              expanded, leaf, row,
              hasFocus);
      // Icon and label come from the node's File, not from its user object.
      File file = ((FileTreeNode) value).getFile();
      setIcon(fsv.getSystemIcon(file));
      setText(fsv.getSystemDisplayName(file));

      return this;
    }

    /**
     * Paints the value.  The background is filled based on selected.
     */
    @Override
    public void paint(Graphics g) {
      Icon icn = getIcon();

      g.setColor(new Color(0, 0, 0, 0));

      // The selection fill starts after the icon and gap. A 16 px icon with a 4 px gap starts it
      // at x = 20.
      int width = 0;
      if(icn != null && getText() != null) {
        width = icn.getIconWidth() + getIconTextGap();
      }
      // The width and height are reduced by 1 so the drawRect border stays inside the component
      // bounds.
      g.fillRect(width, 0, getWidth() - 1 - width, getHeight() - 1);
      if(selected) {
        g.setColor(selectionColor);
        g.fillRect(width, 0, getWidth() - 1 - width, getHeight() - 1);
        g.setColor(borderSelectionColor);
        g.drawRect(width, 0, getWidth() - 1 - width, getHeight() - 1);
      }

      super.paintComponent(g);
    }
  }

  /**
   * Handles the expansion of the nodes names as they are expanded.
   * When a node gets expanded, its folder is read.
   */
  public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
    // Runs before the node opens, so the loaded children are present when it expands.
    TreePath path = event.getPath();
    // Get the node that was expanded
    FileTreeNode expandedFileTreeNode = (FileTreeNode) path.getPathComponent(path.getPathCount() - 1);
    // Check if they are place-holder nodes (to be removed)
    if(expandedFileTreeNode.getChildAt(0).toString().equals(DUMMY_NODE)) {
      expandedFileTreeNode.remove(0);
      // Add the actual folder content
      // underneath the node that was expanded
      addDirectoryToTree(fileFromPath(path), expandedFileTreeNode);
    }
  }

  public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
    // Do nothing
  }

  /**
   * The user object supplies the text used for display and for setTree matching. The File may be
   * null.
   */
  protected static class FileTreeNode extends DefaultMutableTreeNode {
    private File userFile;

    public FileTreeNode(Object obj) { this(obj, null); }

    public FileTreeNode(Object obj, File file) {
      super(obj);
      userFile = file;
    }

    public void setFile(File f) { userFile = f; }

    public File getFile() { return userFile; }
  }

  /*=================================================================
     * Remarks:
     *----------
     * A test program.
     **************** */
  public static void main(String[] args) {
    JFrame frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D("Mefch}Aoem_zji_o\u007fu\u007f4Aqfd"));
    frame.setSize(300, 600);
    frame.setLocation(300, 300);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    FileTree panel = new FileTree();
    panel.setTree(new File(ActiveObjectDelegate$1.A_B_C_D("F<_kjebc|")), true);
    frame.getContentPane().add(panel);

    frame.setVisible(true);
  }
}
