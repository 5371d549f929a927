/*
 * Edits a color component by component in one fixed color space, with one row per component and an
 * optional alpha row. Each row pairs a 0 to 100 slider with a percent editor. The color lives in
 * the superclass's selected color: rows read it through getColor and write back by building a new
 * OnxColor for setSelectedColor. User edits arrive through setComponentPercent or setAlphaPercent,
 * and outside changes through setColor or setSelectedLocation, which refresh every row. A path
 * that applies a change ends by calling every registered color-changed listener. Each row keeps an
 * updating flag so its own programmatic control updates are not read back as user edits.
 */
package onyx.framework.color.colorchooser;

import java.awt.Component;
import java.awt.Point;
import java.awt.color.ColorSpace;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.activeobject.IResponse;
import onyx.framework.color.colorspace.OnxColor;
import onyx.framework.controls.spinners.PercentEdit;
import onyx.framework.ui.ToolPanelUI;

public class ComponentsPanel extends SavedColorsProviderPanel implements OnxColorChooser.IOnxColorChooserPanel {
	private String title;
	private int keyEventCode;
	private AlphaPanel alphaPanel;
	private boolean alphaEnabled;
	private ArrayList<ColorComponent> components;
	private ColorSpace colorSpace;
	/**
	 * Synchronized, so adds, removes and the snapshot taken in notifyColorChangedListeners do not
	 * interleave.
	 */
	private Collection<IResponse> colorChangedListeners;

	
	public ComponentsPanel(ColorSpace colorSpace, boolean alphaEnabled) {
		super();
		ToolPanelUI.setStackedBorderPanel(this);
		setOpaque(true);

		// A null space falls back to sRGB, which also selects the three-row branch below.
		if(colorSpace == null) {
			this.colorSpace = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		} else {
			this.colorSpace = colorSpace;
		}

		this.alphaEnabled = alphaEnabled;

		alphaPanel = null;
		if(this.alphaEnabled) {
			alphaPanel = new AlphaPanel();
			add(alphaPanel, ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));
		}

		// The color starts with every component zero and alpha 1.0 in this panel's space, and is
		// set before the component rows are built.
		setSelectedColor(new OnxColor(this.colorSpace, new float[this.colorSpace.getNumComponents()], (float)1.0), null);

		// listeners for when the color changes
		colorChangedListeners = Collections.synchronizedCollection(new LinkedList<IResponse>());

		keyEventCode = -1;
		title = ActiveObjectDelegate$1.A_B_C_D("");
		components = new ArrayList<ColorComponent>();

		// sRGB gets three fixed rows for indexes 0, 1 and 2 and the R mnemonic. Any other space
		// gets one row per component, labelled with ColorSpace.getName, and each name is appended
		// to the title, so the title depends on the space's component names.
		if(this.colorSpace.isCS_sRGB()) {
			keyEventCode = KeyEvent.VK_R;
			title = ActiveObjectDelegate$1.A_B_C_D("SGA");
			ColorComponent comp = new ColorComponent(0, ActiveObjectDelegate$1.A_B_C_D("S"));
			components.add(comp);
			add(comp, ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));

