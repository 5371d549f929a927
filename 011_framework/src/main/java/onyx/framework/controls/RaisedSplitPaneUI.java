package onyx.framework.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

import sun.swing.DefaultLookup;

/**
 * Split pane UI with a custom divider that paints a dotted grip and triangular one-touch buttons
 */
public class RaisedSplitPaneUI extends BasicSplitPaneUI {

    /**
     * Color of the outline painted while dragging the divider
     */
    private Color dividerColor = new Color(0, 0, 0, 96);
    /**
     * Private divider used by this SplitPane instance
     */
    private MySplitPaneDivider divider;

    /**
     * Extra pixels added to the divider thickness
     */
    private int deltaSize = 0;
    /**
     * Whether to show the minimize button
     */
    private boolean showMinimizeButton = true;
    /**
     * Whether to show the maximize button
     */
    private boolean showMaximizeButton = true;

    /**
     * Instantiates a new raised split pane
     *
     * @param raisedSplitPane The JSplitPane we're drawing into
     */
    public RaisedSplitPaneUI(JSplitPane raisedSplitPane) {
        this(raisedSplitPane, 0);
    }

    /**
     * Instantiates a new raised split pane
     *
     * @param splitPane   The JSplitPane we're drawing into
     * @param deltaOffset not used; the extra divider thickness is always 0
     */
    public RaisedSplitPaneUI(JSplitPane splitPane, int deltaOffset) {
        super();

        super.installUI(splitPane);
        deltaSize = 0;
    }

    /**
     * Gets the divider that this JSplitPane has been drawn into
     */
    @Override
    public BasicSplitPaneDivider getDivider() {
        if (divider == null) {
            divider = new MySplitPaneDivider(this);
        }

        return divider;
    }

    /**
     * Create the divider for this round
     */
    @Override
    public BasicSplitPaneDivider createDefaultDivider() {
        if (divider == null) {
            divider = new MySplitPaneDivider(this);
        }

        return divider;
    }

    /**
     * Shows whether the buttons should be painted
     *
     * @param leftButtonVisible  Whether we show the left-most button
     * @param rightButtonVisible Whether we show the right-most button
     */
    public void showButtons(boolean leftButtonVisible, boolean rightButtonVisible) {
        divider.showButtons(leftButtonVisible, rightButtonVisible);
    }

    /**
     * Paints the outline we draw when moving the split
     */
    @Override
    public void finishedPaintingChildren(JSplitPane splitPane, Graphics g) {
        if (splitPane == this.splitPane && getLastDragLocation() != -1 &&
                !isContinuousLayout() && !draggingHW) {
            // Paint the temporary outline of the dragged divider in lieu of actually doing a repaint
            Dimension size = splitPane.getSize();

            g.setColor(dividerColor);

            if (splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
                g.fillRect(getLastDragLocation(), 0, dividerSize - 1, size.height - 1);
            } else {
                g.fillRect(0, getLastDragLocation(), size.width - 1, dividerSize - 1);
            }
        }
    }

    /**
     * Extends BasicSplitPaneDivider so we can create our own button wells
     */
    private class MySplitPaneDivider extends BasicSplitPaneDivider {
        /**
         * The size (maximum) of the one-touch buttons
         */
        private int oneTouchSize;
        /**
         * Whether the one-touch button(s) should be centered vertically/horizontally within
         * the divider
         */
        private boolean centerOneTouchButtons = true;

        /**
         * Instantiates a new divider instance
         *
         * @param ui The SplitPaneUI that does the actual work
         */
        public MySplitPaneDivider(BasicSplitPaneUI ui) {
            super(ui);

            this.setLayout(new MySplitPaneDivider.DividerLayout());

            // Size of the one-touch buttons, taken from the look and feel defaults
            oneTouchSize = DefaultLookup.getInt(ui.getSplitPane(), ui, ActiveObjectDelegate$1.A_B_C_D(""), 6) - 2;
        }

        /**
         * Sets visibility of one or both of the special buttons
         *
         * @param left  Whether we have a button on the left
         * @param right Whether we have a button on the right
         */
        public void showButtons(boolean left, boolean right) {
            if (leftButton != null) {
                leftButton.setVisible(left);
            }
            if (rightButton != null) {
                rightButton.setVisible(right);
            }
        }

        /**
         * Overrides getPreferredSize to use a fixed thickness of 8 pixels plus the delta size
         */
        @Override
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            int margins = 0;

            // No extra margin is added for one-touch buttons
            if (RaisedSplitPaneUI.this.getSplitPane().isOneTouchExpandable()) {
            }
            // Add a little *extra* space
            if (orientation == JSplitPane.HORIZONTAL_SPLIT) {
                size.width = 8 + deltaSize + margins;
            } else {
                size.height = 8 + deltaSize + margins;
            }

