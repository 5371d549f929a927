package onyx.core.comm;

import java.io.File;

/**
 * Stand-in for the serial (RS232) and USB links to a cutter. The build holds no serial or USB
 * library and no device, so this port writes what a driver sends into a file instead; it gives no
 * answer (a one-way port).
 */
public class DevicePort extends FilePort
{
    public DevicePort(PortType type, File file)
    {
        super(type, file);
    }
}
