/*
 * Checks that a page given a cutter shows that cutter's registration mark as a tile, and redraws
 * it when the mark changes. MarkedType's constraints place one SquareMark relative to the
 * printable area. PageManager turns it into a tile whose view is painted offscreen, and its centre
 * pixel is compared. Recolouring the mark and then draining the event queue must change that
 * pixel.
 */
package onyx.preflight.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.cutfile.CutFile;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.CutterRegistrationMark;
import onyx.core.cutter.SampleCutterType;
import onyx.core.page.IPageTile;
import onyx.core.source.BufferedSourceImage;
import onyx.core.sourceimage.ISourceImage;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ImageDimension;
import onyx.framework.utils.Resolution;

class RegistrationMarkTileTest
{
    /** A square mark, 5 mm wide, in one colour. */
    static class SquareMark extends CutterRegistrationMark
    {
        private static final long serialVersionUID = 1L;
        /**
         * Read on each getPrintImage call, so a repaint after paint() picks up the new colour.
         */
        Color color = Color.RED;

        public Dimension getSize()
        {
            return new Dimension(500, 500);
        }

        public ISourceImage getPrintImage(Resolution resolution, Rectangle area)
        {
            // The whole image is filled with one colour, so any pixel of the drawn mark reads that
            // colour.
            Dimension d = new Dimension(resolution.mm2PixelsX(500), resolution.mm2PixelsY(500));
            BufferedImage image = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(color);
            g.fillRect(0, 0, d.width, d.height);
            return new BufferedSourceImage(image, new ImageDimension(resolution, d));
        }

        void paint(Color color)
        {
            this.color = color;
            // The test relies on changed() to make the page redraw; without it the second check
            // would still see red.
            changed();
        }
    }

    /** A cutter type whose constraints put one mark 6 mm above and left of the print. */
    public static class MarkedType extends SampleCutterType
    {
        /**
         * One mark per type, shared by every constraints object, so the test can compare the
         * tile's mark with type.mark.
         */
        final SquareMark mark = new SquareMark();

        public CutterConstraints createCutterConstraints(String device)
        {
            // All margins are zero; only the mark placement is overridden.
            return new CutterConstraints(0, 0, 0, 0, 0, 0, 0, 0)
            {
                public Collection<CutterMarkToPlace> getMarks(Rectangle printable, Rectangle withMarks, CutFile cutFile)
                {
                    // With the printable area at (3000, 3000), the mark lands at 3000 - 600 = 2400
                    // on each axis, the location asserted below.
                    return Collections.singletonList(new CutterMarkToPlace(mark, printable.x - 600, printable.y - 600));
                }
            };
        }
    }

    private static int centre(JComponent canvas)
    {
        BufferedImage shot = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
        canvas.paint(shot.getGraphics());
        // The mask drops the alpha byte so the pixel compares with a Color's RGB masked the same
        // way.
        return shot.getRGB(canvas.getWidth() / 2, canvas.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    void pageShowsTheCuttersMarkAndItsTileFollowsTheMark(@TempDir File store) throws Exception
    {
        MarkedType type = new MarkedType();
        // A 21000 by 29700 page whose printable area starts at (3000, 3000).
        PageManager page = new PageManager(new Dimension(21000, 29700), new Rectangle(3000, 3000, 15000, 23700), 1.0);
        page.setCutter(type.createCutter("Plotter", store));
        JComponent view = page.createProxy(null, UIType.UI_NORMAL);

        // The mark's tile is expected to be the first tile of the page.
        IPageTile tile = page.getTiles().get(0);
        assertEquals(type.mark, ((ICutterMarkTile) tile).getMark());
        assertEquals(new Point(2400, 2400), tile.getPlacement().getLocation());
        // The canvas that paints the tiles is taken as the proxy view's first child.
        JComponent canvas = (JComponent) view.getComponent(0);
        assertEquals(Color.RED.getRGB() & 0xFFFFFF, centre(canvas));

        type.mark.paint(Color.BLUE);
        SwingUtilities.invokeAndWait(() -> { }); // the page follows on the event thread
        assertEquals(Color.BLUE.getRGB() & 0xFFFFFF, centre(canvas));
    }
}
