package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * The handle of a registered service.
 */
public interface DNSSDRegistration extends DNSSDService
{
}
