package onyx.framework.controls.gridselector;

import java.util.EventListener;

/**
 * Told when a cell of a GridSelector is selected.
 */
public interface GridSelectionListener extends EventListener {

   public void gridSelectionPerformed(GridSelectionEvent evt);
}
