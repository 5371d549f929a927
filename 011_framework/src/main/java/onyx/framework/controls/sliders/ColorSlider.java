package onyx.framework.controls.sliders;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Slider that paints its track with gradients and can use a triangular track
 * shape.
 */
public class ColorSlider extends JSlider implements ChangeListener {
    /**
     * Constant value used for horizontal orientation
     */
    public static final int HORIZONTAL = 0;

    /**
     * Constant value used for vertical orientation
     */
    public static final int VERTICAL = 1;

    /**
     * Constant value used for displaying the primary gradient and default
     * rectangular track
     */
    public static final int RECTANGLE = 0;

    /**
     * Constant used to display only a triangle shape as the track
     */
    public static final int TRIANGLE = 1;

    /**
     * Constant value used to display a double triangle shape as the track
     */
    public static final int DOUBLE_TRIANGLE = 2;

    /**
     * Constant used to identify the top left corner of a rectangular shape
     */
    public static final int TOPLEFT = 0;

    /**
     * Constant used to identify the top right corner of a rectangular shape
     */
    public static final int TOPRIGHT = 1;

    /**
     * Constant used to identify the bottom left corner of a rectangular shape
     */
    public static final int BOTTOMLEFT = 2;

    /**
     * Constant used to identify the bottom right corner of a rectangular shape
     */
    public static final int BOTTOMRIGHT = 3;

    /**
     * Constant used to identify a triangular shape that has a vertical side on
     * the left of the rectangle and an azimuth at the right edge of the
     * rectangle
     */
    public static final int LEFT = 4;

    /**
     * Constant used to identify a triangular shape that has a horizontal side
     * on the top of the rectangle and an azimuth at the bottom edge of the
     * rectangle
     */
    public static final int TOP = 5;

    /**
     * Constant used to identify a triangular shape that has a vertical side on
     * the right of the rectangle and an azimuth at the left edge of the
     * rectangle
     */
    public static final int RIGHT = 6;

    /**
     * Constant used to identify a triangular shape that has a horizontal side
     * on the bottom of the rectangle and an azimuth at the top edge of the
     * rectangle
     */
    public static final int BOTTOM = 7;

    /**
     * flag indicating that the secondary gradient is in use
     */
    private boolean hasTwoGradients = false;

    private boolean hasSpectrumGradient = false;

    /**
     * color used at the start of the primary gradient range
     */
    private Color gradientStart1 = new Color(255, 255, 255);

    /**
     * color used at the end of the primary gradient range
     */
    private Color gradientEnd1 = new Color(255, 255, 255);

    /**
     * color used at the start of the secondary gradient range
     */
    private Color gradientStart2 = new Color(255, 255, 255);

    /**
     * color used at the end of the secondary gradient range
     */
    private Color gradientEnd2 = new Color(255, 255, 255);

    /**
     * color used for the spectrum gradient
     */
    private Color spectrumGradient = new Color(255, 255, 255);

    /**
     * color used at the start of the thumbs gradient range
     */
    private Color thumbGradientStart = new Color(255, 255, 255);

    /**
     * color used at the end of the thumbs gradient range
     */
    private Color thumbGradientEnd = new Color(255, 255, 255);

    /**
     * sort of track to draw
     */
    private int trackShape = RECTANGLE;

    /**
     * used to store the unique constant identifers for the points of the
     * triangle track corresponding to a particular rectangular shape
     */
    private int[] corner;

    /**
     * flag indicating that the border of the triangle track should be drawn
     */
    private boolean drawTriangleBorder;

    /**
     * flag indicating that a custom thumb should be used
     */
    private boolean useCustomThumb;

    /**
     * flag indicating that the value of the slider should be shown in the thumb
     * display
     */
    private boolean paintValueOnThumb;

    /**
     * font to use when painting the value
     */
    private Font thumbFont;

    /**
     * color of the font to use when painting the value
     */
    private Color thumbFontColor;

    /**
     * flag indicating that a shadow should be drawn for the thumb
     */
    private boolean thumbDrawShadow;

    /**
     * UI that is used to draw the slider
     */
    CustomSliderUI customSliderUI;

    /**
     * Constructs a slider allowing for the instantiation of slider of two
     * different orientation. Use the static constants of ColorSlider when
     * passing a parameter to the constructor
     * 
     * @param orientation
     *            HORIZONTAL or VERTICAL
     */
    public ColorSlider(int orientation) {
        super(orientation);
        setup();
    }

