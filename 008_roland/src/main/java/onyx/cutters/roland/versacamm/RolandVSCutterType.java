/*
 * Describes the VS model to the framework. The constructor passes a string from
 * Roland10mmRegistrationMark.A_B_C_D to AbstractCutterType, the getters give model name, PShop ID
 * and port number, and createNewCutter returns a RolandVSCutter, as the LEC type also does.
 */
package onyx.cutters.roland.versacamm;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.roland.Roland10mmRegistrationMark;

public class RolandVSCutterType extends AbstractCutterType {
	public RolandVSCutterType() {
		super(Roland10mmRegistrationMark.A_B_C_D("SOOCKBZR\\"));
	}
	
	public String getModelName() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'Rn|zkPMDC1HB?Hqe\u007f~k"); 
	}

	/**
	 * The argument is ignored, so the same kind of constraints is made for every port type.
	 */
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
		return new RolandVSCutter(desc,storeLocation,this);
	}

}
