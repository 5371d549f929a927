/*
 * A glass pane that, when turned on, paints a ribbon-styled rounded box with the notification text
 * centered over its frame. The constructor installs the pane on the frame and installs it again
 * and reshows it on every resize. Painting first draws the box into an off-screen image and blurs
 * it with a 3x3 convolution. It then draws that image at 90% opacity, clipped to the rounded
 * rectangle, and adds an outline and text with a drop shadow. Both setters repaint, and
 * paintComponent reads both fields. main builds a demo frame where a double click toggles the box
 * and a right click edits its text.
 */
package onyx.framework.controls.glasspanes;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

/**
 * Glass pane that paints a notification string centered over its frame.
 */
public class NotificationGlassPane extends JPanel
{
    /**
     * These are the blur weights: 0.3 at the center and 0.1 for each of the eight neighbors. They
     * sum to 1.1, so the blur also brightens slightly.
     */
    public static float[] BLUR = {
        0.1f, 	0.1f, 	0.1f,
        0.1f, 	0.3f, 	0.1f,
        0.1f, 	0.1f, 	0.1f
    };

    /**
     * Built once from BLUR when the class loads and shared by every instance. With ConvolveOp's
     * default edge handling, the one-pixel outer border of each result is zero-filled.
     */
    public static final ConvolveOp blurOp = new ConvolveOp(new Kernel(3, 3, BLUR));

    private String notificationString = ActiveObjectDelegate$1.A_B_C_D("");
    private boolean paintNotification = false;


