package onyx.framework.ui;

import javax.swing.JComponent;

/**
 * A component that shows some object and is kept current by a {@link VisualProxyManager}.
 */
public interface IVisualProxy
{
    /** The component that shows the object. */
    JComponent getComponent();

    /** Refreshes the component; object tells what changed (may be null). */
    void updateProxy(Object object);
}
