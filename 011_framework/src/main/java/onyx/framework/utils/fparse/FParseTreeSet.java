/*
 * Holds a named tree in which the set's own elements, ordered by the given comparator, are child
 * trees, and a separate vector holds this node's leaf objects. Lookups by name first gather
 * descendants breadth first through getChildren. The value getters then read the leaf vectors of
 * the matching nodes, filtered by exact class or picked by position. The methods declared here
 * lock this node, except getNodeName and getVector, and toString also takes each child's lock
 * while rendering it.
 */
package onyx.framework.utils.fparse;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * TreeSet that supports nodes and leaves where a node is the ID and leaf is an Object.
 */
class FParseTreeSet extends TreeSet<Object> implements Serializable {

/**
 * Name matched by the find methods; the constructor stores a copy, while setNodeName stores the
 * reference it is given.
 */
@GuardedBy("this") private String nodeName;
/**
 * Leaf objects in insertion order; stays null until the first addToVector, and every lookup treats
 * null as no leaves.
 */
@GuardedBy("this") private Vector<Object> vector;

public FParseTreeSet(final String nodeName, final Comparator<Object> c) {
	// The comparator fixes both the order of children and which children count as duplicates,
	// since TreeSet drops an element that compares equal to one already present; a null nodeName
	// throws NullPointerException from the String copy constructor.
	super(c); this.nodeName = new String(nodeName);
}

public String getNodeName() {return this.nodeName;}

public synchronized void setNodeName(final String nodeName) {
	this.nodeName = nodeName;
}

/**
 * Returns the live vector without locking, or null before any leaf is added.
 */
public Vector<Object> getVector() { return this.vector; }

public synchronized void addToVector(final Object o) {
	if (this.vector==null)
		this.vector = new Vector<Object>();
	this.vector.add(o);
}

/**
 * Renders only this node: a marker, the name, a second marker, the leaf vector's text if leaves
 * exist, and a closing marker, each marker being what ActiveObjectDelegate$1.A_B_C_D returns for
 * its argument.
 */
public synchronized String baseString() {

	String res = new String();
	res += ActiveObjectDelegate$1.A_B_C_D("\\");
	res += getNodeName();
	res += ActiveObjectDelegate$1.A_B_C_D("!");

	Vector v = getVector();
	if (v!=null) { res += v.toString(); }

	res += ActiveObjectDelegate$1.A_B_C_D("^");
	return res;
}

public synchronized String toString() {

	Iterator iter = iterator();
	
	String str = baseString();
	
	// Children render in comparator order and recursively, so children C1 and C2 give base text,
	// C1's text, marker, C2's text, marker.
	while(iter.hasNext()) {
		Object o = iter.next();
		if (o instanceof FParseTreeSet) {
			FParseTreeSet t = (FParseTreeSet)o;
			str += t.toString();
		} else {
			str += o.toString();
		}
		
		str +=  ActiveObjectDelegate$1.A_B_C_D("^");
		
	}
	return str;
}

/**
 * Returns a new vector of aTree's direct children, or null when it has none; the lock taken is
 * this node's, not aTree's.
 */
private synchronized Vector<Object> getChildren(final FParseTreeSet aTree) {

	Vector<Object> vector = null;

	Iterator iter = aTree.iterator();
	if (iter.hasNext()) vector = new Vector<Object>();
	while(iter.hasNext()) {
		Object o = iter.next();
		vector.add((FParseTreeSet)o);
	}
	return vector;
	}
		
public synchronized FParseTreeSet findTreeByNodeName(final String n) {
	
	FParseTreeSet ftsFound = null;
	// A match on this node wins before any descendant is examined; n must be non-null because
	// equals is called on it.
	if (n.equals(getNodeName())) { return this; }
	
	Vector<Object> vector = getChildren(this);
	if (vector==null || vector.size()==0) { return null; }

	// the list grows while iterating, so all descendants get collected
	for (int i=0; i < vector.size(); i++) {
		if (vector.get(i) instanceof FParseTreeSet) {
			Vector<Object> childvector = getChildren((FParseTreeSet)vector.get(i));
			if (childvector == null || childvector.size() == 0) {
				continue;
			}
			vector.addAll(childvector);
		}
	}

	// Descendants sit in breadth-first order, so the shallowest match is returned, and among
	// siblings the first in comparator order.
	for (int i=0; i < vector.size(); i++) {
		FParseTreeSet theTree = (FParseTreeSet)vector.get(i);
		if (n.equals(theTree.getNodeName())) {
			ftsFound = theTree;
			return ftsFound;
		}
	}
	return null;
}

/**
 * Gathers every match: this node first if its name equals n, then matching descendants breadth
 * first; returns null rather than an empty vector when nothing matches.
 */
public synchronized Vector<Object> findListByNodeName(final String n) {
	
	Vector<Object> vRes = null;
	
	Vector<Object> allChildren = getChildren(this);
	// An empty vector keeps the loops below from calling size on null for a childless node, whose
	// own name can still match.
	if (allChildren==null || allChildren.size()==0) { allChildren = new Vector<Object>(); }
	if (n.equals(getNodeName())) {
		vRes = new Vector<Object>();
		vRes.add(this);
	}

	for (int i=0; i < allChildren.size(); i++) {
		if (allChildren.get(i) instanceof FParseTreeSet) {
			Vector<Object> childvector = getChildren((FParseTreeSet)allChildren.get(i));
			if (childvector == null || childvector.size() == 0) {
				continue;
			}
			allChildren.addAll(childvector);
		}
	}

	for (int i=0; i < allChildren.size(); i++) {
		FParseTreeSet theTree = (FParseTreeSet)allChildren.get(i);
		if (n.equals(theTree.getNodeName())) {
			if (vRes==null) vRes = new Vector<Object>();
			vRes.add(theTree);
		}
	}
	if (vRes==null || vRes.size()==0) return null;
	return vRes;
}

/**
 * With index -1, keeps every leaf whose class is exactly objClass, or every leaf when objClass is
 * null; any other index takes the leaf at that position from each match that has one. Matches are
 * visited last to first, so if nodes A then B match with Double.class, where A holds [1.0, "s"]
 * and B holds [2.0], the result is [2.0, 1.0].
 */
private synchronized Object[] getObjects(final Class objClass, final String n, final int index) {

	Vector vector = findListByNodeName(n);
	
	if (vector == null) { return null; }
	
	Vector vRes = null;
	for (int i=vector.size()-1; i > -1; i--) {
		
		if (! (vector.get(i) instanceof FParseTreeSet) ) { continue; }
		
		Vector vChildren = ((FParseTreeSet)vector.get(i)).getVector();

		if (vChildren == null) { continue; }

		if (index==-1) {
			/// get all
			for (int x=0; x < vChildren.size(); x++) {
				if ( vChildren.get(x).getClass() == objClass ||
				     objClass==null ) { // allow ANY class
			 if (vRes==null) { vRes = new Vector<Object>(); }
				 vRes.add(vRes.size(), (vChildren.get(x) ) );
				}
			}
			} else if (index < vChildren.size())  {
			///get only the index'nd object
			if (vRes==null) { vRes = new Vector<Object>(); }
			vRes.add( vChildren.get(index) );
		}
	}
	if (vRes==null || vRes.size()==0) { return null; }

	Object[] retVal = new Object[vRes.size()];
	for (int j=0; j < retVal.length; j++) { retVal[j] = vRes.get(j); }
	return retVal;
}

/**
 * With index -1, returns the first leaf of exactly objClass, or any leaf when objClass is null;
 * otherwise returns the leaf at index only if its class fits. A null tree, no leaves or an
 * out-of-range index give null.
 */
private synchronized Object getObjectFromTree(final FParseTreeSet tree, 
											  final Class objClass, 
											  final int index) {

	if (tree==null) return null;
	Vector objectVector = tree.getVector();
	Object object=null;

	if (index==-1 && objectVector!=null) {
		for (int x=0; x < objectVector.size(); x++) {
			if (objClass==null || objectVector.get(x).getClass()==objClass ) {
				object=objectVector.get(x);
				return object;
			}
		}
	} else if (index!=-1 && objectVector!=null &&
			   (index < objectVector.size())  ) {
		if (objClass==null || objectVector.get(index).getClass()==objClass ) {
			object=objectVector.get(index);
			return object;
		}
	}
	return null;
}

/**
 * Searches only the first node named n and then its direct children, in comparator order; deeper
 * nodes and other nodes with the same name are not consulted.
 */
private synchronized Object getObject(final Class objClass, 
									  final String n, 
									  final int index) {

	FParseTreeSet possibleList = findTreeByNodeName(n);
	if (possibleList==null) { return null; }

	Object object = getObjectFromTree(possibleList, objClass, index);
	if (object!=null) { return object; }
	
	Iterator iter = possibleList.iterator();
	while(iter.hasNext()) {
		Object o = iter.next();
		if (! (o instanceof FParseTreeSet)) { continue; }

		FParseTreeSet theTree = (FParseTreeSet)o;
		object = getObjectFromTree(theTree, objClass, index);
		if (object!=null) { return object; }
	}
	return null;
}

public synchronized Object[] getObjects(final String n) { return getObjects((Class)null, n, -1); }

public synchronized Object[] getObjects(final String n, final int index) {
	return getObjects((Class)null, n, index);
}

public synchronized Object getObject(final String n) { return getObject((Class)null, n, -1); }

public synchronized Object getObject(final String n, final int index) {
	return getObject((Class)null, n, index);
}

/**
 * With index -1, getObjects keeps only leaves whose class is exactly Double, so each one unboxes
 * to a double.
 */
public synchronized double[] getValues(final String n) {

	Object[] objects=getObjects(Double.class, n, -1);
	if (objects==null) { return null; }

	double res[] = new double[objects.length];
	for (int i=0; i < res.length; i++) { res[i]=((Double)objects[i]).doubleValue(); }
	return res;
}

public synchronized Double getValue(final String n) {
	
	Object object = getObject(Double.class, n, -1);
	if (object==null) { return null; }
	return (Double)object;
}

public synchronized Double getValue(final String n, final int index) {
	
	Object object = getObject(Double.class, n, index);
	if (object==null) { return null; }
	return (Double)object;
}

public synchronized double[] getValues(final String n, final int index) {

	Object[] objects=getObjects(Double.class, n, index);
	if (objects==null) { return null; }

	double res[] = new double[objects.length];
	for (int i=0; i < res.length; i++) { res[i]=((Double)objects[i]).doubleValue(); }
	return res;
}

/**
 * Same pattern as getValues, keeping only leaves whose class is exactly String when index is -1.
 */
public synchronized String[] getStrings(final String n) {

	Object[] objects=getObjects(String.class, n, -1);
	if (objects==null) { return null; }

	String res[] = new String[objects.length];
	for (int i=0; i < res.length; i++) { res[i] = (String)objects[i]; }	
	return res;
}

public synchronized String[] getStrings(final String n, final int index) {

	Object[] objects = getObjects(String.class, n, index);
	if (objects==null) { return null; }

	String res[] = new String[objects.length];
	for (int i=0; i < res.length; i++) { res[i] = (String)objects[i]; }	
	return res;
}

public synchronized String getString(final String n) {

	Object object = getObject(String.class, n, -1);
	if (object==null) { return null; }
	return (String)object;
}

public synchronized String getString(final String n, final int index) {
	
	Object object = getObject(String.class, n, index);
	if (object==null) { return null; }
	return (String)object;
}

}
