/*
 * Extends a backing java.awt ColorSpace with spot channels placed after the backing components, so
 * a color value holds the base components first and then one value per spot. toRGB renders either
 * the backing color or a single spot, treating 255 as blank when the backing space is RGB and 0 as
 * blank otherwise. The rgbBacked flag, set once in the constructor, drives that blank test and the
 * inversion used in setSpot, toRGB and getColors. fromRGB fills only the backing components, and
 * CIEXYZ conversion returns zeros.
 */
package onyx.framework.color.colorspace;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.ArrayList;
import java.util.Collection;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.spotcolor.SpotDefinition;

/**
 * Color space made of a backing color space plus a number of spot color channels.
 */
public class SpotColorSpace extends OnxColorSpace
{
	/**
	 * One definition per spot channel, indexed from 0 after the backing components; stays null
	 * when the space is built with zero spots.
	 */
	private SpotDefinition[] spots;
	private boolean rgbBacked;
	private ColorSpace colorSpace;
	private int numSpotColors;
	
	public SpotColorSpace(ColorSpace baseColorspace, int spotcolors)
	{
		// Negative spot counts are clamped to zero, so an RGB base with -2 spots reports 3
		// components, and with 2 spots reports 5.
		super(baseColorspace.getType(), baseColorspace.getNumComponents() + Math.max(0, spotcolors));
		
		this.numSpotColors = Math.max(0, spotcolors);
		this.colorSpace = baseColorspace;
		if (numSpotColors > 0)
		{
			this.spots = new SpotDefinition[numSpotColors];
			for (int i=0;i<numSpotColors;i++)
			{
				//default spot information
				this.spots[i] = new SpotDefinition(ActiveObjectDelegate$1.A_B_C_D("")+i);
			}
			
		}
		// Must run after colorSpace is assigned, since isRGB delegates to it.
		this.rgbBacked = isRGB();
	}

	@Override
	public float[] toRGB(float[] colorValue)
	{
		//pass through if no spots selected
		if (numSpotColors == 0)
		{
			return colorSpace.toRGB(colorValue);
		}

		// Spot mode applies only when every backing value is blank and at least one spot value is
		// not; e.g. RGB-backed {255,255,255,128} picks spot 0, while {255,0,255,128} renders the
		// backing color.
		int backingNumComps = colorSpace.getNumComponents();
		//a spot is shown only if all base values are blank and some spot is set
		boolean spotSelected = true;
		
		float[] backingColor = new float[backingNumComps];
		for (int i=0;i<backingNumComps;i++)
		{
			backingColor[i] = colorValue[i];
			if ((rgbBacked && backingColor[i] != 255) || (!rgbBacked && backingColor[i] != 0))
			{
				spotSelected = false;
				break;
			}
		}
		
		//if all the base color values are blank - check whether any spot is set
		if (spotSelected) 
		{
			boolean anySpot = false;
			for (int i=backingNumComps;i<colorValue.length;i++)
			{
				if ((rgbBacked && colorValue[i] != 255) || (!rgbBacked && colorValue[i] != 0))
				{
					anySpot = true;
				}
			}
			if (!anySpot)
			{
				spotSelected = false;
			}
			
		}
		if (!spotSelected || spots == null || spots.length == 0)
		{
			backingColor = new float[backingNumComps];
			for (int i=0;i<backingNumComps;i++)
			{
				backingColor[i] = colorValue[i];
			}
			
			return colorSpace.toRGB(backingColor);
			
		}

		// Only the first non-blank spot is rendered; any later spots are ignored.
		for (int i=0;i<numSpotColors;i++)
		{
			if ((rgbBacked && colorValue[i + backingNumComps] != 255) || (!rgbBacked && colorValue[i + backingNumComps] != 0))
			{
				float strength = colorValue[i + backingNumComps]/255f;
				SpotDefinition sd = this.spots[i];
				java.awt.Color c = null;
				if (sd != null) {
					c = sd.getRGB();
				}
				if (c == null) {
					c = java.awt.Color.WHITE;
				}
				float scale = strength / 255f;
				float r,g,b;
				r = c.getRed() * scale;
				g = c.getGreen() * scale;
				b = c.getBlue() * scale;
				// For a non-RGB backing space, each scaled channel is subtracted from 1 before
				// returning.
				if (rgbBacked) {
					return new float[]{r,g,b};
				} else {
					return new float[]{1f - r, 1f - g, 1f - b};
				}
			}
		}
		
		//else all selections defined at 0 
		return new float[]{0f,0f,0f};
	}


