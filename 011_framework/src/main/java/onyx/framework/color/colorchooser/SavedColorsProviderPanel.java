package onyx.framework.color.colorchooser;

import java.awt.Color;
import java.awt.Point;
import java.awt.color.ColorSpace;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

import onyx.framework.activeobject.IResponse;
import onyx.framework.color.colorchooser.SavedColorsPanel.ISavedColorsProvider;
import onyx.framework.color.colorchooser.SavedColorsPanel.SavedColor;
import onyx.framework.color.colorspace.OnxColor;

/**
 * A chooser panel that keeps a grid of saved colors (ISavedColorsProvider.savedColorsCols by
 * savedColorsRows) with one cell selected, at first the top left one. The selected cell holds
 * the panel's current color. The colors can be saved under a title in the user's preferences
 * (the system's with the flag set) and loaded back in a given color space.
 */
public class SavedColorsProviderPanel extends JPanel implements ISavedColorsProvider
{
    private final HashMap<Point, SavedColor> savedColors = new HashMap<Point, SavedColor>();
    private Point selectedLocation = new Point(0, 0);
    private final Collection<IResponse> repaintListeners =
        Collections.synchronizedCollection(new LinkedList<IResponse>());

    private SavedColor getSelected()
    {
        return savedColors.get(selectedLocation);
    }

    /** The color of the selected cell, null when it holds none. */
    public OnxColor getColor()
    {
        SavedColor saved = getSelected();
        return saved == null ? null : saved.getColor();
    }

    /** The name of the selected cell's color, empty when it holds none. */
    public String getColorName()
    {
        SavedColor saved = getSelected();
        return saved == null ? "" : saved.getColorName();
    }

    /** Alpha of the current color from 0 to 1; 1 while there is none. */
    public float getAlphaPercent()
    {
        OnxColor color = getColor();
        return color == null ? 1f : ColorHelper.getAlphaPercent(color);
    }

    /** Puts the color into the selected cell; the selection stays where it is. */
    public void setSelectedColor(OnxColor color, String colorName)
    {
        savedColors.put(new Point(selectedLocation), new SavedColor(color, colorName));
        notifyRepaintListeners();
    }

    public Color getPaintColor(int colX, int rowY)
    {
        SavedColor saved = savedColors.get(new Point(colX, rowY));
        return saved == null ? null : saved.getPaintColor();
    }

    /** Selects a cell; the one given is kept within the grid. */
    public void setSelectedLocation(Point p)
    {
        if (p == null)
            return;
        selectedLocation = new Point(Math.max(0, Math.min(savedColorsCols - 1, p.x)),
                                     Math.max(0, Math.min(savedColorsRows - 1, p.y)));
        notifyRepaintListeners();
    }

    public Point getSelectedLocation()
    {
        return new Point(selectedLocation);
    }

    public void addRepaintListener(IResponse repaintListener)
    {
        if (repaintListener != null && !repaintListeners.contains(repaintListener))
            repaintListeners.add(repaintListener);
    }

    public void removeRepaintListener(IResponse repaintListener)
    {
        repaintListeners.remove(repaintListener);
    }

    private void notifyRepaintListeners()
    {
        for (IResponse listener : repaintListeners.toArray(new IResponse[0]))
            listener.respond();
    }

    private static Preferences node(String title, boolean system)
    {
        Preferences root = system ? Preferences.systemNodeForPackage(SavedColorsProviderPanel.class)
                                  : Preferences.userNodeForPackage(SavedColorsProviderPanel.class);
        return root.node(title == null || title.isEmpty() ? "colors" : title.replace('/', '_'));
    }

    /**
     * Saves every cell's color as its alpha and components, separated by ';', then its name, under
     * the key "column,row"; an empty cell removes its key.
     */
    public void saveColors(String title, boolean system)
    {
        Preferences node = node(title, system);
        for (int row = 0; row < savedColorsRows; row++)
            for (int col = 0; col < savedColorsCols; col++)
            {
                String key = col + "," + row;
                SavedColor saved = savedColors.get(new Point(col, row));
                if (saved == null || saved.getColor() == null)
                {
                    node.remove(key);
                    continue;
                }
                StringBuilder value = new StringBuilder();
                value.append(ColorHelper.getAlphaPercent(saved.getColor()));
                for (float component : saved.getColor().getColorComponents(null))
                    value.append(';').append(component);
                value.append(';').append(saved.getColorName());
                node.put(key, value.toString());
            }
    }

    /**
     * Loads the colors saved under title as colors of colorSpace. A saved color whose number of
     * components does not fit the space is skipped.
     */
    public void loadColors(String title, ColorSpace colorSpace, boolean system)
    {
        Preferences node = node(title, system);
        int n = colorSpace.getNumComponents();
        for (int row = 0; row < savedColorsRows; row++)
            for (int col = 0; col < savedColorsCols; col++)
            {
                String value = node.get(col + "," + row, null);
                if (value == null)
                    continue;
                String[] parts = value.split(";", n + 2);
                if (parts.length != n + 2)
                    continue;
                try
                {
                    float[] components = new float[n];
                    for (int i = 0; i < n; i++)
                        components[i] = Float.parseFloat(parts[i + 1]);
                    OnxColor color = new OnxColor(colorSpace, components, Float.parseFloat(parts[0]));
                    savedColors.put(new Point(col, row), new SavedColor(color, parts[n + 1]));
                }
                catch (IllegalArgumentException e)
                {
                    // not a color of this space
                }
            }
        notifyRepaintListeners();
    }
}