    /**
     * Constructs a slider with the given orientation and minimum range value
     * 
     * @param orientation
     *            HORIZONTAL or VERTICAL
     * @param min
     *            minimum position of the slider's thumb
     */
    public ColorSlider(int orientation, int min) {
        super(orientation, min, 100, (min + 100) / 2);
        setup();
    }

    /**
     * Constructs a slider with the given orientation, minimum and maximum
     * range value
     * 
     * @param orientation
     *            HORIZONTAL or VERTICAL
     * @param min
     *            minimum position of the slider's thumb
     * @param max
     *            maximum position of the slider's thumb
     */
    public ColorSlider(int orientation, int min, int max) {
        super(orientation, min, max, (min + max) / 2);
        setup();
    }

    /**
     * Constructs a slider with the given orientation, minimum, maximum,
     * and initial range value
     * 
     * @param orientation
     *            HORIZONTAL or VERTICAL
     * @param min
     *            minimum position of the slider's thumb
     * @param max
     *            maximum position of the slider's thumb
     * @param value
     *            position of the slider's thumb
     */
    public ColorSlider(int orientation, int min, int max, int value) {
        super(orientation, min, max, value);
        setup();
    }

    /**
     * Called from constructors to initialize the visual aspects of the slider
     */
    private void setup() {
        useCustomThumb = false;
        paintValueOnThumb = false;
        thumbDrawShadow = false;
        drawTriangleBorder = true;
        customSliderUI = new CustomSliderUI(this);
        setUI(customSliderUI);
    }

    /**
     * Updates the value of the slider when the event comes from a JSpinner
     * 
     * @param evt
     *            the change event
     */
    public void stateChanged(ChangeEvent evt) {
        if (evt.getSource() instanceof JSpinner) {
            setValue((Integer) ((JSpinner)evt.getSource()).getValue());
        }
    }

    /**
     * Gets the color used at the start of the primary gradient range
     * @return the color used at the start of the primary gradient range
     */
    public Color getPrimaryGradientStart() {
        return gradientStart1;
    }

    /**
     * Gets the color used at the end of the primary gradient range
     * @return the color used at the end of the primary gradient range
     */
    public Color getPrimaryGradientEnd() {
        return gradientEnd1;
    }

    /**
     * Gets the color used at the start of the secondary gradient range
     * @return the color used at the start of the secondary gradient range
     */
    public Color getSecondaryGradientStart() {
        return gradientStart2;
    }

    /**
     * Gets the color used at the end of the secondary gradient range
     * @return the color used at the end of the secondary gradient range
     */
    public Color getSecondaryGradientEnd() {
        return gradientEnd2;
    }

    /**
     * Gets the color used for the spectrum gradient
     * @return the color used for the spectrum gradient
     */
    public Color getSpectrumGradient() {
        return spectrumGradient;
    }

    /**
     * Gets color used at the start of the thumbs gradient range
     * @return the color used at the start of the thumbs gradient range
     */
    public Color getThumbGradientStart() {
        return thumbGradientStart;
    }

    /**
     * Gets color used at the end of the thumbs gradient range
     * @return the color used at the end of the thumbs gradient range
     */
    public Color getThumbGradientEnd() {
        return thumbGradientEnd;
    }

    /**
     * Gets the shape of the track
     * @return RECTANGLE, TRIANGLE or DOUBLE_TRIANGLE
     */
    public int getTrackShape() {
        return trackShape;
    }

    /**
     * Gets a flag indicating wether the secondary gradient should be used
     * @return the flag indicating wether the secondary gradient should be used
     */
    public boolean getUsesSecondaryGradient() {
        return hasTwoGradients;
    }

    /**
     * Gets a flag indicating wether the spectrum gradient should be used
     * @return the flag indicating wether the spectrum gradient should be used
     */
    public boolean getUsesSpectrumGradient() {
        return hasSpectrumGradient;
    }

    /**
     * Gets the points of the triangle track
     * @return constant value(s) TOPLEFT, TOPRIGHT, BOTTOMLEFT, BOTTOMRIGHT,
     * RIGHT, TOP, LEFT, BOTTOM
     */
    public int[] getTriangleTrackPoints() {
        return corner;
    }

    /**
     * Gets whether a custom thumb should be drawn
     * @return the flag indicating wether a custom thumb should be drawn
     */
    public boolean getUseCustomThumb() {
        return useCustomThumb;
    }

