/*
 * Reads and edits baseline TIFF fields in an Image I/O native metadata tree. The constructor
 * fetches the native tree once, and every getter and setter then works on that in-memory tree.
 * Each one finds a field by its numeric tag attribute under the root's first child. Setters reuse
 * and empty an existing field or create and append a new one. Values sit in a list element that is
 * the field's first child, one child per value. Edits reach the wrapped IIOMetadata only when save
 * writes the tree back, so save must follow the setters.
 */
package onyx.framework.media.jai;

import com.sun.media.imageio.plugins.tiff.BaselineTIFFTagSet;
import com.sun.media.imageio.plugins.tiff.TIFFTag;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.TiffInfoProvider;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class to allow reading and setting of the standard baseline tags of 
 * an IIOMetadataNode object.
 */
public class TIFFIIOMetadataAdapter implements TiffInfoProvider {
    private static final String TIFF_IFD_TAG        = "TIFFIFD";
    private static final String TIFF_FIELD_TAG      = "TIFFField";
    private static final String TIFF_DOUBLES_TAG    = "TIFFDoubles";
    private static final String TIFF_DOUBLE_TAG     = "TIFFDouble";
    private static final String TIFF_SHORTS_TAG     = "TIFFShorts";
    private static final String TIFF_SHORT_TAG      = "TIFFShort";
    private static final String TIFF_ASCIIS_TAG     = "TIFFAsciis";
    private static final String TIFF_ASCII_TAG      = "TIFFAscii";
    private static final String TIFF_RATIONALS_TAG  = "TIFFRationals";
    private static final String TIFF_RATIONAL_TAG   = "TIFFRational";

    private static final String NUMBER_ATTR         = "number";
    private static final String VALUE_ATTR          = "value";
    private static final String DESCRIPTION_ATTR    = "description";
    private static final String NAME_ATTR           = "name";

    /**
     * Working tree that all getters and setters read and change; its first child is treated as the
     * image file directory holding the fields.
     */
    private IIOMetadataNode myRootNode;
    private String formatName;
    /**
     * Metadata the tree came from; save is the only place it is written back.
     */
    private IIOMetadata imageMetadata;
    /**
     * Shared baseline tag registry that turns tag numbers into TIFFTag objects for names and value
     * names.
     */
    private BaselineTIFFTagSet tagSet;
    
    /**
     * Creates an object of this class form the given native metadata.
     * @param metadata the native metatadata
     */
    public TIFFIIOMetadataAdapter(IIOMetadata metadata) {
        // The native format name is kept because save must pass the same name to setFromTree that
        // was used for getAsTree.
        formatName = metadata.getNativeMetadataFormatName();
        myRootNode = (IIOMetadataNode) metadata.getAsTree(formatName);
        imageMetadata = metadata;
        tagSet = BaselineTIFFTagSet.getInstance();
    }

    /**
     * Sets this object's changes into the image meta data object passed in the
     * constructor. This will overwrite the image's current meta data.
     * @return true if meta data is set, false otherwise
     */
    public boolean save() {
        try {
            imageMetadata.setFromTree(formatName, myRootNode);
        } catch (IIOInvalidTreeException e) {
            // A tree the metadata rejects is reported as false, and the metadata keeps whatever
            // state setFromTree left it in; other runtime exceptions are not caught here.
            return false;
        }

        return true;
    }

    public int getImageWidth() {
        // Reads the first entry of the short list of tag 256; unlike the getTIFF getters there is
        // no -1 fallback, so the field must already exist.
        IIOMetadataNode field = getTiffField(getTag(256).getNumber());
        return getTiffShort(field, 0);
    }

    public int getImageHeight() {
        IIOMetadataNode field = getTiffField(getTag(257).getNumber());
        return getTiffShort(field, 0);
    }

    public void setImageWidth(int width) {
        // Passing null value names means the short entry gets no description attribute.
        setShortTag(getTag(256), new int[] {width}, null);
    }

    public void setBitsPerSample(int[] bitsPerSample) {
        // Writes every array entry as its own short, in order, replacing any earlier list, e.g.
        // {8, 8, 8} gives three shorts.
        setShortTag(getTag(258), bitsPerSample, null);
    }

    public void setSamplesPerPixel(int samplesPerPixel) {
        setShortTag(getTag(277), new int[]{ samplesPerPixel }, null);
    }

