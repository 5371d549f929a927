/*
 * Runs a manual check of whichever zero-configuration strategy ZeroConfProvider returns. The
 * constructor registers a service with two TXT entries on port 1268, then browses the same
 * registration type. Each service found is resolved, and every callback prints its arguments, so a
 * run shows registration, discovery and resolution as they arrive.
 */
package onyx.framework.zeroconf;

import java.util.Enumeration;
import java.util.Hashtable;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class Test implements ZCBrowseListener, ZCResolveListener,
	ZCRegisterListener {
	/**
	 * Static, so all callbacks use the strategy stored by the most recently constructed instance.
	 */
	private static IZeroConf strategy;

	public Test() {
		strategy = ZeroConfProvider.getZeroConfStrategy();
		String regType = ActiveObjectDelegate$1.A_B_C_D("");
		Hashtable<String, String> h = new Hashtable<String, String>();
		h.put(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
		h.put(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
		// A null domain and host leave the choice to the strategy; JmDNSStrategy, for one, falls
		// back to "local." for a null domain.
		strategy.register(ActiveObjectDelegate$1.A_B_C_D(""), regType, null, null, 1268, h, this);
		strategy.browse(regType, null, this);
	}

	public static void main(String[] args) {
		new Test();
	}

	/**
	 * Methods implemented from interface ZCBrowseListener
	 */
	@Override
	public void operationFailed(int errorCode) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("")+errorCode);

	}

	@Override
	public void serviceFound(String serviceName, String regType, 
			String domain) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("")+serviceName+ActiveObjectDelegate$1.A_B_C_D("")+regType+ActiveObjectDelegate$1.A_B_C_D("")+domain);
		// Resolving inside the found callback chains discovery into resolution, with results
		// reported back to this same object.
		strategy.resolve(serviceName, regType, domain, this);
	}

	@Override
	public void serviceLost(String serviceName, String regType, String domain) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("")+serviceName+ActiveObjectDelegate$1.A_B_C_D("")+regType+ActiveObjectDelegate$1.A_B_C_D("")+domain);

	}
	
	/**
	 * Methods implemented from interface ZCResolveListener
	 */
	@Override
	public void serviceResolved(String fullName, String hostName, int port,
			Hashtable<String, String> txtRecords) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("")+fullName+ActiveObjectDelegate$1.A_B_C_D("")+hostName+ActiveObjectDelegate$1.A_B_C_D("")+port);
		// Both strategies can pass null here when there is no TXT data.
		if(txtRecords!=null){
			Enumeration<String> e=txtRecords.keys();
			while(e.hasMoreElements()){
				String key=e.nextElement();
				String value=txtRecords.get(key);
				System.out.println(ActiveObjectDelegate$1.A_B_C_D("")+key+ActiveObjectDelegate$1.A_B_C_D("")+value);
			}
		}		
	}
	
	/**
	 * Methods implemented from interfaces ZCRegisterListener
	 */
	@Override
	public void serviceRegistered(String serviceName, String regType,
			String domain) {
		System.out.println(ActiveObjectDelegate$1.A_B_C_D("")+serviceName+ActiveObjectDelegate$1.A_B_C_D("")+regType+ActiveObjectDelegate$1.A_B_C_D("")+domain);
	}
}
