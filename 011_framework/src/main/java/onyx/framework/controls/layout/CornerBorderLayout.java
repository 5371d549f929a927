package onyx.framework.controls.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * A layout manager that lays out a container's components along the border of the
 * container's area.  There are nine regions: North (top), South (bottom), East (right side),
 * West (left side), Center (middle), Northwest (NW corner), Northeast (NE corner),
 * Southwest (SW corner), and Southeast (SE corner).  The North, South, East and West
 * regions can contain one or more components.  The Center, Northwest, Northeast,
 * Southwest and Southeast regions can contain only ONE component each.  The order of
 * the components in the North, South, East and West regions can be reversed.
 */
public class CornerBorderLayout implements LayoutManager2 {

    // The compass regions ...
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String WEST = "West";
    public static final String EAST = "East";
    public static final String CENTER = "Center";
    public static final String NW = "NorthWest";
    public static final String NE = "NorthEast";
    public static final String SW = "SouthWest";
    public static final String SE = "SouthEast";
    /** The regions above */
    private static final List<String> POSITIONS = Arrays.asList(NORTH, SOUTH, WEST, EAST, CENTER, NW, NE, SW, SE);

    // North, south, east, and west are repeatable regions (they can have multiple buttons
    // stacked in them).  NW, NE, SW, and SE are unique regions (each can have only one button).

    // The repeatable cardinal directions
    private ArrayList<Component> northComponents;
    private ArrayList<Component> southComponents;
    private ArrayList<Component> westComponents;
    private ArrayList<Component> eastComponents;
    private Component centerComponent = null;

    // The unique compass directions
    private Component nwComponent = null;
    private Component neComponent = null;
    private Component swComponent = null;
    private Component seComponent = null;

    private boolean reverseNorth = false;
    private boolean reverseSouth = false;
    private boolean reverseWest = false;
    private boolean reverseEast = false;

    private int hgap;
    private int vgap;

    /** False until a component comes with one of POSITIONS or none: till then they are placed in order */
    private boolean plain = false;


    /**
     * Creates a border layout manager with 0 horizontal and vertical gaps.
     */
    public CornerBorderLayout() {
        this(0, 0);
    }

    /**
     * Creates a compass border layout manager with the specified horizontal and vertical gaps
     * gaps.
     *
     * @param hgap the horizontal gap.
     * @param vgap the vertical gap.
     */
    public CornerBorderLayout(int hgap, int vgap) {

        this.hgap = hgap;
        this.vgap = vgap;

        // Create the array lists ...
        northComponents = new ArrayList<Component>();
        southComponents = new ArrayList<Component>();
        westComponents = new ArrayList<Component>();
        eastComponents = new ArrayList<Component>();

    } // end CornerBorderLayout()

