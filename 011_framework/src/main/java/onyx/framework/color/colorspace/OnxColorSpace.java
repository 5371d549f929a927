/*
 * Maps numeric identifiers to cached color space objects. These cover RGB plus extra-channel
 * spaces, CMY(K) plus extra-channel spaces, a black-only space and a spot-only space; any other
 * identifier falls back to the library's built-in spaces. getCompatibleColorSpace picks a space
 * from a channel count, spot count, placement flag and subsampling code, and wraps the result in
 * SpotColorSpace when spots are present. invertColorSpace swaps each RGB-family space for its
 * CMY-family partner and back. Component names come from switches on getType, and getColors turns
 * those names into display colors through a shared table, while HSV conversion runs through
 * ColorUtils, with CMY-family values stored as 255 minus the partner RGB-family result.
 */
package onyx.framework.color.colorspace;

import static onyx.framework.activeobject.ActiveObjectDelegate$1.A_B_C_D;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import onyx.framework.utils.ErrorLog;

/**
 * Base for the custom spaces: a subclass supplies its type and component count, and the range
 * checks, naming, HSV conversion and equality rules here then apply to it. Component values use a
 * 0–255 scale here rather than 0–1.
 */
public abstract class OnxColorSpace extends ColorSpace
{
    /**
     * Cache slots for getInstance. Each starts null, is filled on the first request for its
     * identifier, and is returned on every later request, so callers get one shared object per
     * identifier.
     */
    private static ColorSpace RGBspace = null;
    private static ColorSpace RGBWspace = null;
    private static ColorSpace RGBWMYspace = null;
    private static ColorSpace RGBWAYspace = null;
    private static ColorSpace RGBWACspace = null;
    private static ColorSpace RGBWAMYspace = null;
    private static ColorSpace RGBWACYspace = null;
    private static ColorSpace RGBWAMspace = null;
    private static ColorSpace RGBWCYspace = null;
    private static ColorSpace RGBWCMspace = null;
    private static ColorSpace RGBWCMYspace = null;
    private static ColorSpace Kspace = null;
    private static ColorSpace CMYKspace = null;
    private static ColorSpace CMYKOGspace = null;
    private static ColorSpace CMYKGBspace = null;
    private static ColorSpace CMYKOBspace = null;
    private static ColorSpace CMYKORspace = null;
    private static ColorSpace CMYKRBspace = null;
    private static ColorSpace CMYKRGspace = null;
    private static ColorSpace CMYKRGBspace = null;
    private static ColorSpace CMYKOGBspace = null;
    private static ColorSpace CMYKORBspace = null;
    private static ColorSpace CMYspace = null;
    private static ColorSpace CMYKRspace = null;
    private static ColorSpace RGBWCspace = null;
    private static ColorSpace CMYKOspace = null;
    private static ColorSpace RGBWAspace = null;
    private static ColorSpace CMYKGspace = null;
    private static ColorSpace RGBWMspace = null;
    private static ColorSpace CMYKBspace = null;
    private static ColorSpace RGBWYspace = null;
    private static ColorSpace SpotOnlySpace = null;

    /**
     * Type codes that the custom spaces report through getType. They start at 2000 so they do not
     * overlap the library's TYPE_ constants. There is no code here for plain RGB, CMY or CMYK; the
     * switches below handle those through the library's TYPE_RGB, TYPE_CMY and TYPE_CMYK.
     */
    public static final int TYPE_UNKNOWN = 2000;
    public static final int TYPE_CMYKOG = 2001;
    public static final int TYPE_CMYKGB = 2002;
    public static final int TYPE_CMYKOB = 2003;
    public static final int TYPE_CMYKRB = 2004;
    public static final int TYPE_CMYKRGB = 2005;
    public static final int TYPE_CMYKOGB = 2006;
    public static final int TYPE_RGBW = 2007;
    public static final int TYPE_RGBWMY = 2008;
    public static final int TYPE_RGBWAY = 2009;
    public static final int TYPE_RGBWAMY = 2010;
    public static final int TYPE_RGBWAM = 2011;
    public static final int TYPE_RGBWCY = 2012;
    public static final int TYPE_RGBWCMY = 2013;
    public static final int TYPE_K = 2014;
    public static final int TYPE_CMYKR = 2015;
    public static final int TYPE_RGBWC = 2016;
    public static final int TYPE_CMYKO = 2017;
    public static final int TYPE_RGBWA = 2018;
    public static final int TYPE_SPOT = 2019;
    public static final int TYPE_CMYKRG = 2020;
    public static final int TYPE_RGBWCM = 2021;
    public static final int TYPE_CMYKB = 2022;
    public static final int TYPE_RGBWY = 2023;
    public static final int TYPE_CMYKG = 2024;
    public static final int TYPE_RGBWM = 2025;
    public static final int TYPE_CMYKORB = 2026;
    public static final int TYPE_RGBWACY = 2027;
    public static final int TYPE_CMYKOR = 2028;
    public static final int TYPE_RGBWAC = 2029;

    /**
     * Identifiers accepted by getInstance; the 3000 range keeps them apart from the library's CS_
     * identifiers (1000–1004), which getInstance passes on to ColorSpace.getInstance. An
     * identifier and its type code are separate numbers with no fixed offset: CS_RGBW is 3007
     * while TYPE_RGBW is 2007, but CS_K is 3016 while TYPE_K is 2014.
     */
    public static final int CS_CMYK = 3000;
    public static final int CS_CMYKOG = 3001;
    public static final int CS_CMYKGB = 3002;
    public static final int CS_CMYKOB = 3003;
    public static final int CS_CMYKRB = 3004;
    public static final int CS_CMYKRGB = 3005;
    public static final int CS_CMYKOGB = 3006;
    public static final int CS_RGBW = 3007;
    public static final int CS_RGBWMY = 3008;
    public static final int CS_RGBWAY = 3009;
    public static final int CS_RGBWAMY = 3010;
    public static final int CS_RGBWAM = 3011;
    public static final int CS_RGBWCY = 3012;
    public static final int CS_RGBWCMY = 3013;
    public static final int CS_RGB = 3014;
    public static final int CS_CMY = 3015;
    public static final int CS_K = 3016;
    public static final int CS_CMYKR = 3017;
    public static final int CS_RGBWC = 3018;
    public static final int CS_CMYKO = 3019;
    public static final int CS_RGBWA = 3020;
    public static final int CS_CMYKG = 3021;
    public static final int CS_RGBWM = 3022;
    public static final int CS_CMYKB = 3023;
    public static final int CS_RGBWY = 3024;
    public static final int CS_CMYKRG = 3025;
    public static final int CS_RGBWCM = 3026;
    public static final int CS_CMYKORB = 3027;
    public static final int CS_RGBWACY = 3028;
    public static final int CS_CMYKOR = 3029;
    public static final int CS_RGBWAC = 3030;

    /**
     * Placed well outside the 3000 range; getCompatibleColorSpace asks for it when every channel
     * is a spot channel.
     */
    public static final int CS_SPOT = 90000;

    /**
     * Display color for each component name. getColors looks entries up with the uppercased result
     * of getName; the table is filled once in the static block below and only read afterwards.
     */
    private static final HashMap<String, Color> colorNameMap;

