/*
 * Turns raw tag values from a TiffInfoProvider into higher-level objects: getImageDimension
 * combines width, height, resolution and unit into an ImageDimension, and getTIFFColorSpace picks
 * a ColorSpace. Color space selection runs in three stages that share the local colorTable code.
 * Ink set and ink names are checked first. Samples per pixel and photometric interpretation are
 * used only when the code is still 2000. A final switch then maps the code to an OnxColorSpace id
 * or, for unmatched codes with ink names, to an NWayColorSpace. Spot inks counted in the first
 * stage wrap the final space in a SpotColorSpace. Both methods are static and keep no state.
 */
package onyx.framework.utils;

import java.awt.Dimension;
import java.awt.color.ColorSpace;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.colorspace.NWayColorSpace;
import onyx.framework.color.colorspace.OnxColorSpace;
import onyx.framework.color.colorspace.SpotColorSpace;

public class TiffUtils {

    /**
     * Width and height are widened to long here and narrowed back to int for the Dimension, so a
     * -1 that TiffImageParser returns for a missing tag reaches the Dimension unchanged.
     */
    public static ImageDimension getImageDimension(TiffInfoProvider tiffInfoProvider) {
        long width = tiffInfoProvider.getImageWidth();
        long height = tiffInfoProvider.getImageHeight();

        int[] resX = tiffInfoProvider.getResolutionX();
        int[] resY = tiffInfoProvider.getResolutionY();

        // 72 per unit is used whenever the provider returns no resolution.
        double xResDouble = 72.0, yResDouble = 72.0;

        if (resX != null)
            xResDouble = Math.abs((double) resX[0] / resX[1]);

        if (resY != null)
            yResDouble = Math.abs((double) resY[0] / resY[1]);

        Resolution resolution;

        // In TIFF's ResolutionUnit, 1 means no absolute unit, so the stored values are ignored and
        // 72 by 72 is used. 3 means centimetres, so values are multiplied by 2.54, e.g. 118.11 per
        // centimetre becomes about 300. 2 and any other value keep the values as read.
        switch (tiffInfoProvider.getTIFFUnits()) {
            case 1:
                resolution = new Resolution(72.0, 72.0);
                break;

            case 2:
                if (xResDouble != -1 && yResDouble != -1)
                    resolution = new Resolution(xResDouble, yResDouble);
                else
                    resolution = new Resolution(72.0, 72.0);
                break;

            case 3:
                if (xResDouble != -1 && yResDouble != -1)
                    resolution = new Resolution(xResDouble * 2.54, yResDouble * 2.54);
                else
                    resolution = new Resolution(72.0, 72.0);
                break;

            default:
                if (xResDouble != -1 && yResDouble != -1)
                    resolution = new Resolution(xResDouble, yResDouble);
                else
                    resolution = new Resolution(72.0, 72.0);
                break;
        }

        // The resolution stays in double while the pixel size is narrowed to int.
        return new ImageDimension(resolution, new Dimension((int) width, (int) height));
    }

