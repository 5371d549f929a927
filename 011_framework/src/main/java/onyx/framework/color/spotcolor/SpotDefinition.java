package onyx.framework.color.spotcolor;

import java.awt.Color;

/**
 * A named spot ink and the RGB color it shows as. A new definition shows as mid gray until its
 * values are set.
 */
public class SpotDefinition implements Cloneable
{
    private final String name;
    private Color rgb = new Color(128, 128, 128);

    public SpotDefinition(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Color getRGB()
    {
        return rgb;
    }

    /** Sets the color from red, green and blue, each 0 to 255. */
    public void setValues(int[] values)
    {
        rgb = new Color(values[0], values[1], values[2]);
    }

    @Override
    public SpotDefinition clone()
    {
        try
        {
            return (SpotDefinition) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e);
        }
    }
}
