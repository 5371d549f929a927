/*
 * Shows a frame's current width and height in a translucent rounded box centered over the frame
 * while it is being resized, then hides the box after a quiet period. The constructor listens for
 * the frame's component events. Each resize swaps this panel in as the glass pane, remembers the
 * previous pane, and restarts a Swing timer. When the timer fires, actionPerformed puts the old
 * glass pane back. paintComponent reads the frame size on every repaint, and main builds a sample
 * frame with menus and an editor to try it out.
 */
package onyx.framework.controls.glasspanes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

@SuppressWarnings("serial")
public class ResizeGlassPane extends JPanel implements ActionListener, ComponentListener {

  /**
   * Making the panel non-opaque lets the frame's content show through around the drawn box. The
   * frame keeps this object reachable through its listener list, so callers need no other
   * reference.
   */
  public ResizeGlassPane(JFrame frame) {
    this.frame = frame;
    this.frame.addComponentListener(this);
    this.setOpaque(false);
  }

  public int getDelay() {
    return delay;
  }

  /**
   * The new delay takes effect at the next resize, because only componentResized copies it into
   * the timer.
   */
  public void setDelay(int delay) {
    this.delay = delay;
  }

  public void componentHidden(ComponentEvent ce) { }
  public void componentMoved(ComponentEvent ce) { }
  // Shows the size overlay and restarts the timer that hides it again.
  public void componentResized(ComponentEvent ce) {
    // The installed flag stops a later resize from saving this panel as previousGlassPane, which
    // would lose the pane that was there first.
    if(!installed) {
      previousGlassPane = this.frame.getGlassPane();
      frame.setGlassPane(this);
      setVisible(true);
      installed = true;
    }
    if(timer==null) {
      timer = new Timer(delay, this);
    } else {
      // Stopping and restarting on each resize pushes the hide time back. With a delay of 3000,
      // the overlay disappears 3 s after the last resize in a burst.
      timer.stop();
      timer.setDelay(delay);
    }
    timer.start();
  }
  public void componentShown(ComponentEvent ce) { }
  public void actionPerformed(ActionEvent ae) {
    // A Swing timer repeats by default, so stopping it here keeps it from firing again.
    timer.stop();
    installed = false;
    setVisible(false);
    frame.setGlassPane(previousGlassPane);
    previousGlassPane = null;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    ((Graphics2D)g).setRenderingHint(
        RenderingHints.KEY_ANTIALIASING, 
        RenderingHints.VALUE_ANTIALIAS_ON
    );
    Dimension f = frame.getSize();
    Dimension p = this.getSize();
    Font font = g.getFont();
    int arc=0,W=p.height,H=p.width;
    // Font size and corner arc step with the panel width. A width of 400 gives 48 pt and arc 20, a
    // width of 200 gives 24 pt and arc 10, and 150 or less gives 12 pt and arc 3.
    if(p.width>300) {
      font = font.deriveFont(Font.PLAIN, 48.0f);
      arc = 20;
    } else if(p.width>150) {
      font = font.deriveFont(Font.PLAIN, 24.0f);
      arc = 10;
    } else {
      font = font.deriveFont(Font.PLAIN, 12.0f);
      arc = 3;
    }
    String text = f.width+ActiveObjectDelegate$1.A_B_C_D("")+f.height;

    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    Rectangle2D bounds = fm.getStringBounds(text, g);
    // The box is padded by one line height on both axes and then clamped so it never exceeds the
    // panel.
    W= (int)bounds.getWidth() + fm.getHeight();
    H= (int)bounds.getHeight() + fm.getHeight();
    W = Math.min(W, p.width);
    H = Math.min(H, p.height);
    int X = (p.width-W)/2;
    int Y = (p.height-H)/2;
    // An alpha of 90 out of 255 keeps the box semi-transparent.
    g.setColor(new Color(0,0,0,90));
    g.fillRoundRect(X, Y, W,H,arc,arc);

    g.setColor(Color.WHITE);
    // Offsetting the baseline by half of ascent minus descent centers the glyphs vertically on the
    // panel's middle.
    g.drawString(
        text, 
        (p.width-(int)bounds.getWidth())/2, 
        (int)(p.height/2 + (fm.getAscent()-fm.getDescent())/2)
    );
  }
  private JFrame frame;
  private boolean installed=false;
  private Component previousGlassPane;

  public static void registerFrame(JFrame frame) {
    ResizeGlassPane pane = new ResizeGlassPane(frame);
  }

  private Timer timer;
  private int delay=3000;

  public static void main(String []args) {
    try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
    catch(Exception e) {}

    JFrame frame = new JFrame();
    JMenuBar mbar = new JMenuBar();
    frame.setJMenuBar(mbar);

    JMenu menu1 = new JMenu(ActiveObjectDelegate$1.A_B_C_D("Giog"));
    mbar.add(menu1);
    addMenuItem(menu1, ActiveObjectDelegate$1.A_B_C_D(""));

    JMenu menu2 = new JMenu(ActiveObjectDelegate$1.A_B_C_D(""));
    mbar.add(menu2);
    addMenuItem(menu2, ActiveObjectDelegate$1.A_B_C_D(""));
    menu2.addSeparator();
    addMenuItem(menu2, ActiveObjectDelegate$1.A_B_C_D(""));
    addMenuItem(menu2, ActiveObjectDelegate$1.A_B_C_D(""));
    addMenuItem(menu2, ActiveObjectDelegate$1.A_B_C_D(""));

    JMenu menu3 = new JMenu(ActiveObjectDelegate$1.A_B_C_D("Ieot"));
    mbar.add(menu3);
    addMenuItem(menu3, ActiveObjectDelegate$1.A_B_C_D("Ieot+,)"));
    menu3.addSeparator();
    addMenuItem(menu3, ActiveObjectDelegate$1.A_B_C_D(""));

    JEditorPane pane = new JEditorPane(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
    frame.getContentPane().setLayout(new StackedBorderLayout());
    frame.getContentPane().add(pane, ActiveObjectDelegate$1.A_B_C_D(""));

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(400,400);
    // Registration only adds the listener; the overlay first appears on a resize event.
    registerFrame(frame);
    frame.setVisible(true);
  }
  private static void addMenuItem(JMenu menu, String text) {
    addMenuItem(menu, text, null);
  }
  /**
   * The listener is optional; passing null leaves the item without an action.
   */
  private static void addMenuItem(JMenu menu, String text, ActionListener al) {
    JMenuItem menuItem = new JMenuItem(text);
    menu.add(menuItem);
    if(al!=null) menuItem.addActionListener(al);
  }
}
