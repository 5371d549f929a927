package onyx.framework.zeroconf;

/**
 * Told when a service has been registered.
 */
public interface ZCRegisterListener {
	void serviceRegistered(String serviceName, String regType, String domain);
}
