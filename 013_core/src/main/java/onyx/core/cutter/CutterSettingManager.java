package onyx.core.cutter;

import java.util.Collection;

/**
 * Keeps the one cutter setting of a cutter (in the cutter's folder).
 */
public class CutterSettingManager extends SettingListManager
{
    public CutterSettingManager(ICutter cutter)
    {
        super(cutter, "cutter-setting.xml");
    }

    ICutterSetting createSetting()
    {
        return cutter.createCutterSetting();
    }

    public ICutterSetting getCutterSettings()
    {
        Collection<ICutterSetting> list = list();
        return list.isEmpty() ? null : list.iterator().next();
    }
}
