package onyx.cutserver;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.concurrent.Future;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import onyx.framework.ui.BasicDialog;

/**
 * Shown while a cut file is read. Cancel (or closing the dialog) cancels the load it is given; the
 * load's worker closes the dialog once the load has stopped.
 */
public class ReadingFileDialog extends BasicDialog
{
    private static final long serialVersionUID = 1L;

    private Future<?> worker;

    public ReadingFileDialog(Frame owner)
    {
        super(owner, true);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(CutServerApp.getString("Reading the cut file...")), BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        setTitle(CutServerApp.getString("Reading file"));
        setView(panel);
        setCancelText(CutServerApp.getString("Cancel"));
        setCancelVisible(true);
        setDisposeOnAction(false);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The load that Cancel stops. */
    public void setWorker(Future<?> worker)
    {
        this.worker = worker;
    }

    public void cancel()
    {
        if (worker != null)
            worker.cancel(true);
    }
}
