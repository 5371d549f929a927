/*
 * Builds a fixed-size scroll bar button whose icon depends on the direction. NORTH, SOUTH, WEST
 * and EAST each load their own class-path image, and any other direction leaves the image null.
 * The image and OnyxLF.arrow(direction, 4) are then passed to OnyxLF.icon to make the button icon.
 */
package onyx.framework.onyxlf;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class OnyxLFScrollBarButton extends JButton
{

   public OnyxLFScrollBarButton( int width, int height, int direction)
   {
      super();
            
      // Both the preferred and the current size are set, so the button has the requested size
      // before any layout runs.
      setPreferredSize(new Dimension(width,height));
      setSize(new Dimension(width, height));
      ImageIcon thumbIcon = null;
      
      if(direction == SwingConstants.NORTH)
         thumbIcon = createImageIcon(ActiveObjectDelegate$1.A_B_C_D(""));
      else if(direction == SwingConstants.SOUTH)
         thumbIcon = createImageIcon(ActiveObjectDelegate$1.A_B_C_D(""));
      else if(direction == SwingConstants.WEST)
         thumbIcon = createImageIcon(ActiveObjectDelegate$1.A_B_C_D(""));
      else if(direction == SwingConstants.EAST)         
         thumbIcon = createImageIcon(ActiveObjectDelegate$1.A_B_C_D(""));
      setIcon(OnyxLF.icon(thumbIcon, OnyxLF.arrow(direction, 4)));
   }

   protected static ImageIcon createImageIcon(String path)
   {
      // getResource resolves a path without a leading slash against this class's package, and it
      // gives null when the resource is missing.
      URL imgURL = OnyxLFScrollBarButton.class.getResource(path);
      return new ImageIcon(imgURL);
   }
}
