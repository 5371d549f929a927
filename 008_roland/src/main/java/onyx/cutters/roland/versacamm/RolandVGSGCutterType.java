/*
 * Describes the VGSG model to the framework. A string from Roland10mmRegistrationMark.A_B_C_D goes
 * to the AbstractCutterType constructor, the getters give model name, PShop ID and port number,
 * and createNewCutter builds a RolandVGSGCutter.
 */
package onyx.cutters.roland.versacamm;

import java.io.File;

import onyx.core.cutter.AbstractCutterType;
import onyx.core.cutter.CutterConstraints;
import onyx.core.cutter.ICutter;
import onyx.cutters.roland.Roland10mmRegistrationMark;

public class RolandVGSGCutterType extends AbstractCutterType {
	public RolandVGSGCutterType() {
		super(Roland10mmRegistrationMark.A_B_C_D("SOOCKBZRP"));
	}
	
	public String getModelName() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'RP*lfi.^I"); 
	}

	/**
	 * portTypeDescriptor is not used; each call returns a new VersaCAMMCutterConstraints.
	 */
	public CutterConstraints createCutterConstraints(String portTypeDescriptor) {
		return new VersaCAMMCutterConstraints();
	}
	
	/**
	 * Unlike the LEC, SP300, SP540 and VS types, this passes its own literal.
	 */
	public String getPShopID() {
		return Roland10mmRegistrationMark.A_B_C_D("Soockb'RP*-,`K/Lvh|qr");
	}
	
	public int getPortNum() {
		return 9100;
	}

	@Override
	protected ICutter createNewCutter(String desc, File storeLocation) {
		return new RolandVGSGCutter(desc,storeLocation,this);
	}

}
