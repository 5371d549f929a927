/*
 * Checks that ImageRead.readImageIO decodes a PNG from a stream into a JAI RenderedOp with the
 * same size and pixel colours.
 */
package onyx.framework.media;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.media.jai.RenderedOp;

import org.junit.jupiter.api.Test;

class ImageReadTest
{
    @Test
    void readsAnImageFromAStream() throws Exception
    {
        BufferedImage source = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        // Only this pixel is set, so its colour can be checked after the round trip. The other
        // pixels stay black.
        source.setRGB(2, 1, 0x123456);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(source, "png", png);

        RenderedOp image = ImageRead.readImageIO(new ByteArrayInputStream(png.toByteArray()), null);

        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        // getRGB reports full alpha in the top byte, hence 0xff in front of the written 0x123456.
        assertEquals(0xff123456, image.getAsBufferedImage().getRGB(2, 1));
    }
}
