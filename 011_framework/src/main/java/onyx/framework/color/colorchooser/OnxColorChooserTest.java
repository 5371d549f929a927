/*
 * Opens color chooser buttons in frames for visual checking. Each runTest builds a start color in
 * some color space, with component 1 set to 1.0 and the rest left at zero. It then either shows an
 * OnxColorChooser directly or wraps one in an OnxColorChooserConfigureButton inside its own frame.
 * The six tests differ only in the color space and in the panel, alpha and extra-panel flags.
 * TestOnxColorChooserPanel is a sample extra panel: two grouped radio buttons pick red or blue,
 * the choice is handed to the saved-colors superclass, and registered IResponse listeners are told
 * after each change.
 */
package onyx.framework.color.colorchooser;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.activeobject.IResponse;
import onyx.framework.color.colorspace.OnxColor;
import onyx.framework.color.colorspace.OnxColorSpace;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.ui.ToolPanelUI;

public class OnxColorChooserTest
{
	
	public static void main(String[] args)
	{
		// Every call passes false, so six frames open at once, each holding one button. Every
		// frame uses EXIT_ON_CLOSE, so closing any one of them ends the program.
		runTest1(false);
		runTest2(false);
		runTest3(false);
		runTest4(false);
		runTest5(false);
		runTest6(false);
	}
	
	public static void runTest1(boolean asDialog)
	{
		ColorSpace onxHSBSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		float[] onxComps = new float[onxHSBSpace.getNumComponents()];
		// Index 1 is the only nonzero component, so the space must have at least two components or
		// this line throws ArrayIndexOutOfBoundsException.
		onxComps[1] = 1.0f;
		OnxColor initColor = new OnxColor(onxHSBSpace, onxComps, 0.5f);
		if (asDialog)
		{
			// The dialog path passes null where the button path passes the button itself as the
			// chooser's first argument.
			OnxColorChooser occ = new OnxColorChooser(null, initColor, ActiveObjectDelegate$1.A_B_C_D(""), true, onxHSBSpace, true, true, null);
			occ.setVisible(true);
		}
		else
		{
			// The RGB panel, the components panel and alpha are all enabled, with sRGB as the
			// components space.
			OnxColorChooserConfigureButton testButton = new OnxColorChooserConfigureButton(initColor, true, onxHSBSpace, true, true, null);
			displayButtonInFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx6"), testButton);
		}
	}
	
	public static void runTest2(boolean asDialog)
	{
		ColorSpace onxHSBSpace = OnxColorSpace.getInstance(3014);
		float[] onxComps = new float[onxHSBSpace.getNumComponents()];
		onxComps[1] = 1.0f;
		OnxColor initColor = new OnxColor(onxHSBSpace, onxComps, 0.5f);
		if (asDialog)
		{
			// Differs from runTest1 in the number passed to OnxColorSpace.getInstance and in
			// leaving alpha off.
			OnxColorChooser occ = new OnxColorChooser(null, initColor, ActiveObjectDelegate$1.A_B_C_D(""), true, onxHSBSpace, true, false, null);
			occ.setVisible(true);
		}
		else
		{
			OnxColorChooserConfigureButton testButton = new OnxColorChooserConfigureButton(initColor, true, onxHSBSpace, true, false, null);
			displayButtonInFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx7"), testButton);
		}
	}
	
	public static void runTest3(boolean asDialog)
	{
		ColorSpace onxHSBSpace = OnxColorSpace.getInstance(3000);
		float[] onxComps = new float[onxHSBSpace.getNumComponents()];
		onxComps[1] = 1.0f;
		OnxColor initColor = new OnxColor(onxHSBSpace, onxComps, 0.5f);
		if (asDialog)
		{
			// Only the RGB panel is on; the components panel and alpha are off.
			OnxColorChooser occ = new OnxColorChooser(null, initColor, ActiveObjectDelegate$1.A_B_C_D(""), true, onxHSBSpace, false, false, null);
			occ.setVisible(true);
		}
		else
		{
			OnxColorChooserConfigureButton testButton = new OnxColorChooserConfigureButton(initColor, true, onxHSBSpace, false, false, null);
			displayButtonInFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx8"), testButton);
		}
	}
	
