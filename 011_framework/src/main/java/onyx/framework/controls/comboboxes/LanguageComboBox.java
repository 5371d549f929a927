/*
 * A combo box with fifteen language entries at fixed positions. Each item pairs a localised
 * description with a right-hand label. That label is a parenthesised text built from the item's
 * code-point array, or an image when the default font cannot display that text. The constructor
 * builds the items and selects the one whose code matches the given language. setLanguage and
 * getLanguage convert between codes and the selection, and getPreferredSize widens the box to fit
 * the widest item.
 */
package onyx.framework.controls.comboboxes;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.utils.ImageUtil;

@LanguageResourceKey("framework/controls/comboboxes")
public class LanguageComboBox extends JComboBox{
	/**
	 * This is the code from the constructor or setLanguage, compared with item codes ignoring
	 * case. A user's selection does not update it.
	 */
	private String language;
	
	/**
	 * Code-point arrays for the right-hand labels. An empty array makes an empty string, which any
	 * font can display, so those items show "()".
	 */
	private int[] ChineseSimp = {27721,35821};
	private int[] ChineseTrad = {28450,35486};
	private int[] Czech = {};
	private int[] Dutch = {};
	private int[] English ={};
	private int[] French ={};
	private int[] German ={};
	private int[] Italian ={};
	private int[] Japanese ={26085,26412,35486};
	private int[] Korean ={54620,44397,50612};
	private int[] Polish ={};
	private int[] Portuguese ={};
	private int[] Spanish ={};
	private int[] Turkish ={};
	private int[] SystemDefault = {};
	
	public LanguageComboBox(String language){
		this.language=language;
		// The language field must be set before these calls, because addLanguageItem compares
		// against it; a null language throws NullPointerException here. The indices 0 to 14 keep
		// the items in call order.
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 0, SystemDefault,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 1, ChineseSimp,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 2, ChineseTrad,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 3, Czech,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 4, Dutch,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 5, English,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 6, French,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 7, German,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 8, Italian,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 9, Korean,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 10, Japanese,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 11, Polish,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 12, Portuguese,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 13, Spanish,ActiveObjectDelegate$1.A_B_C_D(""));
		addLanguageItem(this, ActiveObjectDelegate$1.A_B_C_D(""), 14, Turkish,ActiveObjectDelegate$1.A_B_C_D(""));
		
		setRenderer(new LanguageCellRenderer());
	}
	
	/**
	 * Every shown call passes this as box. If more than one code matched, the last one inserted
	 * would end up selected.
	 */
	private void addLanguageItem(LanguageComboBox box, String lang, int pos, int[] cp, String imgName){
		LanguageItem item = new LanguageItem(lang, getString(lang), cp, imgName);
	    box.insertItemAt(item, pos);
	    if (language.equalsIgnoreCase(lang)){
	    	box.setSelectedItem(item);
	    }
	}
	
	/**
	 * Selects the first item whose code matches, ignoring case, and only then stores the code. An
	 * unknown code changes nothing.
	 */
	public void setLanguage(String language){
		for (int i=0;i<this.getItemCount();i++){
			if (((LanguageComboBox.LanguageItem)getItemAt(i)).getLanguage().equalsIgnoreCase(language)){
				this.language=language;
				setSelectedIndex(i);
				return;
			}
		}
	}
	
	/**
	 * Reads the selected item, not the language field, so the result follows the user's choice.
	 */
	public String getLanguage(){
		return ((LanguageItem)getSelectedItem()).getLanguage();
	}
	
	/**
	 * Grows the look-and-feel size to fit the widest and tallest item, then adds 25 pixels of
	 * width. For example, a base width of 120 with a widest item of 160 gives 185.
	 */
	public Dimension getPreferredSize() {
		Dimension ret = super.getPreferredSize();
		int cnt = getItemCount();
		for (int i = 0; i < cnt; i++) {
			LanguageItem item = (LanguageItem) getItemAt(i);
			ret.width = Math.max(ret.width, item.getPreferredSize().width);
			ret.height = Math.max(ret.height, item.getPreferredSize().height);
		}
		ret.width += 25;
		return ret;
	}
	
	protected String getString(String code){
		return ResourceProvider.Factory.getInstance().getString(this.getClass(),code);
	}
	
	private static class LanguageItem {
		private String language;
		private JComponent leftComponent;
		private JComponent rightComponent;

		public LanguageItem(String lang, String description, int[] encoded, String imgName){
			this.language=lang;
			// A new JPanel supplies the default panel font used for the display check.
			Font currentFont = new JPanel().getFont();
			leftComponent = new JLabel(description);
			// canDisplayUpTo returns -1 only when the font can show the whole string. Otherwise an
			// icon is loaded through ImageUtil relative to LanguageComboBox, using imgName.
			if (currentFont.canDisplayUpTo(new String(encoded, 0, encoded.length)) == -1){
				rightComponent = new JLabel("(" + new String(encoded, 0, encoded.length) + ")");
			} else{
				rightComponent = new JLabel(ImageUtil.createImageIcon(LanguageComboBox.class,imgName));
			}
		}

		public String getLanguage() {
			return language;
		}

		public JComponent getLeftComponent() {
			return leftComponent;
		}

		public JComponent getRightComponent() {
			return rightComponent;
		}

		public Dimension getPreferredSize() {
			Dimension leftSize = leftComponent == null ? new Dimension() : leftComponent.getPreferredSize();
			Dimension rightSize = rightComponent == null ? new Dimension() : rightComponent.getPreferredSize();
			// The two labels sit side by side with a 5-pixel gap: a 60x16 description and a 30x18
			// right label give 95x18.
			return new Dimension(leftSize.width + rightSize.width + 5,Math.max(leftSize.height, rightSize.height));
		}
	}// End class LanguageItem

	private static class LanguageCellRenderer extends JPanel implements ListCellRenderer {

		public LanguageCellRenderer() {
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			LanguageItem langItem = (LanguageItem) value;
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// One panel serves every row, so its children are removed and the item's own labels
			// are added again on each call.
			removeAll();
			// no item is given while nothing is selected
			if (langItem != null) {
				add(langItem.getLeftComponent());
				// The glue pushes the right-hand label to the panel's right edge.
				add(Box.createHorizontalGlue());
				add(langItem.getRightComponent());
			}
			return this;
		}
	}// End class LanguageCellRenderer
}// End class LanguageComboBox
