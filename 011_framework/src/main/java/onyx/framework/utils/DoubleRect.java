package onyx.framework.utils;

import java.awt.geom.Point2D;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * A class that represents a bounding rectangle.  Make equivalent to Java Rectangle but with doubles to 
 * prevent rounding.  Also ALWAYS leave bottom and right greater than or equal to top and left.
 */
public class DoubleRect
{
    public static final double DOUBLE_RECT_TOLERANCE = 0.0001;

    /** 
     * Create a new rectangle constructor from all 4 values.  Check to make sure right > left and bottom > top
     */
    public DoubleRect(double l, double t, double r, double b)
    {
        if ( l > r )
        {
            double temp = l;
            l = r;
            r = temp;
        }
        
        if ( t > b )
        {
            double temp = t;
            t = b;
            b = temp;
        }
        
        left = l;
        top  = t;
        right = r;
        bottom = b;
    }

    /**
     * A constructor for making 0 to 1 rects
     */
    public DoubleRect()
    {
        this(0.0,0.0,1.0,1.0);
    }

/**
     * A copy constructor
     */
    public DoubleRect(DoubleRect dr)
    {
        this(dr.left,dr.top,dr.right,dr.bottom);
    }

    public double getWidth()
    {
        return right-left;
    }
    
    public double getHeight()
    {
        return bottom-top;
    }
    
    public double getArea()
    {
        return getWidth()*getHeight();
    }

    /**
     * Note that points on boundary return true.
     */
    public boolean contains(Point2D p)
    {
        if (p == null)
        {
            return false;
        }
        else
        {
            double x = p.getX();
            double y = p.getY();
            return (x >= left && x <= right && y >= top && y <= bottom );
        }
    }

    /** 
     * Help with IEEE rounding problems
     */
    private boolean equal(double a, double b)
    {
        if ( Math.abs(a-b) <= DOUBLE_RECT_TOLERANCE )
            return true;
        else
            return false;
    }

    @Override
    public boolean equals(Object object)
    {
        if ( !(object instanceof DoubleRect) )
            return super.equals(object);
        
        DoubleRect dr = (DoubleRect)object;
        
        if ( !equal(left,dr.left) )
            return false;
        
        if ( !equal(top,dr.top) )
            return false;
        
        if ( !equal(right,dr.right) )
            return false;
        
        if ( !equal(bottom,dr.bottom) )
            return false;
        
        return true;
    }

    public int hashCode()
    {
        int seed = 17;
        seed = 37*seed + (int)(Double.doubleToLongBits(left)^(Double.doubleToLongBits(left)>>>32));        
        seed = 37*seed + (int)(Double.doubleToLongBits(top)^(Double.doubleToLongBits(top)>>>32));        
        seed = 37*seed + (int)(Double.doubleToLongBits(right)^(Double.doubleToLongBits(right)>>>32));        
        seed = 37*seed + (int)(Double.doubleToLongBits(bottom)^(Double.doubleToLongBits(bottom)>>>32));
        
        return seed;
    }
    
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append(this.getClass().getName()).append(ActiveObjectDelegate$1.A_B_C_D("")).append(left).append(ActiveObjectDelegate$1.A_B_C_D(""));
        buffer.append(top).append(ActiveObjectDelegate$1.A_B_C_D("-tlemr<")).append(right).append(ActiveObjectDelegate$1.A_B_C_D("")).append(bottom).append(ActiveObjectDelegate$1.A_B_C_D("^"));
        return buffer.toString();
    }

    //
    //  Member data
    //
    public double   left;
    public double   top;
    public double   right;
    public double   bottom;

  
}