	@Override
	public float[] fromRGB(float[] rgbValue)
	{
		//backing values
		float[] colorValue = colorSpace.fromRGB(rgbValue);
		// Sized for all components, so the spot slots after the backing values keep the array's
		// default 0.
		float[] rgbComps = new float[getNumComponents()];
		
		//copy color values
		for (int i=0;i<colorValue.length;i++)
		{
			rgbComps[i] = colorValue[i];
		}
		
		//spot components stay 0
		return rgbComps;
	}

	@Override
	public float[] toCIEXYZ(float[] colorvalue)
	{
		return new float[3];//not supported
	}

	@Override
	public float[] fromCIEXYZ(float[] colorvalue)
	{
		return new float[3];//not supported
	}

	@Override
	public String getName(int idx)
	{
		int numcomps = colorSpace.getNumComponents();
		if (idx < numcomps)
		{
			return colorSpace.getName(idx);
		}
		
		// Indices past the backing components map to spot positions; e.g. with 4 CMYK components,
		// index 5 names spot 1.
		idx -= numcomps;
		if (idx >= 0 && idx < spots.length)
		{
			return spots[idx].getName();
		}
		
		return ActiveObjectDelegate$1.A_B_C_D("")+idx;//fallback name
	}
	@Override
	public String getLongName(int idx) {
		int numcomps = colorSpace.getNumComponents();
		if (idx < numcomps)
		{
			if (colorSpace instanceof OnxColorSpace) {
				return ((OnxColorSpace)colorSpace).getLongName(idx);
			} else {
				return colorSpace.getName(idx);
			}
		}
		
		idx -= numcomps;
		if (idx >= 0 && idx < spots.length)
		{
			return spots[idx].getName();
		}
		
		return ActiveObjectDelegate$1.A_B_C_D("")+idx;//fallback name
	}

	@Override
	public boolean isRGB()
	{
		if (colorSpace instanceof OnxColorSpace) {
			return ((OnxColorSpace)colorSpace).isRGB();
		} else {
			return colorSpace.isCS_sRGB();
		}
	}
	
	public void setSpot(int idx, SpotDefinition newSpot)
	{
		// Valid range is 0 to numSpotColors-1; any other index throws with a message built from
		// that upper bound and the index.
		if (idx >= 0 && idx < numSpotColors) {
			if (rgbBacked) {
				spots[idx] = newSpot.clone();
			} else {
				// For a non-RGB backing space, the clone stores each channel as 255 minus its
				// value; e.g. red 200 becomes 55.
				SpotDefinition sd = newSpot.clone();
				Color c = sd.getRGB();
				sd.setValues(new int[]{255 - c.getRed(), 255 - c.getGreen(), 255 - c.getBlue()});
				spots[idx] = sd;
			}
		} else {
			throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D("")+(numSpotColors-1)+ActiveObjectDelegate$1.A_B_C_D("")+idx);
		}
	}
	
	public ColorSpace getBackingColorSpace() {
		return colorSpace;
	}
	
	public int getNumSpotColors() {
		return numSpotColors;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof SpotColorSpace) {
			SpotColorSpace other = (SpotColorSpace)o;
			// Equality compares only the backing type and spot count, not the spot definitions;
			// hashCode likewise uses only the backing type, so equal objects share a hash.
			return other.getType() == getType() && other.getNumSpotColors() == getNumSpotColors();
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return 90000 + colorSpace.getType();
	}
	
	@Override
	public int getType() {
		return colorSpace.getType();
	}
	
	@Override
	public Collection<Color> getColors() {
		// Backing colors come first, then one entry per spot in index order, with null spots
		// replaced by the default color and non-RGB spots passed through OnxColor.inverse.
		ArrayList<Color> colors = new ArrayList<Color>(OnxColorSpace.getColors(colorSpace));
		if (spots != null) {
			for (SpotDefinition s : spots) {
				if (s == null) {
					colors.add(OnxColorSpace.defaultColor);
				} else if (rgbBacked) {
					colors.add(s.getRGB());
				} else {
					colors.add(OnxColor.inverse(s.getRGB()));
				}
			}
		}
		return colors;
	}
	
}
