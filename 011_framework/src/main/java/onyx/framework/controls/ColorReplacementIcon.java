/*
 * Shows two fixed-size colour swatches, before and after, with an image label between them. They
 * are laid out left to right with 5-pixel struts inside a 2-pixel empty border. The setters change
 * one swatch's background and repaint only that swatch. By default both swatches are white and 12
 * by 12 pixels.
 */
package onyx.framework.controls;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.ImageUtil;

public class ColorReplacementIcon extends JPanel
{
    private JPanel beforePanel;
    private JPanel afterPanel;

    public ColorReplacementIcon()
    {
        this(Color.WHITE, Color.WHITE);
    }

    public ColorReplacementIcon(final Color beforeColor, final Color afterColor)
    {
        this(beforeColor, afterColor, new Dimension(12, 12));
    }

    public ColorReplacementIcon(final Color beforeColor, final Color afterColor,
                                final Dimension size)
    {
        // The constructor's fixed sizes keep BoxLayout from stretching the swatches.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        beforePanel = new JPanel();
        // The line border is drawn inside the swatch's set size, leaving a 10 by 10 colour area in
        // a 12 by 12 swatch.
        beforePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        beforePanel.setBackground(beforeColor);
        beforePanel.setSize(size);
        beforePanel.setMaximumSize(size);
        beforePanel.setMinimumSize(size);
        beforePanel.setPreferredSize(size);

        afterPanel = new JPanel();
        afterPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        afterPanel.setBackground(afterColor);
        afterPanel.setSize(size);
        afterPanel.setMaximumSize(size);
        afterPanel.setMinimumSize(size);
        afterPanel.setPreferredSize(size);

        // The icon is loaded through ImageUtil relative to this class.
        JLabel label = new JLabel(ImageUtil.createImageIcon(ColorReplacementIcon.class,
                ActiveObjectDelegate$1.A_B_C_D("")));

        add(beforePanel);
        add(Box.createHorizontalStrut(5));
        add(label);
        add(Box.createHorizontalStrut(5));
        add(afterPanel);

        // Measured after all children are added: with 12-pixel swatches and an icon w wide, the
        // width is 2+12+5+w+5+12+2 = 38+w. The height is the larger of 12 and the icon's height,
        // plus 4.
        Dimension d = getPreferredSize();

        setSize(d);
        setMaximumSize(d);
        setMinimumSize(d);
    }

    public void setBeforeColor(final Color beforeColor)
    {
        beforePanel.setBackground(beforeColor);
        beforePanel.repaint();
    }

    public void setAfterColor(final Color afterColor)
    {
        afterPanel.setBackground(afterColor);
        afterPanel.repaint();
    }

    public void setColors(final Color beforeColor, final Color afterColor)
    {
        // Repaints each swatch separately.
        setBeforeColor(beforeColor);
        setAfterColor(afterColor);
    }
}
