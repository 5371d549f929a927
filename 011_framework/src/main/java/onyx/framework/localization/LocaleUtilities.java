package onyx.framework.localization;

import java.util.Locale;
import java.util.StringTokenizer;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LocaleUtilities {

	/**
	 * This scans through all of the nodes to bring out
	 * the locale information.
	 * @param l The locale node to be used.
	 * @return	The locale, or null if nothing exists.
	 */
	public static Locale getLocale(Node l) {
		String language = null;
		String country = null;
		String variant = null;
		
		if (l == null) {
			return(null);
		}
		
		
		// Not a locale node itself? Then use its parent.
		String name = ((Element)l).getTagName();
		
		if (!name.equals(ActiveObjectDelegate$1.A_B_C_D("")) && !name.equals(ActiveObjectDelegate$1.A_B_C_D("")) 
				&& !name.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			// Then get the parent
			Node parent = l.getParentNode();
			if (parent == null) {
				return(null);
			}
			l = parent;
		}
		
		if (((Element)l).getTagName().equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
			variant = ((Element)l).getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
			// Get our parent.
			if (l.getParentNode() != null) {
				country = ((Element)l.getParentNode()).getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
				if (l.getParentNode().getParentNode() != null) {
					language = ((Element)l.getParentNode().getParentNode()).getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
				}
			}
		} else if (((Element)l).getTagName().equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {	
			country = ((Element)l).getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
			if (l.getParentNode() != null) {
				language = ((Element)l.getParentNode()).getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
			}
		} else if (((Element)l).getTagName().equalsIgnoreCase(ActiveObjectDelegate$1.A_B_C_D(""))) {
			language = ((Element)l).getAttribute(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		
		return(getLocale(language, country, variant));
	}
	
	/**
	 * Creates a new locale.
	 * Basically let's you "complete"
	 * the locale. If the language is
	 * not specified, returns null.
	 * @param language Two digit lower
	 * case language code.
	 * @param country Two digit upper case
	 * country code.
	 * @param variant Application specific address.
	 * @return	The locale, or null if not enough
	 * is specified (i.e., at least the language).
	 */
	public static Locale getLocale(String language, String country, String variant) {
		Locale l = null;
		if (language != null && !language.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			if (country != null && !country.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				if (variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
					l = new Locale(language, country, variant);
				} else {
					l = new Locale(language, country);
				}
			} else {
				l = new Locale(language);
			}
		}
		return(l);
	}
	
	/**
	 * Gets the locale expression, regardless of its
	 * position in the node graph.
	 * 
	 * Note: no error checking is done.
	 * @param language	The language code, may be null.
	 * @param country	Country code, may be null.
	 * @param variant	Variant code, may be null
	 * @return	The locale expression.
	 */
	public static String getLocaleExpression(String language, String country, String variant) {
		String expression = ActiveObjectDelegate$1.A_B_C_D("");
		
		if (language != null && !language.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			expression += ActiveObjectDelegate$1.A_B_C_D("");
			expression += ActiveObjectDelegate$1.A_B_C_D("") + language + ActiveObjectDelegate$1.A_B_C_D("");
			if (country != null && !country.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				expression += ActiveObjectDelegate$1.A_B_C_D("");
				expression += ActiveObjectDelegate$1.A_B_C_D("") + country + ActiveObjectDelegate$1.A_B_C_D("");
				if (variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
					expression += ActiveObjectDelegate$1.A_B_C_D("");
					expression += ActiveObjectDelegate$1.A_B_C_D("") + variant + ActiveObjectDelegate$1.A_B_C_D("");
				}
			}
		} else if (country != null && !country.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			expression += ActiveObjectDelegate$1.A_B_C_D("") + country + ActiveObjectDelegate$1.A_B_C_D("");
			if (variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				expression += ActiveObjectDelegate$1.A_B_C_D("");
				expression += ActiveObjectDelegate$1.A_B_C_D("") + variant + ActiveObjectDelegate$1.A_B_C_D("");
			}
		} else if (variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
			expression += ActiveObjectDelegate$1.A_B_C_D("") + variant + ActiveObjectDelegate$1.A_B_C_D("");
		} else {
			expression += ActiveObjectDelegate$1.A_B_C_D("");
		}
		return(expression);
	}
	
	/**
	 * Gets the expression for this locale.
	 * @param l The locale, possibly null.
	 * @return The expression.
	 */
	public static String getLocaleExpression(Locale l) {
		if (l == null) {
			return(ActiveObjectDelegate$1.A_B_C_D(""));
		}
		return(getLocaleExpression(l.getLanguage(), l.getCountry(), l.getVariant()));
	}
	
	/**
	 * Gets the node for the given locale below this node,
	 * creating it if it does not exist yet.
	 * @param n	The document or node to pick form. Start about here.
	 * @param l	The locale.
	 * @return	The node, or null if the node or locale is null.
	 */
	public static Node getLocaleNode(Node n, Locale l) {
		if (l != null && n != null) {
			return(LocaleUtilities.getLocaleNode(n, l.getLanguage(), l.getCountry(), l.getVariant()));
		} else {
			return(null);
		}
	}

	/**
	 * Gets the matching locale node, creating the missing language,
	 * country and variant nodes below the given node.
	 * @param n The document or node to pick form. Start about here.
	 * @param language	The language.
	 * @param country	The country.
	 * @param variant	The variant.
	 * @return The locale node, or null if it can't be found
	 * after creating it.
	 */
	public static Node getLocaleNode(Node n, String language, String country, String variant) {
		// Look for the node...
		String expr = "/" + LocaleUtilities.getLocaleExpression(language, country, variant);
		NodeList l = XMLUtil.getNodes(n, expr);
		if (l.getLength() >= 1) {
			return(l.item(0));
		} else {
			// Create it... (a Document has no owner document; it creates the nodes itself)
			Document doc = n instanceof Document ? (Document)n : n.getOwnerDocument();
			// get language
			String baseLang = ActiveObjectDelegate$1.A_B_C_D("") + language + ActiveObjectDelegate$1.A_B_C_D("");
			NodeList langList = XMLUtil.getNodes(n, baseLang);
			Element eLang = null;
			if (langList.getLength() == 0) {
				// create this node...
				eLang = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
				eLang.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""), language);
				n.appendChild(eLang);
			} else {
				// use the first one
				eLang = (Element)langList.item(0);
			}
			
			if (country != null && !country.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				String ebaseCountry = baseLang + ActiveObjectDelegate$1.A_B_C_D("") + country
						+ ActiveObjectDelegate$1.A_B_C_D("");
				NodeList countryList = XMLUtil.getNodes(n, ebaseCountry);
				Element eCountry = null;
			
				if (countryList.getLength() == 0) {
					eCountry = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
					eCountry.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""), country);
					eLang.appendChild(eCountry);
				} else {
					eCountry = (Element)countryList.item(0);
				}
			
				if (variant != null && !variant.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
					// get/create the variant
					ebaseCountry += ActiveObjectDelegate$1.A_B_C_D("") + variant + ActiveObjectDelegate$1.A_B_C_D("");
					
					NodeList variantList = XMLUtil.getNodes(n, ebaseCountry);
					if (variantList.getLength() == 0) {
						Element eVar = doc.createElement(ActiveObjectDelegate$1.A_B_C_D(""));
						eVar.setAttribute(ActiveObjectDelegate$1.A_B_C_D(""), variant);
						eCountry.appendChild(eVar);
					}
				}
			}
			// look the node up again
			NodeList nl = XMLUtil.getNodes(n, expr);
			if (nl.getLength() > 0) {
				return(nl.item(0));
			} else {
				return(null);
			}
		}
		
	}
	
	/**
	 * Gets the resource name for this locale. The language, country
	 * and variant are inserted, each with its separator, between the
	 * base name and the extension of the resource.
	 * 
	 * If the language is empty, it won't go beyond that. Likewise with the country.
	 * 
	 * @param l The locale to use.
	 * @param resource The resource name.
	 * @return	The locale dependent resource.
	 */
	public static String getLocaleResource(Locale l, String resource) {
		// Now, go for it..
		String separator = ActiveObjectDelegate$1.A_B_C_D("");
		int i = separator.isEmpty() ? -1 : resource.lastIndexOf(separator);
		String before = null;
		String after = null;
		if (i <= 0) {
			before = resource;
			after = ActiveObjectDelegate$1.A_B_C_D("");
		} else {
			before = resource.substring(0, i);
			after = resource.substring(i + 1, resource.length());
		}
		
		// Now, insert...
		String language = l.getLanguage();
		String country = l.getCountry();
		String variant = l.getVariant();
		
		// Now, create the buffer..
		StringBuffer name = new StringBuffer(before);
		if (language.length() > 0) {
			// append the resource extension
			name.append(ActiveObjectDelegate$1.A_B_C_D("") + language);
			if (country.length() > 0) {
				name.append(ActiveObjectDelegate$1.A_B_C_D("") + country);
				if (variant.length() > 0) {
					name.append(ActiveObjectDelegate$1.A_B_C_D("") + variant);
				}
			}
		}
		
		// Insert the file extension
		name.append(ActiveObjectDelegate$1.A_B_C_D("") + after);
		
		// Now, return the name..
		return name.toString();
	}

	/**
	 * Creates a locale from the given string.
	 * @param localeString The locale string.
	 * @return The locale.
	 */
	public static Locale getLocale(String localeString) {
		StringTokenizer st = new StringTokenizer(localeString, ActiveObjectDelegate$1.A_B_C_D(""));
		String[] comp = new String[] {
				ActiveObjectDelegate$1.A_B_C_D(""), 
				ActiveObjectDelegate$1.A_B_C_D(""),
				ActiveObjectDelegate$1.A_B_C_D("")
		};
		int i = 0;
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (tok != null) {
				comp[i++] = tok;
			}
			if (i >= 3) {
				break;
			}
		}
		return(new Locale(comp[0], comp[1], comp[2]));
	}

	/**
	 * Maps the language of this locale to its Onyx3 language name.
	 * @param loc The locale, possibly null.
	 * @return The Onyx3 language name.
	 */
	public static String getOnyx3Language(Locale loc) {
		String lang = ActiveObjectDelegate$1.A_B_C_D("");
		if (loc != null) {
			String curLang = loc.getLanguage();
			if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(Locale.GERMAN.getLanguage())) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");	
			} else if (curLang.equals(Locale.FRENCH.getLanguage())) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(Locale.ITALIAN.getLanguage())) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(Locale.JAPANESE.getLanguage())) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(Locale.KOREAN.getLanguage())) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(ActiveObjectDelegate$1.A_B_C_D(""))) {
				lang = ActiveObjectDelegate$1.A_B_C_D("");
			} else if (curLang.equals(Locale.CHINESE.getLanguage())) {
				String country = loc.getCountry();
				if (country.equals(Locale.TAIWAN.getCountry())) {
					lang = ActiveObjectDelegate$1.A_B_C_D("");
				} else {
					lang = ActiveObjectDelegate$1.A_B_C_D("");
				}
			}
		}
		return lang;
		
	}
		
}
