/*
 * Swing frame that shows a feed chosen from a drop-down of fixed URLs. Choosing an entry calls
 * actionPerformed, which hands the URL to createRSSUI. createRSSUI loads it through RSSFeed and
 * rebuilds rssPanel with the feed title, description and image, a scrollable list of TopicLabel
 * rows, and two read-only editor panes. Clicking a row copies its title and description into those
 * panes and highlights it alone, using the shared labels list. Activated hyperlinks in either pane
 * are passed to BrowserControl.displayURL.
 */
package onyx.framework.rss;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.ui.LookAndFeelManager;
import onyx.framework.utils.BrowserControl;

@SuppressWarnings("serial")
public class RomeTest extends JFrame implements ActionListener,
		HyperlinkListener {

	private JComboBox urlCombo;
	private JPanel mainPanel;
	private JPanel rssPanel;
	/**
	 * Both panes are recreated on every feed load; TopicLabel handlers read these fields when
	 * clicked, so they always write into the panes currently shown.
	 */
	private JEditorPane topicLabel;
	private JEditorPane editor;

	/**
	 * Rows of the feed currently shown; mouseClicked walks it to clear every other row's
	 * highlight.
	 */
	private ArrayList<TopicLabel> labels;

	public RomeTest() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		labels = new ArrayList<TopicLabel>();

		// URL drop down
		urlCombo = new JComboBox();
		urlCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
		urlCombo.addActionListener(this);

		// horizontal panel
		JPanel horizontal = new JPanel();
		horizontal.setLayout(new BoxLayout(horizontal, BoxLayout.X_AXIS));
		horizontal.add(urlCombo);
		horizontal.add(Box.createHorizontalGlue());

		// A malformed URL jumps to the catch, so entries after it are skipped while earlier ones
		// stay in the combo.
		try {
			URL url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
			urlCombo.addItem(new URLItem(url, ActiveObjectDelegate$1.A_B_C_D("")));

			url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
			urlCombo.addItem(new URLItem(url, ActiveObjectDelegate$1.A_B_C_D("")));

			url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
			urlCombo.addItem(new URLItem(url, ActiveObjectDelegate$1.A_B_C_D("")));

			url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
			urlCombo.addItem(new URLItem(url, ActiveObjectDelegate$1.A_B_C_D("")));

			url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
			urlCombo.addItem(new URLItem(url, ActiveObjectDelegate$1.A_B_C_D("")));

			url = new URL(ActiveObjectDelegate$1.A_B_C_D(""));
			urlCombo.addItem(new URLItem(url, ActiveObjectDelegate$1.A_B_C_D("")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// URL drop down label
		JLabel label = new JLabel(ActiveObjectDelegate$1.A_B_C_D(""));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		// rss feeds select panel
		mainPanel = new JPanel();
		mainPanel.setLayout(new StackedBorderLayout());
		mainPanel.add(label, ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(horizontal, ActiveObjectDelegate$1.A_B_C_D(""));

		// rss panel
		rssPanel = new JPanel();
		rssPanel.setLayout(new StackedBorderLayout());
		rssPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		mainPanel.add(Box.createVerticalStrut(10), ActiveObjectDelegate$1.A_B_C_D(""));
		mainPanel.add(rssPanel);

		// Selecting the first entry fires an action event, so actionPerformed loads the first feed
		// here, before the frame becomes visible.
		if (urlCombo.getItemCount() > 0)
			urlCombo.setSelectedIndex(0);

		setContentPane(mainPanel);

		setSize(500, 700);
		setVisible(true);
	}

	/**
	 * Replaces rssPanel's contents with a view of the feed at url, top to bottom: title label,
	 * description, topics list, summary pane, then the description pane.
	 */
	private void createRSSUI(URL url) {
		// Adding the first item to the empty combo selects it and fires an action event while the
		// constructor is still filling the combo, before rssPanel exists; this guard drops that
		// early call.
		if (rssPanel == null) {
			return;
		}
		try {
			// Cleared first so that a new selection replaces the previous feed instead of
			// appending below it.
			rssPanel.removeAll();
			RSSFeed feed = new RSSFeed(url);
			setTitle(feed.getTitle());

			// Feed Title
			JLabel label = new JLabel(ActiveObjectDelegate$1.A_B_C_D("") + feed.getTitle());
			label.setAlignmentX(Component.LEFT_ALIGNMENT);
			rssPanel.add(label, ActiveObjectDelegate$1.A_B_C_D(""));
			rssPanel.add(Box.createVerticalStrut(10), ActiveObjectDelegate$1.A_B_C_D(""));

			// Feed description panel
			JPanel descPanel = new JPanel();
			descPanel.setLayout(new BoxLayout(descPanel, BoxLayout.X_AXIS));
			JLabel descLabel = new JLabel(feed.getDescription(), feed.getImage(),
					JLabel.LEFT);
			descPanel.add(descLabel);
			rssPanel.add(descPanel, ActiveObjectDelegate$1.A_B_C_D(""));
			rssPanel.add(Box.createVerticalStrut(10), ActiveObjectDelegate$1.A_B_C_D(""));

			// Bold variant of the default label font, keeping its size and any existing style
			// bits.
			Font baseFont = new JLabel().getFont();
			Font boldFont = baseFont.deriveFont(baseFont.getStyle() | Font.BOLD,
					baseFont.getSize());

			// topics panel
			JPanel tp = new JPanel();
			tp.setLayout(new BoxLayout(tp, BoxLayout.Y_AXIS));
			tp.setBorder(BorderFactory.createLoweredBevelBorder());
			tp.setBackground(Color.WHITE);
			// Cleared with the old rows so the highlight reset in mouseClicked never touches
			// labels from a previous feed.
			labels.clear();

			TopicLabel newLabel;
			for (RSSFeedEntry entry : feed.getEntries()) {
				newLabel = new TopicLabel(entry.getTitle(), entry.getLink(), entry
						.getDescription());
				newLabel.setAlignmentX(Component.LEFT_ALIGNMENT);                
				newLabel.setFont(boldFont);
				labels.add(newLabel);
				tp.add(newLabel);
			}

			// topics panel scroller
			JScrollPane scroller = new JScrollPane(tp,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scroller.setPreferredSize(new Dimension(100, 300));
			rssPanel.add(scroller, ActiveObjectDelegate$1.A_B_C_D(""));
			rssPanel.add(Box.createVerticalStrut(10), ActiveObjectDelegate$1.A_B_C_D(""));

			// Topic summary
			topicLabel = new JEditorPane(ActiveObjectDelegate$1.A_B_C_D(""), null);
			topicLabel.setEditable(false);
			topicLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			topicLabel.setFont(boldFont);
			topicLabel.addHyperlinkListener(this);
			rssPanel.add(topicLabel, ActiveObjectDelegate$1.A_B_C_D(""));

			// editor
			editor = new JEditorPane(ActiveObjectDelegate$1.A_B_C_D(""), null) {
				/**
				 * Modified to break lines properly: the view always matches
				 * the viewport's width, so text is laid out to the viewport
				 * width instead of scrolling horizontally.
				 * 
				 * @return always {@code true}
				 */
				@Override
				public boolean getScrollableTracksViewportWidth() {
					return true;
				}
			};

			editor.setAlignmentX(Component.LEFT_ALIGNMENT);
			editor.setEditable(false);
			editor.addHyperlinkListener(this);
			JScrollPane scroller2 = new JScrollPane(editor,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			rssPanel.add(scroller2);

			// Components were added to an already realized container, so layout and painting must
			// be redone explicitly.
			rssPanel.validate();
			rssPanel.repaint();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(ActiveObjectDelegate$1.A_B_C_D("") + e.getMessage());
		}
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == urlCombo) {
			URLItem item = (URLItem) urlCombo.getSelectedItem();
			createRSSUI(item.url);
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks open the browser; ENTERED and EXITED hover events are ignored.
		if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
			BrowserControl.displayURL(e.getURL());
		}
	}

	public static void main(String args[]) {
		LookAndFeelManager.setSubstanceLookAndFeel();
		new RomeTest();
	}

	/**
	 * Combo entry pairing a feed URL with its display name; the combo shows toString, i.e. the
	 * name.
	 */
	private class URLItem {
		public URL url;
		public String name;

		public URLItem(URL url, String name) {
			this.url = url;
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private class TopicLabel extends JLabel implements MouseListener {
		public String title;
		public String description;
		/**
		 * Backgrounds: light grey on hover (216,216,216), white at rest, light blue (216,216,255)
		 * when selected.
		 */
		private Color mouseOn, mouseOff, mouseClicked;
		/**
		 * True for the row last clicked; it stops hover events from overwriting the selected
		 * colour.
		 */
		private boolean active;

		public TopicLabel(String title, String link, String description) {
			super(title);
			mouseOn = new Color(216, 216, 216);
			mouseOff = new Color(255, 255, 255);
			mouseClicked = new Color(216, 216, 255);
			active = false;

			// Without a link the summary pane gets the bare title; otherwise the link and title
			// are wrapped in the fixed strings.
			if (link == null)
				this.title = title;
			else
				this.title = ActiveObjectDelegate$1.A_B_C_D("") + link + ActiveObjectDelegate$1.A_B_C_D("")
						+ title + ActiveObjectDelegate$1.A_B_C_D("");
			this.description = description;
			// A JLabel is not opaque by default, so its background colour would not be painted
			// without this.
			this.setOpaque(true);
			this.setBackground(mouseOff);
			this
					.setBorder(BorderFactory
							.createEmptyBorder(2,
									5,
									2,
									5));
			this.addMouseListener(this);
		}

		/**
		 * Example: with row A selected, clicking row B turns every row, A included, white and
		 * inactive, then B light blue and active.
		 */
		public void mouseClicked(MouseEvent me) {
			editor.setText(description);
			topicLabel.setText(title);

			for (TopicLabel tl : labels) {
				tl.active = false;
				tl.setBackground(mouseOff);
			}
			active = true;
			this.setBackground(mouseClicked);
		}

		public void mousePressed(MouseEvent e) {
			// doesn't do anything
		}

		public void mouseReleased(MouseEvent e) {
			// doesn't do anything
		}

		/**
		 * An inactive row goes grey on entry and back to white on exit; the active row keeps its
		 * light blue.
		 */
		public void mouseEntered(MouseEvent e) {
			if (!active) {
				this.setBackground(mouseOn);
			}
		}

		public void mouseExited(MouseEvent e) {
			if (!active) {
				this.setBackground(mouseOff);
			}
		}
	}
}
