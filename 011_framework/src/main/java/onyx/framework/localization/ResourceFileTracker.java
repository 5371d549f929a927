package onyx.framework.localization;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ErrorLog;
import onyx.framework.utils.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**Takes an File file to track compiled XML resource files 
 * Provides the functionality to retrieve the names of the compiled resource 
 * files associated with the application.
 */

public class ResourceFileTracker {
	@GuardedBy("ResourceFileTracker.class")
	private static ResourceFileTracker ourInstance;
	private static final String filename="";
	private Document doc=null;
	private File file=new File(ActiveObjectDelegate$1.A_B_C_D(""));
	
	/**returns the single ResourceFileTracker, creating it on first use.
	 */
	public static synchronized ResourceFileTracker getInstance()
	{
		if(ourInstance==null)
		{
			ourInstance=new ResourceFileTracker();
		}

		return ourInstance;
	}
	
	private ResourceFileTracker()
	{
		
	}
	
	/**load the default tracker file as a DOM Document 'doc'.
	 */
	private void load()
	{
		load(file);
	}
	
	/**Load a tracker file and set the DOM Document 'doc'.
	 *  A new document with its root element is created if the file can't be loaded.
	 */
	private void load(File f)
	{
		Document doc_res=null;
		try{
			doc_res=XMLUtil.loadXML(f);
		} catch (XMLUtil.XMLParsingException e) {
			// new resource if file is not there
		}
		
		if(doc_res==null){
			doc_res = XMLUtil.createXMLDocument();
			Element ele = doc_res.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
			doc_res.appendChild(ele);
		}
		
		// normalize removes any Text nodes adjacent with others text nodes
		doc_res.getDocumentElement().normalize();
		doc= doc_res;
	}
	
	/**save XML resource file
	 */
	private boolean save()
	{
		return save(file);
	}
	
	/**save XML resource file to a file
	 */
	private boolean save(File f)
	{
		if(XMLUtil.saveXML(doc,f)){
			close();
			return true;
		}
		return false;
	}
	

	/**close document
	 */
	private void close()
	{
		doc=null;
	}
	
	/**Retrieves an XPath NodeList based on the given XPath query and Document
	 * @param d, Document
	 * @param query, key value
	 * @return XPath NodeList
	 */
	public static NodeList getNodes(Node d, String query)
	{
		
		/* Evaluate XPath against Document*/
		NodeList nl = null;
		XPath xpath = XPathFactory.newInstance().newXPath();
		
		try {
			nl = (NodeList) xpath.evaluate(query, d, XPathConstants.NODESET);
		} catch (XPathExpressionException e) 
		{
			e.printStackTrace();
		}
			
		return nl;
	}
    
	/* checks whether the resource file is already tracked */
	private boolean hasResourceFile(URL resourcePath)
	{
		/* Evaluate XPath against Document*/
		String query=ActiveObjectDelegate$1.A_B_C_D("")+resourcePath+ActiveObjectDelegate$1.A_B_C_D("");
		NodeList nl = getNodes(this.doc,query);
		if(nl.getLength()>0) return true;
		
		return false;
	}
	
	/* add resourcefile to resource element */
	private boolean addResourceFile(URL resourcePath)
	{
		// don't add a duplicate but return true
		if(hasResourceFile(resourcePath)) return true;
		
		String query=ActiveObjectDelegate$1.A_B_C_D("");
		
		/* Evaluate XPath against Document*/
		NodeList nl = getNodes(this.doc,query);
		if(nl.getLength()!=1) return false;
		Node resourceNode = nl.item(0);
		Element res = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
		res.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""),resourcePath.toString());
		
		resourceNode.appendChild(res);
		
		return true;
	}
	
    /* reads the tracker file 'file' and returns all resource files tracked in it */
	public File[] getResourceFiles(File file)
	{
		// open a resource tracker file and initialize doc;
		this.load(file);
		
		String query=ActiveObjectDelegate$1.A_B_C_D("");
		
		/* Evaluate XPath against Document*/
		NodeList nl = getNodes(this.doc,query);
		File[] resList = new File[nl.getLength()];
		for(int i=0;i<nl.getLength();i++)
		{
			try {
				Element resource_element=(Element)nl.item(i);
				URI resource_uri=new URI(resource_element.getAttribute(ActiveObjectDelegate$1.A_B_C_D("")));
				resList[i]=new File(resource_uri);

			}catch (URISyntaxException ex){
				ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("")+((Element) nl.item(i)).getAttribute(ActiveObjectDelegate$1.A_B_C_D("")));
			}
		}
		return resList;
	}
	
	/** add a tracking resource to the resource file and saves to a file
	 */
	public void trackFile(File tracker,URL resource)
	{
		//load xml resource tracking file
		this.load(tracker);
		
		//add resource to it
		this.addResourceFile(resource);
		
		// save the file
		this.save(tracker);
	}
	
	/** add tracking resource to the resource file and saves to the default tracker file
	 */
	public void trackFile(URL resource)
	{
		trackFile(file,resource);
	}
}
