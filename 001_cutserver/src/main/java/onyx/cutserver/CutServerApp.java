/*
 * A window that opens a cut file as a CutJob, shows it, and sends it to a cutter chosen from
 * CutProvider's list. main resolves the settings folder into a system property, sets up OnyxApp,
 * the resource provider, the security manager and CutProvider, then builds the window on the Swing
 * event thread. Reading runs in a DocumentLoadWorker behind a ReadingFileDialog that can cancel
 * it; sending runs in a SwingWorker that calls send, with Send disabled until that work ends. The
 * cutter list is rebuilt after the Cutters dialog closes, and the job-setting list is rebuilt
 * whenever the chosen cutter changes.
 */
package onyx.cutserver;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import onyx.core.cutfile.CutFile;
import onyx.core.cutter.CutProvider;
import onyx.core.cutter.ICutter;
import onyx.core.cutter.ICutterDriver;
import onyx.core.cutter.ICutterSetting;
import onyx.core.cutter.exceptions.CutterException;
import onyx.core.cutter.exceptions.CutterSettingException;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.security.OnyxSecurityManager;
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ErrorLog;

/**
 * The Cut Server: opens a cut file (SVG or Jingwei XML) as a cut job, shows its layers and paths,
 * and sends it to one of the cutters CutProvider knows. The cutters are added and set up in
 * CutProvider's management panel (Cutters...).
 *
 * The settings folder is the first argument, else the system property settings_dir, else the
 * working folder; the cutters are kept in its folder cutter_dir.
 */
@LanguageResourceKey("cutserver")
public class CutServerApp implements ActionListener
{
    /**
     * These initializers call getString, so the resource provider has to be usable before an
     * instance is built; main gets it before the window is created.
     */
    private final JFrame frame = new JFrame(getString("Cut Server"));
    private final JButton openButton = new JButton(getString("Open..."));
    private final JButton cuttersButton = new JButton(getString("Cutters..."));
    private final JButton sendButton = new JButton(getString("Send"));
    private final JComboBox<ICutter> cutterCombo = new JComboBox<ICutter>();
    private final JComboBox<ICutterSetting> jobSettingCombo = new JComboBox<ICutterSetting>();
    private final JPanel jobPanel = new JPanel(new BorderLayout());
    private final JLabel status = new JLabel(" ");
    /**
     * Made on the first Open and kept, so the chooser reopens in the folder it was last left in.
     */
    private JFileChooser chooser;
    /**
     * Null until the first file is opened; sendJob checks for that.
     */
    private CutJob job;

