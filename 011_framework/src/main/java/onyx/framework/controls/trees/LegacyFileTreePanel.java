/*
 * Shows the file system as a lazily loaded JTree inside a transparent scroll pane. The tree's
 * children are listed only when the tree is about to expand a node, and a placeholder child stands
 * in for contents not yet loaded. Selection changes go to an optional FileTreeSelectionListener,
 * which then reads the chosen files through getSelectedFiles. setTree opens the tree down to a
 * given file: pathFromFile builds a chain of names, and each name is matched against the visible
 * rows. Each FileTreeNode carries its File, and the renderer draws that file's system icon and
 * display name.
 */
package onyx.framework.controls.trees;

import com.incors.plaf.alloy.AlloyTreeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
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

/**
 * Registers itself on its own tree as both the will-expand listener and the selection listener, so
 * loading and notification both run here.
 */
public class LegacyFileTreePanel extends JPanel implements TreeWillExpandListener, TreeSelectionListener
{
    // dummy node puts a placeholder for real directory nodes on a JTree so that
    // a directory can be expanded before its contents are loaded.
    private JTree tree;
    /**
     * When null, selection changes are simply not reported.
     */
    private FileTreeSelectionListener listener;
    /**
     * Supplies the roots, directory listings, parent directories, icons and display names used
     * throughout the panel.
     */
    private FileSystemView fsv;
    /**
     * treeWillExpand recognises placeholder nodes only by comparing their toString with this text.
     */
    private static String DUMMY_NODE = ActiveObjectDelegate$1.A_B_C_D("UeptlxhvrHfpj");
    /**
     * All three flags are set once, before initializeTree reads them; changing them later would
     * not rebuild the tree.
     */
    private boolean showDirectoriesOnly;
    private boolean showHiddenFiles;
    private boolean allowMultiSelection;

    /**
     * Defaults: no listener, directories only, hidden files hidden, single selection.
     */
    public LegacyFileTreePanel()
    {
        this(null, true, false, false);
    }

    public LegacyFileTreePanel(FileTreeSelectionListener listener)
    {
        this(listener, true, false, false);
    }

    public LegacyFileTreePanel(boolean showDirectoriesOnly, boolean showHiddenFiles, boolean allowMultiSelection)
    {
        this(null, showDirectoriesOnly, showHiddenFiles, allowMultiSelection);
    }

    /**
     * Every other constructor delegates here. The flags and fsv must be assigned before
     * initializeTree, which lists the roots and chooses the selection mode from them.
     */
    public LegacyFileTreePanel(FileTreeSelectionListener listener, boolean showDirectoriesOnly, boolean showHiddenFiles,
                               boolean allowMultiSelection)
    {
        super();

        this.listener = listener;
        this.showDirectoriesOnly = showDirectoriesOnly;
        this.showHiddenFiles = showHiddenFiles;
        this.allowMultiSelection = allowMultiSelection;

        // file system view
        fsv = FileSystemView.getFileSystemView();

        // default layout manager for this panel
        setLayout(new StackedBorderLayout());

        // add tree as a component using a scroll pane
        initializeTree();
        // Must follow initializeTree, since that method creates the tree.
        JScrollPane pane = new JScrollPane(tree);
        pane.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
        // The pane and viewport are made non-opaque, like the tree itself, so the panel's
        // background shows through.
        pane.getViewport().setOpaque(false);
        pane.setOpaque(false);
        add(pane, ActiveObjectDelegate$1.A_B_C_D("Demxbx"));
    }

