/*
 * Restores a frame's size, position and extended state from a per-class XML file when tracking
 * starts, and writes them back when the window is closing. trackFramePlacement creates an instance
 * whose constructor reads the file, applies the values and installs a WindowAdapter.
 * saveFrameLocation is reached only through that listener. Reading and writing use the same key
 * arguments and the same directory property, so the file written on close is the one the next
 * constructor reads. getSavedLocation reads only the position for a named page, and centres it on
 * the screen when there is no file or the file cannot be parsed.
 */
package onyx.framework.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.persistence.DataTree;
import onyx.framework.persistence.FileSystemDO;
import onyx.framework.persistence.XMLDataTreeStrategy;

/*
 * A class that associates a Frame with a DataTree. Every time a tracked Frame
 * closes, a new DataTree will be stored that references the closing Frame. To
 * create a FramePlacement, call the static routine trackFramePlacement(Frame).
 */

public class FramePlacement {
	/**
	 * Shared, mutable default that every constructor call shrinks to the usable screen area;
	 * getSavedLocation also uses it to centre.
	 */
	public final static Dimension defaultFrameSize = new Dimension(1280, 1024);

	/**
	 * The instance is not stored; the window listener it installs keeps it reachable.
	 */
	public static void trackFramePlacement(Frame frame) {
		new FramePlacement(frame);
	}

	private FramePlacement(Frame frame) {

		Rectangle rect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Only ever shrinks, so the clamp carries over between calls: 1280x1024 on a 1366x728 work
		// area becomes 1280x728.
		defaultFrameSize.width = Math.min(defaultFrameSize.width, rect.width);
		defaultFrameSize.height = Math.min(defaultFrameSize.height, rect.height);

		File file = createFile(frame);
		int state = 0;
		Dimension size = defaultFrameSize;
		Point location = frame.getLocation();
		// Negative coordinates are pulled to 0 so the frame starts on screen; a saved location
		// below replaces this point without that clamp.
		if (location.x < 0) {
			location.x = 0;
		}
		if (location.y < 0) {
			location.y = 0;
		}

		if (file.exists()) {
			try {
				DataTree tree = new DataTree(new FileSystemDO(file), new XMLDataTreeStrategy());
				// Each pair is applied only when both of its values are present. A parse failure
				// jumps to the catch, but values assigned before the failure stay in effect.
				if (tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjVosmS")) != null
						&& tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjVosmT")) != null) {
					size = new Dimension(Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjVosmS"))),
							Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjVosmT"))));
				}
				if (tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddW")) != null
						&& tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddX")) != null) {
					location = new Point(Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddW"))),
							Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddX"))));
				}
				if (tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("tvdxb")) != null) {
					state = Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("tvdxb")));
				}
			} catch (Exception ex) {
				// we tried, no luck, resort to defaults
			}
		}
		frame.setSize(size);
		frame.setLocation(location);
		// State 0 is Frame.NORMAL, so only a non-default state is applied.
		if (state != 0) {
			frame.setExtendedState(state);
		}

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				saveFrameLocation(e.getWindow());
			}
		});
	}

	private final static String normalSizeXKey = "normalSizeX";
	private final static String normalSizeYKey = "normalSizeY";
	private final static String normalLocationXKey = "normalLocationX";
	private final static String normalLocationYKey = "normalLocationY";
	private final static String frameStateKey = "state";

	/**
	 * Centring example: on a 1920x1080 screen with the default size 1280x1024 this gives (320,
	 * 28). If the file exists but lacks either key, the result stays (0, 0) and is not centred.
	 */
	public static Point getSavedLocation(String pageName) {
		File file = createFile(pageName);
		Point location = new Point(0, 0);
		if (file.exists()) {
			try {
				DataTree tree = new DataTree(new FileSystemDO(file), new XMLDataTreeStrategy());
				if (tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddW")) != null
						&& tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddX")) != null) {
					location = new Point(Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddW"))),
							Integer.parseInt(tree.getNodeValue(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddX"))));
				}
			} catch (Exception ex) {
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				int x = screenSize.width - defaultFrameSize.width;
				int y = screenSize.height - defaultFrameSize.height;
				location = new Point(x / 2, y / 2);
			}
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int x = screenSize.width - defaultFrameSize.width;
			int y = screenSize.height - defaultFrameSize.height;
			location = new Point(x / 2, y / 2);
		}
		return location;
	}

	private void saveFrameLocation(Window frame) {
		if (frame instanceof Frame) {
			Frame frm = (Frame) frame;
			File file = createFile(frm);

			int state = frm.getExtendedState();
			// The frame is restored to normal before its bounds are read, so the stored size and
			// position are the normal bounds, while state still records, for example, maximised.
			if (state != 0) {
				frm.setExtendedState(Frame.NORMAL);
			}
			Dimension size = frm.getSize();
			Point location = frm.getLocation();
			// Clears the iconified bit so a frame closed while minimised does not reopen
			// minimised: 7 (maximised plus iconified) is stored as 6.
			state &= ~Frame.ICONIFIED;

			DataTree tree = new DataTree(ActiveObjectDelegate$1.A_B_C_D("Ximhls'Xeijobia|"));
			tree.addNode(ActiveObjectDelegate$1.A_B_C_D("ooqofjVosmS"), String.valueOf(size.width));
			tree.addNode(ActiveObjectDelegate$1.A_B_C_D("ooqofjVosmT"), String.valueOf(size.height));
			tree.addNode(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddW"), String.valueOf(location.x));
			tree.addNode(ActiveObjectDelegate$1.A_B_C_D("ooqofjKili\177cddX"), String.valueOf(location.y));
			tree.addNode(ActiveObjectDelegate$1.A_B_C_D("tvdxb"), String.valueOf(state));

			try {
				// A write failure is only printed; the window still closes.
				tree.storeDataTree(new FileSystemDO(file), new XMLDataTreeStrategy());
			} catch (IOException ioe) {
				System.out.println(ActiveObjectDelegate$1.A_B_C_D("Galpbb'th*zk{i/yz\200w}d6g|z{\200wztk&\001") + ioe.getMessage());
			}
		}
	}

	private File createFile(Frame frame) {
		// Named after the frame's runtime class, so every frame of one class shares one file. The
		// page overload uses the same directory and suffix.
		return new File(OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("tewxnlbuXndz")), frame.getClass().getName() + ActiveObjectDelegate$1.A_B_C_D("/rochalcg~"));
	}

	private static File createFile(String pageName) {
		return new File(OnyxApp.getProperty(ActiveObjectDelegate$1.A_B_C_D("tewxnlbuXndz")), pageName + ActiveObjectDelegate$1.A_B_C_D("/rochalcg~"));
	}

	public static void main(String[] args) {
		// The size set here is replaced by the default or saved size. The location 400,100
		// survives only when no saved location is read.
		JFrame frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D("Uerx%Spjmg~,]bpmv}x~a"));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(300, 600);
		frame.setLocation(400, 100);
		new FramePlacement(frame);
		frame.setVisible(true);
	}
}