            return size;
        }

        @Override
        protected JButton createLeftOneTouchButton() {
            JButton b = new JButton() {
                /**
                 * This button should not be focus traversable.
                 */
                @Override
                public boolean isFocusTraversable() {
                    return false;
                }

                @Override
                public void setBorder(Border border) {
                }

                @Override
                public void paint(Graphics g) {
                    if (splitPane != null) {
                        int[] xs = new int[3];
                        int[] ys = new int[3];
                        int blockSize;

                        // Draw the triangle
                        g.setColor(this.getBackground());

                        g.setColor(Color.lightGray);
                        if (orientation == JSplitPane.VERTICAL_SPLIT) {
                            blockSize = this.getHeight();

                            xs[0] = blockSize;
                            xs[1] = 0;
                            xs[2] = blockSize << 1;
                            ys[0] = 0;
                            ys[2] = blockSize;
                            ys[1] = blockSize;
                            g.drawPolygon(xs, ys, 3);
                        } else {
                            blockSize = this.getWidth();

                            xs[2] = blockSize;
                            xs[0] = blockSize;
                            xs[1] = 0;
                            ys[0] = 0;
                            ys[1] = blockSize;
                            ys[2] = blockSize << 1;
                        }

                        g.fillPolygon(xs, ys, 3);
                    }
                }
            };

            b.setMinimumSize(new Dimension(oneTouchSize, oneTouchSize));
            b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            b.setFocusPainted(false);
            b.setBorderPainted(false);
            b.setContentAreaFilled(false);
            b.setRequestFocusEnabled(false);

            return b;
        }

        @Override
        protected JButton createRightOneTouchButton() {
            JButton b = new JButton() {
                // Don't want to pick up any of the defaults
                @Override
                public void setBorder(Border border) {
                }

                @Override
                public Cursor getCursor() {
                    return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
                }

                @Override
                public void paint(Graphics g) {
                    if (splitPane != null) {
                        int[] xs = new int[3];
                        int[] ys = new int[3];
                        int blockSize;

                        g.setColor(this.getBackground());

                        if (orientation == JSplitPane.VERTICAL_SPLIT) {
                            blockSize = this.getHeight();

                            xs[0] = blockSize;
                            xs[1] = blockSize << 1;
                            xs[2] = 0;
                            ys[0] = blockSize;
                            ys[2] = 0;
                            ys[1] = 0;
                        } else {
                            blockSize = this.getWidth();

                            xs[2] = 0;
                            xs[0] = 0;
                            xs[1] = blockSize;
                            ys[0] = 0;
                            ys[1] = blockSize;
                            ys[2] = blockSize << 1;
                        }

                        g.setColor(Color.lightGray);
                        g.fillPolygon(xs, ys, 3);
                    }
                }

                @Override
                public boolean isFocusTraversable() {
                    return false;
                }
            };

            b.setMinimumSize(new Dimension(oneTouchSize, oneTouchSize));
            b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            b.setFocusPainted(false);
            b.setContentAreaFilled(false);
            b.setBorderPainted(false);
            b.setRequestFocusEnabled(false);

            return b;
        }

        /**
         * Paints the dots that represent the center grip in the divider. If the SplitPane is one-touch expandable,
         * the dots leave room for the buttons
         */
        @Override
        public void paint(Graphics g) {
            super.paint(g);

            // Draw the dotted grip that lets you know you can move the divider pane
            int w = (int) this.getBounds().getWidth();
            int h = (int) this.getBounds().getHeight();
            int y, x;

            Color c = Color.lightGray;
            Color d = Color.white;

            if (orientation == JSplitPane.VERTICAL_SPLIT) {
                // Paint a row of dots across the middle of the divider
                y = (h / 2) - 1;

                g.setColor(c);

                if (!RaisedSplitPaneUI.this.getSplitPane().isOneTouchExpandable()) {
                    for (x = (int) (w * 0.25); x < (int) (w * 0.75); x += 6) {
                        g.drawLine(x, y, x + 1, y);
                        g.drawLine(x, y, x, y + 1);
                    }
                }
            } else {
                // Paint a column of dots down the middle of the divider
                x = (w / 2) - 1;

                g.setColor(c);

                // With one-touch buttons, leave a gap around the buttons in the center
                if (RaisedSplitPaneUI.this.getSplitPane().isOneTouchExpandable() && leftButton != null) {
                    // Paint from center to top
                    for (y = (int) ((getHeight() / 2d) - (leftButton.getHeight() * 3)); y > (int) (h * 0.25); y -= 6) {
                        g.drawLine(x, y, x + 1, y);
                        g.drawLine(x, y, x, y + 1);
                    }

                    // Paint from center to bottom
                    for (y = (int) ((getHeight() / 2d) + (leftButton.getHeight() * 3)); y < (int) (h * 0.75); y += 6) {
                        g.drawLine(x, y, x + 1, y);
                        g.drawLine(x, y, x, y + 1);
                    }
                } else {
                    for (y = (int) (h * 0.25); y < (int) (h * 0.75); y += 6) {
                        g.drawLine(x, y, x + 1, y);
                        g.drawLine(x, y, x, y + 1);
                    }
                }
            }
        }