    public void setInkSet(int inkSet, String inkSetValue) {
        // The value name is stored next to the number as the short's description, so a null or
        // short names array is not allowed here.
        setShortTag(getTag(332), new int[] {inkSet}, new String[] {inkSetValue});
    }

    public void setNumberOfInks(int numberOfInks) {
        setShortTag(getTag(334), new int[] {numberOfInks}, null);
    }

    public void setInkNames(String[] inkNames) {
        // Each ink name becomes a separate ascii entry; getTIFFInkNames reads them back in the
        // same order.
        setAsciiTag(getTag(333), inkNames);
    }

    public void setTargetPrinter(String targetPrinter) {
        setAsciiTag(getTag(337), new String[] {targetPrinter});
    }

    public void setPhotometricInterpretation(int photometricInterprecation,
        String value) {
        setShortTag(getTag(262), new int[] {photometricInterprecation}, new String[] {value});
    }

    public void setPlanarConfiguration(int inkSet, String value) {
        setShortTag(getTag(284), new int[] { inkSet }, new String[] { value });
    }

    public void setSoftware(String value) {
        setAsciiTag(getTag(305), new String[] { value });
    }

    public void setResolution(double x, double y) {
        // Fractions are dropped by the int casts and the denominator is fixed at 1, e.g.
        // setResolution(300.7, 72.2) stores 300/1 and 72/1.
        setXResolution((int) x, 1);
        setYResolution((int) y, 1);
    }

    public void setXResolution(int numerator, int denominator) {
        setRationalsTag(getTag(282), new int[] {numerator}, new int[] {denominator});
    }

    public void setYResolution(int numerator, int denominator) {
        setRationalsTag(getTag(283), new int[] {numerator}, new int[] {denominator});
    }

    public void setResolutionUnit(int unit) {
        TIFFTag tag = getTag(296);
        // Looks up the name the baseline tag set registers for this unit value so the stored short
        // carries both the number and its name.
        String value = tag.getValueName(unit);
        setShortTag(tag, new int[] { unit }, new String[] { value });
    }

    public int getTIFFBitsPerSample() {
        IIOMetadataNode field = getTiffField(getTag(258).getNumber());
        // Only the first entry is returned, so bits per sample stored as {8, 8, 8} yields 8; a
        // missing field yields -1.
        return field == null ? -1 : getTiffShort(field, 0);
    }

    public int getTIFFPhotometric() {
        IIOMetadataNode field = getTiffField(getTag(262).getNumber());
        return field == null ? -1 : getTiffShort(field, 0);
    }

    public int getTIFFSamplesPerPixel() {
        IIOMetadataNode field = getTiffField(getTag(277).getNumber());
        return field == null ? -1 : getTiffShort(field, 0);
    }

    public int getTIFFInkSet() {
        IIOMetadataNode field = getTiffField(getTag(332).getNumber());
        return field == null ? -1 : getTiffShort(field, 0);
    }

    public String[] getTIFFInkNames() {
        IIOMetadataNode field = getTiffField(getTag(333).getNumber());
        String[] inkNames = null;

        if (field != null) {
            // Reads every ascii entry of the field; a missing field leaves the result null rather
            // than an empty array.
            inkNames = getTiffAsciis(field);

            //check and strip the empty entry after the last name if one exists
            int length = inkNames.length;
            // Trimming means a last entry of only spaces also counts as empty, e.g. {"Cyan",
            // "Magenta", ""} becomes {"Cyan", "Magenta"}, and {" "} becomes an empty array.
            if (length > 0 && inkNames[length - 1].trim().length() == 0) {
                String[] temp = new String[length - 1];
                System.arraycopy(inkNames, 0, temp, 0, length - 1);
                inkNames = temp;
            }
        }

        return inkNames;
    }

    public int getTIFFUnits() {
        IIOMetadataNode field = getTiffField(getTag(296).getNumber());
        return field == null ? -1 : getTiffShort(field, 0);
    }

    public int[] getResolutionX() {
        IIOMetadataNode field = getTiffField(getTag(282).getNumber());
        // Returns the numerator and denominator of the first stored rational as a two-element
        // array, or null when none is stored; the field itself must exist.
        return getRationalsTag(field);
    }

