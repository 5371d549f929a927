package onyx.framework.zeroconf;

/**
 * Hands out the zeroconf implementation to use: Bonjour (com.apple.dnssd) where its
 * library can be loaded, otherwise JmDNS. The choice is made once.
 */
public class ZeroConfProvider {
	private static IZeroConf strategy;

	public static synchronized IZeroConf getZeroConfStrategy() {
		if (strategy == null) {
			try {
				Class.forName("com.apple.dnssd.DNSSD", true, ZeroConfProvider.class.getClassLoader());
				strategy = new BonjourStrategy();
			} catch (ClassNotFoundException e) {
				strategy = new JmDNSStrategy();
			} catch (LinkageError e) {
				strategy = new JmDNSStrategy();
			}
		}
		return strategy;
	}
}
