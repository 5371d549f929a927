package com.apple.dnssd;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * Browse, register and resolve run on one JmDNS instance on this host's default interface, made
 * the first time it is needed. A Bonjour type ("_http._tcp") and domain ("local.", the default
 * when none is given) make the JmDNS type "_http._tcp.local.". The flags and interface index are
 * not used, nor is the host of a registration: JmDNS announces its own host.
 */
public class DNSSD
{
    /** Error code for an operation that failed for no reason the stand-in can tell. */
    private static final int UNKNOWN_ERROR = -65537;
    private static final long RESOLVE_TIMEOUT_MS = 6000;

    private static JmDNS jmdns;

    private static synchronized JmDNS getJmDNS() throws DNSSDException
    {
        if (jmdns == null)
        {
            try
            {
                jmdns = JmDNS.create();
            }
            catch (IOException e)
            {
                throw new DNSSDException("mDNS is not available", e);
            }
        }
        return jmdns;
    }

    private static String jmdnsType(String regType, String domain)
    {
        String type = regType.endsWith(".") ? regType : regType + ".";
        return type + (domain == null || domain.isEmpty() ? "local." : domain);
    }

    /** The Bonjour type of a JmDNS type: everything up to and including the protocol label. */
    private static String regTypeOf(String jmdnsType)
    {
        int end = protocolEnd(jmdnsType);
        return end < 0 ? jmdnsType : jmdnsType.substring(0, end);
    }

    private static String domainOf(String jmdnsType)
    {
        int end = protocolEnd(jmdnsType);
        return end < 0 ? "" : jmdnsType.substring(end);
    }

    private static int protocolEnd(String jmdnsType)
    {
        for (String protocol : new String[] { "._tcp.", "._udp." })
        {
            int index = jmdnsType.indexOf(protocol);
            if (index >= 0)
                return index + protocol.length();
        }
        return -1;
    }

    public static DNSSDService browse(int flags, int ifIndex, String regType, String domain,
                                      final BrowseListener listener) throws DNSSDException
    {
        final DNSSDService browser = new DNSSDService() { };
        getJmDNS().addServiceListener(jmdnsType(regType, domain), new ServiceListener()
        {
            public void serviceAdded(ServiceEvent event)
            {
                listener.serviceFound(browser, 0, 0, event.getName(), regTypeOf(event.getType()),
                    domainOf(event.getType()));
            }

            public void serviceRemoved(ServiceEvent event)
            {
                listener.serviceLost(browser, 0, 0, event.getName(), regTypeOf(event.getType()),
                    domainOf(event.getType()));
            }

            public void serviceResolved(ServiceEvent event)
            {
            }
        });
        return browser;
    }

    public static DNSSDRegistration register(int flags, int ifIndex, String serviceName,
                                             String regType, String domain, String host, int port,
                                             TXTRecord txtRecord, RegisterListener listener)
        throws DNSSDException
    {
        Map<String, String> properties = new LinkedHashMap<String, String>();
        if (txtRecord != null)
            for (int i = 0; i < txtRecord.size(); i++)
                properties.put(txtRecord.getKey(i), txtRecord.getValueAsString(i));
        String type = jmdnsType(regType, domain);
        ServiceInfo info = ServiceInfo.create(type, serviceName, port, 0, 0, properties);
        try
        {
            getJmDNS().registerService(info);
        }
        catch (IOException e)
        {
            throw new DNSSDException("cannot register " + serviceName, e);
        }
        DNSSDRegistration registration = new DNSSDRegistration() { };
        listener.serviceRegistered(registration, 0, info.getName(), regTypeOf(type), domainOf(type));
        return registration;
    }

    /** Resolves on a background thread; a service not found in time fails the operation. */
    public static DNSSDService resolve(int flags, int ifIndex, final String serviceName,
                                       String regType, String domain,
                                       final ResolveListener listener) throws DNSSDException
    {
        final JmDNS mdns = getJmDNS();
        final String type = jmdnsType(regType, domain);
        final DNSSDService resolver = new DNSSDService() { };
        Thread thread = new Thread("DNSSD resolve " + serviceName)
        {
            @Override
            public void run()
            {
                ServiceInfo info = mdns.getServiceInfo(type, serviceName, RESOLVE_TIMEOUT_MS);
                if (info == null)
                {
                    listener.operationFailed(resolver, UNKNOWN_ERROR);
                    return;
                }
                TXTRecord txt = new TXTRecord();
                for (Enumeration<String> names = info.getPropertyNames(); names.hasMoreElements();)
                {
                    String name = names.nextElement();
                    txt.set(name, info.getPropertyString(name));
                }
                listener.serviceResolved(resolver, 0, 0, info.getQualifiedName(), info.getServer(),
                    info.getPort(), txt);
            }
        };
        thread.setDaemon(true);
        thread.start();
        return resolver;
    }
}
