package onyx.framework.persistence;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLDataTreeStrategy implements DataTree.IDataTreeStrategy
{
	/**
	 * Branch tag type. Used to identify branches of the data tree.
	 */
	private static final String TAG_BRANCH = "tree-branch";

	/**
	 * Node tag type. Used to identify leaf nodes of the data tree.
	 */
	private static final String TAG_NODE = "node";
	
	/**
	 * List Node tag type. Used to identify list nodes of the data tree.
	 */
	private static final String TAG_LIST_NODE = "list-node";
	
	/**
	 * List Item tag type. Used to identify list items of the data tree.
	 */
	private static final String TAG_LIST_ITEM = "list-item";

	/**
	 * Name attribute tag.
	 */
	private static final String ATTR_NAME = "name";

	/**
	 * Value attribute tag.
	 */
	private static final String ATTR_VALUE = "value";

	@Override
	public String loadDataTree(IDataObject dataObject, DataTree tree) throws IOException, InvalidDataTree 
	{
		XMLDataTreeReader treeReader = new XMLDataTreeReader(dataObject.getInputStream());
		return treeReader.readTree(tree);
	}

	@Override
	public void storeDataTree(IDataObject dataObject, DataTree tree) throws IOException 
	{
		XMLDataTreeWriter treeWriter = new XMLDataTreeWriter(dataObject.getOutputStream());
		treeWriter.writeTree(tree);
	}

	/**
	 * Class that handles reading a DataTree from an InputStream.
	 * Read only one DataTree. A stream can contains many different XML data.
	 */
	private static class XMLDataTreeReader extends DefaultHandler
	{
		/**
		 * Buffer from which to read the XML.
		 */
		private BufferedReader reader;

		/**
		 * Root tag that is found.
		 */
		private String treeName = null; 
		
		/**
		 * Stack of the current Data Tree Branch.
		 */
		private Stack<DataTree> treeStack;
		
		/**
		 * Current Data Node.
		 */
		private DataNode currentNode;
		
		/**
		 * Stack of tags that are ignored. 
		 * End tag must be called only if the start tag has been read.
		 */
		private Stack<String> ignoreTagStack;
		
		/**
		 * Indication if the current tag is the top level tag.
		 */
		boolean start;
		
		/**
		 * Constructor for the reader.
		 * @param inputStream Input stream to read from.
		 */
		public XMLDataTreeReader(InputStream inputStream)
		{
			reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			treeStack = new Stack<DataTree>();
			ignoreTagStack = new Stack<String>();
			currentNode = null;
			start = false;
		}

		/**
		 * Read one DataTree from the InputStream.
		 * @param tree
		 * @return The name of the root tag
		 * @throws IOException, InvalidDataTree
		 */
		public String readTree(DataTree tree)
			throws IOException, InvalidDataTree 
		{
			treeStack.push(tree);
			start = true;
			InputSource inputSource = new InputSource(reader);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			
			SAXParser parser = null;
			try
			{
				// do not resolve external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setContentHandler(this);
				reader.parse(inputSource);
			}
			catch (ParserConfigurationException e1) 
			{
				assert false;
				e1.printStackTrace();
			} 
			catch (SAXException e) 
			{
				throw new InvalidDataTree(e.getMessage());
			} 
			reader.close();
			
			return treeName;
		}

		
		public void startElement(String uri, String localName, String qName, Attributes attributes)
		{
			if(ignoreTagStack.size() > 0 || (treeStack.size() == 0 && !start))
			{
				ignoreTagStack.push(qName);
				return;
			}
			
			String name = attributes.getValue(ATTR_NAME);
			String value = attributes.getValue(ATTR_VALUE);
			
			if(qName.equals(TAG_BRANCH))
			{
				if(name == null)
				{	
					ignoreTagStack.push(qName);
					return;
				}
				
				if(treeName == null)
					treeName = name;
				
				DataTree subTree = treeStack.peek();
				if(!start)
				{
					subTree = subTree.createBranch(name);
					treeStack.push(subTree);
				}
				
				int len = attributes.getLength();
				for(int i=0; i<len ;i++)
				{
					String attrName = attributes.getQName(i);
					if(attrName.equals(ATTR_NAME) && i==0)
						continue;
					
					String attrValue = attributes.getValue(i);
					subTree.addAttribute(attrName, attrValue);
				}
				start = false;
			}
			else if(qName.equals(TAG_NODE))
			{
				if(name == null || currentNode != null)
				{
					ignoreTagStack.push(qName);
					return;
				}
				
				if(value == null)
					value = ActiveObjectDelegate$1.A_B_C_D("");
				
				currentNode = new DataNode(name);
				currentNode.values.add(value);
			}
			else if(qName.equals(TAG_LIST_NODE))
			{		
				if(name == null || currentNode != null)
				{
					ignoreTagStack.push(qName);
					return;
				}
				currentNode = new DataNode(name);
			}
			else if(qName.equals(TAG_LIST_ITEM))
			{
				if(currentNode == null)
				{
					ignoreTagStack.push(qName);
					return;
				}
				if(value == null)
					value = ActiveObjectDelegate$1.A_B_C_D("");
				
				currentNode.values.add(value);
			}
			else
				ignoreTagStack.push(qName);
		}

		public void endElement(String uri, String localName, String qName)
		{
			if(ignoreTagStack.size() > 0)
			{
				ignoreTagStack.pop();
				return;
			}
			
			if(qName.equals(TAG_BRANCH))
				treeStack.pop();
			else if(qName.equals(TAG_NODE) || qName.equals(TAG_LIST_NODE))
			{
				if(currentNode == null)
					return;
				
				treeStack.peek().addNode(currentNode.name, currentNode.values.toArray(new String[currentNode.values.size()]));
				currentNode = null;
			}
		}
		
		/**
		 * Temporary Object to store the Data Node.
		 */
		private static class DataNode
		{
			public String name;
			public ArrayList<String> values;
			
			DataNode(String name)
			{
				this.name = name;
				values = new ArrayList<String>();
			}
		}
	}

	/**
	 * Class that handles writing a DataTree to the OutputStream.
	 */
	private static class XMLDataTreeWriter
	{
		/** 
		 * BufferedWriter to write to
		 */
		private BufferedWriter writer;

		/**
		 * XML writer over writer; it makes the tags and escapes the text.
		 */
		private XMLStreamWriter xml;

		/**
		 * Constructor for the writer.
		 * @param outputStream Output stream to write to.
		 */
		public XMLDataTreeWriter(OutputStream outputStream)
		{
			writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
		}

		/**
		 * Write the DataTree to the OutputStream
		 * @param tree DataTree to write.
		 */
		public void writeTree(DataTree tree) throws IOException
		{
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			writer.newLine();
			
			try
			{
				xml = XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
				writeBranch(tree);
				xml.flush();
			}
			catch (XMLStreamException e)
			{
				throw new IOException(e);
			}
			writer.flush();
			writer.close();
		}

		private void newLine() throws XMLStreamException
		{
			xml.writeCharacters(System.lineSeparator());
		}

		/**
		 * Write the DataNode to the OutputStream using XML. 
		 */
		private void writeNode(String nodeName, String[] values) throws XMLStreamException
		{
			if(values.length == 1)
			{
				xml.writeEmptyElement(TAG_NODE);
				xml.writeAttribute(ATTR_NAME, validateString(nodeName));
				xml.writeAttribute(ATTR_VALUE, validateString(values[0]));
				newLine();
			}
			else
			{
				xml.writeStartElement(TAG_LIST_NODE);
				xml.writeAttribute(ATTR_NAME, validateString(nodeName));
				newLine();
			
				for(String val : values)
				{
					xml.writeEmptyElement(TAG_LIST_ITEM);
					xml.writeAttribute(ATTR_VALUE, validateString(val));
					newLine();
				}
				xml.writeEndElement();
				newLine();		
			}
		}

		/**
		 * Write a branch with its attributes and nodes, recursively nesting
		 * its child branches.
		 * 
		 * @param tree DataTree to write, along with its children
		 */
		private void writeBranch(DataTree tree) throws XMLStreamException
		{
			// Opening tag
			xml.writeStartElement(TAG_BRANCH);
			xml.writeAttribute(ATTR_NAME, validateString(tree.getName()));
			writeAttributes(tree);
			newLine();
			
			for(String nodeName : tree.getNodeNames())
				writeNode(nodeName, tree.getNodeValues(nodeName));
			
			for(DataTree child : tree.getBranchList())
				writeBranch(child);
			
			xml.writeEndElement();
			newLine();
		}

		/**
		 * Write all attributes of the given DataTree.
		 * @param tree DataTree whose attributes we are writing.
		 */
		private void writeAttributes(DataTree tree) throws XMLStreamException
		{
			String[] names = tree.getAttributeNames();
			if(names == null || names.length == 0)
				return;

			for(String name : names)
			{
				xml.writeAttribute(name, validateString(tree.getAttributeValue(name)));
			}
		}

		/**
		 * Use to validate a string 
		 * @param str String to validate
		 * @return Validated String; null becomes empty
		 */
		private String validateString(String str)
		{
			if(str == null)
				return ActiveObjectDelegate$1.A_B_C_D("");

			// the XML writer escapes the characters XML reserves
			return str;
		}
	}
}
