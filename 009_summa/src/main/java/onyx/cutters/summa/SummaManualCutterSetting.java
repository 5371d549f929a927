package onyx.cutters.summa;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.cutters.summa.summa.SummaCutter;

/**
 * The entry that stands in a Summa cutter's job and layer setting lists for the values set on the
 * cutter itself. It has no values and no panel of its own: HPLatexCutterDriver, given it, sends no
 * job or layer values and leaves the cutter's in force. Its name is the one the driver compares a
 * layer's setting name with.
 */
public class SummaManualCutterSetting extends AbstractCutterSetting
{
    public SummaManualCutterSetting()
    {
        initTransients();
        settingName = SummaCutter.getString(AristoCutterType.A_B_C_D(""));
    }
}
