package onyx.cutters.roland.gr;

import onyx.cutters.roland.RolandCutterSetting;
import onyx.framework.localization.LanguageResourceKey;

/**
 * The cutter setting of a Roland GR. Like every Roland cutter setting it holds only its name;
 * RolandGRCutterDriver reads its values from the job and layer settings.
 */
@LanguageResourceKey("cutters/roland")
public class RolandGRCutterSetting extends RolandCutterSetting
{
}
