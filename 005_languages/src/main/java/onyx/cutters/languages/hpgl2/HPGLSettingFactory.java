package onyx.cutters.languages.hpgl2;

/**
 * Makes the HP-GL settings a cutter offers, each from its lowest and highest value, its first
 * value and whether it is sent.
 */
public class HPGLSettingFactory
{
    public static HPGLSetting FORCE(int min, int max, int initialValue, boolean isEnabled)
    {
        return new HPGLSetting(HPGLSetting.ID.FORCE, min, max, initialValue, isEnabled);
    }

    public static HPGLSetting VELOCITY(int min, int max, int initialValue, boolean isEnabled)
    {
        return new HPGLSetting(HPGLSetting.ID.VELOCITY, min, max, initialValue, isEnabled);
    }
}
