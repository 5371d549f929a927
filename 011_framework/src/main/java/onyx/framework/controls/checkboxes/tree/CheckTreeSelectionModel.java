package onyx.framework.controls.checkboxes.tree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Tree selection where a checked node stands for its whole subtree: a node counts as checked when
 * it or one of its ancestors is selected, and as partly checked when only some of its descendants are.
 */
public class CheckTreeSelectionModel extends DefaultTreeSelectionModel {

    /**
     * Whether the path is selected; with dig, a selected ancestor counts too.
     */
    public boolean isPathSelected(TreePath path, boolean dig) {
        if (!dig) {
            return super.isPathSelected(path);
        }
        for (TreePath p = path; p != null; p = p.getParentPath()) {
            if (super.isPathSelected(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the path is not selected itself but a path below it is.
     */
    public boolean isPartiallySelected(TreePath path) {
        if (isPathSelected(path, true)) {
            return false;
        }
        TreePath[] selected = getSelectionPaths();
        if (selected != null) {
            for (TreePath p : selected) {
                if (path.isDescendant(p)) {
                    return true;
                }
            }
        }
        return false;
    }
}
