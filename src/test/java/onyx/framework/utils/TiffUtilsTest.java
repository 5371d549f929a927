/*
 * Writes hand-built files into a temporary folder and reads them with TiffImageParser. A TIFF
 * storing its resolution per centimetre must come back in dots per inch. A plain-text file must be
 * closed again by the parser and report a width of -1.
 */
package onyx.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TiffUtilsTest
{
    @TempDir
    File dir;

    /**
     * Writes the low 16 bits little-endian, matching the "II" byte order written at the start of
     * the header.
     */
    private static void word(ByteArrayOutputStream out, int v)
    {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void dword(ByteArrayOutputStream out, long v)
    {
        word(out, (int) (v & 0xffff));
        word(out, (int) (v >>> 16));
    }

    /**
     * One 12-byte directory entry holding a single value: tag, type, count 1, then the value
     * itself in four bytes.
     */
    private static void entry(ByteArrayOutputStream out, int tag, int type, int value)
    {
        word(out, tag);
        word(out, type);
        dword(out, 1);
        dword(out, value);
    }

    /** A little-endian 3x2 grey TIFF whose resolution is xRes/yRes (rationals over 254) in the unit. */
    private static byte[] tiff(int xNum, int yNum, int unit)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('I');
        out.write('I');
        word(out, 42);
        dword(out, 8);
        int entries = 9;
        // Header (8 bytes), entry count (2), 9 entries of 12 bytes (108) and the next-directory
        // offset (4) put the two rationals at 122; their 16 bytes put the pixels at 138.
        int rationals = 8 + 2 + 12 * entries + 4;
        int pixels = rationals + 16;
        word(out, entries);
        entry(out, 256, 3, 3);           // ImageWidth
        entry(out, 257, 3, 2);           // ImageLength
        entry(out, 258, 3, 8);           // BitsPerSample
        entry(out, 262, 3, 1);           // PhotometricInterpretation
        entry(out, 273, 4, pixels);      // StripOffsets
        entry(out, 277, 3, 1);           // SamplesPerPixel
        entry(out, 282, 5, rationals);   // XResolution
        entry(out, 283, 5, rationals + 8); // YResolution
        entry(out, 296, 3, unit);        // ResolutionUnit
        dword(out, 0);
        dword(out, xNum);
        dword(out, 254);
        dword(out, yNum);
        dword(out, 254);
        // Six bytes are the 3 by 2 pixels at one byte each.
        out.write(new byte[6], 0, 6);
        return out.toByteArray();
    }

    @Test
    void resolutionInDotsPerCentimetreIsReadBackAsDotsPerInch() throws Exception
    {
        File file = new File(dir, "cm.tif");
        // With 2.54 cm per inch, 30000/254 and 15000/254 dots per centimetre become exactly 300
        // and 150 dpi.
        Files.write(file.toPath(), tiff(30000, 15000, 3));   // 118.1 and 59.06 dots per cm

        ImageDimension dimension = TiffUtils.getImageDimension(new TiffImageParser(file));

        assertEquals(300.0, dimension.getResolution().getResX(), 1e-6);
        assertEquals(150.0, dimension.getResolution().getResY(), 1e-6);
    }

    @Test
    void aFileThatIsNoTiffIsClosedAndGivesNoSize() throws Exception
    {
        File file = new File(dir, "text.tif");
        Files.write(file.toPath(), "not a tiff".getBytes());
        // Counts this process's open file descriptors on Linux; an equal count after construction
        // shows the parser closed the file it opened.
        int open = new File("/proc/self/fd").list().length;

        TiffImageParser parser = new TiffImageParser(file);

        assertEquals(open, new File("/proc/self/fd").list().length);
        assertEquals(-1, parser.getImageWidth());
    }
}
