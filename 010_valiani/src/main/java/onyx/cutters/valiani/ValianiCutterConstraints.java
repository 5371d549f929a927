package onyx.cutters.valiani;

import java.awt.Color;

import onyx.core.cutter.CustomCutMark;
import onyx.cutters.jingwei.JingweiCutterConstraints;
import onyx.framework.barcode.BarcodeCreator;
import onyx.framework.utils.Dimension2DDouble;
import onyx.framework.utils.Resolution;

/**
 * What a Valiani cutter asks of the print: the Jingwei layout (a round registration mark beyond
 * each corner of the print for its camera and, above the top marks, a barcode holding the job's
 * code), drawn with Valiani's own mark and barcode.
 */
public class ValianiCutterConstraints extends JingweiCutterConstraints
{
	/**
	 * @param rotate180 true to print the barcode upside down
	 * @param barcode   true to print the job's barcode above the top marks
	 */
	public ValianiCutterConstraints(boolean rotate180, boolean barcode)
	{
		super(rotate180, barcode);
	}

	@Override
	protected CustomCutMark createMark(Dimension2DDouble pixels, Resolution resolution)
	{
		return new ValianiMark(null, new ValianiMarkCreator(), pixels, resolution, Color.BLACK, 1.0);
	}

	@Override
	protected CustomCutMark createBarcode(BarcodeCreator creator, Dimension2DDouble sizeCm, Resolution resolution,
			boolean rotate180)
	{
		return new ValianiBarcode(null, creator, sizeCm, resolution, rotate180, 1.0);
	}
}
