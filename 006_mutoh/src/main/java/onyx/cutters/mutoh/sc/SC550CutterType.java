/*
 * Defines a cutter type for the framework: a decoded type name goes to AbstractCutterType, and the
 * overrides return a decoded model name, the shared PShop ID, port 10001, SC series constraints
 * and new cutters. Unlike its SC siblings it builds SC550Cutter, and its names are decoded through
 * GerberFasTrack1000CutterType.unscramble.
 */
package onyx.cutters.mutoh.sc;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;

public class SC550CutterType extends AbstractCutterType {

    /**
     * Constructs a <code>SC550CutterType</code>
     */
    public SC550CutterType() {
        super(GerberFasTrack1000CutterType.unscramble("NUWMM[VE&=@<"));
    } // SC550CutterType

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getModelName()
     */
    public String getModelName() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&VE&=@<");
    } // getModelName

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createCutterConstraints(java.lang.String)
     */
    public CutterConstraints createCutterConstraints(String cutterName) {
        // The constraints object is the same class the other SC types use; the narrower limits of
        // this model live in SC550Cutter, not here.
        return new SCSeriesCutterConstraints();
    }

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getPShopID()
     */
    public String getPShopID() {
        return GerberFasTrack1000CutterType.unscramble("Nuwmm&Tl}ahk");
    } // getPShopID

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#getPortNum()
     */
    public int getPortNum() {
        return 10001;
    } // getPortNum

    /* (non-Javadoc)
     * @see onyx.core.cutter.AbstractCutterType#createNewCutter(java.lang.String, java.io.File)
     */
    protected ICutter createNewCutter(String name, File store) {
        // Building SC550Cutter is how this type gets its narrower machine-setting constraints
        // while sharing everything else with SCSeriesCutter.
        return new SC550Cutter(name, store, this);
    } // createNewCutter
} // SC550CutterType
