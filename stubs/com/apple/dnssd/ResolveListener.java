package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * Told the host, port and TXT record of a resolved service.
 */
public interface ResolveListener extends BaseListener
{
    void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName,
                         String hostName, int port, TXTRecord txtRecord);
}
