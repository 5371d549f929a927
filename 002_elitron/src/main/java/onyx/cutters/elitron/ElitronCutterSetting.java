package onyx.cutters.elitron;

import onyx.core.cutter.AbstractCutterSetting;

/**
 * Device options of the Elitron cutter. It holds only its name: the driver keeps it and reads
 * nothing from it.
 */
public class ElitronCutterSetting extends AbstractCutterSetting
{
	public ElitronCutterSetting()
	{
		super.initTransients();
		super.settingName = CutFileElitronXMLParser.CutFileParseCancelledException.A_B_C_D("Eeecrjs");
	}
}
