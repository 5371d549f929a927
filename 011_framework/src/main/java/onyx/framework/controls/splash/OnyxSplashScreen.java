/*
 * Shows an undecorated window holding an image and, optionally, an indeterminate progress bar, and
 * makes it visible from the constructor. When the JVM started with an AWT startup splash, the
 * window takes that splash's bounds, made taller by the bar's height; otherwise it is centred on
 * the screen. setIndeterminate, setString and setValue forward to the bar and do nothing when it
 * was built without one. hideSplash queues hiding and disposal on the event dispatch thread, so
 * any thread can call it.
 */
package onyx.framework.controls.splash;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

public class OnyxSplashScreen extends JWindow 
{
	private JProgressBar progress;
	
	public OnyxSplashScreen(ImageIcon image,boolean showProgress)
	{
		// A null message leaves the bar's own default string in place, so it paints its percentage
		// text.
		this(image,showProgress,null);
	}
	
	public OnyxSplashScreen(ImageIcon image,boolean showProgress,String progressMessage)
	{
		super();
		
		JPanel     topLevel = new JPanel(new StackedBorderLayout());		
		JLabel    logoLabel = new JLabel(image);

		// The logo and, later, the whole panel use the same constraint string from A_B_C_D; the
		// bar uses a different one.
		topLevel.add(logoLabel,ActiveObjectDelegate$1.A_B_C_D("Demxbx")); //$NON-NLS-1$
		
		if(showProgress)
		{
			progress = new JProgressBar();
			// The bar stays indeterminate until a caller passes false to setIndeterminate, so
			// setValue has no visible effect before that.
			progress.setIndeterminate(true);
			progress.setStringPainted(true);
			if(progressMessage != null)
			{
				progress.setString(progressMessage);
			}
			topLevel.add(progress,ActiveObjectDelegate$1.A_B_C_D("Toxxm")); //$NON-NLS-1$
		}
		
		this.setLayout(new StackedBorderLayout());
		this.add(topLevel,ActiveObjectDelegate$1.A_B_C_D("Demxbx")); //$NON-NLS-1$
			
	    // pack must run before the sizing below, because progress.getHeight() and the preferred
	    // sizes are only laid out after it.
	    this.pack();
		
		//center the splash screen
		Dimension screenSize = 
			Toolkit.getDefaultToolkit().getScreenSize();
		
		SplashScreen awtSplash = 
			SplashScreen.getSplashScreen();
		
		// getSplashScreen returns null when no startup splash was configured or it is already
		// closed, so the centring branch is taken.
		if(awtSplash != null)
		{
			Rectangle bounds = awtSplash.getBounds();
			
			if(showProgress)
			{
				// Example: splash bounds 400x300 and a 20-pixel bar give a 400x320 window at the
				// splash's position.
				bounds.height = bounds.height + progress.getHeight();
			}
			
			this.setBounds(bounds);
		}
		else
		{
			// Example: screen 1920x1080 and panel 300x320 place the window at (810, 380).
			Dimension splash = topLevel.getPreferredSize();
			
			this.setLocation(
					(screenSize.width  / 2) - (splash.width  / 2),
					(screenSize.height / 2) - (splash.height / 2)
				);
		}
		
		this.setAlwaysOnTop(false);
		
		this.setVisible(true);
		
		awtSplash = null;
		logoLabel = null;
	}
	
	public void setIndeterminate(boolean indeterminate)
	{
		if(progress != null)
		{
			progress.setIndeterminate(indeterminate);
		}
	}
	
	public void setString(String message)
	{
		if(progress != null)
		{
			progress.setString(message);
		}
	}
	
	public void setValue(double value)
	{
		if(progress != null)
		{
			// Values are fractions clamped to 0..1 and scaled to the bar's default 0..100 range:
			// 1.5 gives 100, -0.2 gives 0, and 0.456 truncates to 45.
			if(value > 1.0)
			{
				progress.setValue(100);
			}
			else if(value < 0.0)
			{
				progress.setValue(0);
			}
			else
			{
				progress.setValue((int)(value * 100));
			}
		}
	}
	
	public void hideSplash()
	{
		SwingUtilities.invokeLater(new Runnable(){
			 public void run(){
			        setVisible(false);
			        dispose();
			 }
		});
	}
	
	
	/**
	 * Demo: a blank 300x300 image with a bar, a frame opened after five seconds, then the splash
	 * hidden one second later.
	 */
	public static void main(String args[])
	{
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		
		OnyxSplashScreen splash = new OnyxSplashScreen(new ImageIcon(img),true);
		
		try{
			Thread.sleep(5000);
		}catch(InterruptedException ie){}
		
		JFrame frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx%Wwlj{c,`o}kv\u0080")); //$NON-NLS-1$
		frame.setSize(1000,1000);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		
		try{
			Thread.sleep(1000);
		}catch(InterruptedException ie){}
		
		splash.hideSplash();
	}
}
