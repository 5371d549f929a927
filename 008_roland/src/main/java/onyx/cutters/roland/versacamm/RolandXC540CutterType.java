/*
 * Describes the XC540 model to the framework. It passes a string from
 * Roland10mmRegistrationMark.A_B_C_D to AbstractCutterType, answers model name, PShop ID and port
 * number, and creates cutters through createNewCutter.
 */
package onyx.cutters.roland.versacamm;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.roland.Roland10mmRegistrationMark;

public class RolandXC540CutterType extends AbstractCutterType {
	public RolandXC540CutterType() {
		super(Roland10mmRegistrationMark.A_B_C_D("SOOCKBZ`L"));
	}
	
	public String getModelName() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'`L"); 
	}

	public CutterConstraints createCutterConstraints(String portTypeDescriptor) {
		return new VersaCAMMCutterConstraints();
	}
	
	public String getPShopID() {
		// The XR type passes the same literal, so both report the same PShop ID.
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'`L*-,U`/Lvh|qr");
	}
	
	public int getPortNum() {
		return 9100;
	}

	@Override
	protected ICutter createNewCutter(String desc, File storeLocation) {
		// The XC540 reuses the SP540 cutter class, as the XR type does.
		return new RolandSP540Cutter(desc,storeLocation,this);
	}
}