    /**
     * The keys come from the same A_B_C_D calls that getName uses for single-letter component
     * names, so one name yields the same key in both places; for example, component 0 of an
     * RGB-family type is named with A_B_C_D("S"), the key stored with Color.RED.
     */
    static
    {
        colorNameMap = new HashMap<String, Color>();
        colorNameMap.put(A_B_C_D("S"), Color.RED);
        colorNameMap.put(A_B_C_D("H"), Color.GREEN);
        colorNameMap.put(A_B_C_D("C"), Color.BLUE);
        colorNameMap.put(A_B_C_D("X"), Color.WHITE);
        colorNameMap.put(A_B_C_D("D"), Color.CYAN);
        colorNameMap.put(A_B_C_D("N"), Color.MAGENTA);
        colorNameMap.put(A_B_C_D("Z"), Color.YELLOW);
        colorNameMap.put(A_B_C_D("L"), Color.BLACK);
        // The last two entries use colors built from explicit RGB values, (255,140,0) and
        // (46,215,255), because no Color constant matches them.
        colorNameMap.put(A_B_C_D("P"), new Color(255, 140, 0));
        colorNameMap.put(A_B_C_D("B"), new Color(46, 215, 255));
    }

    /**
     * Mid gray, returned by getColors for any component whose uppercased name has no entry in
     * colorNameMap.
     */
    protected static final Color defaultColor = new Color(128, 128, 128);

    /**
     * Both values go straight to ColorSpace, which keeps them for getType and getNumComponents;
     * every range check and type switch below reads them back.
     */
    public OnxColorSpace(int type, int numComponents)
    {
        super(type, numComponents);
    }

    /**
     * Builds a new list on every call, library spaces first and then each custom identifier.
     * Calling it therefore creates and caches every custom space not yet requested. The order of
     * the list decides which space getInstanceFromType returns when two spaces report the same
     * type.
     */
    public static Collection<ColorSpace> getAllInstances()
    {
        Collection<ColorSpace> colorSpaces = new LinkedList<ColorSpace>();
        colorSpaces.add(getInstance(ColorSpace.CS_sRGB));
        colorSpaces.add(getInstance(ColorSpace.CS_CIEXYZ));
        colorSpaces.add(getInstance(ColorSpace.CS_PYCC));
        colorSpaces.add(getInstance(ColorSpace.CS_GRAY));
        colorSpaces.add(getInstance(ColorSpace.CS_LINEAR_RGB));
        colorSpaces.add(getInstance(CS_CMYK));
        colorSpaces.add(getInstance(CS_CMYKOG));
        colorSpaces.add(getInstance(CS_CMYKGB));
        colorSpaces.add(getInstance(CS_CMYKOB));
        colorSpaces.add(getInstance(CS_CMYKOR));
        colorSpaces.add(getInstance(CS_CMYKRB));
        colorSpaces.add(getInstance(CS_CMYKRG));
        colorSpaces.add(getInstance(CS_CMYKRGB));
        colorSpaces.add(getInstance(CS_CMYKOGB));
        colorSpaces.add(getInstance(CS_CMYKORB));
        colorSpaces.add(getInstance(CS_RGBW));
        colorSpaces.add(getInstance(CS_RGBWMY));
        colorSpaces.add(getInstance(CS_RGBWAY));
        colorSpaces.add(getInstance(CS_RGBWAC));
        colorSpaces.add(getInstance(CS_RGBWAMY));
        colorSpaces.add(getInstance(CS_RGBWACY));
        colorSpaces.add(getInstance(CS_RGBWAM));
        colorSpaces.add(getInstance(CS_RGBWCY));
        colorSpaces.add(getInstance(CS_RGBWCM));
        colorSpaces.add(getInstance(CS_RGBWCMY));
        colorSpaces.add(getInstance(CS_RGB));
        colorSpaces.add(getInstance(CS_CMY));
        colorSpaces.add(getInstance(CS_K));
        colorSpaces.add(getInstance(CS_CMYKR));
        colorSpaces.add(getInstance(CS_RGBWC));
        colorSpaces.add(getInstance(CS_CMYKO));
        colorSpaces.add(getInstance(CS_RGBWA));
        colorSpaces.add(getInstance(CS_CMYKG));
        colorSpaces.add(getInstance(CS_RGBWM));
        colorSpaces.add(getInstance(CS_CMYKB));
        colorSpaces.add(getInstance(CS_RGBWY));
        colorSpaces.add(getInstance(CS_SPOT));

        return colorSpaces;
    }

    /**
     * Linear search over getAllInstances by getType, returning the first match. CS_sRGB comes
     * first and reports ColorSpace.TYPE_RGB, so asking for TYPE_RGB returns the sRGB space rather
     * than any later space with that type.
     */
    public static ColorSpace getInstanceFromType(int type)
    {
        Collection<ColorSpace> colorSpaces = getAllInstances();
        for(ColorSpace colorSpace : colorSpaces)
            if(colorSpace.getType() == type)
                return colorSpace;
        // A type that no listed space reports also yields sRGB, so callers get a space back even
        // for an unknown type.
        return getInstance(ColorSpace.CS_sRGB);
    }

