package onyx.cutters.graphtec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import onyx.core.cutter.CutterRegistrationMark;
import onyx.core.source.BufferedSourceImage;
import onyx.core.sourceimage.ISourceImage;
import onyx.core.sourceimage.JAISourceImage;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.Resolution;

/**
 * An L-shaped corner mark a Graphtec cutter reads to line the cut up with the print. The type
 * names the corner of the print the mark stands at: the two arms of the L run along the top or
 * bottom and the left or right edge of the mark, meeting in that corner. Sizes are in hundredths
 * of a millimetre.
 */
public class GraphtecRegistrationMark extends CutterRegistrationMark {
    private static final long serialVersionUID = 1L;

    /** The corner of the print a mark stands at. */
    public enum Type {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /** The width of an arm. */
    private static final int LINE_WIDTH = 50;

    private final Type type;
    private final int width;
    private final int height;

    /**
     * @param type   the corner the mark stands at
     * @param width  the length of the horizontal arm
     * @param height the length of the vertical arm
     */
    public GraphtecRegistrationMark(Type type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public Dimension getSize() {
        return new Dimension(width, height);
    }

    public ISourceImage getPrintImage(Resolution resolution, Rectangle area) {
        int w = Math.max(1, resolution.mm2PixelsX(width));
        int h = Math.max(1, resolution.mm2PixelsY(height));
        int lineX = Math.max(1, resolution.mm2PixelsX(LINE_WIDTH));
        int lineY = Math.max(1, resolution.mm2PixelsY(LINE_WIDTH));
        boolean top = type == Type.TOP_LEFT || type == Type.TOP_RIGHT;
        boolean left = type == Type.TOP_LEFT || type == Type.BOTTOM_LEFT;

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.fillRect(0, top ? 0 : h - lineY, w, lineY);
        g.fillRect(left ? 0 : w - lineX, 0, lineX, h);
        g.dispose();

        ISourceImage result = new BufferedSourceImage(image, new ImageDimension(resolution, new Dimension(w, h)));
        if (area != null)
            result = new JAISourceImage(result, area);
        return result;
    }
}
