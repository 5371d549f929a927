package onyx.framework.controls;

import java.awt.Component;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.utils.BrowserControl;

/**
 * The HyperlinkPane is technically just a label, but it lets you use HTML and handle like a link.
 */
// Provides a standard JEditPane object which cannot be edited, and handles URL-click events automatically
@SuppressWarnings("serial")
public class HyperlinkPane extends JEditorPane {
    /**
     * Instantiates a new HyperlinkPane with the given URL and label
     *
     * @param url   The URL for the pane
     * @param label The text to display inside the pane
     * @throws IOException if there is a problem constructing or formatting the object
     */
    public HyperlinkPane(String url, String label) throws IOException {
        this(url, label, HyperlinkPane.getDefaultHyperlinkListener());
    }

    /**
     * Instantiates a new HyperlinkPane with the given URL and label
     *
     * @param url   The URL for the pane
     * @param label The text to display inside the pane
     * @throws IOException if there is a problem constructing or formatting the object
     */
    public HyperlinkPane(URL url, String label) throws IOException {
        this(url == null ? ActiveObjectDelegate$1.A_B_C_D("") : url.toString(), label, HyperlinkPane.getDefaultHyperlinkListener());
    }

    /**
     * Instantiates a new HyperlinkPane with the given URL and label
     *
     * @param url   The URL for the pane
     * @param label The text to display inside the pane
     * @param HL    The HyperlinkListener of the pane
     * @throws IOException if there is a problem constructing or formatting the object
     */
    public HyperlinkPane(URL url, String label, HyperlinkListener HL) throws IOException {
        this(url == null ? ActiveObjectDelegate$1.A_B_C_D("") : url.toString(), label, HL);
    }

    /**
     * Instantiates a new HyperlinkPane with the given URL and label
     *
     * @param url   The URL for the pane
     * @param label The text to display inside the pane
     * @param HL    The HyperlinkListener of the pane
     * @throws IOException if there is a problem constructing or formatting the object
     */
    public HyperlinkPane(String url, String label, HyperlinkListener HL) throws IOException {
        super();

        // Take the font from a plain label
        Font font = (new JLabel()).getFont();

        StringBuilder html = new StringBuilder();

        html.append(ActiveObjectDelegate$1.A_B_C_D(""))
                .append(font.getFamily())
                .append(ActiveObjectDelegate$1.A_B_C_D(""))
                .append(url)
                .append(ActiveObjectDelegate$1.A_B_C_D(""));

        if (label == null || label.length() == 0) {
            html.append(url);
        } else {
            html.append(label);
        }
        html.append(ActiveObjectDelegate$1.A_B_C_D(""));

        // Set various parameters
        this.setContentType(ActiveObjectDelegate$1.A_B_C_D(""));
        this.setText(html.toString());
        this.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.setEditable(false);

        if (HL != null) {
            this.addHyperlinkListener(HL);
        }

        this.setOpaque(false);

        this.setBorder(null);

        this.setFont(font);
    }

    /**
     * Get the default HyperlinkListener, which opens activated links in the browser
     */
    private static HyperlinkListener getDefaultHyperlinkListener() {
        return new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
                    // Launch browser normally
                    BrowserControl.displayURL(e.getURL());
                }
            }
        };
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    @Override
    public void setEditable(boolean b) {
    }
}
