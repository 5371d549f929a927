/*
 * Runs a color-picking dialog whose tabs are IOnxColorChooserPanel instances: an sRGB components
 * tab, a components tab for a second color space, and any panels the caller passes in. TabsPanel
 * hooks a listener onto each tab, so a tab's color change or a tab switch reaches
 * updatePreviewPanelColor, which records the preview color and name and updates the swatch.
 * setColor seeds both the saved and the preview color and pushes the preview into the tabs. accept
 * copies the preview into the saved color, while cancel or closing the window leaves the saved
 * color alone. Callers read acceptPressed, getColor and getColorName for the result.
 */
package onyx.framework.color.colorchooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.color.ColorSpace;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.activeobject.IResponse;
import onyx.framework.color.IColorConvert;
import onyx.framework.color.colorspace.OnxColor;
import onyx.framework.color.colorspace.OnxColorSpace;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.ui.BasicDialog;
import onyx.framework.ui.ToolPanelUI;
import onyx.framework.utils.Customizer;

public class OnxColorChooser extends BasicDialog implements BasicDialog.DialogListener {
	private static boolean doTest = true;
	
	private IColorConvert colorConverter;
	private OnxColor savedColor;
	private String savedColorName;

	/**
	 * The color being edited; it becomes the saved color only on accept.
	 */
	private OnxColor previewColor;
	private String previewColorName;
	
	private ColorPreviewPanel previewPanel;
	private boolean showAlpha;

	// this is the colorspace of the rgb components panel. it is fixed to sRGB
	private static ColorSpace rgbCS = ColorSpace.getInstance(ColorSpace.CS_sRGB);
	private ComponentsPanel rgbPanel;
	
	// this is the colorspace of the colour components panel
	private boolean enableCompsPanel;
	private ComponentsPanel componentsPanel;
	private ColorSpace compCS;

	private Collection<IOnxColorChooserPanel> extraPanels;
	private TabsPanel tabsPanel;

	private boolean acceptPressed;

