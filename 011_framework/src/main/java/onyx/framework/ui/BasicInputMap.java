package onyx.framework.ui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * An input map whose bindings carry a name and a description, so the application can list its
 * keys (KeyInputPanel). The bindings of all maps are kept in one list.
 */
public class BasicInputMap extends InputMap
{
    private static final List<KeyBinding> keyBindings = new CopyOnWriteArrayList<KeyBinding>();

    /** A named action and the key strokes that start it. */
    public static class KeyBinding
    {
        private final String name;
        private final String description;
        private final boolean displayed;
        private final Vector<KeyStroke> strokes;

        /**
         * @param displayed whether the binding is listed to the user
         */
        public KeyBinding(String name, String description, boolean displayed, KeyStroke... strokes)
        {
            this.name = name;
            this.description = description;
            this.displayed = displayed;
            this.strokes = new Vector<KeyStroke>(java.util.Arrays.asList(strokes));
        }

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return description;
        }

        public boolean isDisplayed()
        {
            return displayed;
        }

        public Vector<KeyStroke> getStrokes()
        {
            return new Vector<KeyStroke>(strokes);
        }
    }

    /** Binds the binding's strokes to its name in this map and records it. */
    public void addKeyBinding(KeyBinding binding)
    {
        for (KeyStroke stroke : binding.strokes)
            put(stroke, binding.getName());
        keyBindings.add(binding);
    }

    /** @return every binding added so far, in order */
    public static List<KeyBinding> getKeyBindings()
    {
        return new Vector<KeyBinding>(keyBindings);
    }

    /** @return the stroke as the user types it, e.g. "Ctrl+Shift+S" */
    public static String getBindingString(KeyStroke stroke)
    {
        String key = stroke.getKeyCode() != KeyEvent.VK_UNDEFINED ? KeyEvent.getKeyText(stroke.getKeyCode())
                                                                  : String.valueOf(stroke.getKeyChar());
        String modifiers = InputEvent.getModifiersExText(stroke.getModifiers());
        return modifiers.isEmpty() ? key : modifiers + "+" + key;
    }
}
