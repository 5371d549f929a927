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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * A layout manager similar to BorderLayout that works with $containers which are deeper in the
 * component hierarchy.  This allows multiple components to be added to the north, south, east, or west,
 * and ordered based on some alternate layout manager.
 * <p>
 * This makes it possible to layout menus, folding buttons, toolbars, etc. without having to nest another container
 * a layer deep, and still retain all the functions of a typical border layout, such as shrinking, filling, etc.
 * <p>
 * A potential benefit to use this implementation is this allows containers
 * to be more modularized by allowing them to be added to other layouts, and having all of them work together.
 * <p>
 * The constraints of where the component should be placed within the layout are
 * provided via a String, and follow the following format:
 * <pre>
 * "North"			Add the component at the top (north) of the table
 * "NorthLeft"		Add the component to the north, and pack (shove) it to the left side
 * "NorthCenter"	Add this component to the north, and center it within the table
 * "NorthRight"		Add this component to the north, and pack it to the right side
 * "South"			Add this component to the south
 * "SouthLeft"		Add this component to the south, and pack it to the left
 * "SouthCenter"	Add this component to the south, and center
 * "SouthRight"		Add this component to the south, and pack it to the right
 * "East"			Add the component to the East
 * "EastTop"		Add the component to the East, and pack it to the top
 * "EastCenter"		Add the component to the East, and center it
 * "EastBottom"		Add the component to the East, and pack it to the bottom
 * "West"			Add the component to the West
 * "WestTop"		Add the component to the West, and pack at the top
 * "WestCenter"		Add the component to the West, and center
 * "WestBottom"		Add the component to the West, and bottom pack
 * "Center"			Add the component in the center of the remaining space, fill the contents of that space
 * "CenterNonStretched"	Add the component in the center of the remaining space, but perform no filling
 * 
 * </pre>
 * ensure that you do not have regions which overlap.
 * Simply add the components to the layout in the correct order and everything will work as expected.
 */
public class StackedBorderLayout implements LayoutManager2
{	
	public static final String NORTH			= "North";
	public static final String NORTH_LEFT		= "NorthLeft";
	public static final String NORTH_CENTER		= "NorthCenter";
	public static final String NORTH_RIGHT		= "NorthRight";
	public static final String SOUTH			= "South";
	public static final String SOUTH_LEFT		= "SouthLeft";
	public static final String SOUTH_CENTER		= "SouthCenter";
	public static final String SOUTH_RIGHT		= "SouthRight";
	public static final String WEST				= "West";
	public static final String WEST_TOP			= "WestTop";
	public static final String WEST_CENTER		= "WestCenter";
	public static final String WEST_BOTTOM		= "WestBottom";
	public static final String EAST				= "East";
	public static final String EAST_TOP			= "EastTop";	
	public static final String EAST_CENTER		= "EastCenter";
	public static final String EAST_BOTTOM		= "EastBottom";
	public static final String CENTER			= "Center";
	public static final String CENTER_NONSTRETCHED	= "CenterNonStretched";	
	/** The positions above */
	private static final List<String> POSITIONS = Arrays.asList(NORTH, NORTH_LEFT, NORTH_CENTER, NORTH_RIGHT, SOUTH, SOUTH_LEFT, SOUTH_CENTER,
			SOUTH_RIGHT, WEST, WEST_TOP, WEST_CENTER, WEST_BOTTOM, EAST, EAST_TOP, EAST_CENTER, EAST_BOTTOM, CENTER, CENTER_NONSTRETCHED);
	
	/** The components added to the north of the StackedBorderLayout */
	private ArrayList<CompactComponent> northComponents;
	/** The components added to the south of the StackedBorderLayout */
	private ArrayList<CompactComponent> southComponents;
	/** The components added to the west of the StackedBorderLayout */
	private ArrayList<CompactComponent> westComponents;
	/** The components added to the east of the StackedBorderLayout */
	private ArrayList<CompactComponent> eastComponents;
	/** The components added to the center of the StackedBorderLayout, there can only be one component in here! */
	private CompactComponent centerComponent = null;
	