    public int[] getResolutionY() {
        IIOMetadataNode field = getTiffField(getTag(283).getNumber());
        return getRationalsTag(field);
    }

    /***********
     * Private *
     ***********/

    private TIFFTag getTag(int number) {
        // BaselineTIFFTagSet.getTag returns null for a number outside the baseline set, and
        // callers here dereference the result at once.
        return tagSet.getTag(number);
    }

    private static IIOMetadataNode createNode(TIFFTag tag) {
        // Builds a detached field element with a tag-number attribute and the tag's name;
        // getTiffField later finds fields by parsing that same number attribute.
        IIOMetadataNode newNode = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFCmdlm"));
        newNode.setAttribute(ActiveObjectDelegate$1.A_B_C_D("oupbbx"), ActiveObjectDelegate$1.A_B_C_D("") + tag.getNumber());
        newNode.setAttribute(ActiveObjectDelegate$1.A_B_C_D("oapg"), tag.getName());
        return newNode;
    }

    private void addNode(IIOMetadataNode newNode) {
        // New fields are appended at the end of the directory, so they follow any fields that were
        // already there.
        getTiffDirectory().appendChild(newNode);
    }

    private static void clearNode(IIOMetadataNode node) {
        NodeList list = node.getChildNodes();
        // iterate backwards since the child list is live
        for (int i = list.getLength() - 1; i >= 0; i--) {
            node.removeChild(list.item(i));
        }
    }

    private void setAsciiTag(TIFFTag tag, String[] values) {
        // Reuses an existing field for this tag so the tag never appears twice; clearing first
        // drops the old value list, which makes setTiffAsciis build a fresh one.
        IIOMetadataNode asciiNode = getTiffField(tag.getNumber());
        if (asciiNode == null) {
            asciiNode = createNode(tag);
            addNode(asciiNode);
        } else {
            clearNode(asciiNode);
        }
        setTiffAsciis(asciiNode, values);
    }

    private void setShortTag(TIFFTag tag, int[] values, String[] valueNames) {
        // Same find-or-create pattern as setAsciiTag; since clearNode removes the value list,
        // setTiffShorts always sees no first child here and creates a new list.
        IIOMetadataNode shortNode = getTiffField(tag.getNumber());
        if (shortNode == null) {
            shortNode = createNode(tag);
            addNode(shortNode);
        } else {
            clearNode(shortNode);
        }
        setTiffShorts(shortNode, values, valueNames);
    }

    private void setRationalsTag(TIFFTag tag, int[] numerators, int[] denominators) {
        // Same find-or-create pattern, so resetting a resolution replaces the old rational instead
        // of adding a second one.
        IIOMetadataNode rationalsNode = getTiffField(tag.getNumber());
        if (rationalsNode == null) {
            rationalsNode = createNode(tag);
            addNode(rationalsNode);
        } else {
            clearNode(rationalsNode);
        }
        setTiffRationals(rationalsNode, numerators, denominators);
    }

    private int[] getRationalsTag(IIOMetadataNode node) {
        // Takes the field's first child, which setTiffRationals creates as the rationals list, and
        // then searches it for elements named like that list.
        IIOMetadataNode childNode = (IIOMetadataNode) node.getFirstChild();
        NodeList list = childNode.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFWesohhlh\u0080"));

        int[] values = null;

        if (list.getLength() > 0) {
            // Only the first child of the first match is read, so a field holding several
            // rationals reports just the first.
            Node rationalNode = list.item(0).getFirstChild();

            if (rationalNode != null) {
                NamedNodeMap attrs = rationalNode.getAttributes();

                if (attrs != null) {
                    String value = attrs.getNamedItem(ActiveObjectDelegate$1.A_B_C_D("waowb")).getNodeValue();

                    if (value != null) {
                        // Splits on the same separator setTiffRationals places between numerator
                        // and denominator, so a stored 300 and 1 read back as {300, 1}; a part
                        // that is not an integer throws NumberFormatException.
                        String[] realValues = value.split(ActiveObjectDelegate$1.A_B_C_D("0"));
                        values = new int[realValues.length];
                        for (int i = 0; i < realValues.length; i++) {
                            values[i] = Integer.parseInt(realValues[i]);
                        }
                    }
                }
            }
        }

        return values;
    }

