/*
 * Paints a ColorSlider's track and thumb, reading every option from the slider at each paint.
 * paintTrack builds the track shape from the slider's shape setting and corner ids (through
 * cornerPoint), fills it with a spectrum, two gradients over a triangle and its remainder, two
 * gradients over the two halves, or one gradient, then draws the outline. paintThumb draws either
 * a rounded gradient thumb or the look and feel's own, then optionally the value on top.
 * setThumbSize changes what getThumbSize returns, so geometry must be recalculated before the next
 * paint.
 */
package onyx.framework.controls.sliders;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider UI that paints a ColorSlider: its track as a rectangle, a triangle or a rectangle split into
 * two triangles, filled with the slider's gradients or a spectrum, and optionally a gradient thumb with
 * a shadow and the value painted on it.
 */
public class CustomSliderUI extends BasicSliderUI {

    /**
     * The same object BasicSliderUI holds as slider, kept with its own type so the track, gradient
     * and thumb getters can be called.
     */
    private ColorSlider colorSlider;

    /** Thumb size set through setThumbSize, null for the look and feel's own */
    private Dimension thumbSize = null;

    public CustomSliderUI(ColorSlider colorSlider) {
        super(colorSlider);
        this.colorSlider = colorSlider;
    }

    /**
     * Sets the size of the thumb in pixels.
     */
    public void setThumbSize(int width, int height) {
        // calculateGeometry rebuilds thumbRect and trackRect from the new getThumbSize; revalidate
        // lets the slider's preferred size follow, and repaint shows the result.
        thumbSize = new Dimension(width, height);
        calculateGeometry();
        slider.revalidate();
        slider.repaint();
    }

    protected Dimension getThumbSize() {
        // Hands out a copy, so a caller changing the returned Dimension does not change the stored
        // size.
        return (thumbSize != null) ? new Dimension(thumbSize) : super.getThumbSize();
    }

    public void paintTrack(Graphics g) {
        // Painting goes to a copy of the Graphics, so the hints and paints set here do not reach
        // later painting; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // A copy, so nothing done here can change the UI's own trackRect.
        Rectangle r = new Rectangle(trackRect);
        boolean horizontal = slider.getOrientation() == JSlider.HORIZONTAL;
        Shape track = r;
        Shape rest = null;
        int shape = colorSlider.getTrackShape();
        int[] corners = colorSlider.getTriangleTrackPoints();

        // A triangle is used only when corner ids are given; otherwise the whole rectangle is the
        // track. The polygon takes one point per id, in array order.
        if (shape != ColorSlider.RECTANGLE && corners != null) {
            Polygon triangle = new Polygon();
            for (int corner : corners) {
                Point p = cornerPoint(r, corner);
                triangle.addPoint(p.x, p.y);
            }
            track = triangle;
            if (shape == ColorSlider.DOUBLE_TRIANGLE) {
                // The rectangle minus the triangle, so the two parts together cover the whole
                // track.
                Area area = new Area(r);
                area.subtract(new Area(triangle));
                rest = area;
            }
        }

        // The spectrum takes precedence over all gradient settings and fills only the track shape,
        // leaving any remainder unpainted.
        if (colorSlider.getUsesSpectrumGradient()) {
            paintSpectrum(g2, r, track, horizontal);
        } else if (rest != null) {
            // the triangle takes the primary gradient, the rest of the rectangle the secondary one
            g2.setPaint(gradient(r, colorSlider.getPrimaryGradientStart(), colorSlider.getPrimaryGradientEnd(), horizontal));
            g2.fill(track);
            g2.setPaint(gradient(r, colorSlider.getSecondaryGradientStart(), colorSlider.getSecondaryGradientEnd(), horizontal));
            g2.fill(rest);
        } else if (colorSlider.getUsesSecondaryGradient()) {
            // the primary gradient runs over the first half of the range, the secondary over the second
            Rectangle first = new Rectangle(r);
            Rectangle second = new Rectangle(r);
            if (horizontal) {
                first.width = r.width / 2;
                second.x += first.width;
                second.width -= first.width;
            } else {
                second.height = r.height / 2;
                first.y += second.height;
                first.height -= second.height;
            }
            // Each half is intersected with the track, so a triangular track keeps its shape, and
            // each gradient spans only its own half.
            Area part = new Area(track);
            part.intersect(new Area(first));
            g2.setPaint(gradient(first, colorSlider.getPrimaryGradientStart(), colorSlider.getPrimaryGradientEnd(), horizontal));
            g2.fill(part);
            part = new Area(track);
            part.intersect(new Area(second));
            g2.setPaint(gradient(second, colorSlider.getSecondaryGradientStart(), colorSlider.getSecondaryGradientEnd(), horizontal));
            g2.fill(part);
        } else {
            g2.setPaint(gradient(r, colorSlider.getPrimaryGradientStart(), colorSlider.getPrimaryGradientEnd(), horizontal));
            g2.fill(track);
        }

        // A rectangular track is always outlined; a triangular one only when the slider asks for
        // the border.
        if (shape == ColorSlider.RECTANGLE || colorSlider.getDrawTriangleBorder()) {
            g2.setColor(Color.GRAY);
            g2.draw(track);
            if (rest != null) {
                g2.draw(rest);
            }
        }
        g2.dispose();
    }

