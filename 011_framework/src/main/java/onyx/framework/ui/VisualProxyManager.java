package onyx.framework.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Keeps the proxies of one object current. A proxy is held weakly, so a panel that is thrown
 * away drops out by itself.
 */
public class VisualProxyManager
{
    private final Set<IVisualProxy> proxies = Collections.newSetFromMap(new WeakHashMap<IVisualProxy, Boolean>());

    /**
     * Registers the proxy, brings it up to date once and hands back its component.
     */
    public JComponent addProxy(IVisualProxy proxy)
    {
        synchronized (proxies)
        {
            proxies.add(proxy);
        }
        proxy.updateProxy(null);
        return proxy.getComponent();
    }

    public void updateProxies()
    {
        updateProxies(null);
    }

    /**
     * Tells every proxy that the object changed; object says how (may be null). The proxies are
     * Swing components, so a call from another thread is handed on to the event thread.
     */
    public void updateProxies(final Object object)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    updateProxies(object);
                }
            });
            return;
        }
        List<IVisualProxy> current;
        synchronized (proxies)
        {
            current = new ArrayList<IVisualProxy>(proxies);
        }
        for (IVisualProxy proxy : current)
            proxy.updateProxy(object);
    }
}
