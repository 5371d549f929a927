/*
 * Checks that the Cutters tab's settings survive a restart and that Cancel undoes unsaved edits.
 * It runs the tab twice, each time in a JVM of its own, on one temporary settings folder. The
 * "change" run edits the tab and presses OK, then edits again and presses Cancel; the "show" run
 * only opens it. Each run prints its opening and leaving values after a RESULT marker, which the
 * test compares.
 */
package onyx.preflight.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.core.admin.AdminTab;
import onyx.framework.ui.OnyxApp;

class CuttersTabTest
{
    /**
     * Runs the Cutters tab in the admin window in a JVM of its own on the settings folder: with
     * "change" it ticks sort-cut-paths and sets the prefix, presses OK, then changes both again
     * and presses Cancel. Prints the tab's values when it opened and when it is left.
     */
    public static void main(String[] args) throws Exception
    {
        System.setProperty(OnyxApp.SETTINGS_DIR, args[0]);
        OnyxApp.getInstance().initialize(null, args[0]);
        CuttersTab tab = new CuttersTab();
        AdminDialog admin = new AdminDialog(null, Collections.<AdminTab>singletonList(tab));
        // Without a text, find returns the first component of the type in depth-first order, so
        // these are the tab's first check box and first text field.
        JCheckBox sort = find(tab.getUI(), JCheckBox.class, null);
        JTextField prefix = find(tab.getUI(), JTextField.class, null);
        String opened = sort.isSelected() + "|" + prefix.getText();
        if (args[1].equals("change"))
        {
            sort.setSelected(true);
            prefix.setText("Contour");
            // Buttons are found by the OK and Cancel texts UIManager gives for option panes, so
            // the lookup follows the current locale.
            find(admin, AbstractButton.class, UIManager.getString("OptionPane.okButtonText")).doClick();
            sort.setSelected(false);
            prefix.setText("Other");
            find(admin, AbstractButton.class, UIManager.getString("OptionPane.cancelButtonText")).doClick();
        }
        System.out.println("RESULT " + opened + ";" + sort.isSelected() + "|" + prefix.getText());
        System.exit(0);
    }

    static <T> T find(Component c, Class<T> type, String text)
    {
        // A text may only be given when the type is a button, because the match is then cast to
        // AbstractButton.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                T found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String run(File settings, String what) throws Exception
    {
        // A new JVM per run means the second run can only get the settings from disk;
        // --add-exports opens two internal Swing packages to classpath code.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.desktop/sun.swing=ALL-UNNAMED",
                "--add-exports", "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), CuttersTabTest.class.getName(), settings.getPath(), what)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        // "RESULT " is 7 characters long; without the marker the whole output is returned, so a
        // failed assertion shows what the child printed.
        int at = out.lastIndexOf("RESULT ");
        return at < 0 ? out : out.substring(at + 7).trim();
    }

    @Test
    void settingSavedByOkComesBackAfterRestartAndCancelRevertsIt(@TempDir File settings) throws Exception
    {
        // A fresh folder opens as false with no prefix; after OK and then Cancel the fields must
        // show the values OK saved, and the second run must open with them.
        assertEquals("false|;true|Contour", run(settings, "change"));
        assertEquals("true|Contour;true|Contour", run(settings, "show"));
    }
}
