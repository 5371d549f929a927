package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * Told of services of the browsed type that appear and disappear.
 */
public interface BrowseListener extends BaseListener
{
    void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName,
                      String regType, String domain);

    void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName,
                     String regType, String domain);
}
