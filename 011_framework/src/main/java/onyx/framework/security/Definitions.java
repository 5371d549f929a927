package onyx.framework.security;

/**
 * <p>The features, job types, limits and licence types a licence key can grant, and the
 * configurations permission sets are written for.</p>
 */
public class Definitions
{
    /**
     * The configuration a permission set belongs to, by its index in a permission file.
     */
    public enum JavaPackage
    {
        JAVAPACKAGE_NONE;

        /**
         * The configuration with the given index, or JAVAPACKAGE_NONE when there is none.
         */
        public static JavaPackage get(int index)
        {
            JavaPackage[] all = values();
            return (index >= 0 && index < all.length) ? all[index] : JAVAPACKAGE_NONE;
        }
    }

    /**
     * Features of the layout application that a licence grants one by one.
     */
    public enum LayoutFeature
    {
        LAYOUTFEATURE_PLT_IMAGES,
        LAYOUTFEATURE_POSTSCRIPT_IMAGES,
        LAYOUTFEATURE_CUT_TO_CUTSERVER
    }

    /**
     * Kinds of jobs a licence may accept.
     */
    public enum JobType
    {
        JOBTYPE_POSTSCRIPT
    }

    /**
     * Features that apply to every application.
     */
    public enum GlobalFeature
    {
        GLOBALFEATURE_WATERMARK
    }

    /**
     * Limits a licence may carry.
     */
    public enum LicenseLimits
    {
        LICENSELIMITS_EXPIREDATE
    }

    /**
     * Kinds of licence.
     */
    public enum LicenseType
    {
        LICENSETYPE_NONE,
        LICENSETYPE_DEALER,
        LICENSETYPE_BETA
    }

    /**
     * State of a licence-key update.
     */
    public enum KeyUpdateItemState
    {
        KeyUpdate_Pending
    }
}
