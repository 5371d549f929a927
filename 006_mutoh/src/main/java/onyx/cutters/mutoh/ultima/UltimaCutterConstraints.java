package onyx.cutters.mutoh.ultima;

import onyx.cutters.mutoh.sc.SCSeriesCutterConstraints;

/**
 * What a Mutoh Ultima cutter asks of the print: the same as an SC cutter.
 */
public class UltimaCutterConstraints extends SCSeriesCutterConstraints
{
}
