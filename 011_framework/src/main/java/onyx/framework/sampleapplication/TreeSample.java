/*
 * Builds a tree whose root has one child per row of a string table, with the row's first entry
 * naming the branch and the remaining entries its leaves, and shows it in a scroll pane.
 */
package onyx.framework.sampleapplication;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree tab of the UI sample application: a small tree in a scroll pane, its first level
 * expanded.
 */
public class TreeSample extends JScrollPane
{
    public TreeSample()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Samples");
        String[][] branches = { { "Colors", "Red", "Green", "Blue" },
                                { "Shapes", "Circle", "Square", "Triangle" },
                                { "Sizes", "Small", "Medium", "Large" } };
        for (String[] branch : branches)
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(branch[0]);
            for (int i = 1; i < branch.length; i++)
                node.add(new DefaultMutableTreeNode(branch[i]));
            root.add(node);
        }
        JTree tree = new JTree(root);
        // Row 0 is the root, so only the three branches show; their leaves stay collapsed.
        tree.expandRow(0);
        setViewportView(tree);
        setPreferredSize(new Dimension(250, 300));
    }
}
