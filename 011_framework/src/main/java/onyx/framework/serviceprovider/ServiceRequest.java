package onyx.framework.serviceprovider;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLabel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.activeobject.IResponse;
import onyx.framework.persistence.ByteArrayDO;
import onyx.framework.persistence.DataTree;
import onyx.framework.persistence.FileSystemDO;
import onyx.framework.persistence.IDataObject;
import onyx.framework.persistence.XMLDataTreeStrategy;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * <p>Defines a request handled by a service provider</p>
 */
public abstract class ServiceRequest implements IVisualProxyProvider
{
    public static final UIProperty UI_LIST_ITEM = new UIProperty(ActiveObjectDelegate$1.A_B_C_D(""));

    private final String name;
    private IResponse response;

    /**
     * Tree of data used to communicate to the service
     */
    private final DataTree dataTree;

    /**
     * <p>Creates a new service request</p>
     * @param taskName the name of the task that will be displayed in task lists
     * @param response the response used to service this request
     */
    public ServiceRequest(final String taskName, final IResponse response)
    {
        name = taskName;
        this.response = response;
        dataTree = new DataTree(ActiveObjectDelegate$1.A_B_C_D(""));
    }

    /**
     * <p>Serializes the request's data tree into a byte array</p>
     * @return a set of bytes representing the ServiceRequest
     */
    public byte[] serialize()
    {
        ByteArrayDO bado = new ByteArrayDO();
        write(bado);
        return bado.getByteArray();
    }

    public IResponse getResponse()
    {
        return response;
    }

    public void setResponse(final IResponse response)
    {
        this.response = response;
    }


    public DataTree getTree()
    {
        return dataTree;
    }

    /**
     * <p>Stores the DataTree as XML in the given data object</p>
     * @param ido the data object to write to
     */
    public void write(final IDataObject ido)
    {
        try
        {
            dataTree.storeDataTree(ido, new XMLDataTreeStrategy());
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void write(final String path)
    {
        write(new FileSystemDO(new File(path)));
    }

    public JComponent createProxy(final UIProperty property, final UIType type)
    {
        if (property == UI_LIST_ITEM)
        {
            if (name != null)
            {
                return new JLabel(name);
            }
            else
            {
                return new JLabel(ActiveObjectDelegate$1.A_B_C_D(""));
            }
        }

        return null;
    }

    public String getName()
    {
        return name;
    }
}