    /**
     * Gets whether the slider's value should be drawn on or near the thumb
     * @return the flag indicating wether the slider's value should be drawn
     */
    public boolean getPaintValueOnThumb() {
        return paintValueOnThumb;
    }

    /**
     * Gets whether a drop shadow should be drawn below the thumb
     * @return the flag indicating wether a drop shadow should be drawn
     */
    public boolean getDrawThumbShadow() {
        return thumbDrawShadow;
    }

    /**
     * Gets the font color used when painting the slider's value
     * @return Color the font color used when painting the slider's value
     */
    public Color getThumbFontColor() {
        return thumbFontColor;
    }

    /**
     * Gets the font used when painting the slider's value
     * @return the font used when painting the slider's value
     */
    public Font getThumbFont() {
        return thumbFont;
    }

    /**
     * Gets the flag indicating that the border of a triangle track should be
     * drawn
     * @return the flag indicating that the border of a triangle track should be
     *     drawn
     */
    public boolean getDrawTriangleBorder() {
        return drawTriangleBorder;
    }

    /**
     * Creates the primary gradient to be used in the track drawing process
     * @param gradientStart1 Color at the start of the primary gradient
     * @param gradientEnd1 Color at the end of the primary gradient
     */
    public void createPrimaryGradient(Color gradientStart1,
            Color gradientEnd1) {
        this.gradientStart1 = gradientStart1;
        this.gradientEnd1 = gradientEnd1;
    }

    /**
     * Creates the secondary gradient to be used in the track drawing process
     * @param gradientStart2 Color at the start of the secondary gradient
     * @param gradientEnd2 Color at the end of the secondary gradient
     */
    public void createSecondaryGradient(Color gradientStart2,
            Color gradientEnd2) {
        this.gradientStart2 = gradientStart2;
        this.gradientEnd2 = gradientEnd2;
    }

    /**
     * Creates the spectrum gradient to be used in the track drawing process
     * @param spectrumGradient Color of the spectrum gradient
     */
    public void createSpectrumGradient(Color spectrumGradient) {
        this.spectrumGradient = spectrumGradient;
    }

    /**
     * Sets whether the secondary gradient should be used or not
     * @param hasTwoGradients set to true to use the secondary gradient
     */
    public void useSecondaryGradient(boolean hasTwoGradients) {
        this.hasTwoGradients = hasTwoGradients;
    }

    /**
     * Sets whether the spectrum should be used or not
     * @param hasSpectrumGradient set to true to use the spectrum gradient
     */
    public void useSpectrumGradient(boolean hasSpectrumGradient) {
        this.hasSpectrumGradient = hasSpectrumGradient;
    }

    /**
     * Use the default rectangular shape to draw the track
     */
    public void useRectangleTrack() {
        trackShape = RECTANGLE;
    }

    /**
     * Uses a triangle shape for the track
     * @param topLeft first corner of the triangle (TOPLEFT to BOTTOMRIGHT)
     * @param topRight second corner of the triangle (TOPLEFT to BOTTOMRIGHT)
     * @param bottomLeft third corner of the triangle (TOPLEFT to BOTTOMRIGHT)
     * @param drawTriangleBorder draw a border around the edges of the track
     * @throws IllegalArgumentException if a corner is out of range or the
     * corners are not distinct
     */
    public void useTriangleTrack(int topLeft, int topRight,
            int bottomLeft, boolean drawTriangleBorder)
            throws IllegalArgumentException {
        if (topLeft < TOPLEFT || topLeft > BOTTOMRIGHT ||
                topRight < TOPLEFT || topRight > BOTTOMRIGHT ||
                bottomLeft < TOPLEFT || bottomLeft > BOTTOMRIGHT) {
            throw new IllegalArgumentException(
                    ActiveObjectDelegate$1.A_B_C_D(""));
        } else {
            if (topLeft == topRight || topLeft == bottomLeft
                    || topRight == bottomLeft) {
                throw new IllegalArgumentException(
                        ActiveObjectDelegate$1.A_B_C_D(""));
            } else {
                trackShape = TRIANGLE;
                corner = new int[3];
                corner[0] = topLeft;
                corner[1] = topRight;
                corner[2] = bottomLeft;
                this.drawTriangleBorder = drawTriangleBorder;
            }
        }
    }

