package onyx.framework.jni;

import onyx.framework.security.Definitions;
import onyx.framework.security.OnyxSecurityManager;
import onyx.framework.jni.exceptions.SecurityException;

/**
 * Stand-in for the native licence-key provider (the JNI library that reads the licence key),
 * which is outside code and not available. There is no key here, so it always refuses:
 * no feature, no job type, no limit, no rips or printers, and a licence type that grants nothing.
 */
public class LicenseKeyProvider implements OnyxSecurityManager.SecurityStrategy
{
    public boolean isLayoutFeatureSupported(Definitions.LayoutFeature feature)
    {
        return false;
    }

    public boolean isJobTypeSupported(Definitions.JobType type)
    {
        return false;
    }

    public boolean isGlobalFeatureSupported(Definitions.GlobalFeature feature)
    {
        return false;
    }

    public boolean isLicenseLimitSupported(Definitions.LicenseLimits limit)
    {
        return false;
    }

    public Definitions.LicenseType getLicenseType()
    {
        return Definitions.LicenseType.LICENSETYPE_NONE;
    }

    public int getLicenseExpirationDate() throws SecurityException
    {
        throw new SecurityException("no licence key");
    }

    public int getNumRips() throws SecurityException
    {
        throw new SecurityException("no licence key");
    }

    public int getMaxNumSupportedPrinters() throws SecurityException
    {
        throw new SecurityException("no licence key");
    }
}
