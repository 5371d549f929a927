/*
 * Relays DNS-SD resolve callbacks onto the Swing event thread. Both callbacks are queued with
 * SwingUtilities.invokeLater, so the wrapped listener runs later on the event thread, in arrival
 * order.
 */
package onyx.framework.zeroconf;

import javax.swing.SwingUtilities;

import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;

/**
 * Hands the callbacks of a resolve on to another ResolveListener on the Swing event thread.
 */
public class SwingResolveListener implements ResolveListener {
	private final ResolveListener listener;

	public SwingResolveListener(ResolveListener listener) {
		this.listener = listener;
	}

	public void serviceResolved(final DNSSDService resolver, final int flags, final int ifIndex,
			final String fullName, final String hostName, final int port, final TXTRecord txtRecord) {
		// The same TXTRecord reference is handed on, so the wrapped listener reads it after this
		// method has already returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				listener.serviceResolved(resolver, flags, ifIndex, fullName, hostName, port, txtRecord);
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
