/*
 * Supplies a Swing look and feel built on BasicLookAndFeel by filling the UIDefaults table that
 * UIManager uses to pick delegates, colors, insets and sizes. BasicLookAndFeel.getDefaults calls
 * the three init methods in order. Class defaults map UI class IDs to delegate classes, system
 * colors take the platform's SystemColor values, and component defaults lay this look's palette
 * over Basic's. Nearly all keys and names come from ActiveObjectDelegate$1.A_B_C_D at run time.
 * The static helpers color, icon and arrow pick fallbacks when a value is missing, and
 * createImageIcon loads class-relative images.
 */
package onyx.framework.onyxlf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.io.Serializable;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicLookAndFeel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class OnyxLF extends BasicLookAndFeel implements Serializable
{

    /**
     * The ID, name and description are each whatever ActiveObjectDelegate$1.A_B_C_D returns at the
     * call, so this class does not fix their text.
     */
    @Override
    public String getID() {
		return ActiveObjectDelegate$1.A_B_C_D("");
    }

    @Override
    public String getName() {
		return ActiveObjectDelegate$1.A_B_C_D("");
    }

    @Override
    public String getDescription() {
		return ActiveObjectDelegate$1.A_B_C_D("");
    }

    @Override
    public boolean isNativeLookAndFeel() {
	return false;
    }

    /**
     * UIManager.setLookAndFeel rejects a look and feel that answers false here with
     * UnsupportedLookAndFeelException, so true lets this one install on any platform.
     */
    @Override
    public boolean isSupportedLookAndFeel() {
	return true;
    }

    @Override
    protected void initClassDefaults(UIDefaults table)
    {
	// Basic's mappings are added first, so each entry put below under the same UI class ID
	// replaces Basic's delegate for that component.
	super.initClassDefaults(table);

	// Each putDefault call loads one delegate class by its derived name. If loading fails it
	// prints the trace and adds nothing, so the table keeps whatever entry it already had for that
	// key.
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));

	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));

	putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));
    putDefault(table, ActiveObjectDelegate$1.A_B_C_D(""));

	// The delegates of this package are registered by their classes, each under the UI class ID
	// that follows "OnyxLF" in its name, the same two entries putDefault makes.
	Class<?>[] delegates = { OnyxLFButtonUI.class, OnyxLFCheckBoxUI.class, OnyxLFComboBoxUI.class,
	    OnyxLFRadioButtonUI.class, OnyxLFScrollBarUI.class, OnyxLFSliderUI.class,
	    OnyxLFSpinnerUI.class, OnyxLFTabbedPaneUI.class };
	for (Class<?> delegate : delegates) {
	    // Only the length of "OnyxLF" is cut off, and the prefix is not checked. OnyxLFButtonUI
	    // loses 6 characters and becomes ButtonUI, so every listed class must start with OnyxLF or
	    // it is filed under a wrong ID.
	    String uiClassID = delegate.getSimpleName().substring(OnyxLF.class.getSimpleName().length());
	    table.put(uiClassID, delegate.getName());
	    // Storing the Class itself under its name lets UIDefaults.getUIClass use it directly
	    // instead of loading the class by name.
	    table.put(delegate.getName(), delegate);
	}
    }

    /**
     * A color that the delegates do not find in the defaults gives way to the fallback.
     */
    static Color color(Color found, Color fallback) {
	return found != null ? found : fallback;
    }

    /** The color under the key; an empty key reads as unset. */
    static Color color(String key, Color fallback) {
	// The empty check skips the UIManager lookup. A key that is absent or holds a non-Color value
	// also gives null from UIManager.getColor, and so the fallback. A null key fails in isEmpty.
	return color(key.isEmpty() ? null : UIManager.getColor(key), fallback);
    }

    /** An icon that is missing or holds no image gives way to the fallback. */
    static Icon icon(Icon found, Icon fallback) {
	// An ImageIcon whose image failed to load reports width -1, so the width test treats it like
	// null. An icon 0 pixels wide also falls back.
	return found != null && found.getIconWidth() > 0 ? found : fallback;
    }

    /** The Basic look and feel's arrow in a SwingConstants direction, size pixels long. */
    static Icon arrow(final int direction, final int size) {
	// The button is never shown and is kept only for its paintTriangle, with gray, black and white
	// as its shadow, dark shadow and highlight colors.
	final BasicArrowButton button = new BasicArrowButton(direction, null, Color.gray, Color.black, Color.white);
	return new Icon() {
	    public void paintIcon(Component c, Graphics g, int x, int y) {
		// The enabled flag comes from the component, so c must not be null, and paintTriangle
		// draws a disabled component differently.
		button.paintTriangle(g, x + size / 2, y + size / 2, size, direction, c.isEnabled());
	    }

	    public int getIconWidth() {
		// The icon reports twice the arrow size on each side. With size 8 the triangle's area
		// starts at offset (4, 4) and the icon measures 16 by 16.
		return 2 * size;
	    }

	    public int getIconHeight() {
		return 2 * size;
	    }
	};
    }

    // Creates an icon from a class-relative resource; returns null if the resource is missing.
    protected static ImageIcon createImageIcon(String filename) {
	// A name without a leading slash is resolved against this class's package, and a leading slash
	// resolves it from the classpath root.
	URL url = OnyxLF.class.getResource(filename);
	if (url != null) {
	    return new ImageIcon(url);
	} else {
	    // A missing resource is only reported on standard error. The null result can go straight
	    // to icon, which then returns the fallback.
	    System.err.println(ActiveObjectDelegate$1.A_B_C_D("") + filename);
	    return null;
	}
    }

    @Override
    protected void initSystemColorDefaults(UIDefaults table) {
	// super is not called, so Basic's system color entries are not loaded. Only the keys listed
	// here are set, each bound to the platform's SystemColor value.
	Object[] systemColors = {
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.desktop,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.activeCaption,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.activeCaptionText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.activeCaptionBorder,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.activeCaption,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.inactiveCaptionText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.inactiveCaptionBorder,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.window,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.windowBorder,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.windowText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.menu,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.menuText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.text,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.textText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.textHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.textHighlightText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.textInactiveText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.control,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.controlText,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.controlHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.controlLtHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.controlShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.controlDkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.scrollbar,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.info,
	    ActiveObjectDelegate$1.A_B_C_D(""), SystemColor.infoText
	};

	// Entries are key/value pairs
	for(int i=0; i< systemColors.length; i= i+ 2)
	    table.put(systemColors[i], systemColors[i+1]);
    }

    @Override
    protected void initComponentDefaults(UIDefaults table) {

	super.initComponentDefaults(table);

	// Colors
	ColorUIResource controlBlue		= new ColorUIResource(	103, 132, 171);
	// Every value here is a ColorUIResource or InsetsUIResource and so marked as look-and-feel
	// supplied. A look and feel installed later replaces them on components, while colors the
	// application set itself stay.
	ColorUIResource controlBlack		= new ColorUIResource( Color.black );
	ColorUIResource controlWhite            = new ColorUIResource( Color.white );
	ColorUIResource primaryControlGray      = new ColorUIResource(	224, 224, 224);
	ColorUIResource primaryControlDarkShadow= new ColorUIResource( 0,0,0);
	ColorUIResource primaryControl = new ColorUIResource(	239, 239, 224);

	ColorUIResource primaryControlShadow  = new ColorUIResource(	216, 215, 197);
	ColorUIResource primaryControlInfo = new ColorUIResource(	228, 227, 212);
	ColorUIResource primaryControlHighlight = new ColorUIResource(247, 246, 240);

	ColorUIResource blue = new ColorUIResource(	161, 187, 225);
	ColorUIResource secondaryControlHighlight = 
			new ColorUIResource(	125, 153, 193);
	ColorUIResource secondaryControlDarkShadow = 
			new ColorUIResource(	133, 156, 187);
	ColorUIResource secondaryControlShadow = 
			new ColorUIResource( 182, 202, 228);
	ColorUIResource secondaryControl = 
			new ColorUIResource( 235, 234, 228);
	ColorUIResource secondaryControlInfo = 
			new ColorUIResource( 91, 90, 73);
	ColorUIResource lightAccentControl = 
			new ColorUIResource( 148, 145, 107);

	// Resolved lazily on first lookup
	Object rollOverPainterUI = new javax.swing.UIDefaults.ProxyLazyValue(ActiveObjectDelegate$1.A_B_C_D(""),
			ActiveObjectDelegate$1.A_B_C_D(""));

	// putDefaults reads this array as key/value pairs, so it must keep an even length. The
	// table.get inside is evaluated while the array is built, before putDefaults runs, so it reads
	// Basic's value, not one from this list.
	Object[] defaults = {
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), lightAccentControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), rollOverPainterUI,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,

	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(4),
	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(1),

	    ActiveObjectDelegate$1.A_B_C_D(""), new InsetsUIResource(4, 6, 4, 6),
	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(5),
	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(4),
	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(10),
	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(8),

	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlack,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlWhite,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlGray,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), lightAccentControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlWhite,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlWhite,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlWhite,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlWhite,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlWhite,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,

	    ActiveObjectDelegate$1.A_B_C_D(""), new InsetsUIResource(2, 2, 2, 2),

	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), lightAccentControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), blue,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), blue,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlDarkShadow,
	    ActiveObjectDelegate$1.A_B_C_D(""), table.get(ActiveObjectDelegate$1.A_B_C_D("")),
	    ActiveObjectDelegate$1.A_B_C_D(""), new Integer(3),

	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControl,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlHighlight,
	    ActiveObjectDelegate$1.A_B_C_D(""), primaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), new InsetsUIResource(8, 8, 8, 8),

	    ActiveObjectDelegate$1.A_B_C_D(""), controlBlue,
	    ActiveObjectDelegate$1.A_B_C_D(""), secondaryControlInfo,
	    ActiveObjectDelegate$1.A_B_C_D(""), lightAccentControl
	};

	// Pairs are put in turn, so a key listed twice ends with its later value. A null value, such
	// as a table.get that found nothing, removes that key from the table.
	table.putDefaults(defaults);

   }

   // Registers the UI class name for a component key along with its loaded class.
   protected void putDefault(UIDefaults defaults, String path)
    {
        try {
			String fullPath = ActiveObjectDelegate$1.A_B_C_D("") + path;
	    // Class.forName loads and initializes the class before anything is stored, so a name that
	    // cannot be found adds neither entry. The exception is caught here, so the remaining
	    // putDefault calls still run.
	    Class obj = Class.forName(fullPath);
	    defaults.put(path, fullPath);
	    defaults.put(fullPath, obj);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
