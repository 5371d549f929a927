package onyx.cutters.roland;

import onyx.core.cutter.AbstractCutterSetting;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;

/**
 * The job setting of a VersaCAMM cutter. It holds only its name: force, speed and the rest are
 * set per layer (RolandCutLayerSetting).
 */
@LanguageResourceKey("cutters/roland")
public class RolandCutJobSetting extends AbstractCutterSetting
{
	public RolandCutJobSetting()
	{
		initTransients();
		settingName = ResourceProvider.Factory.getInstance().getString(this.getClass(), Roland10mmRegistrationMark.A_B_C_D("eeecrjs"));
	}
}
