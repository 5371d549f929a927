package onyx.core.comm;

/**
 * The kinds of connection a cutter can be reached through.
 */
public enum PortType
{
    /** A file that each job overwrites. */
    FILE,
    /** A folder (a hot folder) that gets one file per job, named by the driver. */
    Folder,
    /** A network connection to the cutter's host and port. */
    TCPIP,
    /** A serial line. */
    RS232,
    /** A USB link. */
    USB,
    /** The USB link of a Summa cutter. */
    SUMMAUSB
}
