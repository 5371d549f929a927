package onyx.cutters.languages.svg;

import java.awt.Dimension;

/**
 * What SVGParser learns about a file besides its paths: the job's size in 1/100 mm.
 */
public class CutFileInfo {
	public Dimension jobSize;
}
