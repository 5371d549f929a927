package onyx.framework.controls;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

/**
 * <p>Displays a centered status text together with a progress bar.</p>
 * <p/>
 * <p>To hide the progress bar, use the method {@link #getProgressBar()} to receive the
 * instance of the progress bar and
 * invoke the method {@link javax.swing.JComponent#setVisible(boolean)}
 * with the boolean <code>false</code>.<br>
 * To let the progress bar appear again, invoke the method with the boolean <code>true</code>.
 * </p>
 * <p/>
 * <p>e.g.:</p>
 * <pre>
 * <TT>ProgressStatusPanel progressStatusBar = new ProgressStatusPanel("Some description text here...", false);
 * // hide progress bar
 * progressStatusBar.getProgressBar().setVisible(false);
 * // show progress bar again:
 * progressStatusBar.getProgressBar().setVisible(true);</TT>
 * </pre>
 */
@SuppressWarnings("serial")
public class ProgressStatusPanel extends JPanel {
    /**
     * status line
     */
    private JLabel status;
    /**
     * progressBar
     */
    private JProgressBar progressBar;


    /**
     * Instantiates a new StatusBar with a status text and the status whether the progress is indeterminate
     * <p>
     * This contructor uses {@link JProgressBar#setMinimum(int) 0} as minimum and {@link JProgressBar#setMaximum(int) 100}
     * as maximum value for the progressBar of the status bar.
     * </p>
     * <p>To receive the progressBar object from the status bar the method {@link #getProgressBar()} can be invoked.</p>
     *
     * @param labelName       the initial status text
     * @param indeterminately status associated with the progress, true sets the
     *                        progressBar to indicate an ongoing progress
     */
    public ProgressStatusPanel(String labelName, boolean indeterminately) {
        this(labelName, indeterminately, 0, 100);
    }

    /**
     * Instantiates a new StatusBar with a status text and the status whether the progress is indeterminate
     * <p>To receive the progressBar object from the status bar the method {@link #getProgressBar()} can be invoked.</p>
     *
     * @param labelName       the initial status text
     * @param indeterminately status associated with the progress, true sets the
     *                        progressBar to indicate an ongoing progress
     * @param minimum         the minimum value of the progress bar
     * @param maximum         the maximum value of the progress bar
     */
    public ProgressStatusPanel(String labelName, boolean indeterminately, int minimum, int maximum) {
        super(new StackedBorderLayout());

        status = new JLabel(labelName);
        progressBar = new JProgressBar(minimum, maximum);
        progressBar.setIndeterminate(indeterminately);

        JPanel textPanel = new JPanel();
        textPanel.setOpaque(false);
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));
        textPanel.add(Box.createHorizontalGlue());
        textPanel.add(status);
        textPanel.add(Box.createHorizontalGlue());
        this.add(textPanel, ActiveObjectDelegate$1.A_B_C_D(""));
        this.add(progressBar, ActiveObjectDelegate$1.A_B_C_D(""));
    }

    /**
     * Updates the painting strategy of this StatusBar
     *
     * @param paintString whether the progress bar paints its progress string
     */
    public void setStringPainted(boolean paintString) {
        progressBar.setStringPainted(paintString);
    }


    /**
     * <p>Determines whether the status will be indetermined(progress animaition) or changed by setting
     * {@link #setValue(int)}
     * </p>
     *
     * @param status false to disable the indetermined progress bar
     */
    public void setIndeterminate(boolean status) {
        progressBar.setIndeterminate(status);
    }

    /**
     * Updates the description text of the status bar.
     *
     * @param name the status text which should be shown with the progress bar
     */
    public void setStatus(String name) {
        status.setText(name);
    }

    /**
     * set the current progress of this statusbar
     * <p/>
     * for this method to have any effect, the {@code indeterminate} property should be false
     *
     * @param value the new progress value
     * @see javax.swing.JProgressBar#setValue(int)
     */
    public void setValue(int value) {
        progressBar.setValue(value);
    }

    /**
     * changes the minimum progress value
     *
     * @param minValue the new minimum value
     * @see javax.swing.JProgressBar#setMinimum(int)
     */
    public void setMinimum(int minValue) {
        progressBar.setMinimum(minValue);
    }

    /**
     * changes the maximum progress value
     *
     * @param maxValue the new maximum value
     * @see javax.swing.JProgressBar#setMaximum(int)
     */
    public void setMaximum(int maxValue) {
        progressBar.setMaximum(maxValue);
    }

    /**
     * <p>Returns an instance of the JProgressBar.</p>
     * <p>By doing this, you can change the JProgressBar.</p>
     * <p>e.g.:</p>
     * <pre>
     * ProgressStatusPanel progressBar = new ProgressStatusPanel("Test...", false);
     * progressBar.getProgressBar().setStringPainted(false);
     * progressBar.getProgressBar().setValue(5);
     * </pre>
     *
     * @return the progressBar object of this class
     */
    public JProgressBar getProgressBar() {
        return progressBar;
    }

}
