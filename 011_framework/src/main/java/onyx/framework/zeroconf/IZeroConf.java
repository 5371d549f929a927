package onyx.framework.zeroconf;

import java.util.Hashtable;

/**
 * Advertises, browses and resolves zeroconf (DNS service discovery) services.
 * Implementations: BonjourStrategy and JmDNSStrategy; ZeroConfProvider picks one.
 */
public interface IZeroConf {
	/** Looks for services of the given type; the listener hears of each one found or lost. */
	void browse(String regType, String domain, ZCBrowseListener listener);

	/** Advertises a service with the given TXT pairs; the listener hears when it is registered. */
	void register(String serviceName, String regType, String domain, String host, int port,
			Hashtable<String, String> data, ZCRegisterListener registerListener);

	/** Looks up the host, port and TXT pairs of a service; the listener hears the answer. */
	void resolve(String serviceName, String regType, String domain, ZCResolveListener resolveListener);
}