    /**
     * Returns null only for a null provider. Otherwise the result comes from the final switch,
     * possibly wrapped for spot inks.
     */
    public static ColorSpace getTIFFColorSpace(TiffInfoProvider tiffInfoProvider) {

        if (tiffInfoProvider == null)
            return null;

        // 2000 marks a color table that is not known yet
        int colorTable = 2000;

        // colorMask holds one bit per recognised ink name, nSpots counts spot inks, and nInks is
        // the total ink count. nInks stays 0 unless InkSet is 2 with names present, and the
        // NWayColorSpace branch relies on this.
        int colorMask = 0;
        int nSpots = 0;
        int nInks = 0;

        int inkSet = tiffInfoProvider.getTIFFInkSet();

        // In the TIFF standard, InkSet 1 means CMYK, so no ink names are consulted. If InkSet is
        // also 2 this cannot happen, so the name stage below runs only for InkSet 2.
        if (inkSet == 1)
            colorTable = 9;

        String[] inkNames = tiffInfoProvider.getTIFFInkNames();

        // InkSet 2 means inks other than CMYK and is decoded from the names. Without names,
        // colorTable stays 2000 and the sample-count stage decides. The 5 set here survives only
        // when the non-spot count falls outside 3 to 15.
        if (inkSet == 2 && inkNames != null) {
            colorTable = 5;

            // Each known ink name sets one bit of colorMask; spot inks are only counted
            for (String str : inkNames) {
                if (str != null) {
                    // Lower-casing makes the comparisons ignore case. Null entries are skipped but
                    // still counted in nInks.
                    str = str.toLowerCase();
                    if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x8;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x10;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("zeopls")))
                        colorMask |= 0x20;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("cndap")))
                        colorMask |= 0x40;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x1;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x2;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x4;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x80;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x100;
                    else if (str.equals(ActiveObjectDelegate$1.A_B_C_D("")))
                        colorMask |= 0x200;
                    else if (str.startsWith(ActiveObjectDelegate$1.A_B_C_D(""))) {
                        // Spot inks take no bit in colorMask and are subtracted from the count
                        // below. A name matching nothing is neither a bit nor a spot, yet still
                        // counts as a non-spot ink.
                        nSpots++;
                    }
                }
            }

            // Total includes spot and unmatched names. This count, not the non-spot count, is
            // passed to NWayColorSpace.
            nInks = inkNames.length;

            // Dispatches on the number of non-spot inks. For 3 to 7 inks the exact colorMask picks
            // a table, e.g. three inks with bits 0x1, 0x2 and 0x4 give mask 7 and table 5, while
            // any other three-ink mask gives 13.
            switch (nInks - nSpots) {
                case 3:
                    switch (colorMask) {
                        case 7:
                            colorTable = 5;
                            break;
                        case 56:
                            colorTable = 11;
                            break;
                        default:
                            colorTable = 13;
                            break;
                    }
                    break;

                case 4:
                    switch (colorMask) {
                        // 263 is 0x100|0x4|0x2|0x1, and 120 is 0x40|0x20|0x10|0x8. Both need
                        // exactly these four bits, so one extra or missing name falls to table 14.
                        case 263:
                            colorTable = 2007;
                            break;
                        case 120:
                            colorTable = 9;
                            break;
                        default:
                            colorTable = 14;
                            break;
                    }
                    break;

                case 5:
                    //Tif6_n5
                    switch (colorMask) {
                        // Five-ink masks extend the four bits of 120. For example, 121 adds 0x1
                        // and 248 adds 0x80, while 271 is 0x100|0x8|0x4|0x2|0x1. Unlisted masks
                        // give table 15.
                        case 121:
                            colorTable = 2015;
                            break;
                        case 122:
                            colorTable = 2024;
                            break;
                        case 124:
                            colorTable = 2022;
                            break;
                        case 248:
                            colorTable = 2017;
                            break;
                        case 271:
                            colorTable = 2016;
                            break;
                        case 279:
                            colorTable = 2025;
                            break;
                        case 295:
                            colorTable = 2023;
                            break;
                        case 775:
                            colorTable = 2018;
                            break;
                        default:
                            colorTable = 15;
                            break;
                    }
                    break;

                case 6:
                    //Tif6_n6
                    switch (colorMask) {
                        // Six-ink masks, e.g. 126 is 120|0x4|0x2 and 807 is
                        // 0x200|0x100|0x20|0x4|0x2|0x1. Anything else gives table 16.
                        case 123:
                            colorTable = 2020;
                            break;
                        case 125:
                            colorTable = 2004;
                            break;
                        case 126:
                            colorTable = 2002;
                            break;
                        case 249:
                            colorTable = 2028;
                            break;
                        case 250:
                            colorTable = 2001;
                            break;
                        case 252:
                            colorTable = 2003;
                            break;
                        case 287:
                            colorTable = 2021;
                            break;
                        case 303:
                            colorTable = 2012;
                            break;
                        case 311:
                            colorTable = 2008;
                            break;
                        case 783:
                            colorTable = 2029;
                            break;
                        case 791:
                            colorTable = 2011;
                            break;
                        case 807:
                            colorTable = 2009;
                            break;

                        default:
                            colorTable = 16;
                            break;
                    }
                    break;

                case 7:
                    //Tif6_n7
                    switch (colorMask) {
                        // 127 sets every bit from 0x1 to 0x40. The code 2027 chosen for 815 has no
                        // case in the final switch, so it reaches that switch's default branch.
                        case 127:
                            colorTable = 2005;
                            break;
                        case 253:
                            colorTable = 2026;
                            break;
                        case 254:
                            colorTable = 2006;
                            break;
                        case 319:
                            colorTable = 2013;
                            break;
                        case 815:
                            colorTable = 2027;
                            break;
                        case 823:
                            colorTable = 2010;
                            break;
                        default:
                            colorTable = 17;
                            break;
                    }
                    break;

                // From 8 to 15 non-spot inks the table is 10 plus the count, e.g. 9 inks give 19,
                // whatever colorMask holds.
                case 8:
                    colorTable = 18;
                    break;

                case 9:
                    colorTable = 19;
                    break;

                case 10:
                    colorTable = 20;
                    break;

                case 11:
                    colorTable = 21;
                    break;

                case 12:
                    colorTable = 22;
                    break;

                case 13:
                    colorTable = 23;
                    break;

                case 14:
                    colorTable = 24;
                    break;

                case 15:
                    colorTable = 25;
                    break;

                // Fewer than 3 or more than 15 non-spot inks keep the 5 set above, so the
                // sample-count stage below is skipped.
                default:
                    break;
            }
        }

        // Unknown color
        if (colorTable == 2000) {
            // Reached only when InkSet is neither 1 nor 2, or is 2 without names. In TIFF terms,
            // photometric 1 is BlackIsZero, 2 is RGB, 0 is WhiteIsZero and 5 is Separated. Each
            // sample count maps the pairs {1, 2} and {0, 5} to two tables, e.g. 4 samples with
            // photometric 5 give table 9.
            int samplesPerPixel = tiffInfoProvider.getTIFFSamplesPerPixel();
            int photometric = tiffInfoProvider.getTIFFPhotometric();

            // Sample counts other than 3 to 7, or any other photometric value, leave 2000 in place
            // for the default branch below.
            switch (samplesPerPixel) {
                case 5:
                    switch (photometric) {
                        case 1:
                        case 2:
                            colorTable = 2016;
                            break;
                        case 0:
                        case 5:
                            colorTable = 2015;
                            break;
                    }
                    break;

                case 6:
                    switch (photometric) {
                        case 1:
                        case 2:
                            colorTable = 2011;
                            break;
                        case 0:
                        case 5:
                            colorTable = 2001;
                            break;
                    }
                    break;

                case 7:
                    switch (photometric) {
                        case 1:
                        case 2:
                            colorTable = 2013;
                            break;
                        case 0:
                        case 5:
                            colorTable = 2005;
                            break;
                    }

                    break;

                case 3:
                    switch (photometric) {
                        case 1:
                        case 2:
                            colorTable = 5;
                            break;
                        case 0:
                        case 5:
                            colorTable = 11;
                            break;
                    }
                    break;

                case 4:
                    switch (photometric) {
                        case 1:
                        case 2:
                            colorTable = 2007;
                            break;
                        case 0:
                        case 5:
                            colorTable = 9;
                            break;
                    }
                    break;
            }
        }

        // The ids do not follow the code by a fixed offset, e.g. 2013 gives 3013 but 2015 gives
        // 3017 and 2024 gives 3021. Codes without a case, such as 2000, 2027 and 13 to 25, reach
        // the default branch.
        ColorSpace result = null;

        // Map the color table to an OnxColorSpace id
        switch (colorTable) {
            case 5:
                result = OnxColorSpace.getInstance(3014);
                break;

            case 9:
                result = OnxColorSpace.getInstance(3000);
                break;

            case 11:
                result = OnxColorSpace.getInstance(3015);
                break;

            case 2001:
                result = OnxColorSpace.getInstance(3001);
                break;

            case 2002:
                result = OnxColorSpace.getInstance(3002);
                break;

            case 2003:
                result = OnxColorSpace.getInstance(3003);
                break;

            case 2004:
                result = OnxColorSpace.getInstance(3004);
                break;

            case 2005:
                result = OnxColorSpace.getInstance(3005);
                break;

            case 2006:
                result = OnxColorSpace.getInstance(3006);
                break;

            case 2007:
                result = OnxColorSpace.getInstance(3007);
                break;

            case 2008:
                result = OnxColorSpace.getInstance(3008);
                break;

            case 2009:
                result = OnxColorSpace.getInstance(3009);
                break;

            case 2010:
                result = OnxColorSpace.getInstance(3010);
                break;

            case 2011:
                result = OnxColorSpace.getInstance(3011);
                break;

            case 2012:
                result = OnxColorSpace.getInstance(3012);
                break;

            case 2013:
                result = OnxColorSpace.getInstance(3013);
                break;

            case 2015:
                result = OnxColorSpace.getInstance(3017);
                break;

            case 2016:
                result = OnxColorSpace.getInstance(3018);
                break;

            case 2017:
                result = OnxColorSpace.getInstance(3019);
                break;

            case 2018:
                result = OnxColorSpace.getInstance(3020);
                break;

            case 2020:
                result = OnxColorSpace.getInstance(3025);
                break;

            case 2021:
                result = OnxColorSpace.getInstance(3026);
                break;

            case 2022:
                result = OnxColorSpace.getInstance(3023);
                break;

            case 2023:
                result = OnxColorSpace.getInstance(3024);
                break;

            case 2024:
                result = OnxColorSpace.getInstance(3021);
                break;

            case 2025:
                result = OnxColorSpace.getInstance(3022);
                break;

            case 2026:
                result = OnxColorSpace.getInstance(3027);
                break;

            case 2028:
                result = OnxColorSpace.getInstance(3029);
                break;

            case 2029:
                result = OnxColorSpace.getInstance(3030);
                break;

            default:
                // Only the InkSet 2 name path can reach this, since it alone sets inkNames and
                // nInks together. Bits per sample is passed as the provider reports it, which
                // TiffImageParser gives as -1 when the tag is absent.
                if (inkNames != null && nInks > 0) {
                    result = new NWayColorSpace(colorTable, nInks, tiffInfoProvider.getTIFFBitsPerSample(), inkNames);
                } else
                    result = OnxColorSpace.getInstance(1000);
                break;
        }

        // Whatever base space was chosen is wrapped, e.g. four names with mask 120 plus two spot
        // names give table 9, so id 3000 is wrapped with nSpots 2.
        if (nSpots > 0) {
            // Create a spot color space;
            result = new SpotColorSpace(result, nSpots);
        }

        return result;
    }
}
