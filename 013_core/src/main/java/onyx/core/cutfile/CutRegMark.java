package onyx.core.cutfile;

import java.awt.Point;

/**
 * A registration mark at (x, y), in hundredths of a millimetre, with the mark's type as the cut
 * file names it.
 */
public class CutRegMark extends Point
{
    private static final long serialVersionUID = 1L;

    public String type;

    /** The position is rounded to whole hundredths of a millimetre. */
    public CutRegMark(double x, double y, String type)
    {
        super((int) Math.round(x), (int) Math.round(y));
        this.type = type;
    }

    /** The type read as a number, or 0 when the type is not a number. */
    public int getType()
    {
        if (type != null)
        {
            try
            {
                return Integer.parseInt(type.trim());
            }
            catch (NumberFormatException e)
            {
                // not a numeric type
            }
        }
        return 0;
    }
}
