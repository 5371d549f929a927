package onyx.core.source.colormanagement;

import java.util.Arrays;
import java.util.Objects;

/**
 * A colour-management set: for each kind of colour in a job (0 separation, 1 RGB, 2 CMYK,
 * 3 named colour, 4 custom) the ICC profile used (none when null), its rendering intent and
 * whether black point compensation is on; and whether profiles and rendering intents embedded in
 * the images are used instead. The twelve presets are the sets a user starts from.
 */
public class CCXData
{
    private static final String PERCEPTUAL = "Perceptual";
    private static final String RELATIVE_COLORIMETRIC = "Relative Colorimetric";
    private static final String SATURATION = "Saturation";

    public static final CCXData default_3MMatchPrintCMYK = preset("3M MatchPrint CMYK",
            new ICCProfile("3M MatchPrint CMYK", "3MMatchPrintCMYK.icc", null), false, RELATIVE_COLORIMETRIC, true);
    public static final CCXData default_16BitRGBWebStandard = preset("16 Bit RGB Web Standard",
            ICCProfile.DefaultCMYKProfile, false, PERCEPTUAL, false);
    public static final CCXData default_AllICCsOn = preset("All ICCs On",
            ICCProfile.DefaultCMYKProfile, true, PERCEPTUAL, false);
    public static final CCXData default_LighterImages = preset("Lighter Images",
            ICCProfile.DefaultCMYKProfile, false, PERCEPTUAL, true);
    public static final CCXData default_TiffWithEmbeddedICC = preset("Tiff With Embedded ICC",
            ICCProfile.DefaultCMYKProfile, true, RELATIVE_COLORIMETRIC, false);
    public static final CCXData default_JapanColor = preset("Japan Color",
            new ICCProfile("Japan Color CMYK", "JapanColorCMYK.icc", null), false, PERCEPTUAL, false);
    public static final CCXData default_EuropeanPerceptual = preset("European Perceptual",
            new ICCProfile("European CMYK", "EuropeanCMYK.icc", null), false, PERCEPTUAL, false);
    public static final CCXData default_EuropeanColorimetric = preset("European Colorimetric",
            new ICCProfile("European CMYK", "EuropeanCMYK.icc", null), false, RELATIVE_COLORIMETRIC, false);
    public static final CCXData default_SaturationBoost = preset("Saturation Boost",
            ICCProfile.DefaultCMYKProfile, false, SATURATION, false);
    public static final CCXData default_SaturationExtreme = preset("Saturation Extreme",
            ICCProfile.DefaultCMYKProfile, false, SATURATION, true);
    public static final CCXData default_AllICCsOff = new CCXData("All ICCs Off", null, null, null, null, null, false,
            PERCEPTUAL, PERCEPTUAL, PERCEPTUAL, PERCEPTUAL, PERCEPTUAL, false, false, false, false, false, false);
    public static final CCXData default_RecommendedG7Profiles = preset("Recommended G7 Profiles",
            new ICCProfile("G7 CMYK", "G7CMYK.icc", null), false, RELATIVE_COLORIMETRIC, true);

    private final String name;
    private final ICCProfile[] profiles;
    private final boolean usesEmbeddedProfile;
    private final String[] intents;
    private final boolean[] bpc;
    private final boolean usesEmbeddedRenderIntents;

    /**
     * A preset: the default profiles with the CMYK one given, one intent and one black point
     * compensation for all; embedded profiles and intents both used or both not.
     */
    private static CCXData preset(String name, ICCProfile cmyk, boolean embedded, String intent, boolean bpc)
    {
        return new CCXData(name, ICCProfile.DefaultCMYKProfile, ICCProfile.DefaultRGBProfile, cmyk,
                ICCProfile.DefaultRGBProfile, ICCProfile.DefaultCustomProfile, embedded, intent, intent, intent, intent,
                intent, bpc, bpc, bpc, bpc, bpc, embedded);
    }

    /** A copy of the set, with copies of its profiles. */
    public CCXData(CCXData data)
    {
        name = data.name;
        profiles = new ICCProfile[data.profiles.length];
        for (int i = 0; i < profiles.length; i++)
            profiles[i] = data.profiles[i] == null ? null : new ICCProfile(data.profiles[i]);
        usesEmbeddedProfile = data.usesEmbeddedProfile;
        intents = data.intents.clone();
        bpc = data.bpc.clone();
        usesEmbeddedRenderIntents = data.usesEmbeddedRenderIntents;
    }

    public CCXData(String name, ICCProfile separation, ICCProfile rgb, ICCProfile cmyk, ICCProfile namedcolor,
            ICCProfile custom, boolean usesEmbeddedProfile, String separationIntent, String rgbIntent,
            String cmykIntent, String namedcolorIntent, String customIntent, boolean separationBPC, boolean rgbBPC,
            boolean cmykBPC, boolean namedcolorBPC, boolean customBPC, boolean usesEmbeddedRenderIntents)
    {
        this.name = name;
        this.profiles = new ICCProfile[] {separation, rgb, cmyk, namedcolor, custom};
        this.usesEmbeddedProfile = usesEmbeddedProfile;
        this.intents = new String[] {separationIntent, rgbIntent, cmykIntent, namedcolorIntent, customIntent};
        this.bpc = new boolean[] {separationBPC, rgbBPC, cmykBPC, namedcolorBPC, customBPC};
        this.usesEmbeddedRenderIntents = usesEmbeddedRenderIntents;
    }

    /** @return the set's name */
    public String toString()
    {
        return name;
    }

    /** @param index 0 separation, 1 RGB, 2 CMYK, 3 named colour, 4 custom; null when none is used */
    public ICCProfile getProfile(int index)
    {
        return profiles[index];
    }

    public boolean usesEmbeddedProfile()
    {
        return usesEmbeddedProfile;
    }

    /** @return whether black point compensation is on for the kind of colour (index as for getProfile) */
    public boolean getBPC(int index)
    {
        return bpc[index];
    }

    /** @return the rendering intent for the kind of colour (index as for getProfile) */
    public String getIntent(int index)
    {
        return intents[index];
    }

    public boolean usesEmbeddedRenderIntents()
    {
        return usesEmbeddedRenderIntents;
    }

    /** Equal when every value, the name included, is equal. */
    public boolean equals(Object o)
    {
        if (!(o instanceof CCXData))
            return false;
        CCXData d = (CCXData) o;
        return Objects.equals(name, d.name) && Arrays.equals(profiles, d.profiles)
                && usesEmbeddedProfile == d.usesEmbeddedProfile && Arrays.equals(intents, d.intents)
                && Arrays.equals(bpc, d.bpc) && usesEmbeddedRenderIntents == d.usesEmbeddedRenderIntents;
    }

    public int hashCode()
    {
        return Objects.hash(name, Arrays.hashCode(profiles), Arrays.hashCode(intents), Arrays.hashCode(bpc));
    }
}