	/** FLag to reverse the layout of the north components */
	private boolean reverseNorth = false;
	/** FLag to reverse the layout of the south components */
	private boolean reverseSouth = false;
	/** FLag to reverse the layout of the west components */
	private boolean reverseWest = false;
	/** FLag to reverse the layout of the east components */
	private boolean reverseEast = false;
	
	/** False until a component comes with one of POSITIONS: till then they are placed in order */
	private boolean plain = false;
	
	/** The gaps between the components */
	private int hgap, vgap;
	
	/**
	 * Create a new StackedBorderLayout with $no gaps/space between the components
	 */	
	public StackedBorderLayout()
	{
		this(0, 0);
	}
	
	/**
	 * Create a new StackedBorderLayout, but provide the specified $horizontal and $vertical gaps between the components
	 * added to the layout
	 */	
	public StackedBorderLayout(int horizontal, int vertical)
	{
		// Save the gap between the components
		hgap = horizontal;
		vgap = vertical;
		
		// Create the component bins
		northComponents = new ArrayList<CompactComponent>();
		southComponents = new ArrayList<CompactComponent>();
		westComponents = new ArrayList<CompactComponent>();
		eastComponents = new ArrayList<CompactComponent>();
	}
	
	/**
	 * By default, components are added so that the first component is closest to the fixed border.
	 * For example, with the west, the first component is furthest to the left, and each component after
	 * will be added such that it is further to the right.
	 * This function allows the components to be placed in reverse, so that the last component is closest
	 * to the border of the direction specified by $direction.  Valid values are {@link #NORTH}, {@link #SOUTH},
	 * {@link #EAST}, and {@link #WEST}
	 */	
	public void setReverseLayout(Object direction)
	{
		if (direction != null && direction instanceof String)
		{
			if (direction.equals(ActiveObjectDelegate$1.A_B_C_D("")) || direction.equals(NORTH))	reverseNorth	= !reverseNorth;
			else if (direction.equals(ActiveObjectDelegate$1.A_B_C_D("Toxxm")) || direction.equals(SOUTH))	reverseSouth	= !reverseSouth;
			else if (direction.equals(ActiveObjectDelegate$1.A_B_C_D("Farx")) || direction.equals(EAST))	reverseEast	= !reverseEast;
			else if (direction.equals(ActiveObjectDelegate$1.A_B_C_D("")) || direction.equals(WEST))	reverseWest	= !reverseWest;
			else	throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("")+direction);
		}
		else	throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
	}
	
	/**
	 * Add the $comp component to the layout with the specified $constraint
	 */
	public void addLayoutComponent(Component comp, Object constraint)
	{
		synchronized (comp.getTreeLock())
		{
			plain |= POSITIONS.contains(constraint);
			if (constraint == null) centerComponent = new CompactComponent(comp, ActiveObjectDelegate$1.A_B_C_D(""));
			else
			{
				if (constraint instanceof String)
				{
					CompactComponent newComp = new CompactComponent(comp, (String)constraint);
					
					if (constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(CENTER) || constraint.equals(CENTER_NONSTRETCHED))	centerComponent = newComp;
					else if (constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(NORTH) || constraint.equals(NORTH_LEFT) || constraint.equals(NORTH_CENTER) || constraint.equals(NORTH_RIGHT))
						northComponents.add(newComp);
					else if (constraint.equals(ActiveObjectDelegate$1.A_B_C_D("Toxxm")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("ToxxmJdb}")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("ToxxmGdj}my")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(SOUTH) || constraint.equals(SOUTH_LEFT) || constraint.equals(SOUTH_CENTER) || constraint.equals(SOUTH_RIGHT))
						southComponents.add(newComp);
					else if (constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("XerxGksthe")) || constraint.equals(WEST) || constraint.equals(WEST_TOP) || constraint.equals(WEST_CENTER) || constraint.equals(WEST_BOTTOM))
						westComponents.add(newComp);
					else if (constraint.equals(ActiveObjectDelegate$1.A_B_C_D("Farx")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|")) || constraint.equals(ActiveObjectDelegate$1.A_B_C_D("FarxGksthe")) || constraint.equals(EAST) || constraint.equals(EAST_TOP) || constraint.equals(EAST_CENTER) || constraint.equals(EAST_BOTTOM))
						eastComponents.add(newComp);
					else if (plain) throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("")+constraint);
				}
				else throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
			}
		}
	}
	
	/**
	 * Not used, components are added through {@link #addLayoutComponent(Component, Object)}
	 */
	@Deprecated
	public void addLayoutComponent(String constraint, Component comp) {}
	
	/**
	 * Remove the specified $comp component from the layout manager
	 */
	public void removeLayoutComponent(Component comp)
	{
		synchronized (comp.getTreeLock())
		{
			// If the component equals the centerComponent, just get rid of the reference
			if (centerComponent != null && centerComponent.component.equals(comp)) centerComponent = null;
			else
			{
				// Try and remove it from the other locations
				for (CompactComponent cmp : northComponents)	if (cmp.component.equals(comp)) { northComponents.remove(cmp); return; } 
				for (CompactComponent cmp : southComponents)	if (cmp.component.equals(comp)) { southComponents.remove(cmp); return; } 
				for (CompactComponent cmp : eastComponents)		if (cmp.component.equals(comp)) { eastComponents.remove(cmp); return; } 
				for (CompactComponent cmp : westComponents)		if (cmp.component.equals(comp)) { westComponents.remove(cmp); return; } 
			}
		}
	}
	
	/**
	 * Returns the preferred size of the layout
	 */
	public Dimension preferredLayoutSize(Container target)
	{
		synchronized (target.getTreeLock()) 
		{
			if (!plain) return placeInOrder(target, false);
			// Create the default size
			Dimension dim = new Dimension(0, 0);
			
			// Calculate the west side
			if (westComponents.size() > 0)
			{
				// Loop through the list of components
				for (CompactComponent component : westComponents)
				{
					// Make sure this component is visible
					if (component.isVisible())
					{
						// Get the size of the component
						Dimension csize = component.getPreferredSize();
						
						// Determine the horizontal gap
						int gap = (westComponents.indexOf(component) == westComponents.size() - 1)? 0 : hgap;
						
						// Add to the component layout pack the horizontal gap between components
						dim.width += csize.width + gap;
						
						// Determine the max height
						dim.height = Math.max(dim.height, csize.height);						
					}
				}
				
				// Add in another gap
				if (centerComponent != null || eastComponents.size() > 0) dim.width += hgap;
			}
			
			// Calculate the east side
			if (eastComponents.size() > 0)
			{
				// Loop through the list of components
				for (CompactComponent component : eastComponents)
				{
					// Make sure this component is visible
					if (component.isVisible())
					{
						// Get the size of the component
						Dimension csize = component.getPreferredSize();
						
						// Determine the horizontal gap
						int gap = (eastComponents.indexOf(component) == eastComponents.size() - 1)? 0 : hgap;
						
						// Add to the component layout pack the horizontal gap between components
						dim.width += csize.width + gap;
						
						// Determine the max height
						dim.height = Math.max(dim.height, csize.height);						
					}
				}
				
				// Add in another gap
				if (centerComponent != null) dim.width += hgap;
			}

			// Calculate the center
			if (centerComponent != null && centerComponent.isVisible())
			{
				// Get the center size
				Dimension csize = centerComponent.getPreferredSize();
				
				// Just add to the layout size
				dim.width += csize.width;
				dim.height = Math.max(dim.height, csize.height);
			}
			
			// Arrange the north
			if (northComponents.size() > 0)
			{
				// Loop through the list of components
				for (CompactComponent component : northComponents)
				{
					// Make sure this component is visible
					if (component.isVisible())
					{
						// Get the size of the component
						Dimension csize = component.getPreferredSize();
						
						// Determine the max width size
						dim.width = Math.max(dim.width, csize.width);						
						
						// Determine the vertical gap
						int gap = (northComponents.indexOf(component) == northComponents.size() - 1)? 0 : vgap;
						
						// Add to the component layout pack the vertical gap between components
						dim.height += csize.height + gap;						
					}
				}
				
				// Add in anothr gap
				if (centerComponent != null || southComponents.size() > 0) dim.height += vgap;
			}

			// Arrange the south
			if (southComponents.size() > 0)
			{
				// Loop through the list of components
				for (CompactComponent comp : southComponents)
				{
					// Make sure this component is visible
					if (comp.isVisible())
					{
						// Get the size of the component
						Dimension csize = comp.getPreferredSize();
						
						// Determine the max width size
						dim.width = Math.max(dim.width, csize.width);						
						
						// Determine the vertical gap
						int gap = (southComponents.indexOf(comp) == southComponents.size() - 1)? 0 : vgap;
						
						// Add to the component layout pack the vertical gap between components
						dim.height += csize.height + gap;						
					}
				}
				
				// Add in anothr gap
				if (centerComponent != null) dim.height += vgap;
			}
			
			// Pad in the boundaries
			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right;
			dim.height += insets.top + insets.bottom;
			
			return dim;
		}
	}
	
	/**
	 * Returns the minimumize size of the layout
	 */
	public Dimension minimumLayoutSize(Container target)
	{
		synchronized (target.getTreeLock()) 
		{
			if (!plain) return placeInOrder(target, false);
			// Create the default size
			Dimension dim = new Dimension(0, 0);
			
			// Calculate the west side
			if (westComponents != null)
			{
				// Loop through the list of components
				for (CompactComponent comp : westComponents)
				{
					// Make sure this component is visible
					if (comp.isVisible())
					{
						// Get the size of the component
						Dimension csize = comp.getMinimumSize();
						
						// Add to the component layout pack the horizontal gap between components
						dim.width += csize.width + hgap;
						
						// Determine the max height
						dim.height = Math.max(dim.height, csize.height);						
					}
				}
			}
			
			// Calculate the east side
			if (eastComponents != null)
			{
				// Loop through the list of components
				for (CompactComponent comp : eastComponents)
				{
					// Make sure this component is visible
					if (comp.isVisible())
					{
						// Get the size of the component
						Dimension csize = comp.getMinimumSize();
						
						// Add to the component layout pack the horizontal gap between components
						dim.width += csize.width + hgap;
						
						// Determine the max height
						dim.height = Math.max(dim.height, csize.height);						
					}
				}
			}
			
			// Calculate the center
			if (centerComponent != null && centerComponent.isVisible())
			{
				// Get the center size
				Dimension csize = centerComponent.getMinimumSize();
				
				// Just add to the layout size
				dim.width += csize.width;
				dim.height = Math.max(dim.height, csize.height);
			}
			
			// Arrange the north
			if (northComponents != null)
			{
				// Loop through the list of components
				for (CompactComponent comp : northComponents)
				{
					// Make sure this component is visible
					if (comp.isVisible())
					{
						// Get the size of the component
						Dimension csize = comp.getMinimumSize();
						
						// Determine the max width size
						dim.width = Math.max(dim.width, csize.width);						
						
						// Add to the component layout pack the vertical gap between components
						dim.height += csize.height + vgap;						
					}
				}
			}

			// Arrange the south
			if (southComponents != null)
			{
				// Loop through the list of components
				for (CompactComponent comp : southComponents)
				{
					// Make sure this component is visible
					if (comp.isVisible())
					{
						// Get the size of the component
						Dimension csize = comp.getMinimumSize();
						
						// Determine the max width size
						dim.width = Math.max(dim.width, csize.width);						
						
						// Add to the component layout pack the vertical gap between components
						dim.height += csize.height + vgap;						
					}
				}
			}
			
			// Pad in the boundaries
			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right;
			dim.height += insets.top + insets.bottom;
			
			return dim;
		}
	}
	
	/**
	 * Returns the maximum size of the layout
	 */
	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * Arrange the components and do the work to position them all correctly within the layout
	 */
	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock())
		{
			if (!plain)
			{
				placeInOrder(target, true);
				return;
			}
			// Get the initial insets
			Insets insets = target.getInsets();
			int top = insets.top;
			int bottom = target.getHeight() - insets.bottom;
			int left = insets.left;
			int right = target.getWidth() - insets.right;
			
			// Arrange the north components
			if (northComponents.size() > 0)
			{
				// Create the component list, and if we are in reverse mode, reverse the order of the new list
				ArrayList<CompactComponent> comps = new ArrayList<CompactComponent>(northComponents);
				if (reverseNorth) Collections.reverse(comps);
				
				// Loop through the components
				for (CompactComponent comp : comps)
				{
					// Verify that this component is visible
					if (comp.isVisible())
					{
						// Cache off the component dimensions
						Dimension csize = comp.getPreferredSize();
						
						// Set the size initially to the preferred size
						comp.setSize(csize);
						
						// Update the bounds of the component based on the position
						if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(NORTH_LEFT))	comp.setBounds(left, top, csize.width, csize.height);
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(NORTH_CENTER))	comp.setBounds(left + ((right - left) / 2 - csize.width / 2), top, csize.width, csize.height);
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(NORTH_RIGHT))	comp.setBounds(right - csize.width, top, csize.width, csize.height);
						else
						{
							comp.setSize(right - left, csize.height);
							comp.setBounds(left, top, right - left, csize.height);
						}
						
						// Update the top accumlator
						int gap = (comps.indexOf(comp) == comps.size() - 1)? 0 : vgap;
						top += csize.height + gap;
					}
				}
				
				// Add in another vertical gap
				if (centerComponent != null || southComponents.size() > 0) top += vgap;
			}
			
			// Arrange the south components
			if (southComponents.size() > 0)
			{
				// Create the component list, and if we are in reverse mode, reverse the order of the new list
				ArrayList<CompactComponent> comps = new ArrayList<CompactComponent>(southComponents);
				if (!reverseSouth) Collections.reverse(comps);
				
				// Loop through the components
				for (CompactComponent comp : comps)
				{
					// Verify that this component is visible
					if (comp.isVisible())
					{
						// Cache off the component dimensions
						Dimension csize = comp.getPreferredSize();
						int availableHeight = bottom - top;
						
						// Set the size initially to the preferred size
						comp.setSize(csize);
						
						// Update the bounds of the component based on the position
						if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("ToxxmJdb}")) || comp.position.equals(SOUTH_LEFT))	comp.setBounds(left, bottom - Math.min(availableHeight, csize.height), csize.width,  Math.min(availableHeight, csize.height));
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("ToxxmGdj}my")) || comp.position.equals(SOUTH_CENTER))	comp.setBounds(left + ((right - left) / 2 - csize.width / 2), bottom - Math.min(availableHeight, csize.height), csize.width, Math.min(availableHeight, csize.height));
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(SOUTH_RIGHT))	comp.setBounds(right - csize.width, bottom - Math.min(availableHeight, csize.height), csize.width, Math.min(availableHeight, csize.height));
						else
						{
							comp.setSize(right - left, csize.height);
							comp.setBounds(left, bottom - Math.min(availableHeight, csize.height), right - left, Math.min(availableHeight, csize.height));
						}
						
						// Update the bottom accumlator
						int gap = (comps.indexOf(comp) == comps.size() - 1)? 0 : vgap;
						bottom -= csize.height + gap;
					}
				}
				
				// Add in another vertical gap
				if (centerComponent != null) bottom -= vgap;
			}
			
			// Arrange the west side
			if (westComponents.size() > 0)
			{
				// Create the component list, and if we are in reverse mode, reverse the order of the new list
				ArrayList<CompactComponent> comps = new ArrayList<CompactComponent>(westComponents);
				if (reverseWest) Collections.reverse(comps);
				
				// Loop through the components
				for (CompactComponent comp : comps)
				{
					// Verify that this component is visible
					if (comp.isVisible())
					{
						// Cache off the component dimensions
						Dimension csize = comp.getPreferredSize();
						
						// Set the size initially to the preferred size
						comp.setSize(csize);
						
						// Update the bounds of the component based on the position
						if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(WEST_TOP))			comp.setBounds(left, top, csize.width, csize.height);
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(WEST_CENTER))	comp.setBounds(left, top + ((bottom - top) / 2 - csize.height / 2), csize.width, csize.height);
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("XerxGksthe")) || comp.position.equals(WEST_BOTTOM))		comp.setBounds(left, bottom - csize.height, csize.width, csize.height);
						else
						{
							comp.setSize(csize.width, bottom - top);
							comp.setBounds(left, top, csize.width, bottom - top);
						}
						
						// Update the left accumlator
						int gap = (comps.indexOf(comp) == comps.size() - 1)? 0 : hgap;
						left += csize.width + gap;
					}
				}
				
				// Add in another horizontal gap
				if (centerComponent != null || eastComponents.size() > 0) left += hgap;
			}

			// Arrange the east components
			if (eastComponents.size() > 0)
			{
				// Create the component list, and if we are in reverse mode, reverse the order of the new list
				ArrayList<CompactComponent> comps = new ArrayList<CompactComponent>(eastComponents);
				if (!reverseEast) Collections.reverse(comps);
				
				// Loop through the components
				for (CompactComponent comp : comps)
				{
					// Verify that this component is visible
					if (comp.isVisible())
					{
						// Cache off the component dimensions
						Dimension csize = comp.getPreferredSize();
						int availableWidth = right - left;
						
						// Set the size initially to the preferred size
						comp.setSize(csize);
						
						// Update the bounds of the component based on the position
						if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || comp.position.equals(EAST_TOP))		comp.setBounds(right - Math.min(availableWidth, csize.width), top, csize.width, csize.height);
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|")) || comp.position.equals(EAST_CENTER))	comp.setBounds(right - Math.min(availableWidth, csize.width), top + ((bottom - top) / 2 - csize.height / 2), csize.width, csize.height);
						else if (comp.position.equals(ActiveObjectDelegate$1.A_B_C_D("FarxGksthe")) || comp.position.equals(EAST_BOTTOM)) comp.setBounds(right - Math.min(availableWidth, csize.width), bottom - csize.height, csize.width, csize.height);
						else
						{
							comp.setSize(csize.width, bottom - top);
							comp.setBounds(right - Math.min(availableWidth, csize.width), top, Math.min(availableWidth, csize.width), bottom - top);
						}
						
						// Update the right accumlator
						int gap = (comps.indexOf(comp) == comps.size() - 1)? 0 : hgap;
						right -= csize.width + gap;
					}
				}
				
				// Add in another horizontal gap
				if (centerComponent != null)	right -= hgap;
			}
			
			// Go ahead and arrange the center component
			if (centerComponent != null && centerComponent.isVisible())
			{
				// Switch on the center component
				if (centerComponent.position.equals(ActiveObjectDelegate$1.A_B_C_D("")) || centerComponent.position.equals(CENTER_NONSTRETCHED))
				{
					// Just check to make sure it's not larger than our target
					Dimension msize = centerComponent.getPreferredSize();
					
					// Calculate the new location
					int newLeft		= Math.max(left, left + ((right - left) - msize.width) / 2);
					int newTop		= Math.max(top, top + ((bottom - top) - msize.height) / 2);					
					int newWidth	= Math.min(msize.width, right - left);
					int newHeight	= Math.min(msize.height, bottom - top);
					
					centerComponent.setBounds(newLeft, newTop, newWidth, newHeight);
				}
				else centerComponent.setBounds(left, top, right - left, bottom - top);
			}
		}
	}
	
	/**
	 * Places the visible components of target in order, top to bottom, each across the full width at its
	 * preferred height, the last one taking the rest of the height, and returns the preferred size of them all
	 */
	static Dimension placeInOrder(Container target, boolean place)
	{
		Insets insets = target.getInsets();
		Dimension dim = new Dimension(0, 0);
		Component[] comps = target.getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			if (!comps[i].isVisible()) continue;
			Dimension csize = comps[i].getPreferredSize();
			int height = (i == comps.length - 1)? Math.max(csize.height, target.getHeight() - insets.bottom - insets.top - dim.height) : csize.height;
			if (place) comps[i].setBounds(insets.left, insets.top + dim.height, target.getWidth() - insets.left - insets.right, height);
			dim.width = Math.max(dim.width, csize.width);
			dim.height += csize.height;
		}
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;
		return dim;
	}
	
	/**
	 * Returns the layout alignment along the x axis
	 */
	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}
	
	/**
	 * Returns the layout alignment along the y axis
	 */
	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}
	
	/**
	 * Invalidates the layout so that it can perform additional processing
	 */
	public void invalidateLayout(Container target) {}
	
	/**
	 * Simple test function
	 */
	public static void main(String[] args)
	{
		// Create a test jframe
		JFrame testFrame = new JFrame();
		testFrame.setTitle(ActiveObjectDelegate$1.A_B_C_D(""));
		testFrame.setSize(new Dimension(640, 480));
		testFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
		// Create a test panel
		JPanel panel = new JPanel();
		
		// Add a padding boundary
		panel.setBorder(new EmptyBorder(20, 20, 20, 20));
		
		// Create the layout and add it to the panel
		StackedBorderLayout layout = new StackedBorderLayout(5, 5);
		panel.setLayout(layout);
		
		// Add a new set of components to the test panel
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("Toxxm"));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("Toxxm&Kco~")), ActiveObjectDelegate$1.A_B_C_D("ToxxmJdb}"));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("ToxxmGdj}my"));		
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("Meex%Rjx")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("Meex%Gdj}my")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("XerxGksthe"));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("Farx"));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("Farx%Rjx")), ActiveObjectDelegate$1.A_B_C_D(""));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("Farx%Gdj}my")), ActiveObjectDelegate$1.A_B_C_D("FarxHaitn|"));
		panel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")), ActiveObjectDelegate$1.A_B_C_D("FarxGksthe"));
		JPanel bluePanel = new JPanel();
		bluePanel.setBackground(Color.BLUE);
		bluePanel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")));
		panel.add(bluePanel, ActiveObjectDelegate$1.A_B_C_D(""));
		
		// Add the pane to the content pane
		testFrame.getContentPane().add(panel);
		
		// Show the frame
		testFrame.pack();
		testFrame.setVisible(true);
	}
	
	/**
	 * This is an internal hack to keep the east/west/north/sout locations
	 * properly separated while keeping the locations of the components
	 * untouched.
	 *
	 */
	private class CompactComponent
	{
		public Component component;
		public String position;
		
		public CompactComponent(Component component, String constraint)
		{
			this.component = component;
			this.position = constraint;
		}
		
		public boolean isVisible()
		{
			return component.isVisible();
		}
		
		public Dimension getPreferredSize()
		{
			return component.getPreferredSize();
		}
		
		public Dimension getMinimumSize()
		{
			return component.getMinimumSize();
		}
		
		public void setSize(Dimension size)
		{
			component.setSize(size);
		}
		
		public void setSize(int width, int height)
		{
			component.setSize(width, height);
		}
		
		public void setBounds(int left, int top, int width, int height)
		{
			component.setBounds(left, top, width, height);
		}
				
		@Override
		public boolean equals(Object pvObject) {
			if (pvObject == this) return true;
			
			if (pvObject instanceof CompactComponent) {
				CompactComponent cc = (CompactComponent) pvObject;
				
				return component == cc.component;
			}
			
			return false;
		}
		
		@Override
		public int hashCode() {
			return (component != null)? component.hashCode() : 0;
		}
	}
}
