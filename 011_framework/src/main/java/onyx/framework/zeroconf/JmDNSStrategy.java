/*
 * Implements the zero-configuration operations on one JmDNS instance created in the constructor,
 * with this object as the ServiceListener that receives added, removed and resolved events. browse
 * and register build the full type from a registration type and a domain, while resolve starts its
 * lookup on a new thread. Each listener field keeps only the latest caller's listener. If JmDNS
 * creation failed, every operation returns without doing anything.
 */
package onyx.framework.zeroconf;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Concrete implementation of IZeroConf uses JmDNS for Bonjour.
 */
public class JmDNSStrategy implements IZeroConf, ServiceListener{
	private JmDNS jmdns;
	private ZCBrowseListener browseListener;
	private ZCRegisterListener registerListener;
	private ZCResolveListener resolveListener;

	public JmDNSStrategy() {
	    try {
		// On IOException jmdns stays null, and the null checks below turn every operation into a
		// silent no-op.
		jmdns = JmDNS.create();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}

	public void browse(String regType, String dnsDomain, ZCBrowseListener bl) {
		browseListener=bl;
		// Defaults to "local." for a null or empty domain, whereas register defaults only for
		// null; for example, "_http._tcp" becomes "_http._tcp.local.".
		if(dnsDomain == null || dnsDomain.isEmpty()) {
			dnsDomain = "local.";
		}
		if (null != jmdns) {
			if (!regType.endsWith("."))
				regType += ".";
			jmdns.addServiceListener(regType+dnsDomain, this);
		}
	}

	public void register(String serviceName, String regType, String dnsDomain,
			String hostName, int port, Hashtable<String, String> txtHash,
			ZCRegisterListener rl) {
		registerListener=rl;
		if (null != jmdns) {
			if(dnsDomain == null) {
				dnsDomain = "local.";
			}
			if (!regType.endsWith("."))
				regType += ".";
			ServiceInfo serviceInfo = ServiceInfo.create(regType+dnsDomain,
					serviceName, port, 0, 0, txtHash);
			try {
				jmdns.registerService(serviceInfo);
				// Success is reported synchronously once registerService returns, using the name
				// held in the ServiceInfo.
				if (registerListener != null)
					registerListener.serviceRegistered(serviceInfo.getName(), regType, dnsDomain);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void resolve (String serviceName, String regType, String domain,
			ZCResolveListener rl) {
		resolveListener = rl;
		final String sName = serviceName;
		// Unlike browse and register, no trailing dot and no default domain are added, so the
		// caller supplies regType ending in "." and a non-null domain.
		final String sType = regType + domain;
		
		if (null != jmdns) {
			Thread resolvingThread = new Thread() {
				public void run() {
					jmdns.requestServiceInfo(sType, sName);
				}
			};
			resolvingThread.start();
		}
	}

	/**
	 * Methods implemented from interface ServiceListener
	 */
	public void serviceAdded(ServiceEvent arg0) {
		if(browseListener!=null){
			String type = arg0.getType();
			// the service type is the first two labels (service and protocol), the domain the rest
			int end = type.indexOf('.', type.indexOf('.') + 1) + 1;
			// For "_http._tcp.local." end is 11, giving "_http._tcp." and "local."; with fewer
			// than two dots end is 0, so the type is empty and the domain is the whole string.
			browseListener.serviceFound(arg0.getName(), type.substring(0, end), type.substring(end));
		}		
	}
	public void serviceRemoved(ServiceEvent arg0) {
		if(browseListener!=null){
			String type = arg0.getType();
			// the service type is the first two labels (service and protocol), the domain the rest
			int end = type.indexOf('.', type.indexOf('.') + 1) + 1;
			browseListener.serviceLost(arg0.getName(), type.substring(0, end), type.substring(end));
		}				
	}
	public void serviceResolved(ServiceEvent arg0){
		if(resolveListener!=null){
			ServiceInfo info=arg0.getInfo();
			Hashtable<String, String> h = null;
			Enumeration en = info.getPropertyNames();			
			if(en!=null){
				h=new Hashtable<String, String>();
				while(en.hasMoreElements()) {					
					Object o=en.nextElement();
					if(!(o instanceof String)){
						continue;
					}
					// store an "empty" string instead of a null value
					if(info.getPropertyString((String)o)!=null){
						h.put((String)o,info.getPropertyString((String)o));
					}else {
						h.put((String)o,ActiveObjectDelegate$1.A_B_C_D(""));						
					}
				}
			}
			resolveListener.serviceResolved(info.getQualifiedName(), info.getServer(), info.getPort(), h);
		}			
	}
}
