package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Stand-in for the Windows look and feel's drawing helpers
 * (com.sun.java.swing.plaf.windows.WindowsGraphicsUtils), which only the Windows JDK carries.
 * Text is drawn with the Basic look and feel's utilities.
 */
public class WindowsGraphicsUtils
{
    /**
     * Draws a button's text in textRect, shifted by textShiftOffset while the button is pressed,
     * with its mnemonic underlined. Enabled text takes the button's foreground; disabled text is
     * drawn etched, a light copy one pixel down and right under a dark one.
     */
    public static void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text,
                                 int textShiftOffset)
    {
        FontMetrics fm = g.getFontMetrics();
        ButtonModel model = b.getModel();
        int mnemonicIndex = b.getDisplayedMnemonicIndex();
        int x = textRect.x + textShiftOffset;
        int y = textRect.y + fm.getAscent() + textShiftOffset;

        if (model.isEnabled())
        {
            g.setColor(b.getForeground());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x, y);
        }
        else
        {
            Color background = b.getBackground() != null ? b.getBackground() : Color.lightGray;
            g.setColor(background.brighter());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x + 1, y + 1);
            g.setColor(background.darker());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x, y);
        }
    }
}