        protected class DividerLayout implements LayoutManager {
            /**
             * Lays out the buttons and margins appropriately for a "one touch" SplitPane.
             */
            public void layoutContainer(Container c) {
                if (leftButton != null && rightButton != null && c == MySplitPaneDivider.this) {
                    if (splitPane.isOneTouchExpandable()) {
                        int blockSize;
                        int offset;
                        int center;

                        if (orientation == JSplitPane.VERTICAL_SPLIT) {
                            center = 0;
                            blockSize = getHeight() - 4;
                            center = (c.getSize().height - blockSize) / 2;

                            if (!centerOneTouchButtons) {
                                offset = 2;
                                center = 0;
                            } else {
                                offset = (c.getSize().width / 2) - (blockSize * 3);
                            }

                            // Put the buttons in the center
                            if (leftButton.isVisible() && rightButton.isVisible()) {
                                leftButton.setBounds(offset, center, blockSize << 2, blockSize);
                                rightButton.setBounds(offset + (blockSize << 2), center, blockSize << 2, blockSize);
                            } else if (leftButton.isVisible()) {
                                leftButton.setBounds(offset + (blockSize << 1), center, blockSize << 2, blockSize);
                            } else if (rightButton.isVisible()) {
                                rightButton.setBounds(offset + (blockSize << 1), center, blockSize << 2, blockSize);
                            }
                        } else {
                            offset = 0;
                            blockSize = getWidth() - 4;
                            offset = (c.getSize().width - blockSize) / 2;

                            if (!centerOneTouchButtons) {
                                center = 2;
                                offset = 0;
                            } else {
                                center = (c.getSize().height / 2) - (blockSize * 3);
                            }

                            // Put the buttons in the center
                            if (leftButton.isVisible() && rightButton.isVisible()) {
                                leftButton.setBounds(offset, center, blockSize, blockSize << 1);
                                rightButton.setBounds(offset, center + (blockSize << 2), blockSize, blockSize << 1);
                            } else if (leftButton.isVisible()) {
                                leftButton.setBounds(offset, center + (blockSize << 1), blockSize, blockSize << 1);
                            } else if (rightButton.isVisible()) {
                                rightButton.setBounds(offset, center + (blockSize << 1), blockSize, blockSize << 1);
                            }
                        }
                    } else {
                        // Ignore these buttons at this point
                        leftButton.setBounds(-5, -5, 1, 1);
                        rightButton.setBounds(-5, -5, 1, 1);
                    }
                }
            }

            /**
             * Minimum size: the divider size across the divider, enlarged to fit the one-touch button, and 1 along it.
             */
            public Dimension minimumLayoutSize(Container c) {
                if (c != MySplitPaneDivider.this || splitPane == null) {
                    return new Dimension(0, 0);
                }

                int height;
                int width;
                Dimension buttonMinSize = null;
                Insets insets = getInsets();
                int oneTouchWidth = getDividerSize();
                int oneTouchHeight = oneTouchWidth;

                // Only care about button size if we have a prototype
                if (splitPane.isOneTouchExpandable()) {
                    if (leftButton != null) {
                        buttonMinSize = leftButton.getMinimumSize();
                    }
                }

                if (orientation == JSplitPane.VERTICAL_SPLIT) {
                    if (buttonMinSize != null) {
                        height = buttonMinSize.height;
                        if (insets != null) {
                            height += insets.top + insets.bottom;
                        }
                        oneTouchHeight = Math.max(oneTouchHeight, height);
                    }
                    oneTouchWidth = 1;
                } else {
                    if (buttonMinSize != null) {
                        width = buttonMinSize.width;
                        if (insets != null) {
                            width += insets.left + insets.right;
                        }
                        oneTouchWidth = Math.max(oneTouchWidth, width);
                    }
                    oneTouchHeight = 1;
                }

                return new Dimension(oneTouchWidth, oneTouchHeight);
            }

            /**
             * Same as the minimum size.
             */
            public Dimension preferredLayoutSize(Container c) {
                return minimumLayoutSize(c);
            }

            public void addLayoutComponent(String string, Component c) {
            }

            public void removeLayoutComponent(Component c) {
            }
        }
    }
}