			comp = new ColorComponent(1, ActiveObjectDelegate$1.A_B_C_D("H"));
			components.add(comp);
			add(comp, ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));

			comp = new ColorComponent(2, ActiveObjectDelegate$1.A_B_C_D("C"));
			components.add(comp);
			add(comp, ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));
		} else {
			keyEventCode = KeyEvent.VK_C;

			for(int i=0; i<this.colorSpace.getNumComponents(); i++) {
				String name = this.colorSpace.getName(i);
				title += name;

				ColorComponent comp = new ColorComponent(i, name);
				components.add(comp);
				add(comp, ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));
			}
		}
	}

	public void saveColors() {
		super.saveColors(getTitle(), false);
	}

	public void loadColors() {
		super.loadColors(getTitle(), colorSpace, false);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getTitleHint() {
		return ColorHelper.getString(ActiveObjectDelegate$1.A_B_C_D("doomwgoih{pzTfhbe!")) + ActiveObjectDelegate$1.A_B_C_D("!") + title + ActiveObjectDelegate$1.A_B_C_D("!") + ColorHelper.getString(ActiveObjectDelegate$1.A_B_C_D("doomwgoih{pzTfhbe$"));
	}

	@Override
	public Component getPanel() {
		return this;
	}

	@Override
	public int getTitleMnemonic() {
		return keyEventCode;
	}

	/**
	 * Returns early only when both the color and the name match, so a repeated call does not
	 * notify listeners again. A color already in this panel's space is kept with its own alpha.
	 * Any other color is converted into this space and takes the panel's current alpha instead.
	 * Example: with current alpha 0.5, an incoming color from another space at alpha 1.0 ends up
	 * at 0.5.
	 */
	public void setColor(OnxColor color, String colorName) {
		if((getColor() != null) && (getColor().equals(color)) && (getColorName().equals(colorName))) {
			return;
		}
		
		// Read before the update so the check afterwards can tell whether the alpha row must be
		// refreshed; it is also the alpha a converted color receives.
		float alpha = getAlphaPercent();

		// if color space is right, use it without converting.
		// otherwise convert to this panel's color space.
		OnxColor selectedColor;
		if(colorSpace.equals(color.getColorSpace())) {
			selectedColor = color;
		} else {
			selectedColor = new OnxColor(colorSpace, color.getColorComponents(colorSpace, null), alpha);
		}

		setSelectedColor(selectedColor, colorName);

		if(alphaEnabled) {
			if(alpha != getAlphaPercent()) {
				alphaPanel.updateControls();
			}
		}

		for(ColorComponent comp : components) {
			comp.updateControls();
		}

		notifyColorChangedListeners();
	}

	/**
	 * Null and listeners already present (by equals) are ignored.
	 */
	public void addColorChangedListener(IResponse listener) {
		if(listener == null) {
			return;
		}

		if(!colorChangedListeners.contains(listener)) {
			colorChangedListeners.add(listener);
		}
	}

	public void removeColorChangedListener(IResponse listener) {
		if(listener == null) {
			return;
		}
		
		if(colorChangedListeners.contains(listener)) {
			colorChangedListeners.remove(listener);
		}
	}

	private void notifyColorChangedListeners() {
		// Iterates over a snapshot, so a listener that adds or removes listeners while responding
		// does not disturb the loop.
		IResponse[] listeners = colorChangedListeners.toArray(new IResponse[0]);
		for(IResponse listener : listeners) {
			listener.respond();
		}
	}

	// falls back to an all-zero color in this panel's color space when nothing is selected
	@Override
	public OnxColor getColor() {
		OnxColor color = super.getColor();
		if(color == null) {
			color = new OnxColor(colorSpace, new float[colorSpace.getNumComponents()], (float)1.0);
			setSelectedColor(color, null);
		}

		return color;
	}

	@Override
	public void setSelectedLocation(Point p) {
		// After the superclass handles the point, every row is refreshed and listeners are
		// notified even if the color did not change.
		super.setSelectedLocation(p);

		if(alphaEnabled) {
			alphaPanel.updateControls();
		}
		
		for(ColorComponent comp : components) {
			comp.updateControls();
		}

		notifyColorChangedListeners();
	}

	/**
	 * Clamps to [0, 1], so 1.2 becomes 1 and -0.1 becomes 0. An unchanged component returns
	 * without notifying. Otherwise only that slot is replaced, and a new color is built in the
	 * same space with the current alpha.
	 */
	private void setComponentPercent(int componentIndex, float percent) {
		if(percent < 0) {
			percent = 0;
		} else if(percent > 1) {
			percent = 1;
		}

		OnxColor color = getColor();
		float[] comps = color.getColorComponents(null);

		if(comps[componentIndex] == percent) {
			return;
		}

		comps[componentIndex] = percent;

		setSelectedColor(new OnxColor(color.getColorSpace(), comps, getAlphaPercent()), null);

		notifyColorChangedListeners();
	}

	private class ColorComponent extends JPanel implements ChangeListener {
		private int index;
		private JSlider slider;
		private PercentEdit edit;
		private AtomicBoolean updating;

		public ColorComponent(int index, String title) {
			super();
			updating = new AtomicBoolean(false);
			// Set during construction so that change events fired while the initial values are set
			// are ignored; cleared at the end.
			updating.set(true);

			this.index = index;

			JLabel label = ToolPanelUI.getLabel(title);

			slider = ToolPanelUI.getSliderHorizontal(0, 100, 0,
					ToolPanelUI.getLabel(ActiveObjectDelegate$1.A_B_C_D("1")), ToolPanelUI.getLabel(ActiveObjectDelegate$1.A_B_C_D("223'")), null);
			slider.addChangeListener(this);

			edit = new PercentEdit();
			edit.setPrecision(0);
			edit.setColumns(4);
			edit.setMinimum(0.0);
			edit.setMaximum(1.0);
			ToolPanelUI.sizeSpinner(edit, (int) edit.getPreferredSize().getWidth());

			edit.addChangeListener(this);

			updateControls();

			ToolPanelUI.setStackedBorderPanel(this);
			add(ToolPanelUI.getGluePanel(label, ToolPanelUI.getGlueLeftPanel(slider, edit)), ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));

			updating.set(false);
		}

		private void updateControls() {
			// Restores the earlier flag instead of clearing it, so a call made during construction
			// leaves the flag set until the constructor clears it.
			boolean wasUpdating = updating.getAndSet(true);
			double percent = ColorHelper.getComponentPercent(getColor(), index);

			slider.setValue(formatPercent(percent));
			edit.setValue(percent);
			updating.set(wasUpdating);
		}

		/**
		 * Rounds rather than truncates: 0.456 gives 45.6, which is formatted with no fraction
		 * digits as 46 and parsed back as 46.
		 */
		private int formatPercent(double value) {
			NumberFormat percentFormat;
			percentFormat = NumberFormat.getNumberInstance();
			percentFormat.setMaximumFractionDigits(0);

			return Integer.parseInt(percentFormat.format(100 * value));
		}

		/**
		 * A slider value of 37 becomes 0.37. An editor value of 0.456 sets the slider to 45,
		 * because this path truncates while updateControls rounds. Either way the fraction goes to
		 * setComponentPercent.
		 */
		public void stateChanged(ChangeEvent event) {
			if(updating.get()) {
				return;
			}

			updating.set(true);

			if(event.getSource() == slider) {
				double percent = (double)(slider.getValue() / 100.0);
				edit.setValue(percent);
				setComponentPercent(index, (float)percent);
			} else if(event.getSource().equals(edit)) {
				double percent = edit.getPercentValue();
				slider.setValue((int)(percent * 100));
				setComponentPercent(index, (float)percent);
			}

			updating.set(false);
		}
	}
	
	private class AlphaPanel extends JPanel implements ChangeListener {
		private JSlider alphaSlider;
		private PercentEdit alphaEdit;
		private AtomicBoolean updating;

		public AlphaPanel() {
			super();

			updating = new AtomicBoolean(false);

			updating.set(true);

			alphaSlider = ToolPanelUI.getSliderHorizontal(0, 100, 0,
					ToolPanelUI.getLabel(ActiveObjectDelegate$1.A_B_C_D("Utdnxvhvnh\u007f")), ToolPanelUI.getLabel(ActiveObjectDelegate$1.A_B_C_D("Prdsra")), null);
			alphaSlider.addChangeListener(this);

			alphaEdit = new PercentEdit();
			alphaEdit.setPrecision(0);
			alphaEdit.setColumns(4);
			alphaEdit.setMinimum(0.0);
			alphaEdit.setMaximum(1.0);
			ToolPanelUI.sizeSpinner(alphaEdit, (int) alphaEdit.getPreferredSize().getWidth());

			alphaEdit.addChangeListener(this);

			updateControls();

			ToolPanelUI.setStackedBorderPanel(this);
			add(ToolPanelUI.getGluePanel(alphaSlider, alphaEdit), ActiveObjectDelegate$1.A_B_C_D("Ooqxm"));

			updating.set(false);
		}

		/**
		 * Clamps to [0, 1] and skips an unchanged alpha. Otherwise it rebuilds the color with the
		 * same space and components and the new alpha, then notifies listeners.
		 */
		private void setAlphaPercent(double percent) {
			float alphaPercent = (float) percent;

			if(alphaPercent < 0) {
				alphaPercent = 0;
			} else if(alphaPercent > 1) {
				alphaPercent = 1;
			}

			if(alphaPercent == getAlphaPercent()) {
				return;
			}
			
			OnxColor color = getColor();
			setSelectedColor(new OnxColor(color.getColorSpace(), color.getColorComponents(null), alphaPercent), null);

			notifyColorChangedListeners();
		}

		private void updateControls() {
			boolean wasUpdating = updating.getAndSet(true);
			float percent = getAlphaPercent();

			alphaSlider.setValue((int) (percent * 100.0));
			alphaEdit.setValue(percent);
			updating.set(wasUpdating);
		}

		public void stateChanged(ChangeEvent event) {
			if(updating.get()) {
				return;
			}
			
			updating.set(true);

			if(event.getSource() == alphaSlider) {
				double percent = (double)(alphaSlider.getValue() / 100.0);
				alphaEdit.setValue(percent);
				
				// While the slider is being dragged only the editor follows it; the alpha is
				// committed once the drag ends.
				if(!alphaSlider.getValueIsAdjusting()) {
					setAlphaPercent(percent);
				}
			} else if(event.getSource().equals(alphaEdit)) {
				double percent = alphaEdit.getPercentValue();
				alphaSlider.setValue((int)(percent * 100));
				if(!alphaEdit.isChanging()) {
					setAlphaPercent(percent);
				}
			}

			updating.set(false);
		}
	}
}
