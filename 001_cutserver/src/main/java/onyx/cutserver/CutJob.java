/*
 * Keeps the documents of one job and builds the panels that show it. Each call to createProxy
 * makes a new JobView and returns what proxyManager.addProxy gives back for it. On each
 * updateProxy a view reads the first document's cut file through getCutFile, fills its layer list
 * with path counts and repaints a drawing of every path in that file. The view holds the file it
 * last read, so it shows a newly loaded file only after its next update.
 */
package onyx.cutserver;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import onyx.core.cutfile.CutFile;
import onyx.core.cutfile.CutLayer;
import onyx.core.cutfile.CutPath;
import onyx.core.cutfile.IPathSegment;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;

/**
 * A job the cut server has opened: its documents and the panels that show it. The panels are told
 * {@link EventType#NEW_CUT_JOB} when the documents have been loaded (or dropped).
 */
public class CutJob implements IVisualProxyProvider
{
    /** What the job's panels are told. */
    public enum EventType
    {
        NEW_CUT_JOB
    }

    /** The panel that shows the job's layers and paths. */
    public static final UIProperty JOB_UI = new UIProperty("JOB_UI");

    /**
     * Never null once constructed; the list passed in is kept as it is, so later changes the
     * caller makes to it show here.
     */
    List<CutDocument> cutDocs;
    final VisualProxyManager proxyManager = new VisualProxyManager();

    public CutJob(List<CutDocument> docs)
    {
        setCutDocuments(docs);
    }

    /** Replaces the job's documents; null leaves it with none. */
    public void setCutDocuments(List<CutDocument> docs)
    {
        cutDocs = docs == null ? new ArrayList<CutDocument>() : docs;
    }

    /** @return the cut file of the first document, or null when there is none loaded */
    CutFile getCutFile()
    {
        // Read into a local once, so the emptiness check and get(0) use the same list even if
        // setCutDocuments replaces it in between.
        List<CutDocument> docs = cutDocs;
        // Null both when the job has no document and when the first document has not been loaded
        // yet.
        return docs.isEmpty() ? null : docs.get(0).getCutFile();
    }

    /**
     * The property and type are not looked at, so each call makes a separate view of the same job.
     */
    public JComponent createProxy(UIProperty property, UIType type)
    {
        return proxyManager.addProxy(new JobView());
    }

    /** The job's layers (each with its number of paths) beside a drawing of all its paths. */
    private class JobView extends JPanel implements IVisualProxy
    {
        private static final long serialVersionUID = 1L;

        private final JLabel title = new JLabel();
        private final DefaultListModel<String> layers = new DefaultListModel<String>();
        /**
         * Paints on a copy of the Graphics so the hint, colour and stroke that paintPaths sets do
         * not carry over to other painting; the copy is disposed even if painting throws.
         */
        private final JComponent drawing = new JComponent()
        {
            private static final long serialVersionUID = 1L;

            protected void paintComponent(Graphics g)
            {
                Graphics2D g2 = (Graphics2D) g.create();
                try
                {
                    paintPaths(g2);
                }
                finally
                {
                    g2.dispose();
                }
            }
        };
        /**
         * The file read at the last update; painting uses it rather than calling getCutFile again,
         * so the drawing matches the layer list.
         */
        private CutFile shown;

        JobView()
        {
            super(new BorderLayout(5, 5));
            JScrollPane scroll = new JScrollPane(new JList<String>(layers));
            scroll.setPreferredSize(new Dimension(200, 300));
            drawing.setPreferredSize(new Dimension(500, 300));
            add(title, BorderLayout.NORTH);
            add(scroll, BorderLayout.WEST);
            add(drawing, BorderLayout.CENTER);
        }

        public JComponent getComponent()
        {
            return this;
        }

        /**
         * The argument is not used; the view reads the job's current cut file itself.
         */
        public void updateProxy(Object object)
        {
            shown = getCutFile();
            layers.clear();
            if (shown == null)
                title.setText(CutServerApp.getString("No cut file loaded"));
            else
            {
                title.setText(shown.jobName + " (" + shown.fileName + ")");
                for (CutLayer layer : shown.getLayers())
                    layers.addElement(layer.getName() + ": " + layer.getPaths().size() + " " + CutServerApp.getString("paths"));
            }
            repaint();
        }

        /** Draws every path, scaled to fit; the cut file's points are 1/100 mm, y down. */
        private void paintPaths(Graphics2D g)
        {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, drawing.getWidth(), drawing.getHeight());
            if (shown == null)
                return;
            // One path gathers the segments of all layers, so a single bounding box and a single
            // draw call cover everything.
            Path2D.Double all = new Path2D.Double();
            for (CutLayer layer : shown.getLayers())
                for (CutPath path : layer.getPaths())
                    for (IPathSegment s : path.getPathSegments())
                    {
                        Point e = s.getEndPoint();
                        // Path2D throws on lineTo or curveTo before any moveTo, so the first
                        // segment's start point opens the path.
                        if (all.getCurrentPoint() == null)
                            all.moveTo(s.getStartPoint().x, s.getStartPoint().y);
                        // MOVE_TO starts a new subpath and CUBIC_TO draws a curve; every other
                        // segment type is drawn as a straight line to its end point.
                        switch (s.getSegmentType())
                        {
                        case MOVE_TO:
                            all.moveTo(e.x, e.y);
                            break;
                        case CUBIC_TO:
                            Point c1 = s.getFirstControlPoint();
                            Point c2 = s.getSecondControlPoint();
                            all.curveTo(c1.x, c1.y, c2.x, c2.y, e.x, e.y);
                            break;
                        default:
                            all.lineTo(e.x, e.y);
                        }
                    }
            // Uniting with the rectangle from the origin of width_mm by height_mm keeps that
            // outline in view even when the paths lie inside it or there are none.
            Rectangle2D box = all.getBounds2D().createUnion(new Rectangle2D.Double(0, 0, shown.width_mm, shown.height_mm));
            // A zero-width or zero-height box would divide by zero in the scale below, so only the
            // white background is left.
            if (box.getWidth() <= 0 || box.getHeight() <= 0)
                return;
            // Leaves 10 pixels on each side and keeps the aspect ratio: a 500 by 300 drawing and a
            // 20000 by 10000 box give min(480/20000, 280/10000) = 0.024.
            double scale = Math.min((drawing.getWidth() - 20) / box.getWidth(), (drawing.getHeight() - 20) / box.getHeight());
            // Applied to a point in reverse order: shifted so the box's corner is at the origin,
            // scaled, then moved 10 pixels in.
            AffineTransform at = new AffineTransform();
            at.translate(10, 10);
            at.scale(scale, scale);
            at.translate(-box.getX(), -box.getY());
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.LIGHT_GRAY);
            g.draw(at.createTransformedShape(new Rectangle2D.Double(0, 0, shown.width_mm, shown.height_mm)));
            g.setColor(Color.RED);
            g.setStroke(new BasicStroke(1.5f));
            // The shape is transformed rather than the Graphics, so the 1.5 stroke stays 1.5
            // pixels wide at any scale.
            g.draw(at.createTransformedShape(all));
        }
    }
}
