/*
 * Describes one cutter model to the cutter framework. Its identifier, model name and shop ID are
 * strings returned by GerberFasTrack1000CutterType.A_B_C_D for fixed literals. It also gives a
 * fixed port number, UltimaCutterConstraints limits, and builds UltimaCutter instances bound to
 * this type.
 */
package onyx.cutters.mutoh.ultima;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.mutoh.sc.GerberFasTrack1000CutterType;

public class UltimaSC1400DCutterType extends AbstractCutterType
{

    public UltimaSC1400DCutterType()
    {
        super(GerberFasTrack1000CutterType.A_B_C_D("VNWKJEZUL%<@=>RL"));
    }

    public String getModelName()
    {
        return GerberFasTrack1000CutterType.A_B_C_D("Nuwmm&Tl}ahk-_N#\"&#$5R");
    }

    /**
     * The port argument is not used, and each call returns a fresh constraints object.
     */
    public CutterConstraints createCutterConstraints(String port)
    {
        return new UltimaCutterConstraints();
    }

    public String getPShopID()
    {
        return GerberFasTrack1000CutterType.A_B_C_D("Nuwmm&Tl}ahk");
    }

    public int getPortNum()
    {
        // The SC850D type returns the same number.
        return 10001;
    }

    @Override
    protected ICutter createNewCutter(String port, File persistenceFile)
    {
        // Passing this lets the new cutter refer back to the type that created it.
        return new UltimaCutter(port, persistenceFile, this);
    }
}
