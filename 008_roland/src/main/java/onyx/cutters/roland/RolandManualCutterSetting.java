package onyx.cutters.roland;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * The entry that heads a cutter's job and layer setting lists: it stands for the values set on the
 * cutter itself. It has no values and no panel of its own; a driver given it sends no setting of
 * its own and leaves the cutter's in force.
 */
@LanguageResourceKey("cutters/roland")
public class RolandManualCutterSetting extends AbstractCutterSetting
{
	public RolandManualCutterSetting()
	{
		initTransients();
		settingName = ResourceProvider.Factory.getInstance().getString(this.getClass(), "manual");
	}
}
