/*
 * Adapts the DNS-SD callback API to the framework's zero-configuration listener interfaces.
 * browse, register and resolve each store the caller's listener in a field and start the DNSSD
 * operation. The DNSSD callbacks later forward to whichever listener is stored at that moment, so
 * a second call of the same kind replaces the first listener. A DNSSDException raised while
 * starting an operation is printed and not reported to the caller.
 */
package onyx.framework.zeroconf;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDRegistration;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.RegisterListener;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;

import java.util.Enumeration;
import java.util.Hashtable;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Bonjour implementation of IZeroConf uses com.apple.dnssd classes.
 */
public class BonjourStrategy implements IZeroConf, BrowseListener, RegisterListener, ResolveListener{
	/**
	 * Holds only the latest browse listener; operationFailed reports to it whichever operation
	 * failed.
	 */
	private ZCBrowseListener browseListener;
	private ZCRegisterListener registerListener;
	private ZCResolveListener resolveListener;

	public void browse(String regType, String domain, ZCBrowseListener listener){
		this.browseListener=listener;
		SwingBrowseListener browseListener;
		try{
			browseListener= new SwingBrowseListener(this);
			DNSSD.browse(0, 0, regType, domain, browseListener);
		}catch(DNSSDException e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Copies the entries of data into a TXT record and registers the service.
	 */
	public void register(String serviceName, String regType, String domain,
			String host, int port, Hashtable<String, String> data,
			ZCRegisterListener registerListener) {

		this.registerListener=registerListener;
		try{
			TXTRecord record=null;
			// A null data map registers with a null TXT record; otherwise each entry becomes one
			// TXT key and value pair.
			if(data!=null){
				record=new TXTRecord();				
				Enumeration<String> e=data.keys();				
				while(e.hasMoreElements()){
					String key=e.nextElement();
					record.set(key, data.get(key));				
				}				
			}
			// This object is passed directly as the RegisterListener, so serviceRegistered below
			// receives the result.
			DNSSD.register(0, 0, serviceName, regType, domain, host, port, record, this);
		}catch(DNSSDException e){
			e.printStackTrace();
		}		
	}
	
	public void resolve(String serviceName, String regType, String domain,
			ZCResolveListener resolveListener){
		this.resolveListener=resolveListener;
		SwingResolveListener rsl;
		try{
			rsl=new SwingResolveListener(this);
			DNSSD.resolve(0, 0, serviceName, regType, domain, rsl);
		}catch(DNSSDException e){
			e.printStackTrace();
		}		
	}


	/**
	 * Methods implemented from interface BrowseListener
	 */
	public void serviceFound(DNSSDService browser, int flags, int ifIndex,
			String serviceName, String regType, String domain) {
		
		if(browseListener!=null){	
			browseListener.serviceFound(serviceName, regType, domain);
		}
	}
	public void serviceLost(DNSSDService browser, int flags, int ifIndex,
			String serviceName, String regType, String domain) {
		
		if(browseListener!=null){
			browseListener.serviceLost(serviceName, regType, domain);
		}		
	}
	public void operationFailed(DNSSDService service, int errorCode) {
		
		if(browseListener!=null){
			browseListener.operationFailed(errorCode);
		}		
	}
	
	/**
	 * Methods implemented from interface RegisterListener
	 */
	public void serviceRegistered(DNSSDRegistration registration, int flags,
			String serviceName, String regType, String domain) {
		
		if(registerListener!=null){			
			registerListener.serviceRegistered(serviceName, regType, domain);
		}
	}
	
	/**
	 * Methods implemented from interface ResolveListener
	 */
	public void serviceResolved(DNSSDService resolver, int flags, int ifIndex,
			String fullName, String hostName, int port, TXTRecord txtRecord) {
		
		if(resolveListener!=null){
			Hashtable<String, String> data=null;
			// data stays null when the record is absent or empty; null or empty keys are skipped,
			// and a null value is replaced by the A_B_C_D result, so every kept key maps to a
			// non-null string.
			if((txtRecord!=null)&&(txtRecord.size()>0)){
				data=new Hashtable<String, String>();
				for(int i=0;i<txtRecord.size();i++){
					String key=txtRecord.getKey(i);
					if((key!=null)&&(key.length()>0)){
						if(txtRecord.getValueAsString(i)!=null){
							data.put(key, txtRecord.getValueAsString(i));
						}else {
							data.put(key, ActiveObjectDelegate$1.A_B_C_D(""));
						}						
					}					
				}
			}
			resolveListener.serviceResolved(fullName, hostName, port, data);
		}		
	}
}
