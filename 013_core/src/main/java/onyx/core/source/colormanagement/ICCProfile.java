package onyx.core.source.colormanagement;

import java.util.Objects;

/**
 * An ICC colour profile as a colour-management set names it: the name shown, the path of the
 * profile file and the hues it keeps pure (none when null).
 */
public class ICCProfile
{
    /** The profiles a set starts from for each kind of colour. */
    public static final ICCProfile DefaultRGBProfile = new ICCProfile("sRGB", "sRGB.icc", null);
    public static final ICCProfile DefaultCMYKProfile = new ICCProfile("CMYK", "CMYK.icc", null);
    public static final ICCProfile DefaultCustomProfile = new ICCProfile("Custom", "Custom.icc", new PureHues());

    private String name;
    private String path;
    private PureHues hues;

    public ICCProfile(String name, String path, PureHues hues)
    {
        this.name = name;
        this.path = path;
        this.hues = hues;
    }

    /** A copy of the profile (the hues are shared). */
    public ICCProfile(ICCProfile profile)
    {
        this(profile.name, profile.path, profile.hues);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public PureHues getHues()
    {
        return hues;
    }

    public void setHues(PureHues hues)
    {
        this.hues = hues;
    }

    /** @return the profile's name */
    public String toString()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof ICCProfile))
            return false;
        ICCProfile p = (ICCProfile) o;
        return Objects.equals(name, p.name) && Objects.equals(path, p.path) && Objects.equals(hues, p.hues);
    }

    public int hashCode()
    {
        return Objects.hash(name, path, hues);
    }
}
