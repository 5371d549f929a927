package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * Told when a service is registered, under the name it finally got.
 */
public interface RegisterListener extends BaseListener
{
    void serviceRegistered(DNSSDRegistration registration, int flags, String serviceName,
                           String regType, String domain);
}
