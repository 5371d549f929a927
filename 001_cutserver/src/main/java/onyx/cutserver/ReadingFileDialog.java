package onyx.cutserver;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.Future;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shown while a cut file is read. Cancel (or closing the dialog) cancels the load it is given.
 */
public class ReadingFileDialog extends JDialog implements ActionListener
{
    private static final long serialVersionUID = 1L;

    final JButton cancelButton = new JButton(CutServerApp.getString("Cancel"));
    private Future<?> worker;

    public ReadingFileDialog(Frame owner)
    {
        super(owner, CutServerApp.getString("Reading file"), true);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(CutServerApp.getString("Reading the cut file...")), BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        panel.add(cancelButton, BorderLayout.EAST);
        setContentPane(panel);
        cancelButton.addActionListener(this);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancelButton.doClick();
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }

    /** The load that Cancel stops. */
    public void setWorker(Future<?> worker)
    {
        this.worker = worker;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (worker != null)
            worker.cancel(true);
    }
}
