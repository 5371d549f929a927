/*
 * Pairs a name with an AWT Color and converts that color into a component array for a requested
 * ColorSpace. getPixel takes one of two paths. When the color is already in the target space, it
 * scales the color's own components by 255. Otherwise it turns the RGB value into an HSV array
 * with ColorUtils and passes that to one per-type HSVto* converter, then either copies the result
 * or stores 255 minus each value. The converters write into per-instance scratch arrays, so
 * concurrent getPixel calls on one instance share those buffers, and clone gives each copy its own
 * arrays; equality uses name and color, ordering the name only.
 */
package onyx.framework.color.spotcolor;

import java.awt.Color;
import java.awt.color.ColorSpace;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.colorspace.ColorUtils;

/** SpotColor is a Color with a given name.
 *
 */
public class SpotColor implements Comparable<SpotColor>, Cloneable {

    private Color color;
    private String name;

    /** Creates new SpotColor */
    public SpotColor(String name, Color color) {
        // A null name is replaced by the string that call returns.
        this.name = (name != null) ? name : ActiveObjectDelegate$1.A_B_C_D("");
        // A null color becomes new Color(0), opaque black, so the other methods use color without
        // a null check.
        this.color = (color != null) ? color : new Color(0);
    }

    /**
     * Each channel must lie in 0 to 255, or the Color constructor throws IllegalArgumentException.
     */
    public SpotColor(String name, int r, int g, int b) {
        this(name, new Color(r,g,b));
    }

    /**
     * Hands out the field itself; Color instances cannot be changed, so callers cannot alter this
     * spot color through it.
     */
    public Color getColor() { return color; }
    public String getName() { return name; }

    /**
     * Returns only the name, so string conversion carries no color value.
     */
    public String toString() {
        return getName();
    }

    /**
     * Orders by name alone, so two spot colors with equal names compare as 0 even when their
     * colors differ; any instance sorts before null.
     */
    public int compareTo(SpotColor c) {
        if(c!=null) return name.compareTo(c.getName());
        else return -1;
    }

    public boolean equals(Object o) {
        if(o == this) return true;
        if(o instanceof SpotColor) {
            SpotColor c = (SpotColor)o;
            // Color.equals compares the packed ARGB value, so alpha counts too; both name and
            // color must match.
            return color.equals(c.color) && name.equals(c.name);
        }
        else {
            return false;
        }
    }
    
    public int hashCode() {
        int result = 17;
        // Uses the same two fields as equals, so equal spot colors get equal hashes: the result is
        // (17*37 + colorHash) * 37 + nameHash, with int overflow wrapping.
        result = result * 37 + (color == null ? 0 : color.hashCode());
        result = result * 37 + (name  == null ? 0 : name.hashCode());
        return result;
    }


    // Scratch buffers for the per-space conversions in getPixel.
    private float[] rgbs = new float[3];
    /**
     * Each buffer is one longer than the highest index getPixel reads from it, e.g. rgbwcmy holds
     * 7 values and cases 2005 and 2013 read indices 0 to 6.
     */
    private float[] rgbw = new float[4];
    private float[] rgbwc = new float[5];
    private float[] rgbwa = new float[5];
    private float[] rgbwm = new float[5];
    private float[] rgbwy = new float[5];
    private float[] rgbwmy = new float[6];
    private float[] rgbway = new float[6];
    private float[] rgbwac = new float[6];
    private float[] rgbwam = new float[6];
    private float[] rgbwcy = new float[6];
    private float[] rgbwcm = new float[6];
    private float[] rgbwamy = new float[7];
    private float[] rgbwcmy = new float[7];

