/*
 * Decodes ICO icon data from an ImageInputStream into ARGB BufferedImages for javax.imageio. Every
 * query method first calls readFile. On its first call after setInput, readFile loads the whole
 * stream into a byte array, parses the six-byte header and the 16-byte directory entries, and
 * decodes each entry's bitmap; later calls return at once. Decoded images go into a Hashtable
 * keyed by IconInformation, and iconInfo keeps those keys in decoding order, so an image index is
 * a position in that list. Entries that fail the size checks are skipped, so the image count can
 * be below the directory count.
 */
package onyx.framework.imageio.ico;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;

import com.sun.media.jai.operator.ImageReadDescriptor;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

public class ICOImageReader extends ImageReader {
    private ImageInputStream stream = null;
    /**
     * Set to true at the start of readFile, before any parsing, so input that fails to parse is
     * not parsed again on later calls; only setInput clears it.
     */
    boolean fileRead = false;

    /**
     * Holds the entire input; every offset passed to the readBuffer helpers indexes into this
     * array.
     */
    private byte[] byteBuffer;
    /**
     * One entry per successfully decoded image, in directory order; its size is the image count
     * and its positions are the valid image indices.
     */
    private Vector<IconInformation> iconInfo = new Vector<IconInformation>();
    /**
     * IconInformation overrides neither equals nor hashCode, so lookups match by instance and two
     * icons with equal size and depth stay separate entries.
     */
    private Hashtable<IconInformation, BufferedImage> images = new Hashtable<IconInformation, BufferedImage>();

    // ICO Header Constants
    private static final int HEADER_TYPE_OFFSET = 2;
    private static final int HEADER_COUNT_OFFSET = 4;
    /**
     * The directory starts right after the header: the first entry is at offset 6, the second at
     * 22.
     */
    private static final int HEADER_SIZE = 6;

    // Icon Directory offsets
    private static final int DIR_WIDTH_OFFSET = 0;
    private static final int DIR_HEIGHT_OFFSET = 1;
    private static final int DIR_COLOR_COUNT_OFFSET = 2;
    private static final int DIR_RESERVED_OFFSET = 3;
    private static final int DIR_PLANES_OFFSET = 4;
    private static final int DIR_BITCOUNT_OFFSET = 6;
    private static final int DIR_BYTES_IN_RES_OFFSET = 8;
    private static final int DIR_IMAGE_START_OFFSET = 12;
    private static final int DIR_SIZE = 16;

    /**
     * All four components are zero, so getRGB() is 0; the decoder writes this value for masked
     * pixels.
     */
    private static final Color transparent = new Color(0, 0, 0, 0);

    /**
     * The directory's byte fields are held as unsigned chars (0..255), its words as int and its
     * dwords as long.
     */
    private static class IconDirEntry {
        char width;
        char height;
        char colorCount;
        char reserved;
        int planes;
        int bitCount;
        long bytesInRes;
        long imageOffset;
    }

    // Bitmap Header
    private static final int BMPHDR_SIZE_OFFSET = 0;
    private static final int BMPHDR_WIDTH_OFFSET = 4;
    private static final int BMPHDR_HEIGHT_OFFSET = 8;
    private static final int BMPHDR_PLANES_OFFSET = 12;
    private static final int BMPHDR_BITCOUNT_OFFSET = 14;
    private static final int BMPHDR_COMPRESSION_OFFSET = 16;
    private static final int BMPHDR_SIZE_IMAGE_OFFSET = 20;
    private static final int BMPHDR_XPELS_PER_METER_OFFSET = 24;
    private static final int BMPHDR_YPELS_PER_METER_OFFSET = 28;
    private static final int BMPHDR_CLR_USED_OFFSET = 32;
    private static final int BMPHDR_CLR_IMPORTANT_OFFSET = 36;
    /**
     * Pixel data, preceded by the palette for 8 bpp or less, starts this many bytes after the
     * image offset.
     */
    private static final int BMPHDR_SIZE = 40;

