package onyx.core.cutter;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import onyx.core.process.IRipable;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.messenger.Messenger;
import onyx.framework.utils.Resolution;

/**
 * A mark a cutter reads to line the cut up with the print; it is printed with the job. Sizes are
 * in hundredths of a millimetre.
 */
public abstract class CutterRegistrationMark implements IRipable, Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean userPlaceable;

    /** @return the size of the mark on the page */
    public abstract Dimension getSize();

    /**
     * @param resolution the resolution to print at
     * @param area       the part of the mark to give (in the image's pixels), or null for all of it
     */
    public abstract ISourceImage getPrintImage(Resolution resolution, Rectangle area);

    /** @return the image shown on screen; the print image unless the mark keeps another */
    public ISourceImage getPreviewImage(Resolution resolution, Rectangle area)
    {
        return getPrintImage(resolution, area);
    }

    /** @return the image shown when the page shows stand-in images */
    public ISourceImage getStubImage(Resolution resolution, Rectangle area)
    {
        return getPreviewImage(resolution, area);
    }

    /** @return true when the user may move the mark */
    public boolean isUserPlaceable()
    {
        return userPlaceable;
    }

    public void setUserPlaceable(boolean userPlaceable)
    {
        this.userPlaceable = userPlaceable;
        changed();
    }

    /** Tells the tiles that show this mark that it changed. */
    protected void changed()
    {
        Messenger.send(this, new CutterRegistrationMarkChangedMessage(this));
    }
}
