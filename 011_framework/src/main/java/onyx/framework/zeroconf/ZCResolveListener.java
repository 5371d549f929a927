package onyx.framework.zeroconf;

import java.util.Hashtable;

/**
 * Told the host, port and TXT pairs of a resolved service.
 */
public interface ZCResolveListener {
	void serviceResolved(String fullName, String hostName, int port, Hashtable<String, String> txtRecords);
}
