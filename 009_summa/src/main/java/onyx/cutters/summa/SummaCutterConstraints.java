package onyx.cutters.summa;

import onyx.core.cutter.CutterConstraints;

/**
 * What a Summa cutter (the HP Latex cutter and the Aristo) asks of the print: room for its
 * registration marks on each side of the print. Sizes are in hundredths of a millimetre.
 */
public class SummaCutterConstraints extends CutterConstraints
{
    /** The room a mark takes beside the print: 10 mm. */
    private static final int MARK_ROOM = 1000;

    public SummaCutterConstraints()
    {
        super(MARK_ROOM, MARK_ROOM, MARK_ROOM, MARK_ROOM, MARK_ROOM, MARK_ROOM, MARK_ROOM, MARK_ROOM);
    }
}
