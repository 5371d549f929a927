package onyx.core.cutter;

import java.util.Collection;

/**
 * Keeps the job settings of a cutter (in the cutter's folder); the user adds, names and removes
 * them in the cutter management panel.
 */
public class CutJobSettingManager extends SettingListManager
{
    public CutJobSettingManager(ICutter cutter)
    {
        super(cutter, "job-settings.xml");
    }

    ICutterSetting createSetting()
    {
        return cutter.createCutJobSetting();
    }

    /** @return a copy of the job settings */
    public Collection<ICutterSetting> getCutJobSettings()
    {
        return list();
    }
}
