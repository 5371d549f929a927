package onyx.framework.persistence;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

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
			reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(ActiveObjectDelegate$1.A_B_C_D(""))));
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
			
			String name = attributes.getValue(ActiveObjectDelegate$1.A_B_C_D(""));
			String value = attributes.getValue(ActiveObjectDelegate$1.A_B_C_D(""));
			
			if(qName.equals(ActiveObjectDelegate$1.A_B_C_D("")))
			{
				if(name == null || name.length() == 0)
				{	
					ignoreTagStack.push(qName);
					return;
				}
				
				if(treeName == null)
					treeName = name;
				
				if(!start)
				{
					DataTree subTree = treeStack.peek().createBranch(name);
					treeStack.push(subTree);
					
					int len = attributes.getLength();
					for(int i=0; i<len ;i++)
					{
						String attrName = attributes.getQName(i);
						if(attrName.equals(ActiveObjectDelegate$1.A_B_C_D("")) && i==0)
							continue;
						
						String attrValue = attributes.getValue(i);
						subTree.addAttribute(attrName, attrValue);
					}
				}
				start = false;
			}
			else if(qName.equals(ActiveObjectDelegate$1.A_B_C_D("oogg")))
			{
				if(name == null || name.length() == 0 || currentNode != null)
				{
					ignoreTagStack.push(qName);
					return;
				}
				
				if(value == null)
					value = ActiveObjectDelegate$1.A_B_C_D("");
				
				currentNode = new DataNode(name);
				currentNode.values.add(value);
			}
			else if(qName.equals(ActiveObjectDelegate$1.A_B_C_D("")))
			{		
				if(name == null || name.length() == 0 || currentNode != null)
				{
					ignoreTagStack.push(qName);
					return;
				}
				currentNode = new DataNode(name);
			}
			else if(qName.equals(ActiveObjectDelegate$1.A_B_C_D("")))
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
			
			if(qName.equals(ActiveObjectDelegate$1.A_B_C_D("")))
				treeStack.pop();
			else if(qName.equals(ActiveObjectDelegate$1.A_B_C_D("oogg")) || qName.equals(ActiveObjectDelegate$1.A_B_C_D("")))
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
		 * Constructor for the writer.
		 * @param outputStream Output stream to write to.
		 */
		public XMLDataTreeWriter(OutputStream outputStream)
		{
			writer = new BufferedWriter(new OutputStreamWriter(outputStream, Charset.forName(ActiveObjectDelegate$1.A_B_C_D(""))));
		}

		/**
		 * Write the DataTree to the OutputStream
		 * @param tree DataTree to write.
		 */
		public void writeTree(DataTree tree) throws IOException
		{
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			writer.newLine();
			
			writeBranch(tree);
			writer.flush();
			writer.close();
		}

		/**
		 * Write the DataNode to the OutputStream using XML. 
		 */
		private void writeNode(String nodeName, String[] values) throws IOException
		{
			if(values.length == 1)
			{
				writer.write(ActiveObjectDelegate$1.A_B_C_D("="));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("oogg"));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("!"));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(">$"));
				writer.write(validateString(nodeName));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("#\""));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(">$"));
				writer.write(validateString(values[0]));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("#/="));
				writer.newLine();
			}
			else
			{
				writer.write(ActiveObjectDelegate$1.A_B_C_D("="));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("!"));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(">$"));
				writer.write(validateString(nodeName));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("#@"));
				writer.newLine();
			
				for(String val : values)
				{
					writer.write(ActiveObjectDelegate$1.A_B_C_D("="));
					writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
					writer.write(ActiveObjectDelegate$1.A_B_C_D("!"));
					writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
					writer.write(ActiveObjectDelegate$1.A_B_C_D(">$"));
					writer.write(validateString(val));
					writer.write(ActiveObjectDelegate$1.A_B_C_D("#/="));
					writer.newLine();
				}
				writer.write(ActiveObjectDelegate$1.A_B_C_D("=/"));
				writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("?"));
				writer.newLine();		
			}
		}

		/**
		 * Write a branch with its attributes and nodes, recursively nesting
		 * its child branches.
		 * 
		 * @param tree DataTree to write, along with its children
		 */
		private void writeBranch(DataTree tree) throws IOException
		{
			// Opening tag
			writer.write(ActiveObjectDelegate$1.A_B_C_D("="));
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			writer.write(ActiveObjectDelegate$1.A_B_C_D("!"));
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			writer.write(ActiveObjectDelegate$1.A_B_C_D(">$"));
			writer.write(validateString(tree.getName()));
			writer.write(ActiveObjectDelegate$1.A_B_C_D("#"));
			writeAttributes(tree);
			writer.write(ActiveObjectDelegate$1.A_B_C_D("?"));
			writer.newLine();
			
			for(String nodeName : tree.getNodeNames())
				writeNode(nodeName, tree.getNodeValues(nodeName));
			
			for(DataTree child : tree.getBranchList())
				writeBranch(child);
			
			writer.write(ActiveObjectDelegate$1.A_B_C_D("=/"));
			writer.write(ActiveObjectDelegate$1.A_B_C_D(""));
			writer.write(ActiveObjectDelegate$1.A_B_C_D("?"));
			writer.newLine();
		}

		/**
		 * Write all attributes of the given DataTree.
		 * @param tree DataTree whose attributes we are writing.
		 */
		private void writeAttributes(DataTree tree) throws IOException
		{
			String[] names = tree.getAttributeNames();
			if(names == null || names.length == 0)
				return;

			for(String name : names)
			{
				writer.write(' ');
				writer.write(name);
				writer.write(ActiveObjectDelegate$1.A_B_C_D(">$"));
				writer.write(validateString(tree.getAttributeValue(name)));
				writer.write(ActiveObjectDelegate$1.A_B_C_D("#"));
			}
		}

		/**
		 * Use to validate a string 
		 * @param str String to validate
		 * @return Validated String
		 */
		private String validateString(String str)
		{
			if(str == null)
				return ActiveObjectDelegate$1.A_B_C_D("");

			return 	( str.replaceAll(ActiveObjectDelegate$1.A_B_C_D("'"), ActiveObjectDelegate$1.A_B_C_D("")) ).replaceAll(ActiveObjectDelegate$1.A_B_C_D("("), ActiveObjectDelegate$1.A_B_C_D(""))
					.replaceAll(ActiveObjectDelegate$1.A_B_C_D("#"), ActiveObjectDelegate$1.A_B_C_D("")).replaceAll(ActiveObjectDelegate$1.A_B_C_D("?"), ActiveObjectDelegate$1.A_B_C_D(""))
					.replaceAll(ActiveObjectDelegate$1.A_B_C_D("="), ActiveObjectDelegate$1.A_B_C_D(""));
		}
	}
}
