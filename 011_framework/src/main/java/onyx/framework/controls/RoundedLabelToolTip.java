/*
 * Provides a Swing tool tip that paints a rounded, shaded box with a drop shadow and draws a
 * supplied JLabel's icon and text inside it. The constructor installs a RoundedLabelToolTipUI that
 * holds that label, and setText forwards text to the label rather than to the tool tip's own tip
 * text. The UI's paint method draws the box layers from back to front, then places icon and text
 * with SwingUtilities.layoutCompoundLabel. getPreferredSize grows the label's preferred size to
 * leave room for the border. addNotify clears the opacity of whatever container hosts the tip.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicToolTipUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class RoundedLabelToolTip extends JToolTip
{
    public RoundedLabelToolTip(JLabel label)
	{
		super();
		setUI(new RoundedLabelToolTipUI(label));
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder());
		setBackground(Color.ORANGE);
	}
    /**
     * Runs once the tip is placed in a container. Making that container non-opaque keeps it from
     * filling the corners outside the rounded shape.
     */
    public void addNotify()
    {
        super.addNotify();
        setOpaque(false);
		Container c = getParent();
        if (c instanceof JComponent)
		{
			JComponent parent = (JComponent)c;
			parent.setOpaque(false);
		}
    }
	public void setText(String text)
	{
		((RoundedLabelToolTipUI)getUI()).setText(text);
	}
	/**
	 * A UI class for a rounded rectangle tool tip with a drop shadow.
	 */
	public static class RoundedLabelToolTipUI extends BasicToolTipUI
	{
		// The width of the border is fixed at 5 pixels.
		private static final int BORDER_WIDTH = 5;
		private JLabel label = null;
		private Font font = null;
		/*
		 * Creates a new rounded tool tip UI.
		 */
		public RoundedLabelToolTipUI(JLabel label)
		{
			super();
			this.label = label;
			// Looks up a font in UIManager under a key returned by ActiveObjectDelegate$1.A_B_C_D.
			// If the key has no font, the label keeps its own font and paint leaves the Graphics
			// font unchanged.
			font = UIManager.getFont(ActiveObjectDelegate$1.A_B_C_D("Maagi,aig~"));
			if (font != null)
			{
				this.label.setFont(font);
			}
		}
		
		public void setText(String text)
		{
			label.setText(text);
		}
		
		public void paint(Graphics g, JComponent c)
		{
			Graphics2D g2d = (Graphics2D)g;
			if (font != null)
			{
				g2d.setFont(font);
			}
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			final Dimension size = c.getSize();
			// Paint the shadow.
			g2d.setColor(new Color(0, 0, 0, 64));
			// The shadow is the same rounded box shifted 4 pixels. With a 100x40 tip, the shadow
			// covers (4,4) to 95x35 and the white box covers (0,0) to 96x36.
			g2d.fillRoundRect(4, 4, size.width - BORDER_WIDTH, size.height - BORDER_WIDTH, 10, 10);
			// Paint the white border.
			g2d.setColor(Color.white);
			g2d.fillRoundRect(0, 0, size.width - BORDER_WIDTH + 1, size.height - BORDER_WIDTH + 1, 10, 10);
			// Paint the gradient border.
			for (int i = 0; i < BORDER_WIDTH; i++)
			{
				// Shades run from 255-7*5=220 at i=0 to 248 at i=4. Each pass insets the box by i
				// on each side, so the border lightens towards the inside.
				int shade = 255 - 7 * (BORDER_WIDTH - i);
				g2d.setColor(new Color(shade, shade, shade));
				int leftTop = i;
				int rightBottom = 2 * i;
				g2d.fillRoundRect(leftTop, leftTop, size.width - BORDER_WIDTH + 1 - rightBottom, size.height - BORDER_WIDTH + 1 - rightBottom, 10, 10);
			}
			// Fill the tool tip.
			g2d.setColor(Color.white);
			// The inner fill starts at (5,5) and is 3*5-1=14 pixels smaller than the component.
			// For 100x40 that gives 86x26.
			g2d.fillRoundRect(BORDER_WIDTH, BORDER_WIDTH, size.width - (3 * BORDER_WIDTH) + 1, size.height - (3 * BORDER_WIDTH) + 1, 10, 10);
			// Draw the outline.
			g.setColor(Color.black);
			g.drawRoundRect(0, 0, size.width - BORDER_WIDTH, size.height - BORDER_WIDTH, 10, 10);
			
			// The label's icon must be an ImageIcon or null, otherwise this cast throws
			// ClassCastException.
			ImageIcon icon = (ImageIcon)label.getIcon();
			String text = label.getText();
			Rectangle     paintIconR = new Rectangle();
			Rectangle     paintTextR = new Rectangle();
			Rectangle     paintViewR = new Rectangle();
			Insets        paintViewInsets = new Insets(0, 0, 0, 0);
			// Text and icon are laid out in the component minus 10 pixels at the top and left and
			// 15 at the bottom and right. For 100x40 that leaves an area at (10,10) of 75x15.
			Insets viewInsets = new Insets(10, 10, 15, 15);
			paintViewR.x = viewInsets.left;
			paintViewR.y = viewInsets.top;
			paintViewR.width = size.width - (viewInsets.left + viewInsets.right);
			paintViewR.height = size.height - (viewInsets.top + viewInsets.bottom);
			         
			//layout icon and text as necessary
			SwingUtilities.layoutCompoundLabel(label, g.getFontMetrics(), 
									           text,
									           icon,
									           label.getVerticalAlignment(),
									           label.getHorizontalAlignment(),
									           label.getVerticalTextPosition(),
									           label.getHorizontalTextPosition(),
									           paintViewR, 
									           paintIconR,
									           paintTextR,
									           label.getIconTextGap());
			g.setColor(Color.black);
			// The baseline is the top of the text rectangle plus the font's point size, not its
			// ascent.
			g.drawString(text, paintTextR.x, paintTextR.y + g.getFont().getSize());
			if (icon != null)
			{
				g.drawImage(icon.getImage(), paintIconR.x, paintIconR.y, null);
			}
		}
	
		/**
		 * Empty or null label text gives a zero size. Otherwise the label's size grows by 25 in
		 * width and 20 in height, so an 80x16 label gives 105x36.
		 */
		public Dimension getPreferredSize(JComponent c)
		{
			if (label.getText() == null || label.getText().length() == 0)
			{
				return new Dimension(0, 0);
			}
			else
			{
				Dimension d = label.getPreferredSize();
				d.width += 10;
				d.height += 10;
				d.width += 10;
				d.height += 10;
				d.width += RoundedLabelToolTipUI.BORDER_WIDTH;
				return d;
			}
		}
	}

	public static void main(String [] arg)
	{
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(300, 300);
		frame.setTitle(ActiveObjectDelegate$1.A_B_C_D("Soxnaac(Eiioa.[a\u0080~G{e6Tpzukxz"));
		
		// Overrides createToolTip so this button gets a RoundedLabelToolTip. The label passed in
		// supplies the text that is painted.
		JButton button = new JButton(ActiveObjectDelegate$1.A_B_C_D("Ieopl*'qh|gp")){public JToolTip createToolTip()
		{
			JLabel label = new JLabel(ActiveObjectDelegate$1.A_B_C_D("Ujlq%mv(j*AJzz{a\u007f2gwhb"), null, JLabel.LEFT);
			JToolTip t = new RoundedLabelToolTip(label);
			t.setComponent(this);
			return t;
		}}; 
		// Registers the button for tool tips. The text actually drawn comes from the label,
		// because paint reads the label and not the tip text.
		button.setToolTipText(ActiveObjectDelegate$1.A_B_C_D("euk"));
		
		JTextField field = new JTextField(ActiveObjectDelegate$1.A_B_C_D("Ieopl&spn|p")){public JToolTip createToolTip()
		{
			JLabel label = new JLabel(ActiveObjectDelegate$1.A_B_C_D("Ujlq%mv(j*A`jv{Jzu\u007fx5btem"), null, JLabel.LEFT);
			JToolTip t = new RoundedLabelToolTip(label);
			t.setComponent(this);
			return t;
		}};
		field.setToolTipText(ActiveObjectDelegate$1.A_B_C_D("euk"));
		
		JPanel panel = new JPanel();
		panel.setBackground(Color.RED);
		panel.add(button);
		panel.add(field);
		frame.getContentPane().add(panel);
		frame.setVisible(true);
	}

}
