/*
 * Draws each tree row as a shared tristate check box followed by the delegate renderer's
 * component. The check box state comes from the CheckTreeSelectionModel: a fully selected path
 * shows SELECTED, a partially selected one DONT_CARE, and any other NOT_SELECTED.
 */
package onyx.framework.controls.checkboxes.tree;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.checkboxes.TristateCheckBox;

public class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
    private CheckTreeSelectionModel selectionModel;
    private TreeCellRenderer delegate;
    /**
     * One check box serves every row, and each render call overwrites its state.
     */
    private TristateCheckBox checkBox = new TristateCheckBox();

    public CheckTreeCellRenderer(TreeCellRenderer delegate, CheckTreeSelectionModel selectionModel) {
        this.delegate = delegate;
        this.selectionModel = selectionModel;
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setOpaque(false);
        checkBox.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        Component renderer = delegate.getTreeCellRendererComponent(tree, value,
                selected, expanded, leaf, row, hasFocus);

        // Get the selection state of this node to set the checkbox accordingly
        TreePath path = tree.getPathForRow(row);
        // getPathForRow returns null for a row outside the tree's current rows. The check box then
        // keeps whatever state the previous row left.
        if (path != null) {
            if (selectionModel.isPathSelected(path, true)) {
                checkBox.setState(TristateCheckBox.SELECTED);
            } else {
                checkBox.setState(selectionModel.isPartiallySelected(path) ? TristateCheckBox.DONT_CARE
                        : TristateCheckBox.NOT_SELECTED);
            }
        }

        // The panel is cleared and filled again on every call because the delegate may return a
        // different component for each row.
        removeAll();
        add(checkBox, ActiveObjectDelegate$1.A_B_C_D(""));
        add(renderer, ActiveObjectDelegate$1.A_B_C_D(""));

        return this;
    }
}// End class CheckTreeCellRenderer