    /**
     * Every custom case follows one pattern: create the space on the first request, store it in
     * its static slot, and return the slot. Repeated calls with the same identifier return the
     * same object.
     */
    public static ColorSpace getInstance(int colorspace)
    {
	ColorSpace cspace = null;

	switch (colorspace)
	{
	    case CS_CMYK:
                if (CMYKspace == null)
                    CMYKspace = new CMYKColorSpace();
                cspace = CMYKspace;
		break;
            case CS_CMYKOG:
                if (CMYKOGspace == null)
                    CMYKOGspace = new CMYKOGColorSpace();
                cspace = CMYKOGspace;
                break;
            case CS_CMYKGB:
                if (CMYKGBspace == null)
                    CMYKGBspace = new CMYKGBColorSpace();
                cspace = CMYKGBspace;
                break;
            case CS_CMYKOB:
                if (CMYKOBspace == null)
                    CMYKOBspace = new CMYKOBColorSpace();
                cspace = CMYKOBspace;
                break;
            case CS_CMYKRB:
                if (CMYKRBspace == null)
                    CMYKRBspace = new CMYKRBColorSpace();
                cspace = CMYKRBspace;
                break;
            case CS_CMYKRGB:
                if (CMYKRGBspace == null)
                    CMYKRGBspace = new CMYKRGBColorSpace();
                cspace = CMYKRGBspace;
                break;
            case CS_CMYKOGB:
                if (CMYKOGBspace == null)
                    CMYKOGBspace = new CMYKOGBColorSpace();
                cspace = CMYKOGBspace;
                break;
	    case CS_CMYKORB:
                if (CMYKORBspace == null)
                    CMYKORBspace = new CMYKORBColorSpace();
                cspace = CMYKORBspace;
                break;
            case CS_RGBW:
                if (RGBWspace == null)
                    RGBWspace = new RGBWColorSpace();
                cspace = RGBWspace;
                break;
            case CS_RGBWMY:
                if (RGBWMYspace == null)
                    RGBWMYspace = new RGBWMYColorSpace();
                cspace = RGBWMYspace;
                break;
            case CS_RGBWAY:
                if (RGBWAYspace == null)
                    RGBWAYspace = new RGBWAYColorSpace();
                cspace = RGBWAYspace;
                break;
            case CS_RGBWAC:
                if (RGBWACspace == null)
                    RGBWACspace = new RGBWACColorSpace();
                cspace = RGBWACspace;
                break;
            case CS_RGBWAMY:
                if (RGBWAMYspace == null)
                    RGBWAMYspace = new RGBWAMYColorSpace();
                cspace = RGBWAMYspace;
                break;
            case CS_RGBWACY:
                if (RGBWACYspace == null)
                    RGBWACYspace = new RGBWACYColorSpace();
                cspace = RGBWACYspace;
                break;
            case CS_RGBWAM:
                if (RGBWAMspace == null)
                    RGBWAMspace = new RGBWAMColorSpace();
                cspace = RGBWAMspace;
                break;
            case CS_RGBWCY:
                if (RGBWCYspace == null)
                    RGBWCYspace = new RGBWCYColorSpace();
                cspace = RGBWCYspace;
                break;
            case CS_RGBWCM:
                if (RGBWCMspace == null)
                    RGBWCMspace = new RGBWCMColorSpace();
                cspace = RGBWCMspace;
                break;
            case CS_RGBWCMY:
                if (RGBWCMYspace == null)
                    RGBWCMYspace = new RGBWCMYColorSpace();
                cspace = RGBWCMYspace;
                break;
	    case CS_RGB:
	        if (RGBspace == null)
	            RGBspace = new RGBColorSpace();
		cspace = RGBspace;
		break;
	    case CS_CMY:
	        if (CMYspace == null)
	            CMYspace = new CMYColorSpace();
	        cspace = CMYspace;
		break;
	    case CS_K:
	        if (Kspace == null)
	            Kspace = new KColorSpace();
	        cspace = Kspace;
		break;
	    case CS_CMYKR:
	        if (CMYKRspace == null)
	            CMYKRspace = new CMYKRColorSpace();
	        cspace = CMYKRspace;
		break;
            case CS_RGBWC:
                if (RGBWCspace == null)
                    RGBWCspace = new RGBWCColorSpace();
                cspace = RGBWCspace;
                break;
            case CS_CMYKO:
                if (CMYKOspace == null)
                    CMYKOspace = new CMYKOColorSpace();
                cspace = CMYKOspace;
                break;
	    case CS_RGBWA:
                if (RGBWAspace == null)
                    RGBWAspace = new RGBWAColorSpace();
                cspace = RGBWAspace;
                break;
            case CS_CMYKG:
                if (CMYKGspace == null)
                    CMYKGspace = new CMYKGColorSpace();
                cspace = CMYKGspace;
                break;
            case CS_RGBWM:
                if (RGBWMspace == null)
                    RGBWMspace = new RGBWMColorSpace();
                cspace = RGBWMspace;
                break;
            case CS_CMYKB:
                if (CMYKBspace == null)
                    CMYKBspace = new CMYKBColorSpace();
                cspace = CMYKBspace;
                break;
            case CS_RGBWY:
                if (RGBWYspace == null)
                    RGBWYspace = new RGBWYColorSpace();
                cspace = RGBWYspace; 
                break;
            case CS_CMYKRG:
                if (CMYKRGspace == null)
                    CMYKRGspace = new CMYKRGColorSpace();
                cspace = CMYKRGspace;
                break;
            case CS_CMYKOR:
                if (CMYKORspace == null)
                    CMYKORspace = new CMYKORColorSpace();
                cspace = CMYKORspace;
                break;
	    case CS_SPOT:
	        if (SpotOnlySpace == null)
	            SpotOnlySpace = new SpotOnlyColorSpace();
	        cspace = SpotOnlySpace;
		break;
	    // Any identifier not matched above, including the library's own CS_ values, goes to
	    // ColorSpace.getInstance, which throws IllegalArgumentException for an identifier it does
	    // not know, such as 3050.
	    default:
		cspace = ColorSpace.getInstance(colorspace);
	}
	    
	return cspace;
    }
    
    @Override
    public float getMinValue(int component)
    {
	// Valid indices run from 0 to getNumComponents()-1; with four components, both -1 and 4 throw.
	// The message is the A_B_C_D result with the bad index appended.
	if (component < 0 || component > getNumComponents() - 1)
	    throw new IllegalArgumentException(A_B_C_D("Doptlldj}*dfiiw0\u0080eg4|t7fzx~\u007f'>") + component);
		
        // Every component of every space derived from this class has the same lower bound,
        // whatever its index.
        return 0.0f;
    }

    @Override
    public float getMaxValue(int component)
    {
	if (component < 0 || component > getNumComponents() - 1)
	    throw new IllegalArgumentException(A_B_C_D("Doptlldj}*dfiiw0\u0080eg4|t7fzx~\u007f'>") + component);
        // The upper bound of 255 matches the scale that toHSV hands straight to ColorUtils for
        // RGBW components and that fromHSV's 255-minus inversion assumes.
        return 255.0f;
    }

