package onyx.framework.color.colorspace;

/**
 * Color conversions shared by the process color spaces.
 * <p>
 * HSV here has the hue in degrees (0 to 359), saturation and value from 0 to 255. The process
 * channels follow an ink model: cyan, magenta and yellow take away red, green and blue, black
 * takes away all three, and the extra inks take away what their own color does not pass: orange
 * passes all red, a little over half the green and no blue; green, red and blue ink pass only
 * their own light. An RGB-family channel is the complement of the ink it stands for (red of cyan,
 * white of black, amber of orange, magenta of green, cyan of red and yellow of blue), so full
 * value means no ink.
 */
public class ColorUtils
{
    /** What each extra ink takes away of red, green and blue, at full strength. */
    static final float[] ORANGE = { 0f, 0.45f, 1f };
    static final float[] GREEN = { 1f, 0f, 1f };
    static final float[] RED = { 0f, 1f, 1f };
    static final float[] BLUE = { 1f, 1f, 0f };

    /** The RGB-family channels that stand for those inks. */
    private static final float[] AMBER = ORANGE, MAGENTA = GREEN, CYAN = RED, YELLOW = BLUE;

    /**
     * HSV of an RGBW color, every input from 0 to 255. The result holds hue, saturation and value
     * of red, green and blue, then the white level w, then the scale of the inputs (255), which
     * the HSVto methods take as the full value of their outputs. out is filled when it holds at
     * least five values, otherwise a new array is returned.
     */
    public static float[] RGBWtoHSV(float r, float g, float b, float w, float[] out)
    {
        if (out == null || out.length < 5)
            out = new float[5];
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float h = 0;
        if (delta > 0)
        {
            if (max == r)
                h = 60f * ((g - b) / delta);
            else if (max == g)
                h = 60f * ((b - r) / delta + 2f);
            else
                h = 60f * ((r - g) / delta + 4f);
            if (h < 0)
                h += 360f;
        }
        out[0] = Math.round(h) % 360;
        out[1] = max > 0 ? Math.round(255f * delta / max) : 0;
        out[2] = Math.round(max);
        out[3] = w;
        out[4] = 255f;
        return out;
    }

    /** Red, green and blue from 0 to 1 of an HSV color. */
    private static float[] hsvToRGB(long h, short s, short v)
    {
        float value = clamp(v / 255f);
        float saturation = clamp(s / 255f);
        float hue = ((h % 360) + 360) % 360 / 60f;
        int sector = (int) hue;
        float f = hue - sector;
        float p = value * (1 - saturation);
        float q = value * (1 - saturation * f);
        float t = value * (1 - saturation * (1 - f));
        switch (sector)
        {
            case 0:  return new float[] { value, t, p };
            case 1:  return new float[] { q, value, p };
            case 2:  return new float[] { p, value, t };
            case 3:  return new float[] { p, q, value };
            case 4:  return new float[] { t, p, value };
            default: return new float[] { value, p, q };
        }
    }

    /** v kept within 0 to 1. */
    static float clamp(float v)
    {
        return Math.max(0f, Math.min(1f, v));
    }

    /**
     * Splits the light t (red, green and blue from 0 to 1) among the extra inks, each in turn
     * taking as much as it can without taking away more than t asks for. Returns the ink
     * amounts; t is left holding the light the cyan, magenta and yellow inks must still pass.
     */
    static float[] separateExtras(float[] t, float[]... extras)
    {
        float[] amounts = new float[extras.length];
        for (int i = 0; i < extras.length; i++)
        {
            float amount = 1f;
            for (int c = 0; c < 3; c++)
                if (extras[i][c] > 0)
                    amount = Math.min(amount, (1f - t[c]) / extras[i][c]);
            amount = clamp(amount);
            for (int c = 0; c < 3; c++)
            {
                float passed = 1f - amount * extras[i][c];
                t[c] = passed > 0 ? clamp(t[c] / passed) : 1f;
            }
            amounts[i] = amount;
        }
        return amounts;
    }

    /** Takes the extra inks' share out of the light t. */
    static void applyExtras(float[] t, float[] amounts, float[]... extras)
    {
        for (int i = 0; i < extras.length; i++)
            for (int c = 0; c < 3; c++)
                t[c] *= 1f - clamp(amounts[i]) * extras[i][c];
    }

    /**
     * Fills out with red, green, blue, white and one channel per extra, on the scale given: red,
     * green and blue carry the HSV color less what the extras take over, white is w (0 to 255),
     * and an extra channel is the complement of its ink.
     */
    private static void hsvToChannels(long h, short s, short v, float w, float scale, float[] out,
                                      float[]... extras)
    {
        float[] rgb = hsvToRGB(h, s, v);
        float max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        float[] amounts = new float[extras.length];
        if (max > 0)
        {
            for (int c = 0; c < 3; c++)
                rgb[c] /= max;
            amounts = separateExtras(rgb, extras);
            for (int c = 0; c < 3; c++)
                rgb[c] *= max;
        }
        out[0] = rgb[0] * scale;
        out[1] = rgb[1] * scale;
        out[2] = rgb[2] * scale;
        out[3] = w * scale / 255f;
        for (int i = 0; i < extras.length; i++)
            out[4 + i] = (1f - amounts[i]) * scale;
    }

    /** Red, green and blue of an HSV color seen through the white level w (0 to 255). */
    public static void HSVtoRGB(long h, short s, short v, float w, float scale, float[] out)
    {
        float[] rgb = hsvToRGB(h, s, v);
        for (int c = 0; c < 3; c++)
            out[c] = rgb[c] * (w / 255f) * scale;
    }

    public static void HSVtoRGBW(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out);
    }

    public static void HSVtoRGBWA(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, AMBER);
    }

    public static void HSVtoRGBWC(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, CYAN);
    }

    public static void HSVtoRGBWM(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, MAGENTA);
    }

    public static void HSVtoRGBWY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, YELLOW);
    }

    public static void HSVtoRGBWAC(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, AMBER, CYAN);
    }

    public static void HSVtoRGBWAM(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, AMBER, MAGENTA);
    }

    public static void HSVtoRGBWAY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, AMBER, YELLOW);
    }

    public static void HSVtoRGBWCM(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, CYAN, MAGENTA);
    }

    public static void HSVtoRGBWCY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, CYAN, YELLOW);
    }

    public static void HSVtoRGBWMY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, MAGENTA, YELLOW);
    }

    public static void HSVtoRGBWACY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, AMBER, CYAN, YELLOW);
    }

    public static void HSVtoRGBWAMY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, AMBER, MAGENTA, YELLOW);
    }

    public static void HSVtoRGBWCMY(long h, short s, short v, float w, float scale, float[] out)
    {
        hsvToChannels(h, s, v, w, scale, out, CYAN, MAGENTA, YELLOW);
    }
}
