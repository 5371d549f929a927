/*
 * Relays DNS-SD browse callbacks onto the Swing event thread. Each of the three callbacks is
 * queued with SwingUtilities.invokeLater, so the wrapped listener runs later on the event thread,
 * in the order the callbacks arrived, while the calling thread returns at once.
 */
package onyx.framework.zeroconf;

import javax.swing.SwingUtilities;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSDService;

/**
 * Hands the callbacks of a browse on to another BrowseListener on the Swing event thread.
 */
public class SwingBrowseListener implements BrowseListener {
	/**
	 * The listener every callback is passed to. It is called only from the event thread.
	 */
	private final BrowseListener listener;

	public SwingBrowseListener(BrowseListener listener) {
		this.listener = listener;
	}

	public void serviceFound(final DNSSDService browser, final int flags, final int ifIndex,
			final String serviceName, final String regType, final String domain) {
		// The parameters are final so the anonymous Runnable can capture them and pass them on
		// unchanged once the event queue reaches it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				listener.serviceFound(browser, flags, ifIndex, serviceName, regType, domain);
			}
		});
	}

	public void serviceLost(final DNSSDService browser, final int flags, final int ifIndex,
			final String serviceName, final String regType, final String domain) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				listener.serviceLost(browser, flags, ifIndex, serviceName, regType, domain);
			}
		});
	}

	public void operationFailed(final DNSSDService service, final int errorCode) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				listener.operationFailed(service, errorCode);
			}
		});
	}
}
