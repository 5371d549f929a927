package onyx.preflight;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.binary.BinaryStreamDriver;

import onyx.core.admin.AdminTab;
import onyx.core.cutter.CutProvider;
import onyx.core.cutter.ICutter;
import onyx.core.source.colormanagement.CCXData;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.security.OnyxSecurityManager;
import onyx.framework.ui.OnyxApp;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ErrorLog;
import onyx.preflight.admin.AdminDialog;
import onyx.preflight.admin.CuttersTab;
import onyx.preflight.job.PageManager;
import onyx.preflight.xstreamconverters.CCXDataConverter;

/**
 * Preflight, the layout program: a page with the registration marks of the chosen cutter, and the
 * settings window (Preferences...) whose Cutters tab adds and sets up the cutters.
 *
 * The settings folder is the first argument, else the system property settings_dir, else the
 * working folder. The cutters are kept in its folder cutter_dir, the colour-management set in its
 * file colormanagement.xstream (read at the start, written there when there is none).
 */
@LanguageResourceKey("preflight")
public class PreflightApp implements ActionListener
{
    public static final UIProperty PAGE_UI = new UIProperty("PAGE_UI");
    /** The file in the settings folder that keeps the colour-management set. */
    public static final String COLOR_MANAGEMENT_FILE = "colormanagement.xstream";

    /** The page shown: A4, the print 3 cm in from each edge (hundredths of a millimetre). */
    private static final Dimension PAGE = new Dimension(21000, 29700);
    private static final Rectangle PRINTABLE = new Rectangle(3000, 3000, 15000, 23700);
    private static final double ZOOM = 0.6;

    private final JFrame frame = new JFrame(getString("Preflight"));
    private final JComboBox<ICutter> cutterCombo = new JComboBox<ICutter>();
    private final JButton adminButton = new JButton(getString("Preferences..."));
    private final PageManager pageManager = new PageManager(PAGE, PRINTABLE, ZOOM);
    private final AdminDialog adminDialog;

    public static void main(String[] args)
    {
        String settings = args.length > 0 ? args[0] : System.getProperty(OnyxApp.SETTINGS_DIR, System.getProperty("user.dir"));
        System.setProperty(OnyxApp.SETTINGS_DIR, new File(settings).getAbsolutePath());
        OnyxApp.getInstance().initialize();
        ResourceProvider.Factory.getInstance();
        // The licence stand-in: it refuses everything, and nothing here goes round it.
        OnyxSecurityManager.getProvider();
        CutProvider.getInstance();
        final CCXData colorManagement = loadColorManagement(new File(settings, COLOR_MANAGEMENT_FILE));
        SwingUtilities.invokeLater(() -> new PreflightApp(colorManagement).frame.setVisible(true));
    }

    static String getString(String key)
    {
        return ResourceProvider.Factory.getInstance().getString(PreflightApp.class, key);
    }

    PreflightApp(CCXData colorManagement)
    {
        adminDialog = new AdminDialog(frame, Collections.<AdminTab>singletonList(new CuttersTab()));
        adminDialog.setSize(760, 560);

        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tools.add(new JLabel(getString("Cutter:")));
        tools.add(cutterCombo);
        tools.add(adminButton);
        cutterCombo.addActionListener(this);
        adminButton.addActionListener(this);

        frame.add(tools, BorderLayout.NORTH);
        frame.add(new JScrollPane(pageManager.createProxy(PAGE_UI, UIType.UI_NORMAL)), BorderLayout.CENTER);
        frame.add(new JLabel(" " + colorManagement), BorderLayout.SOUTH);
        refreshCutters();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                OnyxApp.commitProperties();
            }
        });
        OnyxApp.setOwningFrame(frame);
        frame.setSize(900, 800);
        frame.setLocationRelativeTo(null);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cutterCombo)
            pageManager.setCutter((ICutter) cutterCombo.getSelectedItem());
        else if (e.getSource() == adminButton)
        {
            adminDialog.showDialog(true);
            refreshCutters();
        }
    }

    /** Fills the cutter list anew, keeping the chosen cutter where it is still there. */
    private void refreshCutters()
    {
        Object chosen = cutterCombo.getSelectedItem();
        cutterCombo.setModel(new DefaultComboBoxModel<ICutter>(CutProvider.getInstance().getAllCutters().toArray(new ICutter[0])));
        if (chosen != null)
            cutterCombo.setSelectedItem(chosen);
        pageManager.setCutter((ICutter) cutterCombo.getSelectedItem());
    }

    /**
     * The XStream that reads and writes the colour-management set. The converter's node names may
     * be empty, which XML cannot hold: XStream's binary format keeps them.
     */
    private static XStream colorManagementXStream(BinaryStreamDriver driver)
    {
        XStream xstream = new XStream(driver);
        xstream.registerConverter(new CCXDataConverter());
        xstream.allowTypes(new Class[] {CCXData.class});
        return xstream;
    }

    public static void saveColorManagement(CCXData data, File file) throws IOException
    {
        BinaryStreamDriver driver = new BinaryStreamDriver();
        OutputStream out = new FileOutputStream(file);
        try
        {
            HierarchicalStreamWriter writer = driver.createWriter(out);
            colorManagementXStream(driver).marshal(data, writer);
            writer.flush();
        }
        finally
        {
            out.close();
        }
    }

    /**
     * @return the set kept in the file; where there is none, the preset All ICCs On, which is
     *         written to the file
     */
    public static CCXData loadColorManagement(File file)
    {
        try
        {
            if (file.isFile())
            {
                BinaryStreamDriver driver = new BinaryStreamDriver();
                InputStream in = new FileInputStream(file);
                try
                {
                    return (CCXData) colorManagementXStream(driver).unmarshal(driver.createReader(in));
                }
                finally
                {
                    in.close();
                }
            }
            CCXData data = new CCXData(CCXData.default_AllICCsOn);
            saveColorManagement(data, file);
            return data;
        }
        catch (Exception e)
        {
            ErrorLog.getInstance().logError("Cannot read or write the colour-management set " + file + ": " + e);
            return new CCXData(CCXData.default_AllICCsOn);
        }
    }
}
