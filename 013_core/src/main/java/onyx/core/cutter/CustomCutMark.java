package onyx.core.cutter;

import java.awt.Dimension;
import java.awt.Rectangle;

import onyx.core.sourceimage.ISourceImage;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.Resolution;

/**
 * A mark a cutter model draws itself (a mark or a barcode). It keeps an image of itself at the
 * current zoom for the screen; zoomChanged makes it anew.
 */
public abstract class CustomCutMark extends CutterRegistrationMark
{
    private static final long serialVersionUID = 1L;

    private transient ISourceImage image;

    public CustomCutMark(ISourceImage image)
    {
        this.image = image;
    }

    public ISourceImage getISourceImage()
    {
        return image;
    }

    public void setISourceImage(ISourceImage image)
    {
        this.image = image;
        changed();
    }

    /** Makes the kept image anew for the zoom. */
    public abstract void zoomChanged(double zoom);

    /** @return the kept image, if there is one and all of it is asked for; else the print image */
    public ISourceImage getPreviewImage(Resolution resolution, Rectangle area)
    {
        if (image == null || area != null)
            return getPrintImage(resolution, area);
        return image;
    }

    /** @return the size of the kept image (none while there is no image) */
    public Dimension getSize()
    {
        if (image == null)
            return new Dimension();
        ImageDimension d = image.getImageDimension();
        return new Dimension(Math.round(d.getWidthmm() * 100), Math.round(d.getHeightmm() * 100));
    }
}
