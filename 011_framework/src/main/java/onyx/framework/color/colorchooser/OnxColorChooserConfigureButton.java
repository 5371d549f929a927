/*
 * Shows the current color as the button's swatch and opens a color chooser dialog when clicked.
 * Every constructor leads to the six-argument one, which builds the chooser once and copies its
 * color into currColor and the swatch. Clicks reach actionPerformed through the Swing listener
 * registered in initializeUI. After showTheDialog returns, the chooser's color is read back.
 * Listeners added with addActionListener hear of the click only when that color is non-null and
 * differs from currColor.
 */
package onyx.framework.color.colorchooser;

import java.awt.Color;
import java.awt.Insets;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.color.ColorButton;
import onyx.framework.color.colorspace.OnxColor;

public class OnxColorChooserConfigureButton extends ColorButton implements ActionListener
{
	private OnxColorChooser occ;
	private OnxColor currColor;
	private Collection<ActionListener> actionListeners;
	private boolean enableRGBPanel;
	private boolean enableComponentsPanel;
	private boolean enableAlpha;
	private Collection<OnxColorChooser.IOnxColorChooserPanel> extraPanels;
	
	/**
	 * Turns off the RGB panel, the components panel and alpha, so only the given extra panels are
	 * enabled.
	 */
	public OnxColorChooserConfigureButton(Color initColor, Collection<OnxColorChooser.IOnxColorChooserPanel> extraPanels) 
	{
		this(initColor, false, null, false, false, extraPanels);
	}
	
	public OnxColorChooserConfigureButton(Color initColor, ColorSpace colorSpace, boolean enableAlpha)
	{
		this(initColor, false, colorSpace, true, enableAlpha, null);
	}

	public OnxColorChooserConfigureButton(Color initColor, boolean enableAlpha)
	{
		this(initColor, true, null, false, enableAlpha, null);
	}
	
	public OnxColorChooserConfigureButton(Color initColor, boolean enableRGBPanel, ColorSpace componentsColorSpace, boolean enableComponentsPanel, 
										  boolean enableAlpha, Collection<OnxColorChooser.IOnxColorChooserPanel> extraPanels)
	{
		super(Color.WHITE);
		initializeUI();
		this.enableRGBPanel = enableRGBPanel;
		this.enableComponentsPanel = enableComponentsPanel;
		this.enableAlpha = enableAlpha;
		this.extraPanels = extraPanels;
		// The chooser receives this button as its first argument. currColor is then read back from
		// the chooser rather than taken from initColor, so the swatch shows the chooser's version
		// of the color.
		occ = new OnxColorChooser(this, initColor, ActiveObjectDelegate$1.A_B_C_D(""), enableRGBPanel, componentsColorSpace, enableComponentsPanel, enableAlpha, extraPanels);
		currColor = occ.getColor();
		this.setColor(currColor);
		actionListeners = Collections.synchronizedCollection(new LinkedList<>());
	}
	
	private void initializeUI()
	{
		setFocusable(false);
		setMargin(new Insets(2, 10, 2, 10));
		setText(ColorHelper.getString(ActiveObjectDelegate$1.A_B_C_D("domfnctvn")));
		// This call must go to super. The overridden addActionListener uses actionListeners, which
		// is still null here because the constructor assigns it only after initializeUI.
		super.addActionListener(this);
	}
	
	public OnxColor getSelectedColor()
	{
		return currColor;
	}
	
	public void setSelectedColor(Color color)
	{
		occ.setColor(color);
		currColor = occ.getColor();
		setColor(currColor);
	}
	
	public void setSelectedColor(Color color, ColorSpace cs)
	{
		// When the components color space differs, the chooser is rebuilt with the stored panel
		// flags. Either way, the one-argument overload then sets the color and refreshes currColor
		// and the swatch.
		boolean colorSpaceChanged = !occ.getComponentsColorSpace().equals(cs);
		if (colorSpaceChanged)
		{
			occ = new OnxColorChooser(this, color, ActiveObjectDelegate$1.A_B_C_D(""), enableRGBPanel, cs, enableComponentsPanel, enableAlpha, extraPanels);
		}
		setSelectedColor(color);
	}
	
	@Override
	public void actionPerformed(ActionEvent evt)
	{
		occ.showTheDialog();
		OnxColor occColor = occ.getColor();
		if (occColor != null && !occColor.equals(currColor))
		{
			currColor = occColor;
			setColor(currColor);
			// Forward the action event to this button's listeners
			ActionListener[] listeners_ = actionListeners.toArray(new ActionListener[0]);
			// The loop runs over a snapshot array, so a listener that adds or removes listeners
			// during its callback does not disturb it. Each listener gets the original click
			// event.
			for (ActionListener listener : listeners_)
				listener.actionPerformed(evt);
		}
	}
	
	@Override
	public void addActionListener(ActionListener l)
	{
		// Null and already-registered listeners are ignored, so each listener is called at most
		// once per color change.
		if (l != null && !actionListeners.contains(l))
			actionListeners.add(l);
	}
	
	@Override
	public void removeActionListener(ActionListener l)
	{
		if (l != null && actionListeners.contains(l))
			actionListeners.remove(l);
	}
	
}