    private static class BitmapInfoHeader {
        // Bitmap Header
        long size;
        long width;
        long height;
        int planes;
        int bitCount;
        long compression;
        long sizeImage;
        long xPelsPerMeter;
        long yPelsPerMeter;
        long clrUsed;
        long clrImportant;
    }

    /**
     * Register the reader, read an icon file through JAI and display it.
     */
    public static void main(String[] args) {
        IIORegistry registry = IIORegistry.getDefaultInstance();
        // Removing every provider before registering the ICO one means getImageReaders can only
        // offer an ICOImageReader, and only if canDecodeInput accepts the file.
        registry.deregisterAll();
        registry.registerServiceProvider(new ICOImageReaderSpi());

        ImageInputStream input = null;
        try {
            input = new FileImageInputStream(new File(ActiveObjectDelegate$1.A_B_C_D("")));
            ImageReader reader = (ImageReader) ImageIO.getImageReaders(input).next();
            reader.setInput(input);

            ParameterBlockJAI pb = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), input);
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), reader.getDefaultReadParam());
            pb.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), reader);
            // Builds a JAI image that reads through the given reader with its default read
            // parameters; the stream is the same one the reader already holds.
            PlanarImage image = ImageReadDescriptor.create(input, null, null, null, null, null, null, reader.getDefaultReadParam(), reader, null);

            ImageUtil.displayImage(image.getAsBufferedImage(), ActiveObjectDelegate$1.A_B_C_D(""));
        } catch (IOException e) {

        }
    }

    public ICOImageReader(ImageReaderSpi origin) {
        super(origin);
    }

    /**
     * Forwards with seekForwardOnly true; ImageReader routes the two-argument form to the
     * three-argument override below, so every path clears the cached state.
     */
    public void setInput(Object input) {
        this.setInput(input, true);
    }

    public void setInput(Object input, boolean seekForwardOnly, boolean ignoreMetadata) {
        super.setInput(input, seekForwardOnly, ignoreMetadata);
        // a new input is read afresh
        fileRead = false;
        // Clearing the lists and the flag makes the next query decode the new input instead of
        // returning indices and images from the previous one.
        iconInfo.clear();
        images.clear();
        if (input == null) {
            this.stream = null;
        } else if (input instanceof ImageInputStream) {
            this.stream = (ImageInputStream) input;
        } else {
            throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
        }

    }

    /**
     * allowSearch has no effect: the whole input is always decoded, and the count covers only
     * entries that decoded successfully.
     */
    public int getNumImages(boolean allowSearch) throws IOException {
        readFile();
        return iconInfo.size();
    }

    /**
     * Valid indices are 0 to size-1; when nothing decoded, every index throws.
     */
    private void checkIndex(int imageIndex) {
        if (imageIndex < 0 || imageIndex >= iconInfo.size())
            throw new IndexOutOfBoundsException(ActiveObjectDelegate$1.A_B_C_D(""));
    }

    public int getWidth(int imageIndex) throws IIOException {
        readFile();
        checkIndex(imageIndex);
        // The width comes from the bitmap header decoded in readImage, not from the directory's
        // width byte.
        return iconInfo.get(imageIndex).width;
    }

    public int getHeight(int imageIndex) throws IIOException {
        readFile();
        checkIndex(imageIndex);
        // The height is half the bitmap header height, matching the decoded image.
        return iconInfo.get(imageIndex).height;
    }

    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IIOException {
        readFile();
        checkIndex(imageIndex);

        List<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>();
        // A single type is advertised: 8-bit interleaved sRGB with three bands and no alpha.
        list.add(ImageTypeSpecifier.createInterleaved(ColorSpace.getInstance(ColorSpace.CS_sRGB), new int[] { 0, 1, 2 },
                DataBuffer.TYPE_BYTE, false, false));
        return list.iterator();
    }

    public IIOMetadata getStreamMetadata() throws IIOException {
        return null;
    }

    public IIOMetadata getImageMetadata(int imageIndex) throws IIOException {
        return null;
    }

    public BufferedImage read(int imageIndex) throws IIOException {
        return this.read(imageIndex, null);
    }

    /**
     * param is not consulted; each call returns the same cached BufferedImage instance, so changes
     * a caller makes to it show up in later reads.
     */
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IIOException {
        readFile();
        checkIndex(imageIndex);
        IconInformation info = iconInfo.get(imageIndex);
        return images.get(info);
    }

    private void readFile() throws IIOException {
        // Only read if we have not already read
        if (fileRead) {
            return;
        }

        fileRead = true;
        if (stream == null) {
            throw new IllegalStateException(ActiveObjectDelegate$1.A_B_C_D(""));
        }
        try {
            // ImageInputStream.length() returns -1 when the length is unknown; a known length is
            // read in a single readFully into an array of exactly that size.
            long length = stream.length();
            if (length > 0) {
                byteBuffer = new byte[(int) length];
                stream.readFully(byteBuffer);
            } else if (length < 0) {
                // the length is unknown: read to the end of the stream
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // For an unknown length, the stream is copied in 8192-byte chunks until read
                // returns -1.
                byte[] chunk = new byte[8192];
                for (int n; (n = stream.read(chunk)) != -1;) {
                    out.write(chunk, 0, n);
                }
                byteBuffer = out.toByteArray();
            }
        } catch (IOException e) {
            throw new IIOException(ActiveObjectDelegate$1.A_B_C_D(""));
        }

        // Icon Header
        int offset = 0;

        int iconCount;
        try {
            // A header error is printed and parsing stops, leaving iconInfo empty: getNumImages
            // then returns 0 and every index is rejected.
            iconCount = readIconHeader();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        IconDirEntry[] directoryEntry = new IconDirEntry[iconCount];
        offset = HEADER_SIZE;

        // Icon Directory Entry
        for (int ii = 0; ii < iconCount; ii++) {
            directoryEntry[ii] = readIconDirEntry(offset);
            offset += DIR_SIZE;
        }

        // Read each image
        for (int ii = 0; ii < iconCount; ii++) {
            // Entries are decoded in directory order; one that readImage rejects adds nothing and
            // does not stop the rest.
            readImage(directoryEntry[ii]);
        }
    }

    /**
     * Attempt to read in the file header from the byte buffer
     * 
     * @return Number of Icons encoded.
     * @throws Exception
     */
    private int readIconHeader() throws Exception {
        // Reads the little-endian word at bytes 2 and 3; bytes 0 and 1 are not checked here.
        int type = readBufferWORD(HEADER_TYPE_OFFSET);
        if (type != 1) {
            throw new Exception(ActiveObjectDelegate$1.A_B_C_D(""));
        }

        int iconCount = readBufferWORD(HEADER_COUNT_OFFSET);
        // The directory must fit entirely; for example, 3 icons need 6 + 3*16 = 54 bytes. The
        // product is computed in long.
        if ((long) HEADER_SIZE + (long) iconCount * DIR_SIZE > byteBuffer.length) {
            throw new Exception(ActiveObjectDelegate$1.A_B_C_D(""));
        }
        return iconCount;
    }

    /**
     * Read an icon directory entry from the byte buffer.
     * 
     * @param offset
     *            Offset into buffer
     * @return IconDirEntry object.
     */
    private IconDirEntry readIconDirEntry(int offset) {
        // ICO Icon Dir Entry
        IconDirEntry entry = new IconDirEntry();
        entry.width = readBufferBYTE(offset + DIR_WIDTH_OFFSET);
        entry.height = readBufferBYTE(offset + DIR_HEIGHT_OFFSET);
        entry.colorCount = readBufferBYTE(offset + DIR_COLOR_COUNT_OFFSET);
        entry.reserved = readBufferBYTE(offset + DIR_RESERVED_OFFSET);
        entry.planes = readBufferWORD(offset + DIR_PLANES_OFFSET);
        entry.bitCount = readBufferWORD(offset + DIR_BITCOUNT_OFFSET);
        entry.bytesInRes = readBufferDWORD(offset + DIR_BYTES_IN_RES_OFFSET);
        entry.imageOffset = readBufferDWORD(offset + DIR_IMAGE_START_OFFSET);
        return entry;
    }

    /**
     * Read image data, convert image to BufferedImage.
     */
    private void readImage(IconDirEntry directoryEntry) {
        // readBufferDWORD can return a negative value, which is rejected here; passing this check
        // means the 40-byte header fits in the buffer, so the int cast below cannot overflow.
        if (directoryEntry.imageOffset < 0 || directoryEntry.imageOffset + BMPHDR_SIZE > byteBuffer.length) {
            return;
        }
        int offset = (int) directoryEntry.imageOffset;

        // Bitmap Header
        BitmapInfoHeader dibHeader = new BitmapInfoHeader();
        dibHeader.size = readBufferDWORD(offset + BMPHDR_SIZE_OFFSET);
        dibHeader.width = readBufferDWORD(offset + BMPHDR_WIDTH_OFFSET);
        dibHeader.height = readBufferDWORD(offset + BMPHDR_HEIGHT_OFFSET);
        dibHeader.planes = readBufferWORD(offset + BMPHDR_PLANES_OFFSET);
        dibHeader.bitCount = readBufferWORD(offset + BMPHDR_BITCOUNT_OFFSET);
        dibHeader.compression = readBufferDWORD(offset + BMPHDR_COMPRESSION_OFFSET);
        dibHeader.sizeImage = readBufferDWORD(offset + BMPHDR_SIZE_IMAGE_OFFSET);
        dibHeader.xPelsPerMeter = readBufferDWORD(offset + BMPHDR_XPELS_PER_METER_OFFSET);
        dibHeader.yPelsPerMeter = readBufferDWORD(offset + BMPHDR_YPELS_PER_METER_OFFSET);
        dibHeader.clrUsed = readBufferDWORD(offset + BMPHDR_CLR_USED_OFFSET);
        dibHeader.clrImportant = readBufferDWORD(offset + BMPHDR_CLR_IMPORTANT_OFFSET);

        // The DIB height covers both the XOR and the AND mask.
        int actualWidth = (int) dibHeader.width;
        // The cast applies before the division. A stored height of 64 gives 32 rows; a stored
        // value that is negative as an int gives a negative height, which the next check rejects.
        int actualHeight = (int) dibHeader.height / 2;
        if (actualWidth <= 0 || actualHeight <= 0) {
            return;
        }

        int dataOffset = offset + BMPHDR_SIZE;

        // Make sure the pixel data described by the header lies within the buffer.
        long rowBytes;
        long paletteBytes = 0;
        if (dibHeader.bitCount == 24 || dibHeader.bitCount == 32) {
            // 24 and 32 bpp rows are counted without padding, matching the decoding loop below,
            // which reads those rows back to back.
            rowBytes = (long) actualWidth * (dibHeader.bitCount / 8);
        } else if (dibHeader.bitCount <= 8) {
            // Four bytes per palette entry times 2^bitCount entries; for example, 8 bpp gives 1024
            // bytes.
            paletteBytes = 4L << dibHeader.bitCount;
            switch (dibHeader.bitCount) {
            case 1:
                rowBytes = ((long) actualWidth + 7) / 8;
                break;
            case 4:
                rowBytes = ((long) actualWidth + 1) / 2;
                break;
            case 8:
                rowBytes = actualWidth;
                break;
            default:
                rowBytes = 0;
            }
            // Rounds the XOR row up to a multiple of 4 bytes; for example, width 10 at 4 bpp gives
            // 5 bytes, which becomes 8.
            rowBytes = (rowBytes + 3) / 4 * 4;
        } else {
            // Any other depth, such as 16 bpp, skips this entry.
            return;
        }
        // Adds the AND mask row: the width rounded up to 32 bits, in bytes. For example, width 20
        // gives 32 bits, so 4 bytes.
        rowBytes += (((long) actualWidth + 31) >> 5 << 5) / 8;
        long available = (long) byteBuffer.length - dataOffset - paletteBytes;
        // Dividing the available bytes by the row count avoids multiplying; for example, 100 bytes
        // over 8 rows allows up to 12 bytes per row, so a rowBytes of 13 is rejected.
        if (available < 0 || rowBytes > available / actualHeight) {
            return;
        }
        // Holds ARGB values for 24/32 bpp, or palette indices (with -1 for masked pixels) for 8
        // bpp or less.
        int[][] pixels = new int[actualHeight][actualWidth];
        BufferedImage image = new BufferedImage(actualWidth, actualHeight, BufferedImage.TYPE_INT_ARGB);

        // Read in data
        if (dibHeader.bitCount == 24 || dibHeader.bitCount == 32) {
            // Alpha stays opaque for 24 bpp; only 32 bpp pixels overwrite it.
            char blue, green, red, alpha = 0xFF;
            // Rows are stored bottom-up, so the first row read fills the last image row.
            for (int row = actualHeight - 1; row >= 0; row--) {
                for (int col = 0; col < actualWidth; col++) {
                    blue = readBufferBYTE(dataOffset++);
                    green = readBufferBYTE(dataOffset++);
                    red = readBufferBYTE(dataOffset++);
                    if (dibHeader.bitCount == 32) {
                        alpha = readBufferBYTE(dataOffset++);
                    }
                    pixels[row][col] = new Color(red, green, blue, alpha).getRGB();
                }
            }
            // Read in AND Mask
            int andDataWidth = (actualWidth + 31) >> 5 << 5;
            char b;
            for (int row = actualHeight - 1; row >= 0; row--) {
                for (int col = 0; col < andDataWidth; col += 8) {
                    b = readBufferBYTE(dataOffset++);
                    if (col < actualWidth) {
                        for (int ii = 0; ii < 8; ii++) {
                            // A set bit marks a pixel transparent, with the most significant bit
                            // first; bits beyond the width are ignored.
                            if ((b & (1 << (7 - ii))) != 0 && col + ii < actualWidth) {
                                pixels[row][col + ii] = transparent.getRGB();
                            }
                        }
                    }
                }
            }
            for (int ii = 0; ii < actualHeight; ii++) {
                for (int jj = 0; jj < actualWidth; jj++) {
                    if (pixels[ii][jj] == transparent.getRGB()) {
                        image.setRGB(jj, ii, transparent.getRGB());
                    } else {
                        image.setRGB(jj, ii, pixels[ii][jj]);
                    }
                }
            }

        } else {
            // <=8BPP
            Color[] colors = new Color[1 << dibHeader.bitCount];

            // Read RGB Quad palette
            for (int ii = 0; ii < (1 << dibHeader.bitCount); ii++) {
                char blue = readBufferBYTE(dataOffset++);
                char green = readBufferBYTE(dataOffset++);
                char red = readBufferBYTE(dataOffset++);
                readBufferBYTE(dataOffset++); // reserved
                // The reserved byte is skipped, and every palette color is fully opaque.
                colors[ii] = new Color(red, green, blue, 255);
            }

            // Read in XOR Mask.
            for (int row = actualHeight - 1; row >= 0; row--) {
                int rowStart = dataOffset;
                switch (dibHeader.bitCount) {
                case 1:
                    for (int col = 0; col < actualWidth; col += 8) {
                        char rawData = readBufferBYTE(dataOffset++);
                        for (int bit = 0; bit < 8; bit++) {
                            // Set bits store index 1; clear bits keep the array's initial 0, so
                            // they select palette entry 0.
                            if ((rawData & (1 << (7 - bit))) != 0 && col + bit < actualWidth)
                                pixels[row][col + bit] = 1;
                        }
                    }
                    break;
                case 4:
                    for (int col = 0; col < actualWidth; col += 2) {
                        char rawData = readBufferBYTE(dataOffset++);
                        // The high nibble is the left pixel; values stay in 0..15, so the byte
                        // cast keeps them non-negative.
                        pixels[row][col] = (byte) ((rawData & 0xf0) >> 4);
                        if (col + 1 < actualWidth)
                            pixels[row][col + 1] = (byte) (rawData & 0x0f);
                    }
                    break;
                case 8:
                    for (int col = 0; col < actualWidth; col++) {
                        pixels[row][col] = readBufferBYTE(dataOffset++);
                    }
                    break;
                }
                // Jumps to the next row using the 4-byte-aligned stride; for example, width 10 at
                // 4 bpp reads 5 bytes and moves ahead 8.
                dataOffset = rowStart + ((actualWidth * dibHeader.bitCount + 31) >> 5 << 2);
            }

            // Read in AND Mask
            int andDataWidth = (actualWidth + 31) >> 5 << 5;
            char b;
            for (int row = actualHeight - 1; row >= 0; row--) {
                for (int col = 0; col < andDataWidth; col += 8) {
                    b = readBufferBYTE(dataOffset++);
                    if (col < actualWidth) {
                        for (int ii = 0; ii < 8; ii++) {
                            if ((b & (1 << (7 - ii))) != 0 && col + ii < actualWidth) {
                                // -1 marks a masked pixel; it can never be a palette index.
                                pixels[row][col + ii] = -1;
                            }
                        }
                    }
                }
            }

            for (int ii = 0; ii < actualHeight; ii++) {
                for (int jj = 0; jj < actualWidth; jj++) {
                    if (pixels[ii][jj] == -1) {
                        image.setRGB(jj, ii, transparent.getRGB());
                    } else {
                        // Palette indices are below 2^bitCount, so they fall within colors.
                        image.setRGB(jj, ii, colors[pixels[ii][jj]].getRGB());
                    }
                }
            }
        }

        // An image is recorded only after it decodes fully; its depth is the bitmap header's bit
        // count.
        IconInformation info = new IconInformation(actualWidth, actualHeight, dibHeader.bitCount);
        iconInfo.add(info);
        images.put(info, image);
    }

    /********************** Utility functions for reading BYTEs, WORDs, and DWORDs ***********************/
    private char readBufferBYTE(int offset) {
        // Returns the byte as an unsigned value from 0 to 255.
        return (char) (byteBuffer[offset] & 0xFF);
    }

    /**
     * Little-endian: the bytes 0x20, 0x01 give 0x0120 = 288.
     */
    private int readBufferWORD(int offset) {
        int word = 0;
        word += (byteBuffer[offset] & 0xFF);
        word += ((byteBuffer[offset + 1] & 0xFF) << 8);
        return word;
    }

    private long readBufferDWORD(int offset) {
        long dword = 0;
        dword += (byteBuffer[offset] & 0xFF);
        dword += ((byteBuffer[offset + 1] & 0xFF) << 8);
        // The shifts are done in int, so when the top byte is 0x80 or more the sum is negative;
        // callers such as readImage test for that.
        dword += ((byteBuffer[offset + 2] & 0xFF) << 16);
        dword += ((byteBuffer[offset + 3] & 0xFF) << 24);
        return dword;
    }

    /**
     * Describes one decoded image: its pixel width, its row count and its bit count. Because the
     * class is not static, each instance is tied to its reader.
     */
    public class IconInformation implements Comparable<IconInformation> {
        private int width;
        private int height;
        private int depth;

        public IconInformation(int width, int height, int depth) {
            this.width = width;
            this.height = height;
            this.depth = depth;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public int getDepth() {
            return this.depth;
        }

        /**
         * Orders by pixel area, then by depth: 16x16 sorts before 32x32, and 32x32 at 8 bpp sorts
         * before 32x32 at 32 bpp.
         */
        public int compareTo(IconInformation otherInfo) {
            // Order by pixel area, then by bit depth.
            int size = width * height;
            int otherSize = otherInfo.width * otherInfo.height;

            if (size > otherSize)
                return 1;
            if (size < otherSize)
                return -1;

            if (depth > otherInfo.depth)
                return 1;
            if (depth < otherInfo.depth)
                return -1;

            return 0;
        }
    }
}
