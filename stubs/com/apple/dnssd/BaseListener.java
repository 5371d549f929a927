package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * Told when an operation fails.
 */
public interface BaseListener
{
    void operationFailed(DNSSDService service, int errorCode);
}
