package onyx.framework.color;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button that shows a color as a swatch beside its text.
 */
public class ColorButton extends JButton
{
    private Color color;

    public ColorButton(Color color)
    {
        this.color = color;
        setIcon(new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y)
            {
                g.setColor(ColorButton.this.color != null ? ColorButton.this.color : getBackground());
                g.fillRect(x, y, getIconWidth(), getIconHeight());
                g.setColor(Color.DARK_GRAY);
                g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
            }

            public int getIconWidth()
            {
                return 24;
            }

            public int getIconHeight()
            {
                return 14;
            }
        });
    }

    public void setColor(Color color)
    {
        this.color = color;
        repaint();
    }
}
