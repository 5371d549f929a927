/*
 * Describes the XR model to the framework. The constructor hands a string from
 * Roland10mmRegistrationMark.A_B_C_D to AbstractCutterType, the getters give model name, PShop ID
 * and port number, and createNewCutter builds cutters for this type.
 */
package onyx.cutters.roland.versacamm;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.roland.Roland10mmRegistrationMark;

public class RolandXRCutterType extends AbstractCutterType {
	public RolandXRCutterType() {
		super(Roland10mmRegistrationMark.A_B_C_D("SOOCKBZ`["));
	}
	
	public String getModelName() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'`["); 
	}

	public CutterConstraints createCutterConstraints(String portTypeDescriptor) {
		return new VersaCAMMCutterConstraints();
	}
	
	public String getPShopID() {
		// The same literal as the XC540 type, so the two report one PShop ID.
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'`L*-,U`/Lvh|qr");
	}
	
	public int getPortNum() {
		return 9100;
	}

	@Override
	protected ICutter createNewCutter(String desc, File storeLocation) {
		// The XR reuses the SP540 cutter class, sharing its settings, ports and driver with the
		// SP540 and XC540.
		return new RolandSP540Cutter(desc,storeLocation,this);
	}

}
