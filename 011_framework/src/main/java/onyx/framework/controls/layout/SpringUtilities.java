package onyx.framework.controls.layout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grids for containers that use a SpringLayout.
 */
public class SpringUtilities
{
    /**
     * Places the children, in order and row by row, in a grid of rows x cols. Each column is as
     * wide as its widest child and each row as high as its highest; cells are xPad and yPad apart,
     * the grid starts at (initialX, initialY), and the container ends initialX and initialY past
     * the grid's far edges, so the grid has the same margin on opposite sides.
     * Cells past the last child stay empty.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad)
    {
        SpringLayout layout = (SpringLayout) parent.getLayout();
        int count = parent.getComponentCount();

        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++)
        {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++)
            {
                Component cell = cell(parent, count, r, c, cols);
                if (cell != null)
                    width = Spring.max(width, layout.getConstraints(cell).getWidth());
            }
            for (int r = 0; r < rows; r++)
            {
                Component cell = cell(parent, count, r, c, cols);
                if (cell != null)
                {
                    SpringLayout.Constraints constraints = layout.getConstraints(cell);
                    constraints.setX(x);
                    constraints.setWidth(width);
                }
            }
            x = Spring.sum(x, width);
            if (c < cols - 1)
                x = Spring.sum(x, Spring.constant(xPad));
        }

        Spring y = Spring.constant(initialY);
        for (int r = 0; r < rows; r++)
        {
            Spring height = Spring.constant(0);
            for (int c = 0; c < cols; c++)
            {
                Component cell = cell(parent, count, r, c, cols);
                if (cell != null)
                    height = Spring.max(height, layout.getConstraints(cell).getHeight());
            }
            for (int c = 0; c < cols; c++)
            {
                Component cell = cell(parent, count, r, c, cols);
                if (cell != null)
                {
                    SpringLayout.Constraints constraints = layout.getConstraints(cell);
                    constraints.setY(y);
                    constraints.setHeight(height);
                }
            }
            y = Spring.sum(y, height);
            if (r < rows - 1)
                y = Spring.sum(y, Spring.constant(yPad));
        }

        SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
        parentConstraints.setConstraint(SpringLayout.EAST, Spring.sum(x, Spring.constant(initialX)));
        parentConstraints.setConstraint(SpringLayout.SOUTH, Spring.sum(y, Spring.constant(initialY)));
    }

    private static Component cell(Container parent, int count, int row, int col, int cols)
    {
        int index = row * cols + col;
        return index < count ? parent.getComponent(index) : null;
    }
}