    /**
     * Short name per component, chosen first by getType and, for indices 4 to 6 of the extended
     * RGB and CMY types, by which extra channels the type has. Out-of-range indices throw before
     * any lookup. A combination that no branch names keeps name null and gets the base class name
     * at the end.
     */
    @Override
    public String getName(int component)
    {
	if (component < 0 || component > getNumComponents() - 1)
	    throw new IllegalArgumentException(A_B_C_D("Doptlldj}*dfiiw0\u0080eg4|t7fzx~\u007f'>") + component);

	String name = null;

	// Read once, so each inner test below compares against the same value.
	int t = getType();
	switch (t)
	{
	    // Library type codes get fixed names for indices 0 to 2 only; any further index keeps name
	    // null and falls to the base class name below.
	    case ColorSpace.TYPE_XYZ:
		if (component == 0)
		    name = A_B_C_D("Y");
		else if (component == 1)
		    name = A_B_C_D("Z");
		else if (component == 2)
		    name = A_B_C_D("[");
		break;
	    case ColorSpace.TYPE_Lab:
		if (component == 0)
		    name = A_B_C_D("M,");
		else if (component == 1)
		    name = A_B_C_D("b,");
		else if (component == 2)
		    name = A_B_C_D("c,");
		break;
	    case ColorSpace.TYPE_Luv:
		if (component == 0)
		    name = A_B_C_D("M,");
		else if (component == 1)
		    name = A_B_C_D("v,");
		else if (component == 2)
		    name = A_B_C_D("w,");
		break;
	    case ColorSpace.TYPE_YCbCr:
		if (component == 0)
		    name = A_B_C_D("Z");
		else if (component == 1)
		    name = A_B_C_D("Dd");
		else if (component == 2)
		    name = A_B_C_D("Dt");
		break;
	    case ColorSpace.TYPE_Yxy:
		if (component == 0)
		    name = A_B_C_D("Z");
		else if (component == 1)
		    name = A_B_C_D("y");
		else if (component == 2)
		    name = A_B_C_D("z");
		break;
	    // The library RGB type and all fourteen extended RGB types share the names of indices 0 to
	    // 3. Higher indices depend on the extra channels: for TYPE_RGBWCMY, index 4 takes
	    // A_B_C_D("D"), 5 takes A_B_C_D("N") and 6 takes A_B_C_D("Z"); for TYPE_RGBWAY, index 4
	    // takes A_B_C_D("B") and 5 takes A_B_C_D("Z").
	    case ColorSpace.TYPE_RGB:    
	    case TYPE_RGBW:
	    case TYPE_RGBWMY:
            case TYPE_RGBWAY:
            case TYPE_RGBWAM:
            case TYPE_RGBWAMY:
            case TYPE_RGBWCMY:
            case TYPE_RGBWCY:
            case TYPE_RGBWCM:
            case TYPE_RGBWC:
            case TYPE_RGBWA:
            case TYPE_RGBWY:
            case TYPE_RGBWM:
            case TYPE_RGBWACY:
            case TYPE_RGBWAC:
		if (component == 0)
		    name = A_B_C_D("S");
		else if (component == 1)
		    name = A_B_C_D("H");
		else if (component == 2)
		    name = A_B_C_D("C");
                else if (component == 3)
                    name = A_B_C_D("X");
                else if (component == 4)
                {
                    // Each of the fourteen extended RGB types appears in exactly one of these four
                    // tests, so a fifth channel always gets a name here.
                    if (t == TYPE_RGBWMY || t == TYPE_RGBWM)
                        name = A_B_C_D("N");
                    else if (t == TYPE_RGBWAM || t == TYPE_RGBWAMY || t == TYPE_RGBWAY || t == TYPE_RGBWA || t == TYPE_RGBWACY || t == TYPE_RGBWAC)
                        name = A_B_C_D("B");
                    else if (t == TYPE_RGBWCY || t == TYPE_RGBWCM || t == TYPE_RGBWCMY || t == TYPE_RGBWC)
                        name = A_B_C_D("D");
                    else if (t == TYPE_RGBWY)
                        name = A_B_C_D("Z");
                }
                else if(component == 5)
                {
                    // Only the six- and seven-letter types are tested here; a five-letter type
                    // asked for index 5 keeps name null and falls to the base class name.
                    if (t == TYPE_RGBWAM || t == TYPE_RGBWCM || t == TYPE_RGBWAMY  || t == TYPE_RGBWCMY)
                        name = A_B_C_D("N");
                    else if (t == TYPE_RGBWAY || t == TYPE_RGBWCY || t == TYPE_RGBWMY)
                        name = A_B_C_D("Z");
                    else if (t == TYPE_RGBWAC || t == TYPE_RGBWACY)
                        name = A_B_C_D("D");
                }
                else if(component == 6)
                    name = A_B_C_D("Z");
		break;
	    case ColorSpace.TYPE_HSV:
		if (component == 0)
		    name = A_B_C_D("I");
		else if (component == 1)
		    name = A_B_C_D("T");
		else if (component == 2)
		    name = A_B_C_D("W");
		break;
	    case ColorSpace.TYPE_HLS:
		if (component == 0)
		    name = A_B_C_D("I");
		else if (component == 1)
		    name = A_B_C_D("M");
		else if (component == 2)
		    name = A_B_C_D("T");
		break;
	    // The library CMY type shares this branch, so its indices 0 to 2 get the same names as
	    // CMYK. For TYPE_CMYKOGB, index 4 takes A_B_C_D("P"), 5 takes A_B_C_D("H") and 6 takes
	    // A_B_C_D("C"); index 6 is only named this way for the CMY family.
	    case ColorSpace.TYPE_CMYK:
            case TYPE_CMYKRB:
            case TYPE_CMYKRGB:
            case TYPE_CMYKRG:
            case TYPE_CMYKR:
            case TYPE_CMYKO:
            case TYPE_CMYKORB:
            case TYPE_CMYKOG:
            case TYPE_CMYKGB:
            case TYPE_CMYKB:
            case TYPE_CMYKOGB:
            case TYPE_CMYKG:
            case TYPE_CMYKOB:
            case TYPE_CMYKOR:
	    case ColorSpace.TYPE_CMY:
		if (component == 0)
		    name = A_B_C_D("D");
		else if (component == 1)
		    name = A_B_C_D("N");
		else if (component == 2)
		    name = A_B_C_D("Z");
		else if (component == 3)
		    name = A_B_C_D("L");
                else if (component == 4)
                {
                    // Each of the thirteen extended CMY types appears in exactly one of these
                    // tests, so a fifth channel always gets a name here.
                    if (t == TYPE_CMYKGB || t == TYPE_CMYKG)
                        name = A_B_C_D("H");
                    else if (t == TYPE_CMYKOB || t == TYPE_CMYKOG || t == TYPE_CMYKOGB || t == TYPE_CMYKO || t == TYPE_CMYKORB || t == TYPE_CMYKOR)
                        name = A_B_C_D("P");
                    else if (t == TYPE_CMYKRB || t == TYPE_CMYKRGB || t == TYPE_CMYKR || t == TYPE_CMYKRG)
                        name = A_B_C_D("S");
                    else if (t == TYPE_CMYKB )
                        name = A_B_C_D("C");
                }
                else if(component == 5)
                {
                    // As in the RGB branch, only the six- and seven-letter types are tested for
                    // index 5.
                    if (t == TYPE_CMYKGB || t == TYPE_CMYKOB ||t == TYPE_CMYKRB)
                        name = A_B_C_D("C");
                    else if (t == TYPE_CMYKOG || t == TYPE_CMYKRG || t == TYPE_CMYKOGB || t == TYPE_CMYKRGB)
                        name = A_B_C_D("H");
                    else if (t == TYPE_CMYKORB || t == TYPE_CMYKOR)
                        name = A_B_C_D("S");
                }
                else if(component == 6)
                    name = A_B_C_D("C");
		break;
            // Every index that passes the range check gets the same name; it is the name CMYK uses
            // for index 3.
            case TYPE_K:
                name = A_B_C_D("L");
                break;
	    // Any other type, including the library gray type and the spot types, keeps the base class
	    // name.
	    default:
		name = super.getName(component);
	}

	// Components without a specific name get the generic one
	if (name == null)
	    name = super.getName(component);

	return name;
    }