    public void paintThumb(Graphics g) {
        if (colorSlider.getUseCustomThumb()) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // thumbRect is only read here, so it is used without copying.
            Rectangle t = thumbRect;
            if (colorSlider.getDrawThumbShadow()) {
                g2.setColor(new Color(0, 0, 0, 80));
                // The shadow sits 2 pixels down and right; with the body 2 pixels smaller, both
                // end exactly at the thumb's right and bottom edges.
                g2.fillRoundRect(t.x + 2, t.y + 2, t.width - 2, t.height - 2, 6, 6);
            }
            g2.setPaint(new GradientPaint(t.x, t.y, colorSlider.getThumbGradientStart(), t.x, t.y + t.height,
                    colorSlider.getThumbGradientEnd()));
            g2.fillRoundRect(t.x, t.y, t.width - 2, t.height - 2, 6, 6);
            g2.setColor(Color.DARK_GRAY);
            // The outline is one pixel smaller than the body, so its one-pixel stroke stays inside
            // the filled area.
            g2.drawRoundRect(t.x, t.y, t.width - 3, t.height - 3, 6, 6);
            g2.dispose();
        } else {
            super.paintThumb(g);
        }

        // The value text is drawn over whichever thumb was painted above.
        if (colorSlider.getPaintValueOnThumb()) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            if (colorSlider.getThumbFont() != null) {
                g2.setFont(colorSlider.getThumbFont());
            }
            FontMetrics fm = g2.getFontMetrics();
            String text = String.valueOf(slider.getValue());
            // Centres the text: horizontally by its width, vertically by ascent minus descent. A
            // thumb 20 high with ascent 12 and descent 3 gives a baseline of y + 29 / 2 = y + 14.
            int x = thumbRect.x + (thumbRect.width - fm.stringWidth(text)) / 2;
            int y = thumbRect.y + (thumbRect.height + fm.getAscent() - fm.getDescent()) / 2;
            if (colorSlider.getDrawThumbShadow()) {
                g2.setColor(new Color(0, 0, 0, 80));
                g2.drawString(text, x + 1, y + 1);
            }
            // Without a thumb font colour, the slider's foreground is used.
            g2.setColor(colorSlider.getThumbFontColor() != null ? colorSlider.getThumbFontColor() : slider.getForeground());
            g2.drawString(text, x, y);
            g2.dispose();
        }
    }

    /**
     * A gradient from the minimum end of the track (left, or bottom when vertical) to the maximum end.
     */
    private GradientPaint gradient(Rectangle r, Color start, Color end, boolean horizontal) {
        if (horizontal) {
            return new GradientPaint(r.x, r.y, start, r.x + r.width, r.y, end);
        }
        // Vertical gradients start at the bottom, matching a vertical slider whose minimum is at
        // the bottom.
        return new GradientPaint(r.x, r.y + r.height, start, r.x, r.y, end);
    }

    /**
     * All hues along the track, at the saturation and brightness of the spectrum colour.
     */
    private void paintSpectrum(Graphics2D g2, Rectangle r, Shape track, boolean horizontal) {
        // Only the hue changes along the track; saturation and brightness come from the slider's
        // spectrum colour.
        Color c = colorSlider.getSpectrumGradient();
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        Graphics2D clipped = (Graphics2D) g2.create();
        clipped.clip(track);
        int length = horizontal ? r.width : r.height;
        for (int i = 0; i < length; i++) {
            clipped.setColor(Color.getHSBColor((float) i / Math.max(length, 1), hsb[1], hsb[2]));
            if (horizontal) {
                clipped.drawLine(r.x + i, r.y, r.x + i, r.y + r.height);
            } else {
                clipped.drawLine(r.x, r.y + r.height - i, r.x + r.width, r.y + r.height - i);
            }
        }
        clipped.dispose();
    }

    /**
     * The point of the track's rectangle a ColorSlider corner id stands for: the four corners, or the
     * middle of the left, top, right or bottom side.
     */
    private Point cornerPoint(Rectangle r, int corner) {
        // The middle points use integer division: a width of 101 puts the top middle at x + 50.
        // Any id not matched below gives the middle of the bottom side.
        int right = r.x + r.width;
        int bottom = r.y + r.height;
        switch (corner) {
            case ColorSlider.TOPLEFT:     return new Point(r.x, r.y);
            case ColorSlider.TOPRIGHT:    return new Point(right, r.y);
            case ColorSlider.BOTTOMLEFT:  return new Point(r.x, bottom);
            case ColorSlider.BOTTOMRIGHT: return new Point(right, bottom);
            case ColorSlider.LEFT:        return new Point(r.x, r.y + r.height / 2);
            case ColorSlider.TOP:         return new Point(r.x + r.width / 2, r.y);
            case ColorSlider.RIGHT:       return new Point(right, r.y + r.height / 2);
            default:                      return new Point(r.x + r.width / 2, bottom);
        }
    }
}
