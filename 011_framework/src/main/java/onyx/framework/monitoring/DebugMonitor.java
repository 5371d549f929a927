package onyx.framework.monitoring;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import onyx.framework.ui.OnyxApp;

/**
 * A window that shows debugging views (such as the log output of ErrorLog), one tab per view.
 * Monitoring is on while the application runs in debug mode (OnyxApp.setDebugMode).
 */
public class DebugMonitor
{
    private static JFrame frame;
    private static JTabbedPane tabs;

    public static boolean debugMonitoringEnabled()
    {
        return OnyxApp.debugMode();
    }

    /**
     * Adds a view to the monitor window under the given title and shows the window.
     */
    public static void addMonitor(final JComponent monitor, final String title)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                if (frame == null)
                {
                    tabs = new JTabbedPane();
                    frame = new JFrame(DebugMonitor.class.getSimpleName());
                    frame.getContentPane().add(tabs);
                    frame.setSize(500, 400);
                }
                tabs.addTab(title, monitor);
                frame.setVisible(true);
            }
        });
    }
}