    /**
     * Uses a double triangle shape for the track
     * @param topLeft first corner of the triangle (TOPLEFT to BOTTOMRIGHT)
     * @param topRight second corner of the triangle (TOPLEFT to BOTTOMRIGHT)
     * @param bottomLeft third corner of the triangle (TOPLEFT to BOTTOMRIGHT)
     * @param drawTriangleBorder draw a border around the edges of the track
     * @throws IllegalArgumentException if a corner is out of range or the
     * corners are not distinct
     */
    public void use2TriangleTrack(int topLeft, int topRight,
            int bottomLeft, boolean drawTriangleBorder)
            throws IllegalArgumentException {
        if (topLeft < TOPLEFT || topLeft > BOTTOMRIGHT ||
                topRight < TOPLEFT || topRight > BOTTOMRIGHT ||
                bottomLeft < TOPLEFT || bottomLeft > BOTTOMRIGHT) {
            throw new IllegalArgumentException(
                    ActiveObjectDelegate$1.A_B_C_D(""));
        } else {
            if (topLeft == topRight || topLeft == bottomLeft
                    || topRight == bottomLeft) {
                throw new IllegalArgumentException(
                        ActiveObjectDelegate$1.A_B_C_D(""));
            } else {
                trackShape = DOUBLE_TRIANGLE;
                corner = new int[3];
                corner[0] = topLeft;
                corner[1] = topRight;
                corner[2] = bottomLeft;
                this.drawTriangleBorder = drawTriangleBorder;
            }
        }
    }

    /**
     * Uses an isosceles triangle shape for the track.
     * @param corner side of the virtual rectangular track where the apex of
     * the triangle lies: LEFT, TOP, RIGHT, or BOTTOM
     * @param drawTriangleBorder draw a border around the edges of the track
     * @throws IllegalArgumentException if the side is out of range
     */
    public void useIsoscelesTriangleTrack(int corner,
            boolean drawTriangleBorder) throws IllegalArgumentException {
        if (corner < LEFT || corner > BOTTOM) {
            throw new IllegalArgumentException(
                    ActiveObjectDelegate$1.A_B_C_D(""));
        } else {
            this.trackShape = TRIANGLE;
            this.drawTriangleBorder = drawTriangleBorder;
            this.corner = new int[3];
            this.corner[0] = corner;
            if (corner == LEFT) {
                this.corner[1] = TOPRIGHT;
                this.corner[2] = BOTTOMRIGHT;
            } else if (corner == TOP) {
                this.corner[1] = BOTTOMLEFT;
                this.corner[2] = BOTTOMRIGHT;
            } else if (corner == RIGHT) {
                this.corner[1] = TOPLEFT;
                this.corner[2] = BOTTOMLEFT;
            } else if (corner == BOTTOM) {
                this.corner[1] = TOPLEFT;
                this.corner[2] = TOPRIGHT;
            }
        }
    }

    /**
     * Sets whether a custom thumb should be drawn
     * @param useCustomThumb set to true to draw a custom thumb
     */
    public void useCustomThumb(boolean useCustomThumb) {
        this.useCustomThumb = useCustomThumb;
    }

    /**
     * Sets whether a custom thumb should be drawn and its gradient colors
     * @param useCustomThumb set to true to draw a custom thumb
     * @param color1 Color at the start of the thumb gradient
     * @param color2 Color at the end of the thumb gradient
     */
    public void useCustomThumb(boolean useCustomThumb, Color color1,
            Color color2) {
        this.useCustomThumb = useCustomThumb;
        this.thumbGradientStart = color1;
        this.thumbGradientEnd = color2;
    }

    /**
     * Displays the value on the thumb using a fully customizable font
     * @param displayValue set to true to paint the value on the thumb
     * @param fontType The type of font to display
     * @param color The color of the font
     * @param displayShadow set to true to draw a shadow for the thumb
     */
    public void setPaintValueOnThumb(boolean displayValue, Font fontType,
            Color color, boolean displayShadow) {
        this.paintValueOnThumb = displayValue;
        this.thumbFont = fontType;
        this.thumbFontColor = color;
        this.thumbDrawShadow = displayShadow;
    }

    /**
     * Sets the size of the slider thumb
     * @param width thumb width in pixels
     * @param height thumb height in pixels
     */
    public void setThumbSize(int width, int height) {
        customSliderUI.setThumbSize(width, height);
    }
}
