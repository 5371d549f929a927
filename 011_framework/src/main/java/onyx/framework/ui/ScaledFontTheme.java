package onyx.framework.ui;

import javax.swing.plaf.FontUIResource;

import com.incors.plaf.alloy.AlloyFontTheme;

/**
 * Font theme that shows another font theme's fonts at a given point size. The control font takes
 * that size and every other font keeps its size relative to the control font, so sub text stays
 * smaller and titles stay as large as controls.
 */
public class ScaledFontTheme extends AlloyFontTheme
{
    private final AlloyFontTheme base;
    private final float scale;

    public ScaledFontTheme(AlloyFontTheme base, float size)
    {
        this.base = base;
        this.scale = size / base.getControlTextFont().getSize2D();
    }

    private FontUIResource scaled(FontUIResource font)
    {
        return new FontUIResource(font.deriveFont(font.getSize2D() * scale));
    }

    @Override
    public FontUIResource getControlTextFont()
    {
        return scaled(base.getControlTextFont());
    }

    @Override
    public FontUIResource getSystemTextFont()
    {
        return scaled(base.getSystemTextFont());
    }

    @Override
    public FontUIResource getUserTextFont()
    {
        return scaled(base.getUserTextFont());
    }

    @Override
    public FontUIResource getMenuTextFont()
    {
        return scaled(base.getMenuTextFont());
    }

    @Override
    public FontUIResource getWindowTitleFont()
    {
        return scaled(base.getWindowTitleFont());
    }

    @Override
    public FontUIResource getSubTextFont()
    {
        return scaled(base.getSubTextFont());
    }
}