    public float[] getPixel(ColorSpace cs) {
        // Starts as a zero-filled array sized for the target space; a type that no case handles
        // leaves it that way.
        float[] c = new float[cs.getNumComponents()];
        // Color spaces compare with equals, so only a matching space takes the direct path; an
        // sRGB color asked for sRGB skips HSV entirely.
        if(this.color.getColorSpace().equals(cs)) {
            // getColorComponents(null) returns a new array of the color's components in its own
            // space, without alpha; for an sRGB color these run from 0 to 1, so full red becomes
            // 255 after the loop.
            c = this.color.getColorComponents(null);
            // Normalize to values between 0 and 255
            for(int i=0; i<c.length; i++) c[i] *= 255.f;
        }
        else {
            // Convert the spot color RGB to match the desired color space.
            int rgb[] = new int[] { color.getRed(), color.getGreen(), color.getBlue() };
            // The HSV result is read at indices 0 to 4; the first is cast to long and the next two
            // to short, which drops any fraction, e.g. 12.9 becomes 12.
            float[] hsv = ColorUtils.RGBWtoHSV(rgb[0], rgb[1], rgb[2], 255.0f, null);
            // The type selects a converter and whether to keep its outputs or store 255 minus
            // each; the target space must report at least as many components as the chosen case
            // writes, or the store throws ArrayIndexOutOfBoundsException.
            switch(cs.getType()) {
            case ColorSpace.TYPE_RGB:
                ColorUtils.HSVtoRGB((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbs);
                c[0] = rgbs[0];
                c[1] = rgbs[1];
                c[2] = rgbs[2];
                break;
                // Convert RGB -> CYM
            case ColorSpace.TYPE_CMY:
                ColorUtils.HSVtoRGB((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbs);
                // CMY is stored as the complement of RGB: a red output of 255 gives 0 and one of
                // 55 gives 200.
                c[0] = 255.0f - rgbs[0];
                c[1] = 255.0f - rgbs[1];
                c[2] = 255.0f - rgbs[2];
                break;
                // Convert RGB -> CYMK
            case ColorSpace.TYPE_CMYK:
                // CMYK reuses the four-value RGBW converter and inverts all four outputs, the
                // fourth coming from its last value.
                ColorUtils.HSVtoRGBW((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbw);
                c[0] = 255.0f - rgbw[0];
                c[1] = 255.0f - rgbw[1];
                c[2] = 255.0f - rgbw[2];
                c[3] = 255.0f - rgbw[3];
                break;
                // Custom device color space types
            case 2001:
                // Cases 2001 to 2006 invert every converter output, while each converter they use
                // reappears among 2008 to 2013 with its outputs copied unchanged.
                ColorUtils.HSVtoRGBWAM((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwam);
                c[0] = 255.0f - rgbwam[0];
                c[1] = 255.0f - rgbwam[1];
                c[2] = 255.0f - rgbwam[2];
                c[3] = 255.0f - rgbwam[3];
                c[4] = 255.0f - rgbwam[4];
                c[5] = 255.0f - rgbwam[5];
                break;
            case 2002:
                ColorUtils.HSVtoRGBWMY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwmy);
                c[0] = 255.0f - rgbwmy[0];
                c[1] = 255.0f - rgbwmy[1];
                c[2] = 255.0f - rgbwmy[2];
                c[3] = 255.0f - rgbwmy[3];
                c[4] = 255.0f - rgbwmy[4];
                c[5] = 255.0f - rgbwmy[5];
                break;
            case 2003:
                ColorUtils.HSVtoRGBWAY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbway);
                c[0] = 255.0f - rgbway[0];
                c[1] = 255.0f - rgbway[1];
                c[2] = 255.0f - rgbway[2];
                c[3] = 255.0f - rgbway[3];
                c[4] = 255.0f - rgbway[4];
                c[5] = 255.0f - rgbway[5];
                break;
            case 2004:
                ColorUtils.HSVtoRGBWCY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwcy);
                c[0] = 255.0f - rgbwcy[0];
                c[1] = 255.0f - rgbwcy[1];
                c[2] = 255.0f - rgbwcy[2];
                c[3] = 255.0f - rgbwcy[3];
                c[4] = 255.0f - rgbwcy[4];
                c[5] = 255.0f - rgbwcy[5];
                break;
            case 2005:
                ColorUtils.HSVtoRGBWCMY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwcmy);
                c[0] = 255.0f - rgbwcmy[0];
                c[1] = 255.0f - rgbwcmy[1];
                c[2] = 255.0f - rgbwcmy[2];
                c[3] = 255.0f - rgbwcmy[3];
                c[4] = 255.0f - rgbwcmy[4];
                c[5] = 255.0f - rgbwcmy[5];
                c[6] = 255.0f - rgbwcmy[6];
                break;
            case 2006:
                ColorUtils.HSVtoRGBWAMY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwamy);
                c[0] = 255.0f - rgbwamy[0];
                c[1] = 255.0f - rgbwamy[1];
                c[2] = 255.0f - rgbwamy[2];
                c[3] = 255.0f - rgbwamy[3];
                c[4] = 255.0f - rgbwamy[4];
                c[5] = 255.0f - rgbwamy[5];
                c[6] = 255.0f - rgbwamy[6];
                break;
            case 2007:
                // Same converter and buffer as CMYK, but the four outputs are copied as they are,
                // not inverted.
                ColorUtils.HSVtoRGBW((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbw);
                c[0] = rgbw[0];
                c[1] = rgbw[1];
                c[2] = rgbw[2];
                c[3] = rgbw[3];
                break;
            case 2008:
                ColorUtils.HSVtoRGBWMY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwmy);
                c[0] = rgbwmy[0];
                c[1] = rgbwmy[1];
                c[2] = rgbwmy[2];
                c[3] = rgbwmy[3];
                c[4] = rgbwmy[4];
                c[5] = rgbwmy[5];
                break;
            case 2009:
                ColorUtils.HSVtoRGBWAY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbway);
                c[0] = rgbway[0];
                c[1] = rgbway[1];
                c[2] = rgbway[2];
                c[3] = rgbway[3];
                c[4] = rgbway[4];
                c[5] = rgbway[5];
                break;
            case 2010:
                ColorUtils.HSVtoRGBWAMY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwamy);
                c[0] = rgbwamy[0];
                c[1] = rgbwamy[1];
                c[2] = rgbwamy[2];
                c[3] = rgbwamy[3];
                c[4] = rgbwamy[4];
                c[5] = rgbwamy[5];
                c[6] = rgbwamy[6];
                break;
            case 2011:
                ColorUtils.HSVtoRGBWAM((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwam);
                c[0] = rgbwam[0];
                c[1] = rgbwam[1];
                c[2] = rgbwam[2];
                c[3] = rgbwam[3];
                c[4] = rgbwam[4];
                c[5] = rgbwam[5];
                break;
            case 2012:
                ColorUtils.HSVtoRGBWCY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwcy);
                c[0] = rgbwcy[0];
                c[1] = rgbwcy[1];
                c[2] = rgbwcy[2];
                c[3] = rgbwcy[3];
                c[4] = rgbwcy[4];
                c[5] = rgbwcy[5];
                break;
            case 2013:
                ColorUtils.HSVtoRGBWCMY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwcmy);
                c[0] = rgbwcmy[0];
                c[1] = rgbwcmy[1];
                c[2] = rgbwcmy[2];
                c[3] = rgbwcmy[3];
                c[4] = rgbwcmy[4];
                c[5] = rgbwcmy[5];
                c[6] = rgbwcmy[6];
                break;
            // From here cases come in pairs that share one converter and buffer, the first
            // inverting and the second copying: 2015/2016, 2017/2018, 2020/2021, 2022/2023,
            // 2024/2025 and 2028/2029; types 2014, 2019, 2026 and 2027 have no case and fall to
            // default.
            case 2015:
                ColorUtils.HSVtoRGBWC((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwc);
                c[0] = 255.0f - rgbwc[0];
                c[1] = 255.0f - rgbwc[1];
                c[2] = 255.0f - rgbwc[2];
                c[3] = 255.0f - rgbwc[3];
                c[4] = 255.0f - rgbwc[4];
                break;
            case 2016:
                ColorUtils.HSVtoRGBWC((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwc);
                c[0] = rgbwc[0];
                c[1] = rgbwc[1];
                c[2] = rgbwc[2];
                c[3] = rgbwc[3];
                c[4] = rgbwc[4];
                break;
            case 2017:
                ColorUtils.HSVtoRGBWA((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwa);
                c[0] = 255.0f - rgbwa[0];
                c[1] = 255.0f - rgbwa[1];
                c[2] = 255.0f - rgbwa[2];
                c[3] = 255.0f - rgbwa[3];
                c[4] = 255.0f - rgbwa[4];
                break;
            case 2018:
                ColorUtils.HSVtoRGBWA((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwa);
                c[0] = rgbwa[0];
                c[1] = rgbwa[1];
                c[2] = rgbwa[2];
                c[3] = rgbwa[3];
                c[4] = rgbwa[4];
                break;
            case 2020:
                ColorUtils.HSVtoRGBWCM((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwcm);
                c[0] = 255.0f - rgbwcm[0];
                c[1] = 255.0f - rgbwcm[1];
                c[2] = 255.0f - rgbwcm[2];
                c[3] = 255.0f - rgbwcm[3];
                c[4] = 255.0f - rgbwcm[4];
                c[5] = 255.0f - rgbwcm[5];
                break;
            case 2021:
                ColorUtils.HSVtoRGBWCM((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwcm);
                c[0] = rgbwcm[0];
                c[1] = rgbwcm[1];
                c[2] = rgbwcm[2];
                c[3] = rgbwcm[3];
                c[4] = rgbwcm[4];
                c[5] = rgbwcm[5];
                break;
            case 2022:
                ColorUtils.HSVtoRGBWY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwy);
                c[0] = 255.0f - rgbwy[0];
                c[1] = 255.0f - rgbwy[1];
                c[2] = 255.0f - rgbwy[2];
                c[3] = 255.0f - rgbwy[3];
                c[4] = 255.0f - rgbwy[4];
                break;
            case 2023:
                ColorUtils.HSVtoRGBWY((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwy);
                c[0] = rgbwy[0];
                c[1] = rgbwy[1];
                c[2] = rgbwy[2];
                c[3] = rgbwy[3];
                c[4] = rgbwy[4];
                break;
            case 2024:
                ColorUtils.HSVtoRGBWM((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwm);
                c[0] = 255.0f - rgbwm[0];
                c[1] = 255.0f - rgbwm[1];
                c[2] = 255.0f - rgbwm[2];
                c[3] = 255.0f - rgbwm[3];
                c[4] = 255.0f - rgbwm[4];
                break;
            case 2025:
                ColorUtils.HSVtoRGBWM((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwm);
                c[0] = rgbwm[0];
                c[1] = rgbwm[1];
                c[2] = rgbwm[2];
                c[3] = rgbwm[3];
                c[4] = rgbwm[4];
                break;
            case 2028:
                ColorUtils.HSVtoRGBWAC((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwac);
                c[0] = 255.0f - rgbwac[0];
                c[1] = 255.0f - rgbwac[1];
                c[2] = 255.0f - rgbwac[2];
                c[3] = 255.0f - rgbwac[3];
                c[4] = 255.0f - rgbwac[4];
                c[5] = 255.0f - rgbwac[5];
                break;
            case 2029:
                ColorUtils.HSVtoRGBWAC((long)hsv[0], (short)hsv[1], (short)hsv[2], hsv[3], hsv[4], rgbwac);
                c[0] = rgbwac[0];
                c[1] = rgbwac[1];
                c[2] = rgbwac[2];
                c[3] = rgbwac[3];
                c[4] = rgbwac[4];
                c[5] = rgbwac[5];
                break;
            // Any other type, such as a gray or XYZ space, returns the zero-filled array
            // unchanged.
            default:
            }
        }
        // The caller gets a fresh array on each call; the scratch buffers are never returned.
        return c;
    }

    public SpotColor clone() {
        try {
            // super.clone copies every field by reference, so the lines below replace the color
            // and each scratch array to keep the copy from writing into the original's buffers.
            SpotColor sc = (SpotColor)super.clone();
            sc.color = new Color(color.getRGB());
            sc.rgbs = rgbs.clone();
            sc.rgbw = rgbw.clone();
            sc.rgbwc = rgbwc.clone();
            sc.rgbwa = rgbwa.clone();
            sc.rgbwm = rgbwm.clone();
            sc.rgbwy = rgbwy.clone();
            sc.rgbwmy = rgbwmy.clone();
            sc.rgbway = rgbway.clone();
            sc.rgbwac = rgbwac.clone();
            sc.rgbwam = rgbwam.clone();
            sc.rgbwcy = rgbwcy.clone();
            sc.rgbwcm = rgbwcm.clone();
            sc.rgbwamy = rgbwamy.clone();
            sc.rgbwcmy = rgbwcmy.clone();
            return sc;
        }
        catch(CloneNotSupportedException cnse) {
            // Cannot occur because the class implements Cloneable; InternalError marks the case as
            // impossible.
            throw new InternalError();
        }
    }

}
