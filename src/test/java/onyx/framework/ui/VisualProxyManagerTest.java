/*
 * Checks that VisualProxyManager keeps a registered panel in step with its object. Setting hands
 * out a NamePanel through addProxy, and renaming the setting calls updateProxies. Once the event
 * queue has run, the same label must show the new name.
 */
package onyx.framework.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class VisualProxyManagerTest
{
    /** An object with a name, shown by panels the way the cutter settings show theirs. */
    private static class Setting implements IVisualProxyProvider
    {
        final VisualProxyManager proxyManager = new VisualProxyManager();
        String name = "first";

        void setName(String name)
        {
            this.name = name;
            proxyManager.updateProxies();
        }

        /**
         * The test reads the label straight after this call, so addProxy must return the panel
         * having already run updateProxy, because the label is only added there.
         */
        public JComponent createProxy(UIProperty property, UIType type)
        {
            return proxyManager.addProxy(new NamePanel());
        }

        private class NamePanel extends JPanel implements IVisualProxy
        {
            final JLabel label = new JLabel();

            public JComponent getComponent()
            {
                return this;
            }

            /**
             * The label is added on the first update only, so later updates reuse one label, which
             * the assertSame check relies on.
             */
            public void updateProxy(Object object)
            {
                if (label.getParent() == null)
                    add(label);
                label.setText(name);
            }
        }
    }

    @Test
    void panelShowsTheSettingAndFollowsItsChanges() throws Exception
    {
        Setting setting = new Setting();
        JComponent panel = setting.createProxy(new UIProperty("config"), UIType.UI_NORMAL);
        JLabel label = (JLabel) panel.getComponent(0);
        assertEquals("first", label.getText());

        setting.setName("second");
        SwingUtilities.invokeAndWait(() -> { }); // the panel follows on the event thread
        assertSame(label, panel.getComponent(0));
        assertEquals("second", label.getText());
    }
}
