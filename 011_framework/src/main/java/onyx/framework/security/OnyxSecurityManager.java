package onyx.framework.security;

import onyx.framework.jni.LicenseKeyProvider;
import onyx.framework.jni.exceptions.SecurityException;

/**
 * <p>Answers what the licence allows. The answers come from the security strategy, which
 * reads the licence key; the application is the program whose features are checked.</p>
 */
public class OnyxSecurityManager
{
    /**
     * The programs a licence is checked for.
     */
    public enum Application
    {
        LAYOUT
    }

    /**
     * Thrown when there is no security strategy to ask.
     */
    public static class MissingSecurityStrategyException extends RuntimeException
    {
        private static final long serialVersionUID = 1L;
    }

    /**
     * What a licence key answers.
     */
    public interface SecurityStrategy
    {
        boolean isLayoutFeatureSupported(Definitions.LayoutFeature feature);

        boolean isJobTypeSupported(Definitions.JobType type);

        boolean isGlobalFeatureSupported(Definitions.GlobalFeature feature);

        boolean isLicenseLimitSupported(Definitions.LicenseLimits limit);

        Definitions.LicenseType getLicenseType();

        /**
         * The expiry date as year << 16 | month << 8 | day (month 1..12).
         */
        int getLicenseExpirationDate() throws SecurityException;

        int getNumRips() throws SecurityException;

        int getMaxNumSupportedPrinters() throws SecurityException;
    }

    private static SecurityStrategy strategy;

    private static final Application application = Application.LAYOUT;

    public static synchronized SecurityStrategy getProvider()
    {
        if (strategy == null)
        {
            strategy = new LicenseKeyProvider();
        }
        return strategy;
    }

    public static Application getApplication()
    {
        return application;
    }
}