    public static void main(String[] args)
    {
        // The first argument wins, then the settings_dir property, then the working folder: with
        // no arguments and no property, the working folder is used.
        String settings = args.length > 0 ? args[0] : System.getProperty(OnyxApp.SETTINGS_DIR, System.getProperty("user.dir"));
        // Written back as an absolute path before OnyxApp.initialize, so every later read of the
        // property gets the resolved folder.
        System.setProperty(OnyxApp.SETTINGS_DIR, new File(settings).getAbsolutePath());
        OnyxApp.getInstance().initialize();
        ResourceProvider.Factory.getInstance();
        // The licence stand-in: it refuses everything, and nothing here goes round it.
        OnyxSecurityManager.getProvider();
        CutProvider.getInstance();
        // The window is built and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new CutServerApp().frame.setVisible(true);
            }
        });
    }

    static String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(CutServerApp.class, key);
    }

    CutServerApp()
    {
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.add(openButton);
        tools.add(cuttersButton);
        tools.add(new JLabel(getString("Cutter:")));
        tools.add(cutterCombo);
        tools.add(new JLabel(getString("Job setting:")));
        tools.add(jobSettingCombo);
        tools.add(sendButton);
        openButton.addActionListener(this);
        cuttersButton.addActionListener(this);
        cutterCombo.addActionListener(this);
        sendButton.addActionListener(this);
        refreshCutters();

        status.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        frame.add(tools, BorderLayout.NORTH);
        frame.add(jobPanel, BorderLayout.CENTER);
        frame.add(status, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // JFrame runs window listeners before its default close operation, so the properties are
        // committed before EXIT_ON_CLOSE ends the program.
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                OnyxApp.commitProperties();
            }
        });
        OnyxApp.setOwningFrame(frame);
        frame.setSize(900, 600);
        frame.setLocationRelativeTo(null);
    }

    /**
     * One listener serves all four controls; the event source tells them apart.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == openButton)
            open();
        else if (e.getSource() == cuttersButton)
            manageCutters();
        else if (e.getSource() == sendButton)
            sendJob();
        else if (e.getSource() == cutterCombo)
            refreshJobSettings();
    }

    private void open()
    {
        if (chooser == null)
        {
            chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter(getString("Cut files (SVG, XML)"), "svg", "xml"));
        }
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
            load(chooser.getSelectedFile());
    }

    /** Shows a new job for the file and reads it in the background while the reading dialog shows. */
    void load(File file)
    {
        // Each open replaces the previous job and its panel; the new job has the one chosen file.
        job = new CutJob(Collections.singletonList(new CutDocument(file)));
        jobPanel.removeAll();
        jobPanel.add(job.createProxy(CutJob.JOB_UI, UIType.UI_NORMAL), BorderLayout.CENTER);
        // Revalidate after removeAll and add so the layout is recomputed, and repaint so no part
        // of the old view stays on screen.
        jobPanel.revalidate();
        jobPanel.repaint();
        status.setText(file.getPath());

        ReadingFileDialog dialog = new ReadingFileDialog(frame);
        DocumentLoadWorker worker = new DocumentLoadWorker(job, dialog);
        // The dialog gets the worker before it starts, so Cancel can stop it from the beginning.
        dialog.setWorker(worker);
        worker.execute();
    }

    private void manageCutters()
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(CutProvider.getInstance().createProxy(CutProvider.MANAGEMENT_UI, UIType.UI_NORMAL), BorderLayout.CENTER);
        JDialog dialog = new JDialog(frame, getString("Cutters"), true);
        dialog.setContentPane(panel);
        dialog.setSize(750, 500);
        dialog.setLocationRelativeTo(frame);
        // The dialog is modal, so setVisible returns only once it is closed, and refreshCutters
        // then sees whatever was changed in it.
        dialog.setVisible(true);
        dialog.dispose();
        refreshCutters();
    }

    private void refreshCutters()
    {
        // The choice is kept across the rebuild only if the new list still contains it; otherwise
        // the new model's first cutter is chosen, or none when the list is empty.
        Object selected = cutterCombo.getSelectedItem();
        Collection<ICutter> cutters = CutProvider.getInstance().getAllCutters();
        cutterCombo.setModel(new DefaultComboBoxModel<ICutter>(cutters.toArray(new ICutter[0])));
        if (selected != null && cutters.contains(selected))
            cutterCombo.setSelectedItem(selected);
        refreshJobSettings();
    }

    /** Offers the chosen cutter's job settings, the first one chosen. */
    private void refreshJobSettings()
    {
        // Null when there are no cutters, which leaves the job-setting list empty.
        ICutter cutter = (ICutter) cutterCombo.getSelectedItem();
        Collection<ICutterSetting> settings = cutter == null ? Collections.<ICutterSetting> emptyList() : cutter.getCutJobSettings();
        jobSettingCombo.setModel(new DefaultComboBoxModel<ICutterSetting>(settings.toArray(new ICutterSetting[0])));
    }

    private void sendJob()
    {
        // Everything the background work needs is read on the event thread first and captured as
        // finals, so the worker does not touch Swing components.
        final ICutter cutter = (ICutter) cutterCombo.getSelectedItem();
        final ICutterSetting jobSetting = (ICutterSetting) jobSettingCombo.getSelectedItem();
        final CutFile cutFile = job == null ? null : job.getCutFile();
        // A missing job setting is not checked: a null one is passed on to the driver.
        if (cutter == null || cutFile == null)
        {
            status.setText(getString("Open a cut file and choose a cutter first."));
            return;
        }
        // Re-enabled in done whether the send succeeded, failed or was interrupted, so only one
        // send runs at a time.
        sendButton.setEnabled(false);
        status.setText(getString("Sending") + " " + cutFile.jobName + " -> " + cutter.getDescription());
        new SwingWorker<Object, Object>()
        {
            protected Object doInBackground() throws Exception
            {
                send(cutter, jobSetting, cutFile);
                return null;
            }

            protected void done()
            {
                sendButton.setEnabled(true);
                try
                {
                    get();
                    status.setText(getString("Sent") + " " + cutFile.jobName + " -> " + cutter.getDescription());
                }
                catch (InterruptedException e)
                {
                    status.setText(e.toString());
                }
                catch (ExecutionException e)
                {
                    ErrorLog.getInstance().logError("Sending " + cutFile.jobName + " failed: " + e.getCause());
                    status.setText(getString("Sending failed:") + " " + e.getCause());
                }
            }
        }.execute();
    }

    /**
     * Sends the cut file to the cutter through its active port: a new driver, its cutter settings,
     * the given job setting and the first layer setting, then open, cut and close.
     */
    static void send(ICutter cutter, ICutterSetting jobSetting, CutFile cutFile) throws IOException, CutterException, CutterSettingException, InterruptedException
    {
        // Each send makes a new driver, and all settings are loaded before open;
        // GraphtecCutterDriver, for one, writes the cutter and job settings during open.
        ICutterDriver driver = cutter.createDriver();
        driver.loadCutterSettings(cutter.getCutterSetting());
        driver.loadJobSettings(jobSetting);
        // Only the first of the cutter's layer settings is loaded, or null when it has none.
        driver.loadLayerSettings(first(cutter.getCutLayerSettings()));
        driver.open(cutFile);
        // close runs even when cut throws, but it is not reached when open itself throws.
        try
        {
            driver.cut(cutFile);
        }
        finally
        {
            driver.close();
        }
    }

    private static ICutterSetting first(Collection<ICutterSetting> settings)
    {
        // A null or empty collection gives null rather than an exception.
        return settings == null || settings.isEmpty() ? null : settings.iterator().next();
    }
}
