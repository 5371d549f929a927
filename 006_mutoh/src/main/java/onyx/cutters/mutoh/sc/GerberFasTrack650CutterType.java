/*
 * Defines another FasTrack cutter type wired like GerberFasTrack1000CutterType, decoding its names
 * through that class's static unscramble and sharing its PShop ID, port, constraints and cutter
 * class.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class GerberFasTrack650CutterType extends AbstractCutterType {

	public GerberFasTrack650CutterType() {
		// This scrambled name is shorter than the 1000 and 1300 ones, and unscramble XORs by
		// position, so its characters decode against different indices.
		super(GerberFasTrack1000CutterType.unscramble("HEQBBXZBJ[_ZNOFQ'%#"));
	}
	
	@Override
	public String getModelName() {
		return GerberFasTrack1000CutterType.unscramble("Heqbbx'Bj{_znof0'%#");
	}

	@Override
	public CutterConstraints createCutterConstraints(String cutterName) {
        return new SCSeriesCutterConstraints();
	}

	@Override
	public String getPShopID() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&Tl}ahk");
	}

	@Override
	public int getPortNum() {
        return 10001;
	}

	@Override
	protected ICutter createNewCutter(String name, File store) {
        return new SCSeriesCutter(name, store, this);
	}

}
