package onyx.cutters.roland;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * The cutter setting of a Roland cutter. It holds only its name; the drivers take it as it is and
 * read their values from the job and layer settings.
 */
@LanguageResourceKey("cutters/roland")
public class RolandCutterSetting extends AbstractCutterSetting
{
	public RolandCutterSetting()
	{
		initTransients();
		settingName = ResourceProvider.Factory.getInstance().getString(this.getClass(), Roland10mmRegistrationMark.A_B_C_D("eeecrjs"));
	}
}
