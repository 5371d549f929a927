package onyx.framework.controls.sliders;

import javax.swing.JSlider;

/**
 * Horizontal slider over 0..100 percent with tick marks every 5 and 10 percent.
 */
public class PercentSlider extends JSlider {

    public PercentSlider() {
        super(0, 100);
        setMajorTickSpacing(10);
        setMinorTickSpacing(5);
        setPaintTicks(true);
    }
}
