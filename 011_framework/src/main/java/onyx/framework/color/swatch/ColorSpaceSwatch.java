package onyx.framework.color.swatch;

import java.awt.Color;
import java.awt.color.ColorSpace;

/**
 * Swatch of a colour space's components: one row per component, named after it, running in equal
 * steps up to the component's full amount while the other components stay at their minimum.
 */
public class ColorSpaceSwatch extends BasicSwatch
{
	public ColorSpaceSwatch(ColorSpace colorSpace, int columns, String[] columnLabels)
	{
		super(createColors(colorSpace, columns), createRowLabels(colorSpace), columnLabels);
	}

	private static Color[][] createColors(ColorSpace colorSpace, int columns)
	{
		int n = colorSpace.getNumComponents();
		Color[][] colors = new Color[n][columns];
		for (int row = 0; row < n; row++)
		{
			for (int column = 0; column < columns; column++)
			{
				float[] values = new float[n];
				for (int i = 0; i < n; i++)
				{
					values[i] = colorSpace.getMinValue(i);
				}
				values[row] += (colorSpace.getMaxValue(row) - colorSpace.getMinValue(row)) * (column + 1) / columns;
				float[] rgb = colorSpace.toRGB(values);
				colors[row][column] = new Color(clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
			}
		}
		return colors;
	}

	private static String[] createRowLabels(ColorSpace colorSpace)
	{
		String[] labels = new String[colorSpace.getNumComponents()];
		for (int i = 0; i < labels.length; i++)
		{
			labels[i] = colorSpace.getName(i);
		}
		return labels;
	}

	private static float clamp(float value)
	{
		return Math.max(0f, Math.min(1f, value));
	}
}
