/*
 * Looks up the job classes' localized strings through the shared resource provider, keyed by
 * JobUtil.class.
 */
package onyx.preflight.job;

import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * The localized strings of the job classes.
 */
@LanguageResourceKey("preflight/job")
public class JobUtil
{
    public static String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(JobUtil.class, key);
    }
}
