package onyx.cutters.icut;

import java.util.LinkedHashMap;

/**
 * The media match read from a ZCC media-match file: each media name, in file order, with the
 * name of the ZCC media it matches.
 */
public class ZCCMediaMatch extends LinkedHashMap<String, String>
{
	private static final long serialVersionUID = 1L;
}