	public static void runTest4(boolean asDialog)
	{
		ColorSpace onxHSBSpace = OnxColorSpace.getInstance(3000);
		float[] onxComps = new float[onxHSBSpace.getNumComponents()];
		onxComps[1] = 1.0f;
		OnxColor initColor = new OnxColor(onxHSBSpace, onxComps, 0.5f);
		if (asDialog)
		{
			// Same number as runTest3, but with the components panel and alpha turned back on.
			OnxColorChooser occ = new OnxColorChooser(null, initColor, ActiveObjectDelegate$1.A_B_C_D(""), true, onxHSBSpace, true, true, null);
			occ.setVisible(true);
		}
		else
		{
			OnxColorChooserConfigureButton testButton = new OnxColorChooserConfigureButton(initColor, true, onxHSBSpace, true, true, null);
			displayButtonInFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx%2"), testButton);
		}
	}
	
	public static void runTest5(boolean asDialog)
	{
		Collection<OnxColorChooser.IOnxColorChooserPanel> extraPanels = new LinkedList<>();
		extraPanels.add(new TestOnxColorChooserPanel());
		ColorSpace onxHSBSpace = OnxColorSpace.getInstance(3006);
		float[] onxComps = new float[onxHSBSpace.getNumComponents()];
		onxComps[1] = 1.0f;
		OnxColor initColor = new OnxColor(onxHSBSpace, onxComps, 0.5f);
		if (asDialog)
		{
			// The sample panel is passed alongside enabled RGB and components panels and alpha.
			OnxColorChooser occ = new OnxColorChooser(null, initColor, ActiveObjectDelegate$1.A_B_C_D(""), true, onxHSBSpace, true, true, extraPanels);
			occ.setVisible(true);
		}
		else
		{
			OnxColorChooserConfigureButton testButton = new OnxColorChooserConfigureButton(initColor, true, onxHSBSpace, true, true, extraPanels);
			displayButtonInFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx%1"), testButton);
		}
	}
	
	public static void runTest6(boolean asDialog)
	{
		Collection<OnxColorChooser.IOnxColorChooserPanel> extraPanels = new LinkedList<>();
		extraPanels.add(new TestOnxColorChooserPanel());
		ColorSpace onxHSBSpace = OnxColorSpace.getInstance(3006);
		float[] onxComps = new float[onxHSBSpace.getNumComponents()];
		onxComps[1] = 1.0f;
		OnxColor initColor = new OnxColor(onxHSBSpace, onxComps, 0.5f);
		if (asDialog)
		{
			// Both standard panels and alpha are off and no components space is given, so the
			// sample panel is the only one enabled. The button branch uses the same flags as the
			// button's two-argument constructor.
			OnxColorChooser occ = new OnxColorChooser(null, initColor, ActiveObjectDelegate$1.A_B_C_D(""), false, null, false, false, extraPanels);
			occ.setVisible(true);
		}
		else
		{
			OnxColorChooserConfigureButton testButton = new OnxColorChooserConfigureButton(initColor, false, null, false, false, extraPanels);
			displayButtonInFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx%4"), testButton);
		}
	}
	
	public static void displayButtonInFrame(String title, JButton testButton)
	{
		JFrame frame = new JFrame();
		frame.setTitle(title);
		frame.setSize(new Dimension(200, 200));
		frame.setLocation(400, 400);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel panel = new JPanel();
		panel.setLayout(new StackedBorderLayout(5, 5));
		panel.add(testButton);
		frame.getContentPane().add(panel);
		frame.setVisible(true);
	}
	
