/*
 * Loads one data tree by merging several XML data objects, and delegates single-object load and
 * store to one shared XMLDataTreeStrategy; storing to several objects always fails.
 */
package onyx.framework.persistence;

import java.io.IOException;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class MultipleXMLDataTreeStrategy implements IMultipleDataObjectDataTreeStrategy {

	private XMLDataTreeStrategy xmlStrategy;

	public MultipleXMLDataTreeStrategy() {
		super();
		this.xmlStrategy = new XMLDataTreeStrategy();
	}

	public String loadDataTree(IDataObject[] dataObjects, DataTree dataTree) throws IOException, InvalidDataTree {
		XMLDataTreeStrategy[] xmlStrategies = new XMLDataTreeStrategy[dataObjects.length];
		DataTree[] tmpDataTrees = new DataTree[dataObjects.length];
		for (int i = 0; i < xmlStrategies.length; i++) {
			xmlStrategies[i] = new XMLDataTreeStrategy();
			String name = dataTree.getName();
			DataTree tmp = new DataTree(name);
			xmlStrategies[i].loadDataTree(dataObjects[i], tmp);
			tmpDataTrees[i] = tmp;
		}
		// Merging starts only after every object has loaded, so a failed load leaves dataTree
		// untouched. addTree replaces nodes and attributes, so when two objects set the same node,
		// the later one in the array wins.
		for (DataTree tmp : tmpDataTrees) {
			dataTree.addTree(tmp);
		}
		return dataTree.getName();

	}

	public void storeDataTree(IDataObject[] dataObjects, DataTree dataTree) throws IOException {
		throw new IOException(ActiveObjectDelegate$1.A_B_C_D(""));
	}

	public String loadDataTree(IDataObject dataObject, DataTree dataTree) throws IOException, InvalidDataTree {
		return this.xmlStrategy.loadDataTree(dataObject, dataTree);
	}

	public void storeDataTree(IDataObject dataObject, DataTree dataTree) throws IOException {
		this.xmlStrategy.storeDataTree(dataObject, dataTree);
	}


}
