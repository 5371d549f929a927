package onyx.cutters.roland.versacamm;

import onyx.core.cutter.CutterConstraints;

/**
 * What a Roland VersaCAMM (and GR) asks of the print: room for its 10 mm registration marks on
 * each side of the print. Sizes are in hundredths of a millimetre.
 */
public class VersaCAMMCutterConstraints extends CutterConstraints
{
	/** The size of a mark: 10 mm. */
	private static final int MARK_SIZE = 1000;

	public VersaCAMMCutterConstraints()
	{
		super(MARK_SIZE, MARK_SIZE, MARK_SIZE, MARK_SIZE, MARK_SIZE, MARK_SIZE, MARK_SIZE, MARK_SIZE);
	}
}