    public NotificationGlassPane(final JFrame frame)
    {
        super();
        setOpaque(false);
        setVisible(true);
        frame.setGlassPane(this);
        // On every resize the pane is set as the frame's glass pane again and made visible again.
        addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent ce){
                frame.setGlassPane(NotificationGlassPane.this);
                setVisible(true);
            }
        });
    }

    public void setNotificationPainted(boolean paintNotification)
    {
        this.paintNotification = paintNotification;
        repaint();
    }

    public boolean isNotificationPainted()
    {
        return paintNotification;
    }

    public Dimension getPreferredSize()
    {
        Dimension pref = super.getPreferredSize();
        // The preferred size is at least 40x10, whatever the superclass reports.
        pref.width = Math.max(pref.width, 40);
        pref.height = Math.max(pref.height, 10);
        return pref;
    }

    public void setNotificationString(String notificationString)
    {
        this.notificationString = notificationString;
        repaint();
    }

    public String getNotificationString()
    {
        return notificationString;
    }

    /**
    * @inheritDoc
    */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // When turned off, only the default non-opaque panel painting happens. A null string also
        // paints nothing.
        if (!paintNotification)
            return;

        if (notificationString == null || notificationString.equals(ActiveObjectDelegate$1.A_B_C_D("")))
            return;

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Font defaultFont = g.getFont();
        Font notificationFont;

        Dimension dim = getSize();
        int height = dim.height;
        int width = dim.width;
        int arcSize;
        // The font size and corner arc scale with the pane width. Above 300 px the text is 24 pt
        // with arc 20, above 150 px it is 18 pt with arc 10, and otherwise 12 pt with arc 3. For
        // example, a 400-wide frame gets 24 pt.
        if (dim.width > 300){
            notificationFont = defaultFont.deriveFont(Font.PLAIN, 24);
            arcSize = 20;
        }else if (dim.width > 150){
            notificationFont = defaultFont.deriveFont(Font.PLAIN, 18);
            arcSize = 10;
        }else{
            notificationFont = defaultFont.deriveFont(Font.PLAIN, 12);
            arcSize = 3;
        }

        g.setFont(notificationFont);
        FontMetrics fm = g.getFontMetrics();
        Rectangle2D rect = fm.getStringBounds(notificationString, g);
        // The box is the text bounds padded by one line height in each direction, capped at the
        // pane size. For example, text 200x28 with line height 28 gives 228x56.
        int baseWidth = (int)rect.getWidth() + fm.getHeight();
        int baseHeight = (int)rect.getHeight() + fm.getHeight();
        int rectWidth = Math.min(baseWidth, width);
        int rectHeight = Math.min(baseHeight, height);
        // rectHeight/2 and rectHeight/4 are integer divisions done before widening to float; for
        // example, 57 gives 28 and 14.
        float hugeDelta = rectHeight/2;
        float tinyDelta = rectHeight/4;

        // The ribbon starts at the bottom-left and curves up to mid-height. It runs straight
        // across, curves up to the top-right corner, then drops to the bottom-right. Filling
        // closes it back to the start, so it covers the lower part of the box.
        GeneralPath path = new GeneralPath();

        //ribbon
        path.moveTo(0,rectHeight);
        path.curveTo(0, rectHeight-tinyDelta, tinyDelta, hugeDelta, hugeDelta, hugeDelta);
        path.lineTo(rectWidth-hugeDelta,hugeDelta);
        path.curveTo(rectWidth-tinyDelta, hugeDelta, rectWidth, tinyDelta, rectWidth,0);
        path.lineTo(rectWidth, rectHeight);

        // The buffer has the uncapped base size, while drawing is clipped to the capped rounded
        // rectangle. TYPE_INT_RGB has no alpha, so anything left unfilled stays black.
        BufferedImage buffer = new BufferedImage(baseWidth, baseHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D bufferGraphics = buffer.createGraphics();
        bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        RoundRectangle2D.Double outerRect = new RoundRectangle2D.Double(0,0,rectWidth, rectHeight, arcSize, arcSize);
        bufferGraphics.setClip(outerRect);

        // The upper region is the rounded rectangle minus the ribbon; the two get different
        // gradients.
        Area shape = new Area(outerRect);
        shape.subtract(new Area(path));

        Color outer = new Color(0x0A,0x00,0x28);
        Color inner = new Color(0xAF,0xA5,0xE1);
        // Both gradients run vertically, from a dark color at the top to a lighter one at
        // rectHeight. The ribbon below uses a darker pair.
        bufferGraphics.setPaint(new GradientPaint(0,0, outer, 0, rectHeight, inner));
        bufferGraphics.fill(shape);

        outer = new Color(0x05,0x00,0x32);
        inner = new Color(0x69,0x64,0x9B);
        bufferGraphics.setPaint(new GradientPaint(0,0, outer, 0, rectHeight, inner));
        bufferGraphics.fill(path);

        //create a blur buffer
        BufferedImage blur = blurOp.filter(buffer, null);
        blur.createGraphics();

        //draw the buffer
        int glassX = (dim.width-rectWidth)/2;
        int glassY = (dim.height-rectHeight)/2;
        g2.translate(glassX, glassY);

        //draw the blurred buffer translucently, clipped to the rounded rectangle
        Composite saveComposite = g2.getComposite();
        g2. setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .90f));

        Shape saveClip = g2.getClip();
        // Clipping to the rounded rectangle hides the buffer's black corners outside the rounded
        // shape. The caller's clip is restored right after.
        g2.setClip(outerRect);
        g2. drawImage(blur, 0, 0, null);
        g2.setClip(saveClip);

        g2.setComposite(saveComposite);
        g2.setColor(new Color(0xAF, 0xA5, 0xE1));
        g2.drawRoundRect(0,0,rectWidth, rectHeight, arcSize, arcSize);

        // x centers the text width in the box. y puts the baseline so the glyphs between ascent
        // and descent sit centered; for example, rectHeight 56, ascent 22 and descent 6 give y 36.
        int x = (rectWidth-(int)rect.getWidth())/2;
        int y = rectHeight/2 + (fm.getAscent()-fm.getDescent())/2;

        // A translucent black copy 2 px down and right, drawn before the white text, gives the
        // text a shadow.
        g2.setColor(new Color(0x00, 0x00, 0x00, 70));
        g2.drawString(notificationString, x+2, y+2);

        g2.setColor(Color.WHITE);
        g2.drawString(notificationString, x, y);

        // Undoing the translation keeps later painting with g in the caller's coordinates.
        g2.translate(-glassX, -glassY);
    }

    public static NotificationGlassPane RegisterFrame(JFrame frame)
    {                         
        // The constructor already installs the pane on the frame; callers keep the returned
        // instance to set the text and toggle it.
        NotificationGlassPane glassPane = new NotificationGlassPane(frame);
        return glassPane;
    }

    public static void main(String[] args)
    {
        //try to set runtime look and feel
        try{
            // A failure is ignored, and the default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }catch(Exception e){
        }

        //create a frame
        JFrame frame = new JFrame();

        JMenuBar menu = new JMenuBar();
        frame.setJMenuBar(menu);

        JMenu main = new JMenu(ActiveObjectDelegate$1.A_B_C_D(""));
        menu.add(main);
        addMenuItem(main, ActiveObjectDelegate$1.A_B_C_D(""));

        JMenu school = new JMenu(ActiveObjectDelegate$1.A_B_C_D(""));
        menu.add(school);
        addMenuItem(school, ActiveObjectDelegate$1.A_B_C_D(""));
        school.addSeparator();
        addMenuItem(school, ActiveObjectDelegate$1.A_B_C_D(""));
        addMenuItem(school, ActiveObjectDelegate$1.A_B_C_D(""));
        addMenuItem(school, ActiveObjectDelegate$1.A_B_C_D(""));

        JMenu settings = new JMenu(ActiveObjectDelegate$1.A_B_C_D(""));
        menu.add(settings);
        addMenuItem(settings, ActiveObjectDelegate$1.A_B_C_D(""));
        settings.addSeparator();
        addMenuItem(settings, ActiveObjectDelegate$1.A_B_C_D(""));

        //create a text viewer
        final JEditorPane vEditor = new JEditorPane(ActiveObjectDelegate$1.A_B_C_D(""), ActiveObjectDelegate$1.A_B_C_D(""));
        frame.getContentPane().setLayout(new StackedBorderLayout());
        frame.getContentPane().add(vEditor, ActiveObjectDelegate$1.A_B_C_D(""));

        //register the notification glass pane on the frame
        NotificationGlassPane pane = RegisterFrame(frame);

        //turn notification off, and set the notification string
        pane.setNotificationPainted(false);
        pane.setNotificationString(ActiveObjectDelegate$1.A_B_C_D(""));

        //register a mouse listener to turn notification on and off.
        vEditor.addMouseListener(new MouseAdapter()
            {
                /* (non-Javadoc)
                 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
                 */
                public void mouseClicked(MouseEvent e)
                {
                    // A click count of exactly 2 toggles the box. Any other right-button click
                    // opens an input dialog prefilled with the current text.
                    if (e.getClickCount() == 2)
                    {
                        pane.setNotificationPainted(!pane.isNotificationPainted());
                    }
                    else if (e. getButton() == MouseEvent.BUTTON3)
                    {
                        String value =  JOptionPane.showInputDialog(
                            vEditor, ActiveObjectDelegate$1.A_B_C_D(""), pane.getNotificationString());
                        // A null value means the dialog was cancelled, so the current text is
                        // kept.
                        if (value != null){
                            pane.setNotificationString(value);
                        }
                    }
                }
            });

        frame.getContentPane().add(vEditor, ActiveObjectDelegate$1.A_B_C_D(""));

        //show frame
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 400);
        frame.setVisible(true);
    }

    private static void addMenuItem(JMenu menu, String itemLabel)
    {
        // Adds an item with no listener.
        addMenuItem(menu, itemLabel, null);
    }

    private static void addMenuItem(JMenu menu, String itemLabel, ActionListener listener)
    {
        JMenuItem item = new JMenuItem(itemLabel);
        menu.add(item);
        // A null listener adds the item with no action attached.
        if (listener != null){
            item.addActionListener(listener);
        }
    }

}