	public OnxColorChooser(Component parent, Color color, String colorName, boolean enableRgbPanel, ColorSpace compCS, boolean enableCompsPanel, boolean showAlpha, Collection<IOnxColorChooserPanel> extraPanels) {
		super(parent, true);
		setWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				acceptPressed = false;
				dispose();
			}
		});
		
		this.compCS = compCS;
		// A null space falls back to OnxColorSpace instance 3000, so compCS is never null below.
		if(this.compCS == null) {
			this.compCS = OnxColorSpace.getInstance(3000);
		}
		
		this.enableCompsPanel = enableCompsPanel;
		// A components tab in sRGB would repeat the RGB tab, so it is never created. The 3014
		// instance's tab stands in for the RGB tab, which is left out below.
		if(this.compCS.isCS_sRGB() && !this.compCS.equals(OnxColorSpace.getInstance(3014))) {
			this.enableCompsPanel = false;
		}
		
		// is alpha enabled?
		this.showAlpha = showAlpha;

		// initialize global vars
		previewPanel = new ColorPreviewPanel();

		// The preview panel must exist before TabsPanel is built, because TabsPanel only places it
		// when it is non-null.
		tabsPanel = new TabsPanel(this.compCS, this.showAlpha);

		rgbPanel = null;
		componentsPanel = null;

		if(!this.compCS.equals(OnxColorSpace.getInstance(3014)) && enableRgbPanel) {
			rgbPanel = new ComponentsPanel(rgbCS, this.showAlpha);
			if(!doTest) {
				rgbPanel.loadColors();
			}

			tabsPanel.addPanel(rgbPanel);
		}

		if(this.enableCompsPanel) {
			componentsPanel = new ComponentsPanel(this.compCS, this.showAlpha);
			if(!doTest) {
				componentsPanel.loadColors();
			}
			
			tabsPanel.addPanel(componentsPanel);
		}

		// Copied into this dialog's own list, so later changes to the caller's collection add no
		// tabs; null means no extra panels.
		this.extraPanels = new LinkedList<IOnxColorChooserPanel>();
		if(extraPanels != null) {
			for(IOnxColorChooserPanel panel : extraPanels) {
				if(!doTest) {
					panel.loadColors();
				}
				
				tabsPanel.addPanel(panel);
				this.extraPanels.add(panel);
			}
		}

		// set the initial color
		setColor(color, colorName);

		setView(tabsPanel);

		setResizable(true);

		setAcceptVisible(true);
		setCancelVisible(true);
		setDefaultButton(0);
		setButtonPanelColor(Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("eeriqkwYlgge\u007f")));

		setListener(this);
	}

	public void showTheDialog() {
		showDialog(true);
	}
	
	public void setColorConverter(IColorConvert converter) {
		// A null converter is ignored, so once a converter is set it stays in place.
		if(converter != null) {
			colorConverter = converter;
		}
	}

	public void setColor(Color color) {
		setColor(color, ActiveObjectDelegate$1.A_B_C_D(""));
	}

	public void setColor(Color color, String colorName) {
		// Alpha stays 1.0 unless a color is given and showAlpha is true.
		float alpha = (float)1.0;

		savedColor = new OnxColor(rgbCS, new float[rgbCS.getNumComponents()], alpha);

		// A null color leaves the all-zero sRGB default. A color in sRGB or already in compCS
		// keeps its own space. Any other color is converted into compCS when that tab is enabled,
		// otherwise into sRGB.
		if(color != null) {
			if(showAlpha) {
				alpha = ColorHelper.getAlphaPercent(color);
			}

			// convert color if needed
			if(color.getColorSpace().isCS_sRGB() || color.getColorSpace().equals(compCS)) {
				savedColor = new OnxColor(color.getColorSpace(), color.getColorComponents(null), alpha);
			} else {
				if(enableCompsPanel) {
					savedColor = new OnxColor(compCS, color.getColorComponents(compCS, null), alpha);
				} else {
					savedColor = new OnxColor(rgbCS, color.getColorComponents(rgbCS, null), alpha);
				}
			}
		}

		savedColorName = colorName;
		if(savedColorName == null) {
			savedColorName = ActiveObjectDelegate$1.A_B_C_D("");
		}

		// The preview starts with the saved color's space, components and alpha.
		previewColor = new OnxColor(savedColor.getColorSpace(), savedColor.getColorComponents(null), alpha);
		previewColorName = savedColorName;

		for(IOnxColorChooserPanel panel : extraPanels) {
			panel.setColor(previewColor, previewColorName);
		}

		// select the panel that shows the color
		IOnxColorChooserPanel chooserPanel = rgbPanel;
		// Picks the components tab when the preview is in compCS and that tab exists, then the RGB
		// tab, then the first extra panel.
		if(enableCompsPanel) {
			if(previewColor.getColorSpace().equals(compCS)) {
				chooserPanel = componentsPanel;
			}
		}

		// At least one tab must exist: with no built-in tab and no extra panels, iterator().next()
		// throws NoSuchElementException.
		if(chooserPanel == null) {
			chooserPanel = extraPanels.iterator().next();
		}

		// A ComponentsPanel notifies its listeners from setColor, and TabsPanel wired those
		// listeners to updatePreviewPanelColor, so the swatch follows.
		chooserPanel.setColor(previewColor, previewColorName);
		tabsPanel.setSlectedTab(chooserPanel);
	}

	public OnxColor getColor() {
		return savedColor;
	}

	public String getColorName() {
		return savedColorName;
	}

	public ColorSpace getComponentsColorSpace() {
		return compCS;
	}

	public IOnxColorChooserPanel getPanel() {
		return tabsPanel.getSelectedTab();
	}

	public void accept() {
		// The preview color becomes the result, and a null preview name is replaced before it is
		// stored.
		savedColor = previewColor;
		
		if(previewColorName == null) {
			previewColorName = ActiveObjectDelegate$1.A_B_C_D("");
		}
		savedColorName = previewColorName;

		if(rgbPanel != null) {
			if(!doTest) {
				rgbPanel.saveColors();
			}
		}
		if(componentsPanel != null) {
			if(!doTest) {
				componentsPanel.saveColors();
			}
		}

		if(!doTest) {
			for(IOnxColorChooserPanel panel : extraPanels) {
				panel.saveColors();
			}
		}

		acceptPressed = true;
		dispose();
	}

	public void cancel() {
		acceptPressed = false;
		dispose();
	}

	public void help() {
	}

	public boolean acceptPressed() {
		return acceptPressed;
	}

	/**
	 * A null color is ignored and keeps the previous preview; the name is stored as given, null
	 * included.
	 */
	private void updatePreviewPanelColor(OnxColor color, String colorName) {
		if(color == null) {
			return;
		}

		previewColor = color;
		previewColorName = colorName;

		if(previewPanel != null) {
			previewPanel.updatePreviewColor();
		}
	}

	public class ColorPreviewPanel extends JPanel {
		private ColorSwatch solidSquare;

		public ColorPreviewPanel() {
			super();
			solidSquare = new ColorSwatch(45);

			JPanel panel = new JPanel();
			panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
			panel.add(solidSquare);

			add(panel);
		}

		private void updatePreviewColor() {
			OnxColor color = previewColor;

			// With a converter, each component is scaled to 0 to 255 by truncation (0.5 gives
			// 127), converted, and scaled back (127 gives about 0.498) in the converter's output
			// space. Alpha comes from java.awt.Color's 0 to 255 alpha, so 255 gives 1.0.
			if(colorConverter != null) {
				short[] comp = new short[color.getColorComponents(null).length];
				for(int i=0; i<color.getColorComponents(null).length; i++) {
					comp[i] = (short)(color.getColorComponents(null)[i] * 255);
				}
				short[] compNew = colorConverter.convert(comp, color.getColorSpace());
				float[] compNewFloat = new float[compNew.length];
				for(int i=0; i<compNew.length; i++) {
					compNewFloat[i] = compNew[i] / (float)255.0;
				}
				
				float alpha = color.getAlpha() / (float)255.0;

				ColorSpace colorSpace = colorConverter.getOutputColorSpace();
				
				solidSquare.setColor(new OnxColor(colorSpace, compNewFloat, alpha));
			} else {
				solidSquare.setColor(previewColor);
			}
		}

		private class ColorSwatch extends JPanel {
			private int swatchSize;
			private int outlineSize;
			private boolean doOutline;

			public ColorSwatch() {
				this(false);
			}

			/**
			 * this(false) first sets the 25-pixel default, which the given size then replaces.
			 */
			public ColorSwatch(int swatchSize) {
				this(false);
				this.swatchSize = swatchSize;
			}

			public ColorSwatch(boolean doOutline) {
				super();
				setOpaque(false);
				this.doOutline = doOutline;

				swatchSize = 25;
				outlineSize = 5;
			}

			@Override
			public Dimension getPreferredSize() {
				return new Dimension(swatchSize, swatchSize);
			}

			/**
			 * Keeps only red, green and blue, so the swatch is always painted opaque and alpha
			 * never shows.
			 */
			public void setColor(Color color) {				
				setForeground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
			}

			@Override
			public void paintComponent(Graphics g) {
				// With an outline, the background fills the square and the foreground fills an
				// inset square: size 25 with outline 5 paints a 15-pixel square at (5, 5).
				if(doOutline) {
					g.setColor(getBackground());
					g.fillRect(0, 0, swatchSize, swatchSize);

					g.setColor(getForeground());
					g.fillRect(outlineSize, outlineSize, swatchSize - (outlineSize * 2), swatchSize - (outlineSize * 2));
				} else {
					g.setColor(Color.WHITE);
					g.fillRect(0, 0, swatchSize, swatchSize);

					g.setColor(getForeground());
					g.fillRect(0, 0, swatchSize, swatchSize);
				}
			}
		}
	}

	/**
	 * Contract for a chooser tab. TabsPanel takes its title, hint, mnemonic and component. The
	 * dialog moves colors in and out through setColor and getColor, and color-changed listeners
	 * carry edits to the preview.
	 */
	public interface IOnxColorChooserPanel extends SavedColorsPanel.ISavedColorsProvider {
		public void saveColors();
		public void loadColors();
		
		public String getTitle();
		public String getTitleHint();
		public Component getPanel();
		public int getTitleMnemonic();
		public void setColor(OnxColor color, String colorName);
		public OnxColor getColor();
		public String getColorName();

		public void addColorChangedListener(IResponse listener);
		public void removeColorChangedListener(IResponse listener);
	}

	/**
	 * Holds the tab pane and a panel carrying the preview swatch, and keeps the preview in step
	 * with the selected tab.
	 */
	private class TabsPanel extends JPanel implements ChangeListener {
		private JTabbedPane tabbedPane;
		private AtomicBoolean updating;

		public TabsPanel(ColorSpace colorSpace, boolean alphaEnabled) {
			super(new StackedBorderLayout());
			setOpaque(true);

			updating = new AtomicBoolean(false);

			// setup our tabsPanel.
			tabbedPane = new JTabbedPane();
			add(tabbedPane, ActiveObjectDelegate$1.A_B_C_D("Giqqq"));

			tabbedPane.addChangeListener(this);

			JPanel buttonHolder = ToolPanelUI.getStackedBorderPanel();
			if(previewPanel != null) {
				buttonHolder.add(previewPanel, ActiveObjectDelegate$1.A_B_C_D("Demxbx"));
			}
			
			add(buttonHolder, ActiveObjectDelegate$1.A_B_C_D("Marx"));
		}

		public void addPanel(IOnxColorChooserPanel panel) {
			if(panel == null) {
				return;
			}

			// Adding the first tab selects it and fires a change event; the flag makes
			// stateChanged ignore it.
			updating.set(true);

			tabbedPane.addTab(panel.getTitle(), null, panel.getPanel(), panel.getTitleHint());
			tabbedPane.setMnemonicAt(tabbedPane.getTabCount() - 1, panel.getTitleMnemonic());
			
			// hook response to when the panel's color changes.
			panel.addColorChangedListener(new IResponse() {

				@Override
				public void respond() {
					// Each panel reports its own color changes whether or not its tab is selected,
					// so the latest report sets the preview.
					updatePreviewPanelColor(panel.getColor(), panel.getColorName());
				}
			});

			
			updating.set(false);
		}

		@Override
		public void stateChanged(ChangeEvent event) {
			if(updating.get()) {
				return;
			}
			
			// On a tab switch the preview takes the newly selected panel's color. A tab component
			// that is not itself an IOnxColorChooserPanel leaves the preview as it was.
			Component selectedComponent = tabbedPane.getSelectedComponent();
			if(selectedComponent == null || !(selectedComponent instanceof IOnxColorChooserPanel)) {
				return;
			}			
			IOnxColorChooserPanel panel = (IOnxColorChooserPanel)selectedComponent;
			updatePreviewPanelColor(panel.getColor(), panel.getColorName());
		}

		public void setSlectedTab(IOnxColorChooserPanel panel) {
			if(panel == null) {
				return;
			}
			
			tabbedPane.setSelectedComponent(panel.getPanel());
		}

		/**
		 * Null when no tab is selected or the selected component is not a chooser panel.
		 */
		public IOnxColorChooserPanel getSelectedTab() {
			Component selectedComponent = tabbedPane.getSelectedComponent();
			if(selectedComponent == null || !(selectedComponent instanceof IOnxColorChooserPanel)) {
				return null;
			}

			return (IOnxColorChooserPanel)selectedComponent;
		}
	}
}
