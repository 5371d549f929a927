package onyx.core.cutter;

import java.util.Collection;

/**
 * Keeps the layer settings of a cutter (in the cutter's folder); the user adds, names and removes
 * them in the cutter management panel. A driver matches a layer's setting name against them.
 */
public class CutLayerSettingManager extends SettingListManager
{
    public CutLayerSettingManager(ICutter cutter)
    {
        super(cutter, "layer-settings.xml");
    }

    ICutterSetting createSetting()
    {
        return cutter.createCutLayerSetting();
    }

    /** @return a copy of the layer settings */
    public Collection<ICutterSetting> getCutLayerSettings()
    {
        return list();
    }
}