    /**
     * Initialize the tree
     */
    private void initializeTree()
    {
        // place holder root node
        DefaultMutableTreeNode node;
        // This label-only root has no File and is hidden by setRootVisible(false). The file-system
        // roots appear as its children.
        node = new FileTreeNode(ActiveObjectDelegate$1.A_B_C_D("UosPbtdl"));

        // Roots are listed eagerly here, one level deep. Their entries receive placeholders, so
        // deeper levels load on demand.
        for (File file : fsv.getRoots())
        {
            FileTreeNode node1 = new FileTreeNode(file, file);
            node.insert(node1, node.getChildCount());
            addDirectoryToTree(file, node1);
        }

        // create the tree
        tree = new JTree(new DefaultTreeModel(node));
        tree.setCellRenderer(new FileTreeRenderer());
        // allowMultiSelection is read only here.
        tree.getSelectionModel().setSelectionMode(allowMultiSelection ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
                                                                      : TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);
        tree.addTreeWillExpandListener(this);
        // With the root hidden and handles shown, every file-system root appears as a top-level
        // expandable row.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setExpandsSelectedPaths(true);
        tree.setScrollsOnExpand(true);
        tree.setOpaque(false);
        tree.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent mouseEvent)
            {
                super.mouseReleased(mouseEvent);
            }
        });
        // The custom expand and collapse icons are used only under the Alloy tree UI; with any
        // other look and feel the defaults stay.
        if (tree.getUI() instanceof AlloyTreeUI)
        {
            ((AlloyTreeUI) tree.getUI()).setExpandedIcon(ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("jmdebw*cqzlfiik\\cux[x{y:ix~")));
            ((AlloyTreeUI) tree.getUI()).setCollapsedIcon(ImageUtil.createImageIcon(getClass(), ActiveObjectDelegate$1.A_B_C_D("jmdebw*ehfgk}\u007fllEdxw^wzz7ju}")));
        }

        // manually expand node if it contains a single child
        if (node.getChildCount() == 1)
        {
            // With exactly one file-system root, its already-listed contents are shown at startup.
            DefaultMutableTreeNode childAt = (FileTreeNode) node.getChildAt(0);
            tree.expandPath(new TreePath(childAt.getPath()));
        }

    }

    /**
     * sets the tree to expand to the path specified by the file
     *
     * @param file file to expand to
     * @param notifyListener currently unused
     */
    public void setTree(File file, boolean notifyListener)
    {
        // A null file is not checked here; pathFromFile dereferences it directly.
        setTree(pathFromFile(file), notifyListener);
    }

    /**
     * sets the tree to expand to the path specified by the tree path
     *
     * @param path file path
     * @param notifyListener currently unused
     */
    public void setTree(TreePath path, boolean notifyListener)
    {
        if (path == null)
            return;

        // search for the next match starting with row
        int row = 0;
        TreePath nextMatch = null;
        // Index 0 is skipped because it is the hidden root label. getNextMatch compares a prefix
        // of each row's text, and that text is the node's toString, which for file nodes is the
        // file's path.
        for (int i = 1; i < path.getPathCount(); i++)
        {
            nextMatch = tree.getNextMatch(path.getPathComponent(i).toString(), row, Position.Bias.Forward);
            // A prefix match is not always the wanted row. For example, when searching "/home"
            // with "/home2" at row 3 and "/home" at row 5, the search keeps returning row 3. It
            // starts one row later each time until the search from row 4 returns row 5, whose text
            // equals the name exactly.
            while ((nextMatch != null) &&
                   !nextMatch.getLastPathComponent().toString().equals(path.getPathComponent(i).toString()))
            {
                row++;
                nextMatch = (row < tree.getRowCount())
                            ? tree.getNextMatch(path.getPathComponent(i).toString(), row, Position.Bias.Forward)
                            : null;
            }
            // Expanding the match fires treeWillExpand, which loads its children, so the next name
            // can be found among the newly visible rows below it.
            tree.expandPath(nextMatch);
            // The next search starts from the row just matched, so each deeper name is looked for
            // below its parent.
            row = tree.getRowForPath(nextMatch);

            // if no match found, break
            if (row < 0)
                break;
        }

        // if a match was found, scroll to it.
        if ((row >= 0) && (nextMatch != null))
        {
            // Selecting the row fires valueChanged, so the listener is told whatever
            // notifyListener says.
            tree.scrollPathToVisible(nextMatch);
            tree.expandPath(nextMatch);
            tree.setSelectionRow(row);
        }
    }

    /**
     * Create a file object from a tree path
     *
     * @param path the TreePath object
     * @return file
     */
    private File fileFromPath(TreePath path)
    {
        // Nodes built only from a name (root label, placeholders, nodes from pathFromFile) return
        // null here.
        return ((FileTreeNode) path.getLastPathComponent()).getFile();
    }

    /**
     * construct a tree path from the provided file
     *
     * @param file file
     * @return a TreePath representing this file
     */
    private TreePath pathFromFile(File file)
    {
        List<TreePath> treePath = null;
        String path;

        try
        {
            // The canonical form resolves links and relative parts; the absolute path is the
            // fallback when resolving fails.
            path = file.getCanonicalPath();
        } catch (IOException e)
        {
            path = file.getAbsolutePath();
        }

        // The first node repeats the hidden root's label so the chain lines up with the tree,
        // where index 0 is the root.
        List<FileTreeNode> pathes = new ArrayList<FileTreeNode>();
        pathes.add(new FileTreeNode(ActiveObjectDelegate$1.A_B_C_D("UosPbtdl")));
        List<String> pathNames = new ArrayList<String>();
        File cursor = null;

        try
        {
            cursor = new File(file.getCanonicalPath());

        }
        catch (IOException e)
        {
            cursor = new File(file.getAbsolutePath());
        }

        // build the path backwards by walking up the parent directories
        if (path.startsWith(ActiveObjectDelegate$1.A_B_C_D("]")))
        {
            String sysUserPath = System.getProperty(ActiveObjectDelegate$1.A_B_C_D("vshr+bpv"));
            do
            {
                String curName = null;
                // Names that start and end with the tested markers get their system display name.
                // Other names use the absolute path, which matches the toString of the tree's File
                // nodes.
                if (cursor.getName().startsWith(ActiveObjectDelegate$1.A_B_C_D(";<z")) && cursor.getName().endsWith(ActiveObjectDelegate$1.A_B_C_D("~")))
                {
                    curName = fsv.getSystemDisplayName(cursor);
                }
                else if (cursor.getAbsolutePath().contains(sysUserPath))
                {
                    curName = fsv.getSystemDisplayName(cursor);
                }
                else
                {
                    curName = cursor.getAbsolutePath();
                }
                // A name equal to this value is not added to the chain, but the walk still moves
                // up to the parent.
                if (curName.equals(ActiveObjectDelegate$1.A_B_C_D("]^")))
                {
                    cursor = fsv.getParentDirectory(cursor);
                }
                else
                {
                    if (curName.startsWith(ActiveObjectDelegate$1.A_B_C_D("]")) && (curName.substring(2).indexOf('\\') == -1))
                    {
                        // strip the two-character prefix when no further backslash follows
                        curName = curName.substring(2);
                    }
                    // pathNames is filled leaf first, ending at the top of the file system where
                    // getParentDirectory returns null.
                    pathNames.add(curName);
                    cursor = fsv.getParentDirectory(cursor);
                }
            } while (cursor != null);

        }
        else
        {
            do
            {
                String curName = null;
                if (cursor.getName().startsWith(ActiveObjectDelegate$1.A_B_C_D(";<z")) && cursor.getName().endsWith(ActiveObjectDelegate$1.A_B_C_D("~")))
                {
                    curName = fsv.getSystemDisplayName(cursor);
                }
                else
                {
                    curName = cursor.getAbsolutePath();
                }
                pathNames.add(curName);
                cursor = fsv.getParentDirectory(cursor);
            } while (cursor != null);
        }
        // The names are reversed so the path runs from the top down. For example, collected names
        // [c, b, a] become the nodes root-label, a, b, c.
        int size = pathNames.size();
        for (int i = size - 1; i >= 0; i--)
            pathes.add(new FileTreeNode(pathNames.get(i)));

        Object[] path1 = pathes.toArray();

        return new TreePath(path1);
    }

    /**
     * add the contents of a directory as children of the given node
     *
     * @param file directory to list
     * @param node node receiving the children
     */
    private void addDirectoryToTree(File file, FileTreeNode node)
    {
        // If listing fails, the node keeps whatever children were inserted before the failure.
        try
        {
            // The second argument turns on file hiding, so hidden entries are left out unless
            // showHiddenFiles is true.
            for (File myfile : fsv.getFiles(file, !showHiddenFiles))
            {
                if (showDirectoriesOnly && !myfile.isDirectory())
                    continue;
                FileTreeNode node1 = new FileTreeNode(myfile, myfile);
                node.insert(node1, node.getChildCount());
                // A placeholder child is added unless the property parses as true and the entry
                // has nothing to list (no subdirectories when only directories are shown). When the
                // property is unset or false, every entry, plain files included, shows as
                // expandable. When it is true, each entry costs one extra directory listing.
                String prop = OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("giogqxdcX}zoT\u007f|nuyawxbzfr}j"));
                if (prop == null)
                    node1.insert(new FileTreeNode(DUMMY_NODE), 0);
                else if (Boolean.parseBoolean(prop))
                {
                    if (showDirectoriesOnly ? containsDirectories(myfile)
                            : (myfile.isDirectory() && myfile.canRead() && fsv.getFiles(myfile, !showHiddenFiles).length > 0))
                        node1.insert(new FileTreeNode(DUMMY_NODE), 0);
                }
                else
                    node1.insert(new FileTreeNode(DUMMY_NODE), 0);
            }
        } catch (Exception e)
        {
            // Only the directory path is logged, not the exception.
            ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("Giog%gjsen+fdz/nv2~dr|tt#:") + file.getAbsolutePath());
        }
    }

    /**
     * Returns true at the first subdirectory found. An unreadable directory counts as having none.
     */
    private boolean containsDirectories(File file)
    {
        if (!file.canRead())
            return false;
        boolean result = false;
        for (File myfile : fsv.getFiles(file, !showHiddenFiles))
        {
            if (myfile.isDirectory())
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Get selected files from the tree
     *
     * @return a collection representing the selected files. If no files are
     *         selected the collection will be empty
     */
    public Collection<File> getSelectedFiles()
    {
        // getSelectionPaths returns null when nothing is selected, hence the null check below.
        TreePath selectedPaths[] = tree.getSelectionPaths();
        Collection<File> selected = new ArrayList<File>();

        if (selectedPaths != null)
        {
            for (TreePath tp : selectedPaths)
            {
                selected.add(fileFromPath(tp));
            }
        }

        return selected;
    }

    // Tree will expand listener
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
    {
        TreePath path = event.getPath();
        // The last path component is the node about to expand.
        FileTreeNode node = (FileTreeNode) path.getPathComponent(path.getPathCount() - 1);
        // Only nodes whose first child is the placeholder get loaded. A node that was already
        // loaded keeps its children across collapse and re-expand, so later changes on disk are
        // not shown. The placeholder is removed first so the real entries start at index 0.
        if (node.getChildAt(0).toString().equals(DUMMY_NODE))
        {
            node.remove(0);
            // Listing runs synchronously in this event, before the expansion is shown.
            addDirectoryToTree(fileFromPath(path), node);
        }
    }

    /**
     * Collapse is never vetoed, and loaded children stay in the model.
     */
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
    {
    }

    // Tree selection handle
    public void valueChanged(TreeSelectionEvent event)
    {
        // Events that leave nothing selected are not reported.
        if (tree.getSelectionPaths() != null)
            notifyListener();
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setListener(FileTreeSelectionListener listener)
    {
        this.listener = listener;
    }

    private void notifyListener()
    {
        if (listener == null)
            return;
        // The callback carries no data, so the listener has to call getSelectedFiles itself.
        listener.selectionChanged();
    }

    /**
     * Stand-alone demo: default options, opened to a fixed path through setTree.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D("Mefch}Aoem_zji_o\u007fu\u007f4Aqfd"));
        frame.setSize(300, 600);
        frame.setLocation(300, 300);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        LegacyFileTreePanel panel = new LegacyFileTreePanel();
        panel.setTree(new File(ActiveObjectDelegate$1.A_B_C_D("F<_kjebc|")), true);
        frame.getContentPane().add(panel);
        frame.setVisible(true);
    }

    /**
     * File tree node maintains the file that is associated with it.
     */

    private static class FileTreeNode extends DefaultMutableTreeNode
    {
        /**
         * Null for label-only nodes; set for every entry created from a real file.
         */
        private File userFile;

        public FileTreeNode(Object name)
        {
            this(name, null);
        }

        /**
         * The name becomes the user object, so toString gives the name's own toString; for file
         * nodes that is the File's path.
         */
        public FileTreeNode(Object name, File file)
        {
            super(name);
            this.userFile = file;
        }

        public void setFile(File file)
        {
            this.userFile = file;
        }

        public File getFile()
        {
            return userFile;
        }
    }

    /**
     * Inner rather than static because it uses the panel's fsv.
     */
    private class FileTreeRenderer extends DefaultTreeCellRenderer
    {
        protected Color borderSelectionColor;
        protected Color selectionColor;

        public FileTreeRenderer()
        {
            // Both colours are read from UIManager once, when the renderer is built.
            borderSelectionColor = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D("Uthg+wdlnk\u007fcddMacvxbX{{yk"));
            selectionColor = UIManager.getColor(ActiveObjectDelegate$1.A_B_C_D("Uthg+wdlnk\u007fcddMot{vb|ayt"));
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus)
        {
            // The super call sets the selected flag that paint reads.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            FileTreeNode node = (FileTreeNode) value;
            File file = node.getFile();
            setIcon(fsv.getSystemIcon(file));
            setText(fsv.getSystemDisplayName(file));
            return this;
        }

        /**
         * Draws the selection box behind the text only, not the icon. For example, a 16-pixel icon
         * with a 4-pixel gap gives pos 20, so the box spans from x=20 to width-1.
         */
        public void paint(Graphics g)
        {
            Icon icon = getIcon();

            // fill background
            g.setColor(new Color(0, 0, 0, 0));

            // start drawing at the text
            int pos = 0;
            if ((icon != null) && (getText() != null))
                pos = icon.getIconWidth() + getIconTextGap();
            g.fillRect(pos, 0, getWidth() - 1 - pos, getHeight() - 1);

            if (selected)
            {
                // draw selection
                g.setColor(selectionColor);
                g.fillRect(pos, 0, getWidth() - 1 - pos, getHeight() - 1);
                g.setColor(borderSelectionColor);
                g.drawRect(pos, 0, getWidth() - 1 - pos, getHeight() - 1);
            }

            // paintComponent is called last so the icon and text are drawn over the selection box.
            super.paintComponent(g);
        }
    }

    /**
     * Implemented by clients that want to know when the selection changes while something remains
     * selected.
     */
    public interface FileTreeSelectionListener
    {
        void selectionChanged();
    }
}