    /**
     * Same type tests and index layout as getName, but with longer names. The two switches must be
     * kept in step, since a maintainer adding a type has to add it to both. getColors reads
     * getName only, so only that one affects display colors. Out-of-range indices throw the same
     * message.
     */
    public String getLongName(int component)
    {
	if (component < 0 || component > getNumComponents() - 1)
	    throw new IllegalArgumentException(A_B_C_D("Doptlldj}*dfiiw0\u0080eg4|t7fzx~\u007f'>") + component);

	String name = null;

	int t = getType();
	switch (t)
	{
	    case ColorSpace.TYPE_XYZ:
		if (component == 0)
		    name = A_B_C_D("Y");
		else if (component == 1)
		    name = A_B_C_D("Z");
		else if (component == 2)
		    name = A_B_C_D("[");
		break;
	    case ColorSpace.TYPE_Lab:
		if (component == 0)
		    name = A_B_C_D("M,");
		else if (component == 1)
		    name = A_B_C_D("b,");
		else if (component == 2)
		    name = A_B_C_D("c,");
		break;
	    case ColorSpace.TYPE_Luv:
		if (component == 0)
		    name = A_B_C_D("M,");
		else if (component == 1)
		    name = A_B_C_D("v,");
		else if (component == 2)
		    name = A_B_C_D("w,");
		break;
	    case ColorSpace.TYPE_YCbCr:
		if (component == 0)
		    name = A_B_C_D("Z");
		else if (component == 1)
		    name = A_B_C_D("Dd");
		else if (component == 2)
		    name = A_B_C_D("Dt");
		break;
	    case ColorSpace.TYPE_Yxy:
		if (component == 0)
		    name = A_B_C_D("Z");
		else if (component == 1)
		    name = A_B_C_D("y");
		else if (component == 2)
		    name = A_B_C_D("z");
		break;
	    // Long names for the RGB family follow the same per-type choices for indices 4 to 6 as in
	    // getName, so for TYPE_RGBWCMY indices 4, 5 and 6 take A_B_C_D("Dydn"), A_B_C_D("Nafgkrh")
	    // and A_B_C_D("Zeopls").
	    case ColorSpace.TYPE_RGB:    
	    case TYPE_RGBW:
	    case TYPE_RGBWMY:
            case TYPE_RGBWAY:
            case TYPE_RGBWAM:
            case TYPE_RGBWAMY:
            case TYPE_RGBWCMY:
            case TYPE_RGBWCY:
            case TYPE_RGBWCM:
            case TYPE_RGBWC:
            case TYPE_RGBWA:
            case TYPE_RGBWY:
            case TYPE_RGBWM:
            case TYPE_RGBWACY:
            case TYPE_RGBWAC:
		if (component == 0)
		    name = A_B_C_D("Seg");
		else if (component == 1)
		    name = A_B_C_D("Hthgk");
		else if (component == 2)
		    name = A_B_C_D("Cnxg");
                else if (component == 3)
                    name = A_B_C_D("Xjlxb");
                else if (component == 4)
                {
                    if (t == TYPE_RGBWMY || t == TYPE_RGBWM)
                        name = A_B_C_D("Nafgkrh");
                    else if (t == TYPE_RGBWAM || t == TYPE_RGBWAMY || t == TYPE_RGBWAY || t == TYPE_RGBWA || t == TYPE_RGBWACY || t == TYPE_RGBWAC)
                        name = A_B_C_D("Bqxc");
                    else if (t == TYPE_RGBWCY || t == TYPE_RGBWCM || t == TYPE_RGBWCMY || t == TYPE_RGBWC)
                        name = A_B_C_D("Dydn");
                    else if (t == TYPE_RGBWY)
                        name = A_B_C_D("Zeopls");
                }
                else if(component == 5)
                {
                    if (t == TYPE_RGBWAM || t == TYPE_RGBWCM || t == TYPE_RGBWAMY  || t == TYPE_RGBWCMY)
                        name = A_B_C_D("Nafgkrh");
                    else if (t == TYPE_RGBWAY || t == TYPE_RGBWCY || t == TYPE_RGBWMY)
                        name = A_B_C_D("Zeopls");
                    else if (t == TYPE_RGBWAC || t == TYPE_RGBWACY)
                        name = A_B_C_D("Dydn");
                }
                else if(component == 6)
                    name = A_B_C_D("Zeopls");
		break;
	    case ColorSpace.TYPE_HSV:
		if (component == 0)
		    name = A_B_C_D("I");
		else if (component == 1)
		    name = A_B_C_D("T");
		else if (component == 2)
		    name = A_B_C_D("W");
		break;
	    case ColorSpace.TYPE_HLS:
		if (component == 0)
		    name = A_B_C_D("I");
		else if (component == 1)
		    name = A_B_C_D("M");
		else if (component == 2)
		    name = A_B_C_D("T");
		break;
	    // TYPE_K below reuses the long name of CMY-family index 3, matching getName, where both
	    // use A_B_C_D("L").
	    case ColorSpace.TYPE_CMYK:
            case TYPE_CMYKRB:
            case TYPE_CMYKRGB:
            case TYPE_CMYKRG:
            case TYPE_CMYKR:
            case TYPE_CMYKO:
            case TYPE_CMYKORB:
            case TYPE_CMYKOG:
            case TYPE_CMYKGB:
            case TYPE_CMYKB:
            case TYPE_CMYKOGB:
            case TYPE_CMYKG:
            case TYPE_CMYKOB:
            case TYPE_CMYKOR:
	    case ColorSpace.TYPE_CMY:
		if (component == 0)
		    name = A_B_C_D("Dydn");
		else if (component == 1)
		    name = A_B_C_D("Nafgkrh");
		else if (component == 2)
		    name = A_B_C_D("Zeopls");
		else if (component == 3)
		    name = A_B_C_D("Cndap");
                else if (component == 4)
                {
                    if (t == TYPE_CMYKGB || t == TYPE_CMYKG)
                        name = A_B_C_D("Hthgk");
                    else if (t == TYPE_CMYKOB || t == TYPE_CMYKOG || t == TYPE_CMYKOGB || t == TYPE_CMYKO || t == TYPE_CMYKORB || t == TYPE_CMYKOR)
                        name = A_B_C_D("Ptdnda");
                    else if (t == TYPE_CMYKRB || t == TYPE_CMYKRGB || t == TYPE_CMYKR || t == TYPE_CMYKRG)
                        name = A_B_C_D("Seg");
                    else if (t == TYPE_CMYKB )
                        name = A_B_C_D("Cnxg");
                }
                else if(component == 5)
                {
                    if (t == TYPE_CMYKGB || t == TYPE_CMYKOB ||t == TYPE_CMYKRB)
                        name = A_B_C_D("Cnxg");
                    else if (t == TYPE_CMYKOG || t == TYPE_CMYKRG || t == TYPE_CMYKOGB || t == TYPE_CMYKRGB)
                        name = A_B_C_D("Hthgk");
                    else if (t == TYPE_CMYKORB || t == TYPE_CMYKOR)
                        name = A_B_C_D("Seg");
                }
                else if(component == 6)
                    name = A_B_C_D("Cnxg");
		break;
            case TYPE_K:
                name = A_B_C_D("Cndap");
                break;
	    // Unhandled types fall back to the base class name here too, not to a separate long form,
	    // so they read the same in both methods.
	    default:
		name = super.getName(component);
	}

	// Components without a specific name get the generic one
	if (name == null)
	    name = super.getName(component);

	return name;
    }
    
    /**
     * Converts one set of components into the five-slot array that ColorUtils.RGBWtoHSV fills and
     * fromHSV reads back. RGBW and plain RGB values are already on the 0–255 scale; plain RGB gets
     * a fixed white of 255.
     */
    public float[] toHSV(float[] components)
    {
        // Five slots, matching indices 0 to 4 that fromHSV reads back.
        float[] hsvComponents = new float[5];
        //RGB and RGBW use their components directly,
        //all other color spaces are converted through RGB.
        if(getType() == TYPE_RGBW)
            ColorUtils.RGBWtoHSV(components[0], components[1], components[2], components[3], hsvComponents);
        else if(getType() == TYPE_RGB)
            ColorUtils.RGBWtoHSV(components[0], components[1], components[2], 255, hsvComponents);
        else
        {
            // toRGB results are on the library's 0.0–1.0 scale, hence the factor of 255. For
            // example, (1.0, 0.5, 0.0) reaches RGBWtoHSV as (255, 127.5, 0) with white fixed at
            // 255.
            float[] rgb = toRGB(components);
            ColorUtils.RGBWtoHSV(rgb[0] * 255.0f, rgb[1] * 255.0f, rgb[2] * 255.0f, 255.0f, hsvComponents);
        }
        
        return hsvComponents;
    }
    
