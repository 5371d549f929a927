/*
 * Parses a multi-localized name tag from a raw byte array into a map from Locale to text, then
 * returns one entry on request. The constructor reads a 16-byte header and then 12-byte records,
 * each giving a language, a country, a byte length and a byte offset for its text, and it skips
 * any record whose text falls outside the array. The getContent methods only read that map.
 */
package onyx.framework.color.icc;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.NumberUtils;

public class MultiLocalizedProfileTag extends ProfileTag {

	private HashMap<Locale, String> map = new HashMap<Locale, String>();

	private final static int NUM_NAMES_OFFSET = 8;
	private final static int LANGUAGE_OFFSET = 0;
	private final static int COUNTRY_OFFSET = 2;
	private final static int NAME_LENGTH_OFFSET = 4;
	private final static int NAME_OFFSET = 8;

	public MultiLocalizedProfileTag(byte[] data, SignatureType aType) {
		super(data, aType);
		if(data == null) return;
		if(data.length < 16) return;
		int namesnum=0;
		// The record count is the four bytes at offset 8; a zero or negative count leaves the map
		// empty.
		namesnum = NumberUtils.bytesToInt(data[NUM_NAMES_OFFSET], data[NUM_NAMES_OFFSET+1], data[NUM_NAMES_OFFSET+2], data[NUM_NAMES_OFFSET+3]);
		if(namesnum<=0) return;
		
		// Each name record is 12 bytes, starting after the 16-byte header
		for(int i=0;i<namesnum;i++) {
			int cbase = 12 * i + 16;
			// Stops once a whole record no longer fits: with 40 bytes, record 2 starts at 40, and
			// 40 > 28 ends the loop.
			if(cbase > data.length - 12) break;
			String lang = new String(new byte[] {data[cbase + LANGUAGE_OFFSET], data[cbase + LANGUAGE_OFFSET + 1]});
			String country = new String(new byte[] {data[cbase + COUNTRY_OFFSET], data[cbase + COUNTRY_OFFSET + 1]});
			int namelength = NumberUtils.bytesToInt(data[cbase + NAME_LENGTH_OFFSET], data[cbase + NAME_LENGTH_OFFSET + 1], data[cbase + NAME_LENGTH_OFFSET + 2], data[cbase + NAME_LENGTH_OFFSET + 3]);
			int nameposition = NumberUtils.bytesToInt(data[cbase + NAME_OFFSET], data[cbase + NAME_OFFSET + 1], data[cbase + NAME_OFFSET + 2], data[cbase + NAME_OFFSET + 3]);
			// Written as a subtraction so a large offset plus length cannot overflow int; a
			// failing record is skipped, not fatal.
			if(namelength < 0 || nameposition < 0 || nameposition > data.length - namelength) continue;
			
			byte[] chrs = new byte[namelength];
			for(int j=0;j<namelength;j++) chrs[j] = data[nameposition + j];
			try {
				// A repeated language and country pair replaces the earlier text.
				map.put(new Locale(lang, country), new String(chrs, ActiveObjectDelegate$1.A_B_C_D("VVE33")));
			} catch (UnsupportedEncodingException e) {
				// ICC stores these names in UTF-16BE.
				map.put(new Locale(lang, country), new String(chrs, StandardCharsets.UTF_16BE));
			}
		}
	}

	public String getContent() {
		return getContent(Locale.getDefault());
	}

	/**
	 * Falls back from the exact locale to Locale.US, then to whichever key HashMap iteration
	 * yields first; returns null only when no record was parsed.
	 */
	public String getContent(Locale alocale) {
		String content = map.get(alocale);
		if(content == null) {
			content = map.get(Locale.US);
		}
		if(content == null){
			Set<Locale> set = map.keySet();
			if (set.size() > 0) {
				Iterator<Locale> iter = set.iterator();
				if (iter != null && iter.hasNext()) {
					content = map.get(iter.next());
				}
			}
		}
		return content;
	}
}
