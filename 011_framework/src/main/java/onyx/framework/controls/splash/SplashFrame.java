/*
 * Shows an image above an indeterminate progress bar in a window centred on screen, kept on top
 * where the platform allows it. The constructor starts a background loop and then builds the
 * content. The loop keeps the window sized and in front and calls finish once displayTime
 * milliseconds have passed since firstDisplayed. finish clears the shared display flag to end the
 * loop. imageUpdate builds the content again once the image reports it is fully loaded.
 */
package onyx.framework.controls.splash;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

public class SplashFrame extends JWindow implements ImageObserver,Runnable 
{

	int displayTime;
	long firstDisplayed;
	Image image;
	/**
	 * Stays false when setAlwaysOnTop fails, and the loop then calls toFront on each pass instead.
	 */
	boolean alwaysOnTop=false;
	/**
	 * Volatile because finish may run on another thread while the loop thread reads it.
	 */
	volatile boolean display = true;
	JProgressBar progressBar;

	public SplashFrame(ImageIcon icon,int msec){
		super();
		displayTime = msec;
		image=icon.getImage();
		try{
			setAlwaysOnTop(true);
			alwaysOnTop=true;
		}
		catch(SecurityException se){}
		catch(NoSuchMethodError ssme){}
		setLayout(new StackedBorderLayout());
		// A first start time for the timeout; splash() resets it when the window actually appears.
		firstDisplayed= System.currentTimeMillis();
		
		(new Thread(this)).start();
		splash();
	}

	public void run()
	{
		while(display){
			try{
				// Passing this as observer registers imageUpdate for callbacks while the image is
				// still loading.
				image.getWidth(this);
				setSize(getPreferredSize());
				if(!alwaysOnTop) toFront();
				// Example: with msec 3000 the window closes on the first pass after three seconds;
				// -1 disables the timeout, leaving finish to the caller.
				if(System.currentTimeMillis() - firstDisplayed > displayTime && displayTime!=-1)
					finish();
				Thread.sleep(90);
				progressBar.repaint();
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	public void finish(){
		display=false;
		this.setVisible(false);
		this.dispose();
	}

	public boolean imageUpdate(Image img, int infoflags,
		int x, int y, int width, int height)
	{
		// The ALLBITS flag being set counts as loaded. Returning false stops further callbacks.
		boolean ready= ((infoflags & ALLBITS) != 0);
		// splash() runs again so the canvas is sized from the image's now-known width and height.
		if(ready) splash();
		return !ready;
	}

	private synchronized void splash(){
		ImageCanvas imageCanvas = new ImageCanvas(image);
		imageCanvas.setSize(image.getWidth(null),image.getHeight(null));
		add(imageCanvas,ActiveObjectDelegate$1.A_B_C_D("Demxbx")); //$NON-NLS-1$

		progressBar = new JProgressBar(0,100);
		progressBar.setIndeterminate(true);
		add(progressBar,ActiveObjectDelegate$1.A_B_C_D("Toxxm")); //$NON-NLS-1$
		pack();
		Dimension  us = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension them = getSize();
		// Shifting right by one halves the spare space: screen width 1920 and window width 400
		// give x 760.
		setLocation((us.width - them.width) >> 1,
		(us.height - them.height) >> 1);
		setVisible(true);
		firstDisplayed= System.currentTimeMillis();
	}
}
