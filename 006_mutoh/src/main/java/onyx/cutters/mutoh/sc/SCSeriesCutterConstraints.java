package onyx.cutters.mutoh.sc;

import onyx.core.cutter.CutterConstraints;

/**
 * What a Mutoh SC cutter asks of the print: no room and no marks of its own. The driver cuts
 * relative to the job's top-left mark, or the job's top-left corner when the job has none.
 */
public class SCSeriesCutterConstraints extends CutterConstraints {

    public SCSeriesCutterConstraints() {
        super(0, 0, 0, 0, 0, 0, 0, 0);
    }
}
