/*
 * Describes the SP540 model to the framework. The constructor hands a string from
 * Roland10mmRegistrationMark.A_B_C_D to AbstractCutterType, the getters give model name, PShop ID
 * and a fixed port, and createNewCutter returns a RolandSP540Cutter bound to this type.
 */
package onyx.cutters.roland.versacamm;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.roland.Roland10mmRegistrationMark;

public class RolandSP540CutterType extends AbstractCutterType {
	public RolandSP540CutterType() {
		super(Roland10mmRegistrationMark.A_B_C_D("SOOCKBZUYW@@="));
	}
	
	public String getModelName() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'Rn|zkPMDC1CC?\"\"'B"); 
	}

	public CutterConstraints createCutterConstraints(String portTypeDescriptor) {
		return new VersaCAMMCutterConstraints();
	}
	
	public String getPShopID() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'Rn|zkPMDC1Vxf~wt");
	}
	
	public int getPortNum() {
		return 9100;
	}

	@Override
	protected ICutter createNewCutter(String desc, File storeLocation) {
		// The XC540 and XR types build this same cutter class.
		return new RolandSP540Cutter(desc,storeLocation,this);
	}

}
