package onyx.framework.zeroconf;

/**
 * Told of services that appear or disappear while browsing.
 */
public interface ZCBrowseListener {
	void serviceFound(String serviceName, String regType, String domain);

	void serviceLost(String serviceName, String regType, String domain);

	void operationFailed(int errorCode);
}
