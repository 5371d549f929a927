/*
 * Tests CutProvider against a temporary folder. Cutters added and saved through one provider must
 * be found again, with their settings, by a new provider built on the same folder, and a removal
 * must last in the same way. A second test builds the management panel and checks that it follows
 * a cutter added after it was built. The helpers read descriptions, pick the test cutter type from
 * the provider's types, and search a Swing component tree.
 */
package onyx.core.cutter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import onyx.framework.ui.UIType;

class CutProviderTest
{
    /**
     * Collects each cutter's description in the collection's iteration order, so the list
     * comparisons also check order.
     */
    private static List<String> names(Collection<ICutter> cutters)
    {
        List<String> names = new ArrayList<String>();
        for (ICutter c : cutters)
            names.add(c.getDescription());
        return names;
    }

    /**
     * Returns the first of the provider's types that is a SampleCutterType, or null if there is
     * none.
     */
    private static SampleCutterType sampleType(CutProvider provider)
    {
        for (ICutterType t : provider.getCutterTypes())
            if (t instanceof SampleCutterType)
                return (SampleCutterType) t;
        return null;
    }

    /**
     * Depth-first search: returns the component itself when it matches, otherwise the first match
     * among its descendants in child order, or null.
     */
    private static <T> T find(Component c, Class<T> type)
    {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    void cutterIsKeptAndFoundAgainAfterLoadingTheFolderAnew(@TempDir File dir) throws Exception
    {
        CutProvider provider = new CutProvider(dir);
        ICutterType type = sampleType(provider);

        ICutter first = provider.addCutter(type, "Plotter A");
        ((SampleCutterType.SampleSetting) first.getCutJobSettings().iterator().next()).speed = 42;
        provider.saveCutter(first);
        // The snapshot is taken before Plotter B is added; the assertion below shows that a later
        // addCutter leaves a collection already returned unchanged.
        Collection<ICutter> snapshot = provider.getAllCutters();
        provider.addCutter(type, "Plotter B");
        assertEquals(List.of("Plotter A"), names(snapshot));

        // A fresh provider on the same folder reads the cutters from disk, so this checks what was
        // stored, not in-memory state, with A expected before B.
        List<ICutter> found = new ArrayList<ICutter>(new CutProvider(dir).getAllCutters());
        assertEquals(List.of("Plotter A", "Plotter B"), names(found));
        assertTrue(found.get(0).getCutterType() instanceof SampleCutterType);
        SampleCutterType.SampleSetting job = (SampleCutterType.SampleSetting) found.get(0).getCutJobSettings().iterator().next();
        // speed was set to 42 before saveCutter, so 42 here shows the saved value came back rather
        // than the default of 10.
        assertEquals(42, job.speed);
        assertEquals("Default", job.getName());
        job.setName("Fast"); // a setting read back has its proxies again
        assertEquals("Fast", job.getName());

        CutProvider again = new CutProvider(dir);
        // The removal made through one provider must be seen by yet another fresh provider on the
        // folder.
        again.removeCutter(again.getAllCutters().iterator().next());
        assertEquals(List.of("Plotter B"), names(new CutProvider(dir).getAllCutters()));
    }

    @Test
    void managementPanelListsTheCuttersAndSetsUpTheChosenOne(@TempDir File dir) throws Exception
    {
        CutProvider provider = new CutProvider(dir);
        provider.addCutter(sampleType(provider), "Plotter A");
        // The panel is built while only Plotter A exists.
        JComponent panel = provider.createProxy(CutProvider.MANAGEMENT_UI, UIType.UI_NORMAL);
        provider.addCutter(sampleType(provider), "Plotter B");
        SwingUtilities.invokeAndWait(() -> { }); // the panel follows on the event thread

        // A size of 2 shows the list took in Plotter B, which was added after the panel was built.
        assertEquals(2, find(panel, JList.class).getModel().getSize());
        JTabbedPane tabs = find(panel, JTabbedPane.class);
        assertEquals(List.of("Port", "Cutter", "Job settings", "Layer settings"),
                List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
    }
}
