package com.sun.java.swing.plaf.windows;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Stand-in for the Windows look and feel's button listener
 * (com.sun.java.swing.plaf.windows.WindowsButtonListener), which only the Windows JDK carries.
 * It is the Basic look and feel's listener: press, release, rollover, focus and mnemonic handling.
 */
public class WindowsButtonListener extends BasicButtonListener
{
    public WindowsButtonListener(AbstractButton b)
    {
        super(b);
    }
}
