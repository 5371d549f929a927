package onyx.framework.imageio.ico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ICOImageReaderTest
{
    @TempDir
    File dir;

    private static void word(ByteArrayOutputStream out, int v)
    {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void dword(ByteArrayOutputStream out, int v)
    {
        word(out, v);
        word(out, v >>> 16);
    }

    /** A 2x2 icon of 32 bits per pixel; argb is top row first; andMask holds the AND bits of each row. */
    private static byte[] icon(int[][] argb, int[] andMask)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word(out, 0);           // reserved
        word(out, 1);           // type: icon
        word(out, 1);           // one image
        out.write(2);           // width
        out.write(2);           // height
        out.write(0);           // colours
        out.write(0);           // reserved
        word(out, 1);           // planes
        word(out, 32);          // bits per pixel
        dword(out, 40 + 16 + 8); // bytes in resource
        dword(out, 22);         // offset of the bitmap
        dword(out, 40);         // bitmap header: size
        dword(out, 2);          // width
        dword(out, 4);          // height of XOR and AND masks
        word(out, 1);
        word(out, 32);
        for (int i = 0; i < 6; i++)
            dword(out, 0);
        for (int row = 1; row >= 0; row--)      // bottom row first
        {
            for (int col = 0; col < 2; col++)
            {
                int p = argb[row][col];
                out.write(p & 0xff);
                out.write((p >> 8) & 0xff);
                out.write((p >> 16) & 0xff);
                out.write(p >>> 24);
            }
        }
        for (int row = 1; row >= 0; row--)
            dword(out, andMask[row]);           // one byte of bits, padded to 4 bytes
        return out.toByteArray();
    }

    @Test
    void iconFileReadThroughImageIOKeepsColoursAlphaAndMask() throws IOException
    {
        int[][] argb = { { 0xffffffff, 0x80ff0000 }, { 0xff0000ff, 0xff00ff00 } };
        int[] andMask = { 0x00, 0x80 };   // bottom left pixel is masked out
        File file = new File(dir, "test.ico");
        Files.write(file.toPath(), icon(argb, andMask));

        BufferedImage image = ImageIO.read(file);

        assertEquals(2, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xffffffff, image.getRGB(0, 0));
        assertEquals(0x80ff0000, image.getRGB(1, 0));
        assertEquals(0, image.getRGB(0, 1) >>> 24);
        assertEquals(0xff00ff00, image.getRGB(1, 1));
    }
}