    /**
     * Returns a new array sized by getNumComponents; types with no case below get it back all
     * zeros. Slot 0 is cast to long and slots 1 and 2 to short, dropping any fraction (359.7
     * becomes 359), while slots 3 and 4 pass as floats. RGB-family converters write straight into
     * the result. CMY-family types run the partner RGB-family converter into the scratch array and
     * store 255 minus each value, so an output of 255 becomes 0 and 0 becomes 255.
     */
    public float[] fromHSV(float[] hsvComponents)
    {
	float[] components = new float[getNumComponents()];
	// Scratch buffer of seven, the most values any branch below copies out (indices 0 to 6). The K
	// and CMY branches also use it and read only its first three slots.
	float[] cmyk = new float[7];
        switch(getType())
        {
            // Each CMY-family case uses the RGB-family converter that invertColorSpace pairs it
            // with: CMYK with RGBW, CMYKOG with RGBWAM, CMYKGB with RGBWMY, and so on. Each copies
            // exactly as many values as the type has letters; CMYK copies four.
            case ColorSpace.TYPE_CMYK:
                ColorUtils.HSVtoRGBW((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                break;
            case TYPE_CMYKOG:
                ColorUtils.HSVtoRGBWAM((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                break;
            case TYPE_CMYKGB:
                ColorUtils.HSVtoRGBWMY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                break;
            case TYPE_CMYKOB:
                ColorUtils.HSVtoRGBWAY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                break;
	    case TYPE_CMYKOR:
                ColorUtils.HSVtoRGBWAC((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                break;
            case TYPE_CMYKRB:
                ColorUtils.HSVtoRGBWCY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                break;
	    case TYPE_CMYKRG:
                ColorUtils.HSVtoRGBWCM((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                break;
            // The seven-letter CMY types copy all seven scratch slots, which is what sets the
            // scratch size.
            case TYPE_CMYKRGB:
                ColorUtils.HSVtoRGBWCMY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                components[6] = 255.0f - cmyk[6];
                break;
            case TYPE_CMYKOGB:
                ColorUtils.HSVtoRGBWAMY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                components[6] = 255.0f - cmyk[6];
                break;
            case TYPE_CMYKORB:
                ColorUtils.HSVtoRGBWACY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                components[5] = 255.0f - cmyk[5];
                components[6] = 255.0f - cmyk[6];
                break;
	    // The five-letter CMY types copy five values; their converters are the five-channel RGB
	    // ones.
	    case TYPE_CMYKR:
                ColorUtils.HSVtoRGBWC((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                break;
	    case TYPE_CMYKO:
                ColorUtils.HSVtoRGBWA((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                break;
	    case TYPE_CMYKG:
                ColorUtils.HSVtoRGBWM((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                break;
	    case TYPE_CMYKB:
                ColorUtils.HSVtoRGBWY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                components[3] = 255.0f - cmyk[3];
                components[4] = 255.0f - cmyk[4];
                break;
	    // RGB-family converters write directly into the result array, so that array, sized by
	    // getNumComponents, must be long enough for whatever the converter writes.
	    case ColorSpace.TYPE_RGB:
		ColorUtils.HSVtoRGB((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
		break;
	    case TYPE_RGBW:
		ColorUtils.HSVtoRGBW((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
		break;
	    case TYPE_RGBWMY:
        	ColorUtils.HSVtoRGBWMY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
        	break;
	    case TYPE_RGBWAY:
        	ColorUtils.HSVtoRGBWAY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
        	break;
	    case TYPE_RGBWAC:
        	ColorUtils.HSVtoRGBWAC((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
        	break;
            case TYPE_RGBWAMY:
                ColorUtils.HSVtoRGBWAMY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWACY:
                ColorUtils.HSVtoRGBWACY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWAM:
                ColorUtils.HSVtoRGBWAM((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWCY:
                ColorUtils.HSVtoRGBWCY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWCM:
                ColorUtils.HSVtoRGBWCM((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
	    case TYPE_RGBWCMY:
                ColorUtils.HSVtoRGBWCMY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWC:
                ColorUtils.HSVtoRGBWC((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;                  
            case TYPE_RGBWA:
                ColorUtils.HSVtoRGBWA((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWM:
                ColorUtils.HSVtoRGBWM((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;
            case TYPE_RGBWY:
                ColorUtils.HSVtoRGBWY((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], components);
                break;      
            case TYPE_K:
                ColorUtils.HSVtoRGB((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                // Weighted luminance, inverted. The weights sum to 1.0, so
                // white (255,255,255) gives 0 and black gives 255. K therefore
                // stays between 0 and 255.
                components[0] = 255.0f - (0.2125f * cmyk[0] + 0.7154f * cmyk[1] + 0.0721f * cmyk[2]);
                break;
            // CMY is the three-channel inversion of plain RGB: each of the first three scratch
            // values is subtracted from 255.
            case ColorSpace.TYPE_CMY:
                ColorUtils.HSVtoRGB((long)hsvComponents[0], (short) hsvComponents[1], (short) hsvComponents[2], hsvComponents[3], hsvComponents[4], cmyk);
                components[0] = 255.0f - cmyk[0];
                components[1] = 255.0f - cmyk[1];
                components[2] = 255.0f - cmyk[2];
                break;
	}

	return components;
    }
    
    /**
     * Returns true when the base class check does, or when this object is any of the extended or
     * plain RGB-family subclasses listed. CMY-family, black-only and spot spaces answer false
     * unless the base check says otherwise. Because the test is instanceof, it also holds for any
     * subclass of a listed class.
     */
    public boolean isCS_sRGB()
    {
        if(super.isCS_sRGB())
            return true;
        
        return (this instanceof RGBColorSpace ||
                this instanceof RGBWAMColorSpace ||
                this instanceof RGBWAMYColorSpace ||
                this instanceof RGBWACYColorSpace ||
                this instanceof RGBWAYColorSpace ||
                this instanceof RGBWACColorSpace ||
                this instanceof RGBWCMYColorSpace ||
                this instanceof RGBWColorSpace ||
                this instanceof RGBWCYColorSpace ||
                this instanceof RGBWCMColorSpace ||
                this instanceof RGBWMYColorSpace ||
                this instanceof RGBWCColorSpace ||
	        this instanceof RGBWAColorSpace ||
                this instanceof RGBWMColorSpace ||
                this instanceof RGBWYColorSpace);
    } 
    
    /**
     * Gives the same answer as isCS_sRGB.
     */
    public boolean isRGB()
    {
        return isCS_sRGB();
    }


    /**
     * Picks a space from the number of process channels, which is numComponents minus numSpots. A
     * placement of 1 selects the RGB family, any other value the CMY family, and subsampling
     * chooses among spaces with the same channel count. For example, 8 components, 2 spots,
     * placement 0 and subsampling 2 give 6 process channels: CMYKOB, then wrapped as a
     * SpotColorSpace with 2 spots.
     */
    public static ColorSpace getCompatibleColorSpace(int numComponents, int numSpots, int placement, int subsampling)
    {
	ColorSpace colorspace = null;

	// RGB
	if (placement == 1)
	{
	    // Process counts with no case here (0 to 2, above 7, or negative) leave colorspace null
	    // for the spot and fallback checks at the end.
	    switch (numComponents - numSpots)
	    {
		case 3:
		    colorspace = getInstance(CS_RGB);
		    break;
		case 4:
		    colorspace = getInstance(CS_RGBW);
		    break;
		case 5:
		    // Codes 1, 11 and 21 map alike, as do 2, 12 and 22, and 3, 13 and 23. Any other code,
		    // 0 included, gives RGBWC.
		    switch (subsampling)
		    {
			case 1:
			case 11:
			case 21:
			    colorspace = getInstance(CS_RGBWA);
			    break;
			case 2:
			case 12:
			case 22:
			    colorspace = getInstance(CS_RGBWM);
			    break;
			case 3:
			case 13:
			case 23:
			    colorspace = getInstance(CS_RGBWY);
			    break;
			default:
			    colorspace = getInstance(CS_RGBWC);
			    break;
		    }
		    break;
		case 6:
		    // Only 1 and 11 share a result here; codes such as 12 or 21 fall to the default,
		    // RGBWAM.
		    switch (subsampling)
		    {
			case 1:
			case 11:
			    colorspace = getInstance(CS_RGBWMY);
			    break;
			case 2:
			    colorspace = getInstance(CS_RGBWAY);
			    break;
			case 3:
			    colorspace = getInstance(CS_RGBWCY);
			    break;
			case 4:
			    colorspace = getInstance(CS_RGBWCM);
			    break;
			case 5:
			    colorspace = getInstance(CS_RGBWAC);
			    break;
			default:
			    colorspace = getInstance(CS_RGBWAM);
			    break;
		    }
		    break;
		case 7:
		    // Only 0 and 2 are chosen explicitly; every other code, 1 included, gives RGBWAMY.
		    switch (subsampling)
		    {
		        case 0:
		            colorspace = getInstance(CS_RGBWCMY);
		            break;
		        case 2:
		            colorspace = getInstance(CS_RGBWACY);
		            break;
		        default:
	        	    colorspace = getInstance(CS_RGBWAMY);
	        	    break;
		    }
		    break;
	    }
	}
	// CMY
	else
	{
	    switch (numComponents - numSpots)
	    {
		// Zero process channels means every channel is a spot, so the spot-only space is chosen.
		// It is still wrapped below whenever numSpots is positive; with numComponents and numSpots
		// both 0 it is returned unwrapped.
		case 0:
		    colorspace = getInstance(CS_SPOT);
		    break;
		case 1:
		    colorspace = getInstance(CS_K);
		    break;
		case 3:
		    // Three channels with subsampling 1 give RGB even on the CMY path; any other code
		    // gives CMY.
		    if (subsampling == 1)
	    	        colorspace = getInstance(CS_RGB);
		    else
			colorspace = getInstance(CS_CMY);
		    break;
		case 4:
		    colorspace = getInstance(CS_CMYK);
		    break;
		case 5:
		    // Unlike the five-channel RGB case, codes 11 to 13 and 21 to 23 are not grouped with 1
		    // to 3 here. They fall to the default, CMYKR, as does 0.
		    switch (subsampling)
		    {
			case 1:
			    colorspace = getInstance(CS_CMYKO);
			    break;
			case 2:
			    colorspace = getInstance(CS_CMYKG);
			    break;
			case 3:
			    colorspace = getInstance(CS_CMYKB);
			    break;
			default:
			    colorspace = getInstance(CS_CMYKR);
			    break;
		    }
		    break;
		case 6:
		    // 1 and 11 give CMYKGB, 2 to 5 give their own spaces, and any other code, 0 included,
		    // gives CMYKOG.
		    switch (subsampling)
		    {
		        case 1:
		        case 11:
		            colorspace = getInstance(CS_CMYKGB);
		            break;
		        case 2:
		            colorspace = getInstance(CS_CMYKOB);
		            break;
		        case 3:
		            colorspace = getInstance(CS_CMYKRB);
		            break;
		        case 4:
		            colorspace = getInstance(CS_CMYKRG);
		            break;
		        case 5:
		            colorspace = getInstance(CS_CMYKOR);
		            break;  
		        default:
		            colorspace = getInstance(CS_CMYKOG);
		            break;			
		    }
		    break;
		case 7:
		    // 0 gives CMYKRGB and 2 gives CMYKORB; every other code gives CMYKOGB.
		    switch (subsampling)
		    {
		        case 0:
		            colorspace = getInstance(CS_CMYKRGB);
		            break;
		        case 2:
		            colorspace = getInstance(CS_CMYKORB);
		            break;
		        default:
		            colorspace = getInstance(CS_CMYKOGB);
		            break;
		    }
		    break;
	    }
	}

	// Add spot color component count here if needed
	if (numSpots > 0)
	{
	    // When no case matched, the backing space comes from a recursive call with the process
	    // count and no spots. That call meets the same unmatched switch, logs the error and
	    // returns CMYK. So 4 components with 2 spots on the CMY path give a SpotColorSpace over
	    // CMYK with 2 spots, and the outer call does not log again. The recursion is only one
	    // level deep, because numSpots is 0 the second time.
	    ColorSpace backingcolorspace = colorspace;
	    if (backingcolorspace == null)
		backingcolorspace = getCompatibleColorSpace(numComponents - numSpots, 0, placement, subsampling);    
	    // A new wrapper is built on every call with spots, unlike the cached process spaces, so
	    // two calls return different wrapper objects.
	    colorspace = new SpotColorSpace(backingcolorspace, numSpots);
	}

	// Reached only with no spots and an unmatched count. It logs numComponents, numSpots,
	// subsampling and placement, in that order, and falls back to CMYK so the caller still
	// receives a space.
	if (colorspace == null)
	{
            ErrorLog.getInstance().logError(A_B_C_D("Vpkckbkcm*jeac}}aqrw/6?uxvvjp>$@") + numComponents + A_B_C_D("-\"rtlrv(6*") + numSpots + A_B_C_D("-\"kkcm';)") + subsampling + A_B_C_D("-\"sllrj(6*") + placement + A_B_C_D("*"));
	    colorspace = getInstance(CS_CMYK);
	}

	return colorspace;
    }

    /**
     * Maps a space to its partner in the other family, the one with matching extra channels, so
     * applying it twice returns the cached instance for the starting identifier. A spot wrapper is
     * unwrapped first, and its spot count goes onto a new wrapper around the result. Input that is
     * not an OnxColorSpace, including library sRGB, returns null. A backing space matching no
     * branch, such as black-only, is kept as it is and rewrapped if it had spots.
     */
    public static ColorSpace invertColorSpace(ColorSpace source)
    {
	ColorSpace colorspace = null;

	if (!(source instanceof OnxColorSpace))
	    return colorspace;

	colorspace = source;
        // Stays 0 for unwrapped input, so no wrapper is added at the end.
        int numSpots = 0;

        //Check for Spot Color Space and handle
        if(colorspace instanceof SpotColorSpace)
        {
            SpotColorSpace spotColorSpace = (SpotColorSpace) colorspace;
            // Read before the wrapper is replaced by its backing space, because the same count is
            // needed to rewrap the converted space.
            numSpots = spotColorSpace.getNumSpotColors();
            colorspace = spotColorSpace.getBackingColorSpace();
        }

	// RGB
	if (colorspace instanceof RGBColorSpace)
	    colorspace = getInstance(CS_CMY);
	else if (colorspace instanceof RGBWColorSpace)
	    colorspace = getInstance(CS_CMYK);
	else if (colorspace instanceof RGBWAMColorSpace)
	    colorspace = getInstance(CS_CMYKOG);
	else if (colorspace instanceof RGBWAMYColorSpace)
	    colorspace = getInstance(CS_CMYKOGB);
	else if (colorspace instanceof RGBWACYColorSpace)
	    colorspace = getInstance(CS_CMYKORB);
	else if (colorspace instanceof RGBWAYColorSpace)
	    colorspace = getInstance(CS_CMYKOB);
	else if (colorspace instanceof RGBWACColorSpace)
	    colorspace = getInstance(CS_CMYKOR);
	else if (colorspace instanceof RGBWCMYColorSpace)
	    colorspace = getInstance(CS_CMYKRGB);
	else if (colorspace instanceof RGBWCYColorSpace)
	    colorspace = getInstance(CS_CMYKRB);
	else if (colorspace instanceof RGBWMYColorSpace)
	    colorspace = getInstance(CS_CMYKGB);
	else if (colorspace instanceof RGBWCMColorSpace)
	    colorspace = getInstance(CS_CMYKRG);
	else if (colorspace instanceof RGBWCColorSpace)
	    colorspace = getInstance(CS_CMYKR);
	else if (colorspace instanceof RGBWAColorSpace)
	    colorspace = getInstance(CS_CMYKO);
	else if (colorspace instanceof RGBWMColorSpace)
	    colorspace = getInstance(CS_CMYKG);
	else if (colorspace instanceof RGBWYColorSpace)
	    colorspace = getInstance(CS_CMYKB);

	// CMY
	else if (colorspace instanceof CMYColorSpace)
	    colorspace = getInstance(CS_RGB);
	else if (colorspace instanceof CMYKColorSpace)
	    colorspace = getInstance(CS_RGBW);
	else if (colorspace instanceof CMYKOGColorSpace)
	    colorspace = getInstance(CS_RGBWAM);
	else if (colorspace instanceof CMYKOGBColorSpace)
	    colorspace = getInstance(CS_RGBWAMY);
	else if (colorspace instanceof CMYKORBColorSpace)
	    colorspace = getInstance(CS_RGBWACY);
	else if (colorspace instanceof CMYKOBColorSpace)
	    colorspace = getInstance(CS_RGBWAY);
	else if (colorspace instanceof CMYKORColorSpace)
	    colorspace = getInstance(CS_RGBWAC);
	else if (colorspace instanceof CMYKRGBColorSpace)
	    colorspace = getInstance(CS_RGBWCMY);
	else if (colorspace instanceof CMYKRBColorSpace)
	    colorspace = getInstance(CS_RGBWCY);
	else if (colorspace instanceof CMYKGBColorSpace)
	    colorspace = getInstance(CS_RGBWMY);
	else if (colorspace instanceof CMYKRGColorSpace)
	    colorspace = getInstance(CS_RGBWCM);
	else if (colorspace instanceof CMYKRColorSpace)
	    colorspace = getInstance(CS_RGBWC);
	else if (colorspace instanceof CMYKOColorSpace)
	    colorspace = getInstance(CS_RGBWA);
	else if (colorspace instanceof CMYKGColorSpace)
	    colorspace = getInstance(CS_RGBWM);
	else if (colorspace instanceof CMYKBColorSpace)
	    colorspace = getInstance(CS_RGBWY);

        //Spot color handling
        if(numSpots > 0)
            colorspace = new SpotColorSpace(colorspace, numSpots);

	return colorspace;
    }
    
    /**
     * Spaces are equal only when both are OnxColorSpace with the same type and the same runtime
     * class. A separately constructed instance of a class is therefore equal to the cached one
     * from getInstance.
     */
    public boolean equals(Object other)
    {
	if (!(other instanceof OnxColorSpace))
	    return false;
	OnxColorSpace otherColorSpace = (OnxColorSpace) other;
	return (otherColorSpace.getType() == this.getType() &&
		getClass().equals(otherColorSpace.getClass()));
    }
    
    /**
     * Combines the same two inputs as equals, so equal spaces hash alike: 37 × (37 × 17 + type) +
     * class hash. For type 2007 that is 37 × 2636 = 97532 plus the class hash, with int overflow
     * wrapping silently.
     */
    public int hashCode()
    {
	int hash = 17;
	hash = 37 * hash + this.getType();
	hash = 37 * hash + getClass().hashCode();
	return hash;
    }

    /**
     * One color per component, in index order, found through the uppercased short name; names with
     * no entry get defaultColor. The list length always equals getNumComponents, and the loop only
     * passes indices that getName accepts.
     */
    public Collection<Color> getColors()
    {
        ArrayList<Color> colors = new ArrayList<Color>();
        int colorComponents = getNumComponents();
        for(int i = 0; i < colorComponents; i++)
        {
            String key = getName(i).toUpperCase();
            Color color = colorNameMap.get(key);
            colors.add((color == null)?defaultColor:color);
        }
        return colors;
    }

    /**
     * Colors for spaces outside this class: fixed lists for the library CMYK, CMY and RGB types,
     * and one mid gray per component for anything else. For example, the library gray space gets a
     * single gray entry. Null input returns null.
     */
    private static Collection<Color> getDefaultColorSpaceColors(ColorSpace colorSpace)
    {
        if(colorSpace == null)
            return null;

        ArrayList<Color> colors = new ArrayList<Color>();
        int colorSpaceType = colorSpace.getType();
        switch(colorSpaceType)
        {
            case ColorSpace.TYPE_CMYK:
            case ColorSpace.TYPE_CMY:
                colors.add(Color.CYAN);
                colors.add(Color.MAGENTA);
                colors.add(Color.YELLOW);
                // CMY and CMYK share the first three entries; only CMYK adds black as a fourth.
                if(colorSpaceType == ColorSpace.TYPE_CMYK)
                    colors.add(Color.BLACK);
                break;
            case ColorSpace.TYPE_RGB:
                colors.add(Color.RED);
                colors.add(Color.GREEN);
                colors.add(Color.BLUE);
                break;
            default:
                //other types get gray for every component
                int colorComponents = colorSpace.getNumComponents();
                for(int i = 0; i < colorComponents; i++)
                    colors.add(new Color(128, 128, 128));
                break;
        }

        return colors;
    }

    /**
     * Null stays null, custom spaces use their per-component names, and library spaces use the
     * type-based defaults above.
     */
    public static Collection<Color> getColors(ColorSpace colorSpace)
    {
        if(colorSpace == null)
            return null;

        if(colorSpace instanceof OnxColorSpace)
            return ((OnxColorSpace) colorSpace).getColors();

        return getDefaultColorSpaceColors(colorSpace);
    }
}
