package com.apple.dnssd;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * Thrown when an operation cannot be started.
 */
public class DNSSDException extends Exception
{
    public DNSSDException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
