/*
 * Reads the first image directory of a TIFF file once, in the constructor, through JAI's
 * TIFFDirectory, and indexes every field by its numeric tag in map. Each getter then looks up one
 * tag and returns its first value, or a fallback when the tag is absent. The fallback is -1 for
 * integer fields, null for the X resolution and ink names, the X value for the Y resolution, and 2
 * for the resolution unit. An IOException raised before the fields are indexed is only logged,
 * which leaves map empty, so every getter then takes its missing-tag branch.
 */
package onyx.framework.utils;

import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.TIFFDirectory;
import com.sun.media.jai.codec.TIFFField;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class TiffImageParser implements TiffInfoProvider {
    private TIFFDirectory directory;
    private TIFFField[] fields;
    /**
     * Maps a tag number to its field. If a directory repeated a tag, the later field would replace
     * the earlier one here.
     */
    private HashMap<Integer, TIFFField> map = new HashMap<Integer, TIFFField>();
    private String filePath;

    public TiffImageParser(File file) throws IllegalArgumentException {
        filePath = file.getAbsolutePath();
        // try-with-resources closes the stream even when parsing fails. Directory index 0 is the
        // first image in the file.
        try (FileSeekableStream seekableStream = new FileSeekableStream(file)) {

            directory = new TIFFDirectory(seekableStream, 0);

            fields = directory.getFields();

            for (TIFFField field : fields)
                map.put(field.getTag(), field);
        } catch (IOException e) {
            ErrorLog.getInstance().logError(ActiveObjectDelegate$1.A_B_C_D("") + filePath);
        }
    }

    public TiffImageParser(String file) {
        this(new File(file));
    }

    @Override
    public int getImageWidth() {
        // Read as long and narrowed to int on return, so a missing tag yields -1.
        long width = -1;
        // TIFF tag ImageWidth
        TIFFField widthField = map.get(256);

        if (widthField != null)
            width = widthField.getAsLong(0);
        else
            ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("") + filePath);

        return (int) width;
    }

    @Override
    public int getImageHeight() {
        long height = -1;
        // TIFF tag ImageLength
        TIFFField heightField = map.get(257);

        if (heightField != null)
            height = heightField.getAsLong(0);
        else
            ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("") + filePath);

        return (int) height;
    }


    @Override
    public int[] getResolutionX() {
        int[] result = null;
        // TIFF tag XResolution
        TIFFField resXField = map.get(282);

        if (resXField != null) {
            // getAsRational gives {numerator, denominator}. A zero denominator becomes 1, so
            // callers that divide the pair, as TiffUtils.getImageDimension does, get 300 from
            // {300, 0} instead of a division by zero.
            long res[] = resXField.getAsRational(0);
            assert (res.length == 2);
            if (res[1] == 0)
                res[1] = 1;
            // Both parts are narrowed to int and returned in a new two-element array.
            return new int[]{(int) res[0], (int) res[1]};
        } else {
            // No Resolution in the tiff file
            ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("") + filePath);
            return null;
        }
    }

    @Override
    public int[] getResolutionY() {
        int[] result = null;
        // TIFF tag YResolution
        TIFFField resYField = map.get(283);

        if (resYField != null) {
            long res[] = resYField.getAsRational(0);
            assert (res.length == 2);
            if (res[1] == 0)
                res[1] = 1;
            return new int[]{(int) res[0], (int) res[1]};
        } else {
            // No Resolution in the tiff file
            ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D("") + filePath);
            // A missing vertical resolution falls back to the horizontal one, so an image with
            // only XResolution gets equal X and Y values. If both are absent this returns null
            // after logging two warnings.
            return getResolutionX();
        }
    }

    /**
     * Returns the trimmed values of a multi-valued field, or null when it has none. Only the last
     * entry is checked for blankness, so {"A", "B", " "} gives {"A", "B"}, while a blank entry in
     * the middle is kept.
     */
    private static String[] getFieldStrings(TIFFField field) {
        int count = field.getCount();

        // If last string is empty, remove it from list.
        if (count == 0) {
            return null;
        } else if (field.getAsString(count - 1).trim().length() == 0) {
            count--;
        }
        String names[] = new String[count];
        for (int k = 0; k < count; k++) {
            names[k] = field.getAsString(k).trim();
        }
        return names;
    }

    @Override
    public int getTIFFBitsPerSample() {
        // Only the first value is read, so for multi-sample images this reports the first sample's
        // bit depth.
        int result = -1;
        // TIFF tag BitsPerSample
        TIFFField field = map.get(258);

        if (field != null)
            result = field.getAsInt(0);

        return result;
    }

    @Override
    public int getTIFFPhotometric() {
        int result = -1;
        // TIFF tag PhotometricInterpretation
        TIFFField field = map.get(262);

        if (field != null)
            result = field.getAsInt(0);

        return result;
    }

    @Override
    public int getTIFFSamplesPerPixel() {
        int result = -1;
        // TIFF tag SamplesPerPixel
        TIFFField field = map.get(277);

        if (field != null)
            result = field.getAsInt(0);

        return result;
    }


    @Override
    public int getTIFFInkSet() {
        int result = -1;
        // TIFF tag InkSet
        TIFFField field = map.get(332);

        if (field != null)
            result = field.getAsInt(0);

        return result;
    }

    @Override
    public String[] getTIFFInkNames() {
        String[] result = null;
        // TIFF tag InkNames
        TIFFField field = map.get(333);

        if (field != null) {
            // getFieldStrings can itself return null for a field with no values, so null covers
            // both an absent and an empty tag.
            result = getFieldStrings(field);
        }

        return result;
    }

    @Override
    public int getTIFFUnits() {

        int result;
        // TIFF tag ResolutionUnit
        TIFFField unitField = map.get(296);

        // Unlike the other getters, a missing tag still yields a usable unit instead of -1, and
        // this warning carries no file path.
        if (unitField != null) {
            result = unitField.getAsInt(0);
        } else {
            // Default unit is 2
            result = 2;
            ErrorLog.getInstance().logWarning(ActiveObjectDelegate$1.A_B_C_D(""));
        }
        return result;

    }
}
