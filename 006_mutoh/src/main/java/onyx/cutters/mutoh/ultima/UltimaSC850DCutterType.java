/*
 * Describes a second cutter model, built the same way as the SC1400D type. It differs only in the
 * literals passed to A_B_C_D for the identifier and the model name. The shop ID, port, constraints
 * and UltimaCutter creation are identical.
 */
package onyx.cutters.mutoh.ultima;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.mutoh.sc.GerberFasTrack1000CutterType;

public class UltimaSC850DCutterType extends AbstractCutterType
{
    public UltimaSC850DCutterType()
    {
        super(GerberFasTrack1000CutterType.A_B_C_D("VNWKJEZUL%3?=SK"));
    }

    public String getModelName()
    {
        return GerberFasTrack1000CutterType.A_B_C_D("Nuwmm&Tl}ahk-_N#)%#4Q");
    }

    public CutterConstraints createCutterConstraints(String port)
    {
        // The port argument is ignored here as well, and a new constraints object is returned on
        // each call.
        return new UltimaCutterConstraints();
    }

    public String getPShopID()
    {
        return GerberFasTrack1000CutterType.A_B_C_D("Nuwmm&Tl}ahk");
    }

    public int getPortNum()
    {
        return 10001;
    }

    @Override
    protected ICutter createNewCutter(String port, File persistenceFile)
    {
        // The cutter keeps this type as its owner.
        return new UltimaCutter(port, persistenceFile, this);
    }
}