	public static class TestOnxColorChooserPanel extends SavedColorsProviderPanel implements OnxColorChooser.IOnxColorChooserPanel
	{
		/**
		 * red and blue are static, so every instance shares them. They are compared with equals to
		 * map a color back to its radio button.
		 */
		private static OnxColor red = new OnxColor(255, 0, 0);
		private static OnxColor blue = new OnxColor(0, 0, 255);
		JRadioButton redButton;
		JRadioButton blueButton;
		private Collection<IResponse> colorChangedListeners;

		public TestOnxColorChooserPanel()
		{
			colorChangedListeners = Collections.synchronizedCollection(new LinkedList<>());
			redButton = ToolPanelUI.getRadioButton(ActiveObjectDelegate$1.A_B_C_D("Seg"));
			redButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The color is handed to the superclass first and listeners are notified
					// after, so they are called only once the new color has been passed on.
					setSelectedColor(red, redButton.getText());
					notifyColorChangedListeners();
				}
			});
			blueButton = ToolPanelUI.getRadioButton(ActiveObjectDelegate$1.A_B_C_D("Cnxg"));
			blueButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					setSelectedColor(blue, blueButton.getText());
					notifyColorChangedListeners();
				}
			});
			// The ButtonGroup keeps at most one of the two radio buttons selected.
			ButtonGroup bGroup = new ButtonGroup();
			bGroup.add(redButton);
			bGroup.add(blueButton);
			this.add(redButton);
			this.add(blueButton);
		}
		@Override
		public OnxColor getColor()
		{
			OnxColor color = super.getColor();
			// With no color yet, red becomes the default and is handed to the superclass with a
			// null name, so an untouched panel reports red.
			if (color == null)
			{
				color = red;
				setSelectedColor(color, null);
			}
			return color;
		}
		
		@Override
		public void setSelectedLocation(Point location)
		{
			super.setSelectedLocation(location);
			// Any color other than blue selects the red button, including a color that is neither
			// red nor blue. Listeners are told even when the selection did not change.
			if (blue.equals(getColor()))
				blueButton.setSelected(true);
			else
				redButton.setSelected(true);
			notifyColorChangedListeners();
		}

		@Override
		public void saveColors()
		{
			// Colors are saved and loaded under the panel's title string; loading reads them in
			// sRGB.
			super.saveColors(getTitle(), false);
		}

		@Override
		public void loadColors()
		{
			super.loadColors(getTitle(), ColorSpace.getInstance(ColorSpace.CS_sRGB), false);
		}

		@Override
		public String getTitle()
		{
			return ActiveObjectDelegate$1.A_B_C_D("Uerx");
		}

		@Override
		public String getTitleHint()
		{
			return ActiveObjectDelegate$1.A_B_C_D("jprxwqftbgey-lb~1g{sa6Csln;\u0080tyn");
		}

		@Override
		public Component getPanel()
		{
			return this;
		}

		@Override
		public int getTitleMnemonic()
		{
			return 'T';
		}

		public void setColor(OnxColor color, String name)
		{
			// This method only syncs the radio buttons: it neither stores the color nor notifies
			// listeners. The name is unused, a color that is neither red nor blue leaves the
			// selection as it was, and color must be non-null.
			if (color.equals(red))
				redButton.setSelected(true);
			else if (color.equals(blue))
				blueButton.setSelected(true);
		}

		@Override
		public void addColorChangedListener(IResponse response)
		{
			// Null and duplicate responses are ignored.
			if (response != null && !colorChangedListeners.contains(response))
				colorChangedListeners.add(response);
		}

		@Override
		public void removeColorChangedListener(IResponse response)
		{
			if (response != null && colorChangedListeners.contains(response))
				colorChangedListeners.remove(response);
		}
		
		private void notifyColorChangedListeners()
		{
			// Each listener is called from a snapshot array, so a listener may unregister itself
			// inside respond without breaking the loop.
			IResponse[] listners = colorChangedListeners.toArray(new IResponse[0]);
			for (IResponse listener : listners)
				listener.respond();
		}
	}
}
