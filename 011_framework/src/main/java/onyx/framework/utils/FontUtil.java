package onyx.framework.utils;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Font helpers.
 */
public class FontUtil
{
    /** @return the font the look and feel uses for labels, or the logical dialog font */
    public static Font getSystemFont()
    {
        Font font = UIManager.getFont("Label.font");
        if (font == null)
            font = new Font(Font.DIALOG, Font.PLAIN, 12);
        return font;
    }

    /**
     * @return the font at the size that gives the given point size when drawn one unit per pixel
     * at the given resolution
     */
    public static Font getFont(Font font, int points, Resolution resolution)
    {
        return font.deriveFont((float) (points * resolution.getResY() / 72.0));
    }
}
