package onyx.framework.imageio.ico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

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

    /** The directory entry and bitmap header of one square icon of the given size, depth and byte count. */
    private static ByteArrayOutputStream header(int size, int bits, int bytes)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        word(out, 0);           // reserved
        word(out, 1);           // type: icon
        word(out, 1);           // one image
        out.write(size);        // width
        out.write(size);        // height
        out.write(0);           // colours
        out.write(0);           // reserved
        word(out, 1);           // planes
        word(out, bits);        // bits per pixel
        dword(out, bytes);      // bytes in resource
        dword(out, 22);         // offset of the bitmap
        dword(out, 40);         // bitmap header: size
        dword(out, size);       // width
        dword(out, 2 * size);   // height of XOR and AND masks
        word(out, 1);
        word(out, bits);
        for (int i = 0; i < 6; i++)
            dword(out, 0);
        return out;
    }

    /** A 2x2 icon of 32 bits per pixel; argb is top row first; andMask holds the AND bits of each row. */
    private static byte[] icon(int[][] argb, int[] andMask)
    {
        ByteArrayOutputStream out = header(2, 32, 40 + 16 + 8);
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
        try (ImageInputStream in = ImageIO.createImageInputStream(file))
        {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            assertEquals(1, reader.getNumImages(true));
        }

        BufferedImage image = ImageIO.read(file);

        assertEquals(2, image.getWidth());
        assertEquals(2, image.getHeight());
        assertEquals(0xffffffff, image.getRGB(0, 0));
        assertEquals(0x80ff0000, image.getRGB(1, 0));
        assertEquals(0, image.getRGB(0, 1) >>> 24);
        assertEquals(0xff00ff00, image.getRGB(1, 1));
        // a stream whose length is unknown gives the same image
        image = ImageIO.read(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
        assertEquals(0x80ff0000, image.getRGB(1, 0));
    }

    @Test
    void oneBitIconTakesPaletteIndexOneAndSkipsRowPadding() throws IOException
    {
        ByteArrayOutputStream out = header(16, 1, 40 + 8 + 16 * 8);
        dword(out, 0x000000);                   // palette: black, red
        dword(out, 0xff0000);
        for (int row = 15; row >= 0; row--)     // bottom row first, 2 bytes of bits padded to 4
        {
            int bits = 0;
            for (int col = 0; col < 16; col++)
                if ((col + row) % 3 == 0)
                    bits |= 0x8000 >> col;
            out.write(bits >> 8);
            out.write(bits & 0xff);
            word(out, 0);
        }
        for (int row = 0; row < 16; row++)
            dword(out, 0);                      // AND mask: every pixel shown

        File file = new File(dir, "mono.ico");
        Files.write(file.toPath(), out.toByteArray());
        File first = new File(dir, "first.ico");
        Files.write(first.toPath(), icon(new int[2][2], new int[2]));
        try (ImageInputStream a = ImageIO.createImageInputStream(first); ImageInputStream b = ImageIO.createImageInputStream(file))
        {
            ImageReader reader = ImageIO.getImageReaders(a).next();
            reader.setInput(a);
            assertEquals(2, reader.getWidth(0));
            reader.setInput(b);    // the same reader, given the next file
            assertEquals(16, reader.getWidth(0));
        }

        BufferedImage image = ImageIO.read(file);

        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                assertEquals((x + y) % 3 == 0 ? 0xffff0000 : 0xff000000, image.getRGB(x, y), x + "," + y);
    }
}
