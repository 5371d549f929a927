package onyx.framework.localization;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**Takes an InputStream or File of an XML file containing the Resources 
 * and provides the functionality to retrieve the ResourceKey and Resource.
 */
public class ResourceFile 
{
	private Document doc;
		
	/**Creates a new XML resource document with its root element.
	 */
	public ResourceFile()
	{
		doc = XMLUtil.createXMLDocument();
		Element ele = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
		doc.appendChild(ele);
	}
	
	/** Constructor to retrieve resources from an Input stream
	 */
	public ResourceFile(InputStream is)
	{		
		try 
		{
			doc = XMLUtil.loadXML(is);
		} 
		catch (XMLUtil.XMLParsingException e) {
			// a file that cannot be read leaves an empty document
			doc = XMLUtil.createXMLDocument();
		}
	}
	
	/**Constructor to retrieve Resources from a file
	 * @param f
	 */
	public ResourceFile(File f)
	{		
		try 
		{
			doc = XMLUtil.loadXML(f, null);
		} 
		catch (XMLUtil.XMLParsingException e) {
			// a file that cannot be read leaves an empty document
			doc = XMLUtil.createXMLDocument();
		}
	}

	/**Resets the <i>doc</i> Document to be empty with only its root element.
	 */
	public void clearContents()
	{
		doc = XMLUtil.createXMLDocument();
		Element ele = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
		doc.appendChild(ele);
	}
	
	/** Retrieves the ResourceEntry that corresponds to the key.
	 *  @param key string representation of key
	 *  @return ResourceKey and corresponding Resource
	 */
	public ResourceEntry getEntry(String key)
	{
		String query = ActiveObjectDelegate$1.A_B_C_D("") + key + ActiveObjectDelegate$1.A_B_C_D("");		
        NodeList nl = getNodes(query);
        if (nl.getLength() == 0)
            return null;
        
        /* We should have a unique node */
        Element ele = (Element)nl.item(0);
        
        String type = ele.getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
        String value = ele.getTextContent();
		String description = ele.getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
		ResourceKey kee = new ResourceKey(key, type, description);
		ResourceEntry ent = new ResourceEntry(kee, value);
	
        return ent;
	}
	
	/**Returns a list of keys in the document via an XPath query
	 * @return list of keys
	 */
	public ArrayList<ResourceKey> getKeys()
	{
		String query = ActiveObjectDelegate$1.A_B_C_D("");
        NodeList nl = getNodes(query);
        if (nl.getLength() == 0)
            return null;
        
        ArrayList<ResourceKey> keys = new ArrayList<ResourceKey>();
        
        for (int i = 0; i < nl.getLength(); ++i)
        {
        	Element e = (Element)nl.item(i);
        	String type = e.getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
        	String value = e.getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
        	String description = e.getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
        	
        	keys.add(new ResourceKey(value, type, description));
        }
        
        return keys;
	}	
	
	/**Adds a ResourceEntry to the Document
	 * @param e, ResourceEntry
	 * @return true/false successful or unsuccessful
	 */
	public boolean addResource(ResourceEntry e)
	{
		if (e == null)
			return false;
		
		String query = ActiveObjectDelegate$1.A_B_C_D("");
		
		Element resource = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
		resource.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""), e.getKey().getKeyValue());
		resource.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""), e.getKey().getType());
		if (e.getKey().getDescription() != null)
			resource.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""), e.getKey().getDescription());
		resource.setTextContent(e.getContent());
				
        NodeList nl = getNodes(query);
        if (nl.getLength() != 1)
            return false;
        
        Node ele = nl.item(0);
        ele.appendChild(resource);
		
		return true;
	}
	
	/**Retrieves an XPath NodeList based on the given XPath query
	 * @param query, key value
	 * @return XPath NodeList
	 */
	private NodeList getNodes(String query)
	{
		
		/* Evaluate XPath against Document*/
		
		Node node = null;		

		if (query.startsWith(ActiveObjectDelegate$1.A_B_C_D("")))
			node = doc;
		else
			node = doc.getFirstChild();
			
		return XMLUtil.getNodes(node,query);
		
	}
	
	public void save(File f)
	{
		if (doc != null)
			XMLUtil.saveXML(doc, f);
	}
}
