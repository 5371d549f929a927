/*
 * Draws a grid of numRows by numCols colour swatches supplied by an ISavedColorsProvider, and lets
 * a mouse press pick one cell, which is then outlined by a highlight frame. The chosen cell is
 * stored only in the provider; paintComponent reads it back on every paint. The panel hands the
 * provider a repaint callback so the provider can ask it to redraw, and changeColorsProvider moves
 * that callback from the old provider to the new one. Mouse positions become grid cells by
 * dividing by swatch plus padding and clamping into the grid. A nested test provider, a SavedColor
 * holder and a small main frame exercise the panel.
 */
package onyx.framework.color.colorchooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.activeobject.IResponse;
import onyx.framework.color.colorspace.OnxColor;
import onyx.framework.ui.ToolPanelUI;

public class SavedColorsPanel
    extends JPanel
    implements MouseListener
{
  /* (non-Javadoc)
   * 
   * private attributes ***********************************************************************************/

  private static Color defaultColor = Color.WHITE;
  private static Color highlightColor = Color.BLUE;

  /**
   * Public, static and mutable, so every panel shares them; sizing, clamping and painting all read
   * these rather than the provider's savedColorsRows and savedColorsCols constants, which this
   * file never reads.
   */
  public static int numRows = 3;
  public static int numCols = 3;

  /**
   * Pixel sizes; one grid step is swatchSize + paddingSize, and a padding strip also runs along
   * the outer edges.
   */
  private int swatchSize;
  private int paddingSize;

  /**
   * Never null once a constructor has finished, because a null argument is replaced by a provider
   * that does nothing.
   */
  ISavedColorsProvider colorsProvider;

  /* (non-Javadoc)
   * 
   * repaint listener - needed to fulfill contract that repaint when notified ***********************************************/

  private IResponse repaintListener = new IResponse()
  {
    // The same listener instance is passed to both add and remove, so a provider can match it when
    // it is removed; responding only schedules a repaint of this panel.
    public void respond()
    {
      repaint();
    }
  };

  /* (non-Javadoc)
   * 
   * constructors *********************************************************************************************************************/

  public SavedColorsPanel(ISavedColorsProvider colorsProvider, int swatchSize, int paddingSize)
  {
    // Delegates first so the provider wiring and mouse listener are set up, then replaces the
    // default sizes of 20 and 2.
    this(colorsProvider);
    this.swatchSize = swatchSize;
    this.paddingSize = paddingSize;
  }

  public SavedColorsPanel(ISavedColorsProvider colorsProvider)
  {
    super();
    // Non-opaque because paintComponent never fills the padding strips outside the highlight, so
    // whatever lies behind the panel shows through there.
    this.setOpaque(false);

    this.swatchSize = 20;
    this.paddingSize = 2;

    if (colorsProvider == null)
    {
      this.colorsProvider = new ISavedColorsProvider()
      {
        public Color getPaintColor(int colX, int rowY)
        {
          return null;
        }

        public void setSelectedLocation(Point p)
        {
        }

        public Point getSelectedLocation()
        {
          return null;
        }

        public void addRepaintListener(IResponse repaintListener)
        {
        }

        public void removeRepaintListener(IResponse repaintListener)
        {

        }
      };
    }
    else
    {
      this.colorsProvider = colorsProvider;
    }

    this.colorsProvider.addRepaintListener(repaintListener);
    this.addMouseListener(this);
  }

  public void changeColorsProvider(ISavedColorsProvider colorsProvider)
  {
    if (colorsProvider == null)
    {
      return;
    }

    // The callback is detached from the old provider before switching; otherwise the old provider
    // could still trigger repaints of this panel.
    this.colorsProvider.removeRepaintListener(repaintListener);
    this.colorsProvider = colorsProvider;
    this.colorsProvider.addRepaintListener(repaintListener);
    this.repaint();
  }

  /* (non-Javadoc)
   * 
   * mouse listener implementation ********************************************************************************************************/
  public void mousePressed(MouseEvent e)
  {
    // Example with swatch 20 and padding 2: offset is 22, a press at x = 50 gives column 2, and x
    // = 70 gives 3, which is clamped to 2. A press in a padding strip lands in a neighbouring
    // cell, and integer division rounds small negatives toward zero.
    int offset = paddingSize + swatchSize;
    int x = e.getX() / offset;
    int y = e.getY() / offset;

    if (x < 0)
    {
      x = 0;
    }
    else if (x >= numCols)
    {
      x = numCols - 1;
    }

    if (y < 0)
    {
      y = 0;
    }
    else if (y >= numRows)
    {
      y = numRows - 1;
    }

    Point p = new Point(x, y);

    // Point.equals returns false for null, so the first press always stores a cell; later presses
    // store and repaint only when the cell actually changes.
    if (!p.equals(colorsProvider.getSelectedLocation()))
    {
      colorsProvider.setSelectedLocation(p);
      this.repaint();
    }
  }

  public void mouseClicked(MouseEvent e)
  {

  }

  public void mouseReleased(MouseEvent e)
  {

  }

  public void mouseEntered(MouseEvent e)
  {

  }

  public void mouseExited(MouseEvent e)
  {

  }

  /* (non-Javadoc)
   * 
   * Jcomponent overriding & "implementation" ************************************************************************************/

  @Override
  public Dimension getPreferredSize()
  {

    // With the defaults of 3 columns, 20 and 2: 3*20 + 4*2 = 68 pixels, one padding strip more
    // than there are columns.
    int width = numCols * swatchSize + (numCols + 1) * paddingSize;
    int height = numRows * swatchSize + (numRows + 1) * paddingSize;

    return new Dimension(width, height);
  }

  @Override
  public void paintComponent(Graphics g)
  {
    int offset = paddingSize + swatchSize;

    Point selectedLoc = colorsProvider.getSelectedLocation();

    if (selectedLoc == null)
    {
      selectedLoc = new Point();
    }
    else
    {
      // The clamp writes into the Point object that the provider returned, so a provider that
      // hands out its own stored Point will see the clamped value afterwards.
      if (selectedLoc.x < 0)
      {
        selectedLoc.x = 0;
      }
      else if (selectedLoc.x >= numCols)
      {
        selectedLoc.x = numCols - 1;
      }

      if (selectedLoc.y < 0)
      {
        selectedLoc.y = 0;
      }
      else if (selectedLoc.y >= numRows)
      {
        selectedLoc.y = numRows - 1;
      }
    }

    int selectX = offset * selectedLoc.x;
    int selectY = offset * selectedLoc.y;

    // draw highlight
    g.setColor(SavedColorsPanel.highlightColor);
    // Example with offset 22 and cell (1, 2): fills (22, 44, 24, 24), which covers the cell and
    // the padding on all four sides.
    g.fillRect(selectX, selectY, offset + paddingSize, offset + paddingSize);

    selectX += paddingSize;
    selectY += paddingSize;

    // get rid of the central highlight
    g.setColor(this.getBackground());
    // Clears the inner square to the background before the swatch is drawn over it, so a
    // translucent swatch colour does not show the highlight through it.
    g.fillRect(selectX, selectY, swatchSize, swatchSize);

    for (int row = 0; row < numRows; ++row)
    {
      for (int col = 0; col < numCols; ++col)
      {
        Color c = colorsProvider.getPaintColor(col, row);

        if (c == null)
        {
          c = SavedColorsPanel.defaultColor;
        }

        // Cell origin, for example column 2 with offset 22 and padding 2 gives x = 46.
        int x = offset * col + paddingSize;
        int y = offset * row + paddingSize;

        g.setColor(c);
        g.fillRect(x, y, swatchSize, swatchSize);
      }
    }
  }

  /* (non-Javadoc)
   * 
   * a small test program *********************************************************************************************************/

  public static void main(String[] args)
  {
    // Test frame: each button writes a colour into the test provider's selected cell, and the
    // provider then notifies its listeners, which repaints the panel.
    JFrame frame = new JFrame();
    frame.setTitle(ActiveObjectDelegate$1.A_B_C_D("TaugaGjlh|z\\ndld1Fxaa"));
    frame.setSize(new Dimension(200, 200));
    frame.setLocation(400, 400);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    final TestSavedColorsProvider cProvider = new TestSavedColorsProvider();

    final SavedColorsPanel panel = new SavedColorsPanel(cProvider);

    JButton redButton = ToolPanelUI.getButton(ActiveObjectDelegate$1.A_B_C_D("najg%Xdd"), null);
    redButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        cProvider.setSelectedColor(new OnxColor(255, 0, 0), ActiveObjectDelegate$1.A_B_C_D("Seg"));
      }
    });

    JButton greenButton = ToolPanelUI.getButton(ActiveObjectDelegate$1.A_B_C_D("najg%Cucnh(`\u007fma}aqaw{b"), null);
    greenButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        cProvider.setSelectedColor(new OnxColor(0, 255, 0, 128), ActiveObjectDelegate$1.A_B_C_D("Hthgk)svjhz"));
      }
    });

    JButton blueButton = ToolPanelUI.getButton(ActiveObjectDelegate$1.A_B_C_D("najg%Hksn"), null);
    blueButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        cProvider.setSelectedColor(new OnxColor(0, 0, 255), ActiveObjectDelegate$1.A_B_C_D("Cnxg"));
      }
    });

    JPanel panel2 = ToolPanelUI.getStackedBorderPanel();

    panel2.add(panel, ActiveObjectDelegate$1.A_B_C_D("Demxbx"));
    panel2.add(redButton, ActiveObjectDelegate$1.A_B_C_D("Toxxm"));
    panel2.add(greenButton, ActiveObjectDelegate$1.A_B_C_D("Toxxm"));
    panel2.add(blueButton, ActiveObjectDelegate$1.A_B_C_D("Toxxm"));

    frame.getContentPane().add(panel2);

    frame.setVisible(true);
  }

  /**
   * Keys are Points, which compare by x and y, so the fresh Point built in getPaintColor finds the
   * stored entry.
   */
  public static class TestSavedColorsProvider
      implements ISavedColorsProvider
  {
    private HashMap<Point, SavedColor> savedColors = new HashMap<Point, SavedColor>();
    private Point selectedLoc;
    private Collection<IResponse> repaintListeners;

    public TestSavedColorsProvider()
    {
      savedColors.put(new Point(0, 0), new SavedColor(new OnxColor(255, 0, 0), ActiveObjectDelegate$1.A_B_C_D("Seg")));
      savedColors.put(new Point(1, 0), new SavedColor(new OnxColor(0, 255, 0, 128), ActiveObjectDelegate$1.A_B_C_D("Hthgk)svjhz")));
      savedColors.put(new Point(2, 0), new SavedColor(new OnxColor(255, 0, 0), ActiveObjectDelegate$1.A_B_C_D("Seg")));
      savedColors.put(new Point(0, 1), new SavedColor(new OnxColor(0, 255, 0, 128), ActiveObjectDelegate$1.A_B_C_D("Hthgk)svjhz")));
      savedColors.put(new Point(1, 1), new SavedColor(new OnxColor(0, 0, 255), ActiveObjectDelegate$1.A_B_C_D("Cnxg")));
      savedColors.put(new Point(2, 1), new SavedColor(new OnxColor(255, 0, 0), ActiveObjectDelegate$1.A_B_C_D("Seg")));
      savedColors.put(new Point(0, 2), new SavedColor(new OnxColor(0, 255, 0, 128), ActiveObjectDelegate$1.A_B_C_D("Hthgk)svjhz")));
      savedColors.put(new Point(1, 2), new SavedColor(new OnxColor(255, 0, 0), ActiveObjectDelegate$1.A_B_C_D("Seg")));
      savedColors.put(new Point(2, 2), new SavedColor(new OnxColor(0, 255, 0, 128), ActiveObjectDelegate$1.A_B_C_D("Hthgk)svjhz")));

      // override
      savedColors.put(new Point(0, 0), new SavedColor(new OnxColor(0, 0, 255), ActiveObjectDelegate$1.A_B_C_D("Cnxg")));

      // The starting selection lies outside the grid; paintComponent clamps this same object in
      // place to (0, 2) on the first paint.
      selectedLoc = new Point(-1, 3);
      // Wrapped in a synchronized collection so that add, remove and contains each lock the
      // collection.
      repaintListeners = Collections.synchronizedCollection(new LinkedList<IResponse>());
    }

    public Color getPaintColor(int colX, int rowY)
    {
      Point p = new Point(colX, rowY);

      SavedColor c = savedColors.get(p);

      if (c == null)
      {
        return null;
      }

      return c.getPaintColor();
    }

    public void setSelectedLocation(Point p)
    {
      this.selectedLoc = p;
    }

    public Point getSelectedLocation()
    {
      return this.selectedLoc;
    }

    public void addRepaintListener(IResponse repaintListener)
    {
      // Null and duplicate registrations are ignored, so each listener is called at most once per
      // notification.
      if (repaintListener == null || repaintListeners.contains(repaintListener))
      {
        return;
      }

      this.repaintListeners.add(repaintListener);
    }

    public void removeRepaintListener(IResponse repaintListener)
    {
      if (repaintListener == null || !repaintListeners.contains(repaintListener))
      {
        return;
      }

      this.repaintListeners.remove(repaintListener);
    }

    private void notifyRepaintListeners()
    {
      // Iterates over a copy, so a listener that adds or removes listeners during respond does not
      // alter the loop.
      IResponse[] adaptedListenerList = repaintListeners.toArray(new IResponse[0]);

      for (IResponse response : adaptedListenerList)
      {
        response.respond();
      }
    }

    public void setSelectedColor(OnxColor onxColor, String colorName)
    {
      // Stores under whatever Point is currently selected, replacing any earlier colour for that
      // cell.
      this.savedColors.put(selectedLoc, new SavedColor(onxColor, colorName));
      this.notifyRepaintListeners();
    }
  }

  /**
   * Pairs an OnxColor with a display name and an AWT Color used for painting.
   */
  public static class SavedColor
  {
    private OnxColor color = null;
    private String colorName = ActiveObjectDelegate$1.A_B_C_D("");
    private Color paintColor = null;

    /**
     * A null colour returns early, leaving color and paintColor null, and the panel then paints
     * that cell in its default colour.
     */
    public SavedColor(OnxColor color, String colorName)
    {
      if (color == null)
      {
        return;
      }

      this.color = color;

      // The true flag makes the Color take its alpha from the top byte of getRGB, so an alpha such
      // as 128 stays translucent on screen.
      this.paintColor = new Color(color.getRGB(), true);

      // A null or empty name is replaced by one built from the colour's components by ColorHelper.
      if (colorName == null || colorName.length() < 1)
      {
        this.colorName = ColorHelper.createComponentNamePercent(this.color);
      }
      else
      {
        this.colorName = colorName;
      }
    }

    public OnxColor getColor()
    {
      return color;
    }

    public String getColorName()
    {
      return colorName;
    }

    public Color getPaintColor()
    {
      return paintColor;
    }
  }

  /**
   * Coordinates are passed column first, then row; getPaintColor may return null for an empty
   * cell.
   */
  public static interface ISavedColorsProvider
  {
    public static final int savedColorsRows = 3;
    public static final int savedColorsCols = 3;

    public Color getPaintColor(int colX, int rowY);

    public void setSelectedLocation(Point p);

    public Point getSelectedLocation();

    public void addRepaintListener(IResponse repaintListener);

    public void removeRepaintListener(IResponse repaintListener);
  }
}