    private static String getValueAttribute(Node node) {
        // Fails with a NullPointerException when the node has no value attribute, because
        // getNamedItem then returns null.
        return node.getAttributes().getNamedItem(ActiveObjectDelegate$1.A_B_C_D("waowb")).getNodeValue();
    }

    private static void setValueAttribute(Node node, String value) {
        // Changes an attribute that already exists; it does not add one.
        node.getAttributes().getNamedItem(ActiveObjectDelegate$1.A_B_C_D("waowb")).setNodeValue(value);
    }

    private int getIntValueAttribute(Node node) {
        return Integer.parseInt(getValueAttribute(node));
    }

    private static void setIntValueAttribute(Node node, int value) {
        node.getAttributes().getNamedItem(ActiveObjectDelegate$1.A_B_C_D("waowb")).setNodeValue(ActiveObjectDelegate$1.A_B_C_D("") + value);
    }

    /**
     * Scans the directory's matching elements in document order and stops at the first whose
     * number attribute equals tagNumber; returns null when none match.
     */
    private IIOMetadataNode getTiffField(int tagNumber) {
        IIOMetadataNode foundNode = null;

        IIOMetadataNode rootIFD = getTiffDirectory();
        // getElementsByTagName searches all descendants of the directory, not only its direct
        // children.
        NodeList fields = rootIFD.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFCmdlm"));

        for (int i = 0; i < fields.getLength() && foundNode == null; i++) {
            Node currentNode = fields.item(i);

            Node tagNumberNode = currentNode.getAttributes().getNamedItem(ActiveObjectDelegate$1.A_B_C_D("oupbbx"));
            // Elements lacking a number attribute are skipped, but a number attribute that is not
            // an integer throws NumberFormatException.
            if (tagNumberNode != null && Integer.parseInt(tagNumberNode.getNodeValue()) == tagNumber) {
                foundNode = (IIOMetadataNode) currentNode;
            }
        }

        return foundNode;
    }

    /**
     * Appends the given field only if no field with the same tag number exists; returns false and
     * leaves the tree untouched on a duplicate.
     */
    private boolean setTiffField(IIOMetadataNode field) {
        int tagNumber = Integer.parseInt(field.getAttributes().getNamedItem(ActiveObjectDelegate$1.A_B_C_D("oupbbx")).getNodeValue());
        IIOMetadataNode rootIFD = getTiffDirectory();
        NodeList fields = rootIFD.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFCmdlm"));

        for (int i = 0; i < fields.getLength(); i++) {
            Node currentNode = fields.item(i);
            Node tagNumberNode = currentNode.getAttributes().getNamedItem(ActiveObjectDelegate$1.A_B_C_D("oupbbx"));

            if (tagNumberNode != null && Integer.parseInt(tagNumberNode.getNodeValue()) == tagNumber) {
                return false;
            }
        }

        rootIFD.appendChild(field);

        return true;
    }

    private IIOMetadataNode getTiffDirectory() {
        // Takes the first child of the root without a check, so the tree must have at least one
        // child and it must be an IIOMetadataNode.
        return (IIOMetadataNode) myRootNode.getFirstChild();
    }

    /**
     * Returns every short entry of the field in document order, parsed as int.
     */
    private int[] getTiffShorts(IIOMetadataNode node) {

        IIOMetadataNode tmpNode = (IIOMetadataNode) node.getFirstChild();
        NodeList values = tmpNode.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFXnjv}"));

        int[] shortValues = new int[values.getLength()];

        for (int i = 0; i < values.getLength(); i++) {
            shortValues[i] = getIntValueAttribute(values.item(i));
        }

