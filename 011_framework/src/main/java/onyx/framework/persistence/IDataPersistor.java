package onyx.framework.persistence;

import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

import org.w3c.dom.Node;

public interface IDataPersistor {
    /**
     * Returns the namespace for the persistor DOM node that will persist the data
     * @return the namespace for the persistor DOM node
     */
    public String getNodeNamespace();

    /**
     * Returns the alias for the namespace of the persistor DOM node
     * @return the alias for the namespace of the persistor DOM node
     */
    public String getNodeNSAlias();

    /**
     * Allows setting the top node that this persistor will be responsible for the persistence tasks as a document
     * @param node the top DOM node that this persistor will be responsible for the persistence tasks
     */
    public void set(Node node);

    /**
     * Allows from the this persistor node object get a specific node as a document node
     * @param nodeName the name of the node sought
     * @return the matching node
     */
    public Node get(String nodeName);

    public List<Node> getNodes();

    public class NamespaceFactory {
        public static NamespaceContext getNamespaceContext(final IDataPersistor persistor){

           return new NamespaceContext() {
       	 public String getNamespaceURI(String ns) {
       		 return (ns.equals(persistor.getNodeNSAlias())) ? persistor.getNodeNamespace() : ActiveObjectDelegate$1.A_B_C_D("");
       	 }

       	 //placeholders to comply with contract

       	 public String getPrefix(String prefix) {
       		return null;
       	 }

       	 public Iterator getPrefixes(String namespaceURI) {
       	 	 return null;
       	 }
       };
        }
    }

}
