package com.incors.plaf.alloy;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;

/**
 * Stand-in for the Alloy look and feel's tree delegate (com.incors.plaf.alloy, not served by any
 * registry): Metal's tree delegate, which AlloyLookAndFeel installs on every JTree.
 */
public class AlloyTreeUI extends MetalTreeUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new AlloyTreeUI();
    }
}
