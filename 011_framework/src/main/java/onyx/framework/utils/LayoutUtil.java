package onyx.framework.utils;

import java.awt.Container;

import onyx.framework.controls.layout.SpringUtilities;

/**
 * Layout helpers.
 */
public class LayoutUtil
{
    /**
     * Lays the children of a SpringLayout container out in a grid of rows x cols, each column as
     * wide as its widest child and each row as high as its highest.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad)
    {
        SpringUtilities.makeCompactGrid(parent, rows, cols, initialX, initialY, xPad, yPad);
    }
}
