package onyx.cutters.graphtec.fc8000;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.cutfile.CutFile;
import onyx.core.cutter.CutterConstraints;
import onyx.core.process.IRipable;
import onyx.cutters.graphtec.GraphtecRegistrationMark;
import onyx.framework.utils.UnitConvert;

/**
 * Defines cutter constraints.
 */
public class GraphtecFC8000CutterConstraints extends CutterConstraints {
    /**
     * One inch in hundredths of a millimetre (25 mm held as an int, times 100), the unit of
     * printableBounds. It sets all eight constraint values and the mark offset.
     */
    private final static int margin = UnitConvert.inches2mm(1.0) * 100;

    /**
     * The marks are static, so every instance shares these four objects.
     */
    private final static GraphtecRegistrationMark topLeftMark = new GraphtecRegistrationMark(
            GraphtecRegistrationMark.Type.TOP_LEFT, 2880, 2880);

    private final static GraphtecRegistrationMark topRightMark = new GraphtecRegistrationMark(
            GraphtecRegistrationMark.Type.TOP_RIGHT, 2880, 2880);

    private final static GraphtecRegistrationMark bottomLeftMark = new GraphtecRegistrationMark(
            GraphtecRegistrationMark.Type.BOTTOM_LEFT, 2880, 2880);

    private final static GraphtecRegistrationMark bottomRightMark = new GraphtecRegistrationMark(
            GraphtecRegistrationMark.Type.BOTTOM_RIGHT, 2880, 2880);

    /**
     * Constructor.
     */
    public GraphtecFC8000CutterConstraints() {
        super(margin, margin, margin, margin, margin, margin, margin, margin);
    }

    @Override
    public Collection<IRipable> getRipables() {
        // Order is top left, top right, bottom left, bottom right, matching getMarks.
        LinkedList<IRipable> list = new LinkedList<IRipable>();
        list.add(topLeftMark);
        list.add(topRightMark);
        list.add(bottomLeftMark);
        list.add(bottomRightMark);
        return list;
    }

    @Override
    public Collection<CutterMarkToPlace> getMarks(Rectangle printableBounds,
            Rectangle boundsWithMarks, CutFile cutFile) {
        // Left and top marks are pulled back by margin, while right and bottom marks start at the
        // far edge. With a margin of 2500 and bounds (10000,10000,100000,50000), the marks land at
        // (7500,7500), (110000,7500), (7500,60000) and (110000,60000).
        LinkedList<CutterMarkToPlace> list = new LinkedList<CutterMarkToPlace>();

        // Top left.
        list.add(new CutterMarkToPlace(topLeftMark, printableBounds.x - margin,
                printableBounds.y - margin));

        // Top right.
        list.add(new CutterMarkToPlace(topRightMark, printableBounds.x
                + printableBounds.width, printableBounds.y - margin));

        // Bottom left.
        list.add(new CutterMarkToPlace(bottomLeftMark, printableBounds.x
                - margin, printableBounds.y + printableBounds.height));

        // Bottom right.
        list.add(new CutterMarkToPlace(bottomRightMark, printableBounds.x
                + printableBounds.width, printableBounds.y
                + printableBounds.height));

        return list;
    }
}
