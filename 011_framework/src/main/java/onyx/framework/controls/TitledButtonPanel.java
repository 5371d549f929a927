/*
 * Builds a panel framed by a TitledBorder whose title spot is covered by a real button, with the
 * content held in an inner panel below it. SpringLayout pins the button to the top left and insets
 * the inner panel by padding plus thickness. setLayout and setView act on the inner panel once it
 * exists. paintComponent draws the border but clips out the part under the button. setEnabled
 * walks the JPanel children recursively and leaves the button alone, while setEnabledAll also
 * switches the button.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.geom.Area;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

public class TitledButtonPanel extends JPanel
{
    private int padding = 2;
	private int thickness = 3;
	/**
	 * Half the button's height. The border line starts this far down so it crosses the button's
	 * middle.
	 */
	private int top = 17;
	private boolean enabled = true;
	
	private AbstractButton button;
	private JPanel innerPanel;
	private TitledBorder titledBorder;
	
	SpringLayout layout;
	
    public TitledButtonPanel(AbstractButton button)
	{
		this.button = button;
		titledBorder = new TitledBorder(button.getText());
		// The button starts selected, for example a checked check box.
		this.button.setSelected(true);
		
		innerPanel = new JPanel();
		innerPanel.setLayout(new StackedBorderLayout());
		
		layout = new SpringLayout();
		// This calls super because the overridden setLayout would, by now, send the manager to
		// innerPanel.
		super.setLayout(layout);
		super.add(button);
		super.add(innerPanel);
		
		setConstraints();
	}
	/**
	 * For a 24-pixel button, top is 12. With padding 2 the gap below the button is 2-12, clamped
	 * to 0, so the inner panel begins right under the button.
	 */
	public void setConstraints(int padding, int thickness)
	{
		this.padding = padding;
		this.thickness = thickness;
		
		this.top = (int)button.getPreferredSize().getHeight() / 2;
		
		int buttonTop = padding - top < 0 ? 0 : padding - top;
		
		layout.putConstraint(SpringLayout.NORTH, button, 0,
				SpringLayout.NORTH, this);
		layout.putConstraint(SpringLayout.WEST, button, this.thickness + 4,
				SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.EAST, innerPanel, (this.padding + this.thickness) * -1,
				SpringLayout.EAST, this);
		layout.putConstraint(SpringLayout.WEST, innerPanel, this.padding + this.thickness,
				SpringLayout.WEST, this);
		layout.putConstraint(SpringLayout.SOUTH, innerPanel, (this.padding + this.thickness) * -1,
				SpringLayout.SOUTH, this);
		layout.putConstraint(SpringLayout.NORTH, innerPanel, buttonTop,
				SpringLayout.SOUTH, button);
		
		updateUI();
	}
	
	private int getTopMargin()
	{
		this.top = (int)button.getPreferredSize().getHeight() / 2;
		// Both values are raised to at least top. For top 12, padding 2 and thickness 3, the
		// margin is 12+12=24.
		int buttonTop = padding < top ? top : padding;
		int thick = thickness < top ? top : thickness;
		return buttonTop + thick;
	}
	
	/**
	 * Example: a 100x50 inner panel, padding 2, thickness 3 and margin 24 give a height of
	 * 50+5+24+2=81. The width is the larger of 100+10=110 and the button width+5.
	 */
	public Dimension getPreferredSize()
	{
		Dimension size = innerPanel.getPreferredSize();
		size.height += padding + thickness + getTopMargin();
		size.width += (padding + thickness) * 2;
		
		Dimension d = button.getPreferredSize();
		d.width += padding + thickness;
		
		return new Dimension(Math.max(size.width, d.width), size.height + 2);
	}
	
	private void setConstraints()
	{
		setConstraints(padding, thickness);
	}
	
	public void setPadding(int padding)
	{
		setConstraints(padding, thickness);
	}
	
	public void setThickness(int thickness)
	{
		setConstraints(padding, thickness);
	}
	
	public void setView(Component comp)
	{
		innerPanel.add(comp, ActiveObjectDelegate$1.A_B_C_D("Demxbx"));
	}
	
	public void addAction(ActionListener l)
	{
		button.addActionListener(l);
	}
	
	public void setText(String text)
	{
		button.setText(text);
		titledBorder.setTitle(text);
	}
	
	public void setLayout(LayoutManager manager)
	{
		// JPanel's constructor calls setLayout before innerPanel exists. That first call must
		// reach this panel itself.
		if (innerPanel == null)
		{
			super.setLayout(manager);
		}
		else
		{
			innerPanel.setLayout(manager);
		}
	}
	
	/**
	 * Does not call super, so only the stored flag and the JPanel children change. The button is
	 * not a JPanel, so it is left untouched.
	 */
	public void setEnabled(boolean value)
	{
		enabled = value;
		
		for (int i=0;i<this.getComponentCount();i++)
		{
			if (this.getComponent(i) instanceof JPanel)
			{
				this.enableChildren(this.getComponent(i), value);
			}
		}
	}
	
	public void setEnabledAll(boolean value)
	{
		setEnabled(value);
		button.setEnabled(value);
	}
	
	public boolean getEnabled()
	{
		return enabled;
	}
	
	/**
	 * Containers recurse first and then get set themselves, while leaf components are set
	 * directly. Children that are not JComponents are skipped.
	 */
	private void enableChildren(Component comp, boolean enabled)
	{
		JComponent jcomp = (JComponent)comp;
		int count = jcomp.getComponentCount();
		if (count > 0)
		{
			for (int i=0;i<count;i++)
			{
				if (jcomp.getComponent(i) instanceof JComponent)
				{
					if (((JComponent)(jcomp.getComponent(i))).getComponentCount() > 0)
					{
						enableChildren((JComponent)(jcomp.getComponent(i)), enabled);
					}
					else
					{
						(jcomp.getComponent(i)).setEnabled(enabled);
					}
				}
			}
		}
		
		jcomp.setEnabled(enabled);
	}
	
	public void paintComponent(Graphics g)
	{		
		super.paintComponent(g);
		
		Graphics2D g2 = (Graphics2D)g;
		
		int width = getWidth() - (thickness * 2) + 1;
		int height = getHeight() - thickness - top + 1;
		
		Rectangle rect = new Rectangle(thickness, top, width, height);
		
		Color color = g2.getColor();
		
		if (button != null)
		{
			Rectangle clip = g2.getClipBounds();
			
			// The part of the border area that overlaps the button is removed from the clip. For
			// rect (3,12) and a button at (7,0) sized 60x24, the region (7,12) 60x12 stays
			// unpainted.
			Rectangle intersection = (Rectangle)rect.createIntersection(button.getBounds());
			
			Area test = new Area(clip);
			test.subtract(new Area(intersection));
			
			g2.setClip(test);
			
			titledBorder.paintBorder(this, g2, 0, 0, getWidth(), getHeight());
			
			g2.setClip(clip);
		}
		else
		{
			titledBorder.paintBorder(this, g2, 0, 0, getWidth(), getHeight());
		}
		
		// Restores the colour the caller's Graphics had before the border changed it.
		g2.setColor(color);
	}
}