        return shortValues;
    }

    private void setTiffShorts(IIOMetadataNode node, int[] values, String[] valueNames) {
        // An existing list is emptied and refilled, so the entries afterwards are exactly the
        // given values.
        IIOMetadataNode shortList = (IIOMetadataNode) node.getFirstChild();

        if (shortList == null) {
            shortList = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFXnjv}{"));
            node.appendChild(shortList);
        } else {
            clearNode(shortList);
        }

        for (int i = 0; i < values.length; i++) {
            IIOMetadataNode child = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFXnjv}"));
            child.setAttribute(ActiveObjectDelegate$1.A_B_C_D("waowb"), ActiveObjectDelegate$1.A_B_C_D("") + values[i]);

            // When valueNames is given it needs at least as many entries as values, or the index
            // throws ArrayIndexOutOfBoundsException.
            if (valueNames != null) {
                child.setAttribute(ActiveObjectDelegate$1.A_B_C_D("eerawmwtbge"), valueNames[i]);
            }

            shortList.appendChild(child);
        }
    }

    private int getTiffShort(IIOMetadataNode node, int index) {
        IIOMetadataNode shorts = (IIOMetadataNode) node.getFirstChild();
        // Reads entry index of the short list; an index past the end gives a null item and then a
        // NullPointerException in getIntValueAttribute.
        return getIntValueAttribute(shorts.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFXnjv}")).item(index));
    }

    private void setTiffShort(IIOMetadataNode node, int value, String name) {
        // A null name turns into a null valueNames array so that setTiffShorts adds no description
        // attribute.
        if (name != null) {
            setTiffShorts(node, new int[]{value}, new String[]{name});
        } else {
            setTiffShorts(node, new int[]{value}, null);
        }
    }

    private double[] getTiffDoubles(IIOMetadataNode node) {

        IIOMetadataNode tmpNode = (IIOMetadataNode) node.getFirstChild();
        NodeList values = tmpNode.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFAktfem"));
        double[] doubleValues = new double[values.getLength()];

        for (int i = 0; i < values.getLength(); i++) {
            // Every double entry is parsed with Double.parseDouble, so the value text must be a
            // valid decimal number.
            doubleValues[i] = Double.parseDouble(getValueAttribute(values.item(i)));
        }

        return doubleValues;
    }

    private double getTiffDouble(IIOMetadataNode node, int index) {
        IIOMetadataNode doubles = (IIOMetadataNode) node.getFirstChild();
        return Double.parseDouble(getValueAttribute(doubles.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFAktfem")).item(index)));
    }

    private String getTiffAscii(IIOMetadataNode node) {
        IIOMetadataNode asciis = (IIOMetadataNode) node.getFirstChild();
        // Returns only the first ascii entry's value.
        return getValueAttribute(asciis.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFFwfob")).item(0));
    }

    private String[] getTiffAsciis(IIOMetadataNode node) {
        IIOMetadataNode asciis = (IIOMetadataNode) node.getFirstChild();
        NodeList list = asciis.getElementsByTagName(ActiveObjectDelegate$1.A_B_C_D("UIEFFwfob"));
        String[] asciiValues = new String[list.getLength()];

        for (int i = 0; i < list.getLength(); i++) {
            asciiValues[i] = getValueAttribute(list.item(i));
        }

        return asciiValues;
    }

    private void setTiffAsciis(IIOMetadataNode node, String[] values) {
        IIOMetadataNode asciiList = (IIOMetadataNode) node.getFirstChild();

        if (asciiList == null) {
            asciiList = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFFwfob{"));
            node.appendChild(asciiList);
        } else {
            clearNode(asciiList);
        }

        // Each string becomes one child with a value attribute; an empty array leaves the ascii
        // list present but empty.
        for (String value : values) {
            IIOMetadataNode child = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFXnjv}"));
            child.setAttribute(ActiveObjectDelegate$1.A_B_C_D("waowb"), value);
            asciiList.appendChild(child);
        }
    }

    private void setTiffRationals(IIOMetadataNode node, int[] nums, int[] units) {
        IIOMetadataNode rationalsList = (IIOMetadataNode) node.getFirstChild();

        if (rationalsList == null) {
            rationalsList = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFWesohhlh\u0080"));
            node.appendChild(rationalsList);
        } else {
            clearNode(rationalsList);
        }

        // units needs at least as many entries as nums; each pair is written as numerator,
        // separator, denominator in one value attribute that getRationalsTag splits apart.
        for (int i = 0; i < nums.length; i++) {
            IIOMetadataNode rational = new IIOMetadataNode(ActiveObjectDelegate$1.A_B_C_D("UIEFWesohhlh"));
            rational.setAttribute(ActiveObjectDelegate$1.A_B_C_D("waowb"), nums[i] + ActiveObjectDelegate$1.A_B_C_D("0") + units[i]);
            rationalsList.appendChild(rational);
        }
    }
}
