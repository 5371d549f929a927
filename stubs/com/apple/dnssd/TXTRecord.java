package com.apple.dnssd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Apple's Bonjour Java API (com.apple.dnssd, not served by any registry); DNSSD hands the work
 * on to JmDNS.
 * The key/value pairs of a service's TXT record, in the order they were set; setting a key again
 * replaces its value in place. A null value is a key without a value.
 */
public class TXTRecord
{
    private final List<String> keys = new ArrayList<String>();
    private final List<String> values = new ArrayList<String>();

    public void set(String key, String value)
    {
        int index = keys.indexOf(key);
        if (index < 0)
        {
            keys.add(key);
            values.add(value);
        }
        else
            values.set(index, value);
    }

    public int size()
    {
        return keys.size();
    }

    public String getKey(int index)
    {
        return keys.get(index);
    }

    public String getValueAsString(int index)
    {
        return values.get(index);
    }
}