    /**
     * Reverses the order that the components are added to the north, south, east, or west
     * region.  Sending the value NORTH will reverse the order that components are added
     * to the north geographic region.  Sending the value SOUTH will reverse the order that
     * components are added to the south region.  Sending the values EAST and WEST will reverse
     * the order that components are added to the east and west regions respectively.
     * IMPORTANT:  You must use one of the public static values (NORTH, EAST, SOUTH, and WEST)
     * as the value of this parameter.  You can send more than one value in, and the ordering of
     * components will be reversed for each call.
     *
     * @param value an instance of String, typically one of the public static values found in this class.
     */
    public void setReverseLayout(Object value) {

        // Make sure the object sent in is a String
        if (value == null || !(value instanceof String))
            throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));

        // Figure out which region to reverse ...
        else {
            if (value.equals(ActiveObjectDelegate$1.A_B_C_D("")) || value.equals(NORTH)) reverseNorth = !reverseNorth;
            else if (value.equals(ActiveObjectDelegate$1.A_B_C_D("Toxxm")) || value.equals(SOUTH)) reverseSouth = !reverseSouth;
            else if (value.equals(ActiveObjectDelegate$1.A_B_C_D("Farx")) || value.equals(EAST)) reverseEast = !reverseEast;
            else if (value.equals(ActiveObjectDelegate$1.A_B_C_D("")) || value.equals(WEST)) reverseWest = !reverseWest;
            else throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("") + value);
        }
    } // end setReverseLayout( )

    /**
     * Adds the specified component to the layout -- typically using NORTH, SOUTH, etc.
     * constants defined in this class.
     *
     * @param comp the component to add.
     * @param constraints one of the public static fields defined in this class (NORTH, SOUTH, etc.).
     */
    public void addLayoutComponent(Component comp, Object constraints) {

        synchronized (comp.getTreeLock()) {

            if (!(constraints == null) && !(constraints instanceof String))
                throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
            plain |= constraints == null || POSITIONS.contains(constraints);

            if (constraints == null || constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(CENTER))
                centerComponent = comp;
                // Check for a unique direction
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(NW)) nwComponent = comp;
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(NE)) neComponent = comp;
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("ToxxmSdu}")) || constraints.equals(SW)) swComponent = comp;
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("ToxxmAhu}")) || constraints.equals(SE)) seComponent = comp;

                // Check for a repeated direction
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(NORTH)) northComponents.add(comp);
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("Toxxm")) || constraints.equals(SOUTH)) southComponents.add(comp);
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(WEST)) westComponents.add(comp);
            else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("Farx")) || constraints.equals(EAST)) eastComponents.add(comp);
            else if (plain) throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("") + constraints);
        }

    } // end addLayoutComponent( )

    @SuppressWarnings("deprecation")
    /* ---------------------------------------------
	 * This method is required by the interface ...
	 * ------------------------------------------- */
    @Deprecated
    public void addLayoutComponent(String str, Component comp) {
        /* DO NOTHING */
    }

    /**
     * Removes the specified component from the layout.
     *
     * @param comp the component to remove.
     */
    public void removeLayoutComponent(Component comp) {

        synchronized (comp.getTreeLock()) {

            if (northComponents.contains(comp)) northComponents.remove(comp);
            else if (southComponents.contains(comp)) southComponents.remove(comp);
            else if (westComponents.contains(comp)) westComponents.remove(comp);
            else if (eastComponents.contains(comp)) eastComponents.remove(comp);
            else if (nwComponent == comp) nwComponent = null;
            else if (neComponent == comp) neComponent = null;
            else if (swComponent == comp) swComponent = null;
            else if (seComponent == comp) seComponent = null;
            else if (centerComponent == comp) centerComponent = null;

        }
    } // end removeLayoutComponent( )

    /**
     * Returns the preferredSize sizes for this layout mgr.
     */
    public Dimension preferredLayoutSize(Container container) {

        // Lock on the tree; This method must be thread-safe ...
        synchronized (container.getTreeLock()) {
            if (!plain) return StackedBorderLayout.placeInOrder(container, false);

            // Create the rubber band -- the unique component bounding rectangles ...
            Dimension nwDim = new Dimension(0, 0);
            if (nwComponent != null) {
                nwDim = nwComponent.getPreferredSize();
                nwDim.width += hgap;
                nwDim.height += vgap;
            } // end if

            Dimension neDim = new Dimension(0, 0);
            if (neComponent != null) {
                neDim = neComponent.getPreferredSize();
                neDim.width += hgap;
                neDim.height += vgap;
            } // end if

            Dimension swDim = new Dimension(0, 0);
            if (swComponent != null) {
                swDim = swComponent.getPreferredSize();
                swDim.width += hgap;
                swDim.height += vgap;
            } // end if

            Dimension seDim = new Dimension(0, 0);
            if (seComponent != null) {
                seDim = seComponent.getPreferredSize();
                seDim.width += hgap;
                seDim.height += vgap;
            } // end if

            // The center component ...
            Dimension centerDim = new Dimension(0, 0);
            if (centerComponent != null)
                centerDim = centerComponent.getPreferredSize();

            // The Repeatable compass components (e.g., North, South, East, West)
            Dimension northDim = new Dimension(0, 0);
            if (northComponents != null) {
                for (Component c : northComponents) {
                    Dimension prefDim = c.getPreferredSize();
                    northDim.width = Math.max(northDim.width, prefDim.width);
                    northDim.height += prefDim.height + vgap;
                } // end for
            } // end if

            Dimension southDim = new Dimension(0, 0);
            if (southComponents != null) {
                for (Component c : southComponents) {
                    Dimension prefDim = c.getPreferredSize();
                    southDim.width = Math.max(southDim.width, prefDim.width);
                    southDim.height += prefDim.height + vgap;
                } // end for
            } // end if

            Dimension westDim = new Dimension(0, 0);
            if (westComponents != null) {
                for (Component c : westComponents) {
                    Dimension prefDim = c.getPreferredSize();
                    westDim.width += prefDim.width + hgap;
                    westDim.height = Math.max(westDim.height, prefDim.height);
                } // end for
            } // end if

            Dimension eastDim = new Dimension(0, 0);
            if (eastComponents != null) {
                for (Component c : eastComponents) {
                    Dimension prefDim = c.getPreferredSize();
                    eastDim.width += prefDim.width + hgap;
                    eastDim.height = Math.max(eastDim.height, prefDim.height);
                } // end for
            } // end if

            // Now for the logic ---> build the total size from the regions
            Dimension prefDim = new Dimension(0, 0);

            // The widths and heights taken up by the corner components
            int westWidth = Math.max(nwDim.width, swDim.width);
            int eastWidth = Math.max(neDim.width, seDim.width);
            int northHeight = Math.max(nwDim.height, neDim.height);
            int southHeight = Math.max(swDim.height, seDim.height);

            // Here figure out the middle Width ...
            // Check which width is "bigger": [ westComponents || eastComponents ] or [ nwDim || swDim ]
            if (westDim.width <= westWidth && eastDim.width <= eastWidth) {
                // The west and east stacks fit within the corner widths.
                // So here we only need to add up the middle sections:  middleWidth + westWidth + eastWidth
                // The middle width is determined by the three sub components; north, center, south
                int middleWidth = Math.max(Math.max(northDim.width, centerDim.width), southDim.width);
                prefDim.width += westWidth + middleWidth + eastWidth;

                int westHeight = nwDim.height + swDim.height;
                int middleHeight = northDim.height + centerDim.height + southDim.height;
                int eastHeight = neDim.height + seDim.height;
                prefDim.height += Math.max(Math.max(westHeight, middleHeight), eastHeight);
            } // end if()
            else if (northDim.height <= northHeight && southDim.height <= southHeight) {
                // The north and south stacks fit within the corner heights.
                // So here we only need to add up the middle sections:  northHeight + middleHeight + southHeight
                int northWidth = nwDim.width + neDim.width;
                int middleWidth = westDim.width + centerDim.width + eastDim.width;
                int southWidth = swDim.width + seDim.width;

                prefDim.width += Math.max(Math.max(northWidth, middleWidth), southWidth);

                // The middle height is determined by the three sub components; west, center, east
                int middleHeight = Math.max(Math.max(westDim.height, centerDim.height), eastDim.height);
                prefDim.height += northHeight + middleHeight + southHeight;
            } // end if
            else {
                // The stacks are bigger than the rubber band in both directions,
                // so each side takes the larger of its corners and its stack.
                int westWidthCollision = Math.max(westWidth, westDim.width);
                int middleWidth = Math.max(Math.max(northDim.width, centerDim.width), southDim.width);
                int eastWidthCollision = Math.max(eastWidth, eastDim.width);
                prefDim.width += westWidthCollision + middleWidth + eastWidthCollision;


                int northHeightCollision = Math.max(northHeight, northDim.height);
                int middleHeight = Math.max(Math.max(westDim.height, centerDim.height), eastDim.height);
                int southHeightCollision = Math.max(southHeight, southDim.height);
                prefDim.height += northHeightCollision + middleHeight + southHeightCollision;

            } // end else

            Insets insets = container.getInsets();
            prefDim.width += insets.left + insets.right;
            prefDim.height += insets.top + insets.bottom;


            return prefDim;
        } // end synchronized

    } // end preferredLayoutSize( )

    /**
     * Returns the minimum Size of this layout mgr.
     */
    public Dimension minimumLayoutSize(Container container) {

        synchronized (container.getTreeLock()) {
            if (!plain) return StackedBorderLayout.placeInOrder(container, false);

            // Create the rubber band -- the unique component bounding rectangles ...
            Dimension nwDim = new Dimension(0, 0);
            if (nwComponent != null) {
                nwDim = nwComponent.getMinimumSize();
                nwDim.width += hgap;
                nwDim.height += vgap;
            } // end if

            Dimension neDim = new Dimension(0, 0);
            if (neComponent != null) {
                neDim = neComponent.getMinimumSize();
                neDim.width += hgap;
                neDim.height += vgap;
            } // end if

            Dimension swDim = new Dimension(0, 0);
            if (swComponent != null) {
                swDim = swComponent.getMinimumSize();
                swDim.width += hgap;
                swDim.height += vgap;
            } // end if

            Dimension seDim = new Dimension(0, 0);
            if (seComponent != null) {
                seDim = seComponent.getMinimumSize();
                seDim.width += hgap;
                seDim.height += vgap;
            } // end if

            // The center component ...
            Dimension centerDim = new Dimension(0, 0);
            if (centerComponent != null)
                centerDim = centerComponent.getMinimumSize();

            // The Repeatable compass components (e.g., North, South, East, West)
            Dimension northDim = new Dimension(0, 0);
            if (northComponents != null) {
                for (Component c : northComponents) {
                    Dimension prefDim = c.getMinimumSize();
                    northDim.width = Math.max(northDim.width, prefDim.width);
                    northDim.height += prefDim.height + vgap;
                } // end for
            } // end if

            Dimension southDim = new Dimension(0, 0);
            if (southComponents != null) {
                for (Component c : southComponents) {
                    Dimension prefDim = c.getMinimumSize();
                    southDim.width = Math.max(southDim.width, prefDim.width);
                    southDim.height += prefDim.height + vgap;
                } // end for
            } // end if

            Dimension westDim = new Dimension(0, 0);
            if (westComponents != null) {
                for (Component c : westComponents) {
                    Dimension prefDim = c.getMinimumSize();
                    westDim.width += prefDim.width + hgap;
                    westDim.height = Math.max(westDim.height, prefDim.height);
                } // end for
            } // end if

            Dimension eastDim = new Dimension(0, 0);
            if (eastComponents != null) {
                for (Component c : eastComponents) {
                    Dimension prefDim = c.getMinimumSize();
                    eastDim.width += prefDim.width + hgap;
                    eastDim.height = Math.max(eastDim.height, prefDim.height);
                } // end for
            } // end if


            // Now for the logic ---> build the total size from the regions
            Dimension prefDim = new Dimension(0, 0);

            // The widths and heights taken up by the corner components
            int westWidth = Math.max(nwDim.width, swDim.width);
            int eastWidth = Math.max(neDim.width, seDim.width);
            int northHeight = Math.max(nwDim.height, neDim.height);
            int southHeight = Math.max(swDim.height, seDim.height);

            // Here figure out the middle Width ...
            // Check which width is "bigger": [ westComponents || eastComponents ] or [ nwDim || swDim ]
            if (westDim.width <= westWidth && eastDim.width <= eastWidth) {
                // The west and east stacks fit within the corner widths.
                // So here we only need to add up the middle sections:  middleWidth + westWidth + eastWidth
                // The middle width is determined by the three sub components; north, center, south
                int middleWidth = Math.max(Math.max(northDim.width, centerDim.width), southDim.width);
                prefDim.width += westWidth + middleWidth + eastWidth;

                int westHeight = nwDim.height + swDim.height;
                int middleHeight = northDim.height + centerDim.height + southDim.height;
                int eastHeight = neDim.height + seDim.height;
                prefDim.height += Math.max(Math.max(westHeight, middleHeight), eastHeight);
            } // end if()
            else if (northDim.height <= northHeight && southDim.height <= southHeight) {
                // The north and south stacks fit within the corner heights.
                // So here we only need to add up the middle sections:  northHeight + middleHeight + southHeight
                int northWidth = nwDim.width + neDim.width;
                int middleWidth = westDim.width + centerDim.width + eastDim.width;
                int southWidth = swDim.width + seDim.width;

                prefDim.width += Math.max(Math.max(northWidth, middleWidth), southWidth);

                // The middle height is determined by the three sub components; west, center, east
                int middleHeight = Math.max(Math.max(westDim.height, centerDim.height), eastDim.height);
                prefDim.height += northHeight + middleHeight + southHeight;
            } // end if
            else {
                // The stacks are bigger than the rubber band in both directions,
                // so each side takes the larger of its corners and its stack.
                int westWidthCollision = Math.max(westWidth, westDim.width);
                int middleWidth = Math.max(Math.max(northDim.width, centerDim.width), southDim.width);
                int eastWidthCollision = Math.max(eastWidth, eastDim.width);
                prefDim.width += westWidthCollision + middleWidth + eastWidthCollision;


                int northHeightCollision = Math.max(northHeight, northDim.height);
                int middleHeight = Math.max(Math.max(westDim.height, centerDim.height), eastDim.height);
                int southHeightCollision = Math.max(southHeight, southDim.height);
                prefDim.height += northHeightCollision + middleHeight + southHeightCollision;

            } // end else

            Insets insets = container.getInsets();
            prefDim.width += insets.left + insets.right;
            prefDim.height += insets.top + insets.bottom;


            return prefDim;
        } // end synchronized
    } // end minimumLayoutSize( )

    /**
     * Returns the maximum size of this layout.
     *
     * @see Component#getMinimumSize()
     * @see Component#getPreferredSize()
     * @see java.awt.LayoutManager
     */
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    } // end maximumLayoutSize( )

    /**
     * Lays out the specified container using this layout.
     * <p>This method reshapes the components in the specified target container
     * in order to satisfy the constraints of the <code>CornerBorderLayout</code> object.
     * <p>The north components, if any, are stacked at the top of the container.
     * The south components, if any, are stacked at the bottom of the container.
     * The west components, if any, are placed side by side on the container's left.
     * The east components, if any, are placed side by side on the container's right.
     * The components in the Northwest, Northeast, Southwest and Southeast regions
     * are placed in the corners at their preferred sizes, and the center component
     * fills the remaining middle area.
     *
     * @param target the specified component being laid out.
     * @see Container
     */
    public void layoutContainer(Container target) {

        // LOCK ON THE TREE ...
        synchronized (target.getTreeLock()) {
            if (!plain) {
                StackedBorderLayout.placeInOrder(target, true);
                return;
            }

            // Get the insets ...
            Insets insets = target.getInsets();
            int top = insets.top;
            int bottom = target.getHeight() - insets.bottom;
            int left = insets.left;
            int right = target.getWidth() - insets.right;
            int rubberBandW = right - left;
            int rubberBandH = bottom - top;

            // Create the rubber band -- the unique component bounding rectangles ...
            // And lay 'em out ...
            Dimension nwDim = new Dimension(0, 0);
            if (nwComponent != null) {
                Dimension prefSize = nwComponent.getPreferredSize();
                nwComponent.setBounds(left, top, prefSize.width, prefSize.height);
                nwDim = prefSize;
                nwDim.width += hgap;
                nwDim.height += vgap;
            } // end if

            Dimension neDim = new Dimension(0, 0);
            if (neComponent != null) {
                Dimension prefSize = neComponent.getPreferredSize();
                neComponent.setBounds(right - prefSize.width, top, prefSize.width, prefSize.height);
                neDim = prefSize;
                neDim.width += hgap;
                neDim.height += vgap;
            } // end if

            Dimension swDim = new Dimension(0, 0);
            if (swComponent != null) {
                Dimension prefSize = swComponent.getPreferredSize();
                swComponent.setBounds(left, bottom - prefSize.height, prefSize.width, prefSize.height);
                swDim = prefSize;
                swDim.width += hgap;
                swDim.height += vgap;
            } // end if

            Dimension seDim = new Dimension(0, 0);
            if (seComponent != null) {
                Dimension prefSize = seComponent.getPreferredSize();
                seComponent.setBounds(right - prefSize.width, bottom - prefSize.height, prefSize.width, prefSize.height);
                seDim = prefSize;
                seDim.width += hgap;
                seDim.height += vgap;
            } // end if

            Dimension westDim = new Dimension(0, 0);
            if (westComponents != null) {
                for (Component c : westComponents) {
                    Dimension prefDim = c.getPreferredSize();
                    westDim.width += prefDim.width + hgap;
                    westDim.height = Math.max(westDim.height, prefDim.height);
                } // end for
            } // end if

            Dimension eastDim = new Dimension(0, 0);
            if (eastComponents != null) {
                for (Component c : eastComponents) {
                    Dimension prefDim = c.getPreferredSize();
                    eastDim.width += prefDim.width + hgap;
                    eastDim.height = Math.max(eastDim.height, prefDim.height);
                } // end for
            } // end if

            // Compute the horizontal extent of the middle column
            int maxNWSW_width = Math.max(Math.max(nwDim.width, swDim.width), westDim.width);
            int maxNESE_width = Math.max(Math.max(neDim.width, seDim.width), eastDim.width);
            int maxNorthSouth_middleWidth = rubberBandW - maxNWSW_width - maxNESE_width;
            int middleX = left + maxNWSW_width;
            int middleWidth = right - maxNESE_width - middleX;

            Dimension northDim = new Dimension(0, 0);
            if (northComponents.size() > 0) {
                // Reverse the list if needed ...
                ArrayList<Component> reverseList = new ArrayList<Component>(northComponents);
                if (reverseNorth) Collections.reverse(reverseList);    // Checks -> is reverse layout ?

                for (Component c : reverseList) {

                    // All north components share the middle column's width, but the [y]
                    // values are based on the heights of the preceding components
                    Dimension prefDim = c.getPreferredSize();
                    c.setSize(maxNorthSouth_middleWidth, prefDim.height);
                    c.setBounds(middleX, top + northDim.height, middleWidth, prefDim.height);
                    northDim.width = Math.max(northDim.width, prefDim.width);
                    northDim.height += prefDim.height + vgap;

                } // end for
            } // end if

            Dimension southDim = new Dimension(0, 0);
            if (southComponents.size() > 0) {
                // Reverse the list if needed ...
                ArrayList<Component> reverseList = new ArrayList<Component>(southComponents);
                if (reverseSouth == false) Collections.reverse(reverseList);    // Checks -> is reverse layout ?

                // Now go let 'er rip ...
                int y = bottom;
                for (Component c : reverseList) {
                    // All south components share the middle column's width, but the [y]
                    // values are based on the heights of the preceding components
                    Dimension prefDim = c.getPreferredSize();
                    c.setSize(maxNorthSouth_middleWidth, prefDim.height);

                    y = y - prefDim.height;
                    c.setBounds(middleX, y, middleWidth, prefDim.height);
                    y = y - vgap;
                    southDim.width = Math.max(southDim.width, prefDim.width);
                    southDim.height += prefDim.height + vgap;
                } // end for
            } // end if

            // Compute the vertical extent of the middle row for the west and east components
            int maxNorthHeightLeft = Math.max(Math.max(nwDim.height, neDim.height), northDim.height);
            int maxSouthHeightLeft = Math.max(Math.max(swDim.height, seDim.height), southDim.height);
            int madEastWestWidth = rubberBandH - maxNorthHeightLeft - maxSouthHeightLeft;
            int middleY = top + maxNorthHeightLeft;
            int middleHeight = bottom - maxSouthHeightLeft - middleY;
            if (westComponents.size() > 0) {
                // Reverse the list if needed ...
                ArrayList<Component> reverseList = new ArrayList<Component>(westComponents);
                if (reverseWest) Collections.reverse(reverseList);    // Checks -> is reverse layout ?

                // Now go let 'er rip ...
                int x = left;
                for (Component c : reverseList) {
                    Dimension prefDim = c.getPreferredSize();
                    c.setSize(prefDim.width, madEastWestWidth);
                    c.setBounds(x, middleY, prefDim.width, middleHeight);
                    x += prefDim.width + hgap;
                } // end for
            } // end if

            if (eastComponents.size() > 0) {
                // Reverse the list if needed ...
                ArrayList<Component> reverseList = new ArrayList<Component>(eastComponents);
                if (reverseEast == false) Collections.reverse(reverseList);    // Checks -> is reverse layout ?

                // Now go let 'er rip ...
                int x = right;
                for (Component c : reverseList) {

                    Dimension prefDim = c.getPreferredSize();
                    c.setSize(prefDim.width, madEastWestWidth);

                    x = x - prefDim.width;
                    c.setBounds(x, middleY, prefDim.width, middleHeight);
                    x = x - hgap;
                } // end for
            } // end if

            if (centerComponent != null) {

                // Get the extents of the 4 corner components ...
                int maxNWwestWidth = Math.max(nwDim.width, swDim.width);
                int maxNEeastWidth = Math.max(neDim.width, seDim.width);
                int maxNWNeNorthHeight = Math.max(nwDim.height, neDim.height);
                int maxSwSeSouthHeight = Math.max(swDim.height, seDim.height);

                // Start from the middle area left over by the outer regions
                int centerX = middleX;
                int centerY = middleY;
                int centerWidth = middleWidth;
                int centerHeight = middleHeight;

                // Check the outer master top and bottom rectanges against the rubberband
                if (westDim.width < maxNWwestWidth && eastDim.width < maxNEeastWidth) {
                    centerY = top + northDim.height;
                    centerHeight = bottom - southDim.height - centerY;
                } // end if
                else if (northDim.height < maxNWNeNorthHeight && southDim.height < maxSwSeSouthHeight) {
                    centerX = left + westDim.width;
                    centerWidth = right - eastDim.width - centerX;
                } // end if

                // PUT THE CENTER IN ...
                centerComponent.setSize(centerWidth, centerHeight);
                centerComponent.setBounds(centerX, centerY, centerWidth, centerHeight);

            } // end if

        } // end synchronizd(...)

    } // end layoutContainer( )

    /**
     * Returns the aligment along the x axis.  This specifies how
     * the component would like to be aligned relative to other
     * components.  The value should be a number between 0 and 1
     * where 0 represents alignment along the origin, 1 is aligned
     * the furthest away from the origin, 0.5 is centered, etc.
     */
    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5F;
    } // end getAlignmentX( )

    /**
     * Returns the aligment along the y axis.  This specifies how
     * the component would like to be aligned relative to other
     * components.  The value should be a number between 0 and 1
     * where 0 represents alignment along the origin, 1 is aligned
     * the furthest away from the origin, 0.5 is centered, etc.
     */
    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5F;
    } // end getAlignmentY( )

    /**
     * Invalidates the layout, indicating that if the layout manager
     * has cached information it should be discarded.
     */
    @Override
    public void invalidateLayout(Container target) {
        /* Nothing is cached, so there is nothing to invalidate. */
    }

    /* **********************************************************************
     * Test Cases
     * ********************************************************************** */
    public static void main(String[] argc) {

        // Launch a Frame ...
        JFrame frame = new JFrame();
        frame.setTitle(ActiveObjectDelegate$1.A_B_C_D(""));
        frame.setSize(new Dimension(640, 480));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Add the CornerBorderLayout
        JPanel panel = new JPanel();
        CornerBorderLayout layout = new CornerBorderLayout(5, 5);
        panel.setLayout(layout);

        // Add some buttons
        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));

        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("Toxxm"));
        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("Toxxm"));

        // Reverse the order that components are added ...
        layout.setReverseLayout(ActiveObjectDelegate$1.A_B_C_D("Toxxm"));

        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));

        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("Farx"));
        panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("Farx"));


        // Put the center button in ...
        JButton centerComponent = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
        panel.add(centerComponent, ActiveObjectDelegate$1.A_B_C_D(""));

        // BLUE CENTER TEST
        Dimension largeSize = new Dimension(250, 130);
        Dimension smallSize = new Dimension(150, 50);
        boolean westComponentCol = false;
        boolean eastComponentCol = false;
        boolean northComponentCol = false;
        boolean southComponentCol = false;

        // Set a button name
        if (westComponentCol != false && eastComponentCol != false)
            centerComponent.setText(ActiveObjectDelegate$1.A_B_C_D(""));
        else if (northComponentCol != false && southComponentCol != false)
            centerComponent.setText(ActiveObjectDelegate$1.A_B_C_D(""));
        else
            centerComponent.setText(ActiveObjectDelegate$1.A_B_C_D(""));

        // Add a big blue panel
        JPanel northPanel = new JPanel();
        Dimension dim = smallSize;
        if (eastComponentCol != false) dim.width = largeSize.width;
        if (northComponentCol != false) dim.height = largeSize.height;
        northPanel.setPreferredSize(dim);
        northPanel.setBackground(Color.BLUE);
        panel.add(northPanel, ActiveObjectDelegate$1.A_B_C_D(""));

        JPanel westPanel = new JPanel();
        dim = smallSize;
        if (westComponentCol != false) dim.width = largeSize.width;
        if (northComponentCol != false) dim.height = largeSize.height;
        westPanel.setPreferredSize(dim);
        westPanel.setBackground(Color.BLUE);
        westPanel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")));
        panel.add(westPanel, ActiveObjectDelegate$1.A_B_C_D(""));

        JPanel eastPanel = new JPanel();
        dim = smallSize;
        if (eastComponentCol != false) dim.width = largeSize.width;
        if (southComponentCol != false) dim.height = largeSize.height;
        eastPanel.setPreferredSize(dim);
        eastPanel.setBackground(Color.BLUE);
        eastPanel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")));
        panel.add(eastPanel, ActiveObjectDelegate$1.A_B_C_D("ToxxmSdu}"));

        JPanel southPanel = new JPanel();
        dim = smallSize;
        if (westComponentCol != false) dim.width = largeSize.width;
        if (southComponentCol != false) dim.height = largeSize.height;
        southPanel.setPreferredSize(dim);
        southPanel.setBackground(Color.BLUE);
        southPanel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")));
        panel.add(southPanel, ActiveObjectDelegate$1.A_B_C_D("ToxxmAhu}"));


        frame.getContentPane().add(panel);
        frame.setVisible(true);


    } // end main( )

} // end class CornerBorderLayout
