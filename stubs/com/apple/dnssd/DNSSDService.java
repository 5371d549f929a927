package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * A handle for a running browse, resolve or registration.
 */
public interface DNSSDService
{
}
