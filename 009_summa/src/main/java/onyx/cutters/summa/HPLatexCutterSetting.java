package onyx.cutters.summa;

import onyx.core.cutter.AbstractCutterSetting;

/**
 * The cutter setting of the HP Latex cutter. It holds only its name: HPLatexCutterDriver reads
 * its values from the job and layer settings.
 */
public class HPLatexCutterSetting extends AbstractCutterSetting
{
    public HPLatexCutterSetting()
    {
        initTransients();
        settingName = "Default";
    }
}
