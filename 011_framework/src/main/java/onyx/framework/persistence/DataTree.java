package onyx.framework.persistence;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Set;
import java.util.Stack;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class DataTree {
	/** recreates a Data tree represented in a persisted object
	 *
	 * @param dataObject the data object containing the data tree
	 * @param strategy the strategy used to retrieve the data
	 */
	public DataTree(IDataObject dataObject, IDataTreeStrategy strategy) throws IOException, InvalidDataTree {
		super();
		this.branches = new Hashtable();
		this.nodes = new Hashtable();
		this.attributes = new Hashtable();
		name = strategy.loadDataTree(dataObject, this);
	}

	public DataTree(String name) {
		super();
		this.name = name;
		this.branches = new Hashtable();
		this.nodes = new Hashtable();
		this.attributes = new Hashtable();
	}

	private DataTree(String name, DataTree parent) {
		super();
		this.name = name;
		this.branches = new Hashtable();
		this.nodes = new Hashtable();
		this.attributes = new Hashtable();
		this.parent = parent;
	}


	public String getName() {
		return this.name;
	}

	public void storeDataTree(IDataObject dataObject, IDataTreeStrategy strategy) throws IOException {
		strategy.storeDataTree(dataObject, this);
	}

	/**
	 * Adds all the branches and nodes from a source dataTree object
	 *
	 * @param dataTree the dataTree to copy
	 */
	public void addTree(DataTree dataTree) {
		DataTree tempDataTree;
		Stack stack = new Stack();

		//copy all the nodes
		String[] nodeNames = dataTree.getNodeNames();
		for (String nodeName : nodeNames) {
			addNode(nodeName, dataTree.getNodeValues(nodeName));
		}

		//copy all the attributes
		String[] attribNames = dataTree.getAttributeNames();
		for (String attribName : attribNames) {
			addAttribute(attribName, dataTree.getAttributeValue(attribName));
		}

		//copy all the branches, each into the copy of its own parent
		Stack targets = new Stack();
		stack.push(dataTree);
		targets.push(this);
		while (!stack.isEmpty()) {
			tempDataTree = (DataTree) stack.pop();
			DataTree target = (DataTree) targets.pop();
			DataTree[] branches = tempDataTree.getBranchList();
			for (DataTree branch : branches) {
				stack.push(branch);
				DataTree tmp = target.createBranch(branch.getName());
				targets.push(tmp);
				nodeNames = branch.getNodeNames();
				for (String nodeName : nodeNames) {
					tmp.addNode(nodeName, branch.getNodeValues(nodeName));
				}
				attribNames = branch.getAttributeNames();
				for (String attribName : attribNames) {
					tmp.addAttribute(attribName, branch.getAttributeValue(attribName));
				}
			}
		}
	}

	public DataTree createBranch(String branchName) {
		if (!branches.containsKey(branchName)) {
			branches.put(branchName, new DataTree(branchName, this.parent == null ? this : this.parent));
		}
		return findBranch(branchName);
	}

	public void addBranch(DataTree branch) {
		if (!branches.containsKey(branch.name)) {
			branches.put(branch.name, branch);
			branch.parent = this.parent == null ? this : this.parent;
		}
	}

	public DataTree findBranch(String name) {
		return branches.get(name);
	}

	public void removeBranch(String name) {
		branches.remove(name);
	}

	public DataTree[] getBranchList() {
		Collection values = branches.values();

		return (DataTree[]) values.toArray(new DataTree[values.size()]);
	}

	/**
	 * This method sorts all the branches of the DataTree instance
	 * @param comparator the Comparator instance that is used to sort the branches current DataTree instance.
	 * @return an array of branch DataTree objects sorting by contract of the Comparator instance provided
	 */
	public DataTree[] getSortedBranchList(Comparator<DataTree> comparator) {
		DataTree[] branches = getBranchList();

		if (branches == null)
			return null;

		Arrays.sort(branches, comparator);
		return branches;
	}

	/**
	 Add a single value node to the  DataTree instance.
	 If an entry already exists for this node name, then it is replaced.
	 */
	public void addNode(final String nodeName, final String nodeValue) {
		nodes.put(nodeName, new String[] { nodeValue });
	}

	/**
	 Add a multi-value node to the  DataTree instance.
	 If an entry already exists for this node name, then it is replaced.

	 @param nodeName  name of the node.
	 @param nodeValues  value for the node.
	 */
	public void addNode(final String nodeName, final String[] nodeValues) {
		nodes.put(nodeName, nodeValues);
	}

	/**
	 Add an attribute to the DataTree instance. If an entry already
	 exists for the attribute name, then it is replaced.
	 */
	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	/**
	 Find an attribute that matches the name,
	 and return null if none exists.
	 @param name  name of attribute to find
	 @return the value for this attribute, or null if not found
	 */
	public String getAttributeValue(String name) {
		if (attributes == null || attributes.size() == 0) {
			return null;
		}
		return attributes.get(name);
	}

	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	public String[] getAttributeNames() {
		Set keys = attributes.keySet();
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	/**
	 Find a node that matches the name and return its first value,
	 or null if none exists.
	 @param nodeName  name of node to find
	 @return the first value for this node, or null if not found
	 */
	public String getNodeValue(String nodeName) {

		try {
			return nodes.get(nodeName)[0];
		}
		catch (NullPointerException e) {
			return null;
		}
	}

	/** Returns all the values for a specific node
	 *
	 * @param nodeName the name of the node fro which values are sought
	 * @return an array containing all the values for the specified node.<br>
	 *          It returns an empty array if no such node exists.
	 *
	 */
	public String[] getNodeValues(String nodeName) {
		String[] nodeValues = nodes.get(nodeName);
		if (nodeValues == null)
			return new String[0];
		return nodeValues;
	}

	public void removeNode(String name) {
		nodes.remove(name);
	}

	public String[] getNodeNames() {
		Set keys = nodes.keySet();
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	public boolean isEmpty() {
		return nodes.isEmpty() && branches.isEmpty();
	}

	public void associateWithDataObject(IDataObject dataObject) {
		if (this.parent == null) {
			this.associatedDataObject = dataObject;
		}
	}

	public void storeToAssociatedDataObject(IDataTreeStrategy strategy) throws IOException, NullPointerException {
		if (this.parent != null) {
			this.parent.storeToAssociatedDataObject(strategy);
		}
		else if (this.associatedDataObject != null) {
			storeDataTree(this.associatedDataObject, strategy);
		}
		else {
			throw new NullPointerException(ActiveObjectDelegate$1.A_B_C_D(""));
		}
	}

	/**
	 * Print the contents of this DataTree object, in a tree-like outline format(for debugging)
	 */
	public void print(PrintStream printStream) {
		Stack stack = new Stack();
		DataTree currentTree;
		String[] nodeNames, values;
		int tab = -1;

		stack.push(this);
		while (!stack.isEmpty()) {
			currentTree = (DataTree) stack.pop();
			tab++;
			for (int i = 0; i < tab; i++) {
				printStream.print(ActiveObjectDelegate$1.A_B_C_D("\n"));
			}
			printStream.println(ActiveObjectDelegate$1.A_B_C_D("") + currentTree.getName());
			nodeNames = currentTree.getNodeNames();
			for (String nodeName : nodeNames) {
				for (int i = 0; i < tab; i++) {
					printStream.print(ActiveObjectDelegate$1.A_B_C_D("\n"));
				}
				values = currentTree.getNodeValues(nodeName);
				printStream.print(ActiveObjectDelegate$1.A_B_C_D("") + nodeName + ActiveObjectDelegate$1.A_B_C_D(""));
				for (String value : values) {
					printStream.print(value + ' ');
				}
				printStream.println();
			}
			DataTree[] branches = currentTree.getBranchList();
			for (DataTree tmp : branches) {
				stack.push(tmp);
			}
		}
	}

	public String toString() {
		StringBuffer ret = this.toStringLocal(this, new StringBuffer(), ActiveObjectDelegate$1.A_B_C_D(""));
		return ret.toString();

	}

	private StringBuffer toStringLocal(DataTree tree, StringBuffer sb, String blank) {
		String[] nodeNames, values;
		sb.append(blank + ActiveObjectDelegate$1.A_B_C_D("") + tree.getName() + ActiveObjectDelegate$1.A_B_C_D(""));

		nodeNames = tree.getNodeNames();
		for (String nodeName : nodeNames) {
			sb.append(blank + ActiveObjectDelegate$1.A_B_C_D("") + nodeName + ActiveObjectDelegate$1.A_B_C_D(""));
			values = tree.getNodeValues(nodeName);
			for (String value : values) {
				sb.append(value + ' ');
			}

			sb.append(ActiveObjectDelegate$1.A_B_C_D(""));
		}

		DataTree[] branches = tree.getBranchList();
		for (DataTree branch : branches) toStringLocal(branch, sb, blank + ActiveObjectDelegate$1.A_B_C_D(""));

		sb.append(blank + ActiveObjectDelegate$1.A_B_C_D(""));

		return sb;
	}

	/**
	 * Search for the 1st instance of the node in the tree hierarchy and returns its value. If the node is not found,
	 * it returns null.
	 * @param node the node whose value is sought.
	 */
	public String findNodeValue(String node) {
		String foundNodes[], nodeValue = null;
		Stack stack = new Stack();
		DataTree currentTree, branchTrees[];

		stack.push(this);
		while (!stack.isEmpty()) {
			currentTree = (DataTree) stack.pop();
			foundNodes = currentTree.getNodeNames();
			if (null != foundNodes) {
				for (String foundNode : foundNodes) {
					if (foundNode.equals(node)) {
						nodeValue = currentTree.getNodeValue(foundNode);
						return nodeValue;
					}
				}
			}

			branchTrees = currentTree.getBranchList();
			for (DataTree branch : branchTrees) {
				stack.push(branch);
			}
		}

		return null;
	}

	private final String name;
	private final Hashtable<String, DataTree> branches;
	private final Hashtable<String, String[]> nodes;
	private final Hashtable<String, String> attributes;
	private DataTree parent;
	private IDataObject associatedDataObject;

	public interface IDataTreeStrategy {
		public String loadDataTree(IDataObject dataObject, DataTree dataTree) throws IOException, InvalidDataTree;

		public void storeDataTree(IDataObject dataObject, DataTree dataTree) throws IOException;
	}

}
