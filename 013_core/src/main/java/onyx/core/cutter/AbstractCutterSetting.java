package onyx.core.cutter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import onyx.framework.activeobject.ActiveObjectDelegate;
import onyx.framework.activeobject.IActiveObjectDelegate;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;

/**
 * The base of every cutter, job and layer setting. A setting's values are its fields; they are
 * kept as XML in the cutter's folder (transient fields are not kept). Every constructor calls
 * {@link #initTransients()}; a setting read back gets it through readResolve().
 */
public abstract class AbstractCutterSetting implements ICutterSetting
{
    private static XStream xstream;

    protected String settingName;
    protected transient VisualProxyManager proxyManager;
    protected transient IActiveObjectDelegate activeDelegate;

    /** Makes the fields that are not kept: the proxies and the active thread's delegate. */
    protected void initTransients()
    {
        proxyManager = new VisualProxyManager();
        activeDelegate = ActiveObjectDelegate.getActiveDelegate();
    }

    public String getName()
    {
        return settingName;
    }

    public void setName(String name)
    {
        settingName = name;
        proxyManager.updateProxies();
    }

    /** A setting without a panel of its own shows an empty one. */
    public JComponent createProxy(UIProperty property, UIType type)
    {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        return panel;
    }

    public String toString()
    {
        return settingName;
    }

    /** A setting read back (it and each setting it holds) gets its transients here. */
    protected Object readResolve()
    {
        initTransients();
        return this;
    }

    /** Writes a setting, or a list of them, to the file. */
    static void save(Object settings, File file) throws IOException
    {
        OutputStream out = new FileOutputStream(file);
        try
        {
            xstream().toXML(settings, out);
        }
        catch (XStreamException e)
        {
            throw new IOException(e.getMessage(), e);
        }
        finally
        {
            out.close();
        }
    }

    /** Reads back what {@link #save(Object, File)} wrote. */
    static Object load(File file) throws IOException
    {
        InputStream in = new FileInputStream(file);
        try
        {
            return xstream().fromXML(in);
        }
        catch (XStreamException e)
        {
            throw new IOException(e.getMessage(), e);
        }
        finally
        {
            in.close();
        }
    }

    private static synchronized XStream xstream()
    {
        if (xstream == null)
        {
            xstream = new XStream();
            xstream.allowTypesByWildcard(new String[] { "onyx.**" });
        }
        return xstream;
    }
}
