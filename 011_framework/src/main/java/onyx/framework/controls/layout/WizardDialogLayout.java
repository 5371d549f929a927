package onyx.framework.controls.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

/**
 * Layout with a steps panel, a help panel (each with a header row),
 * an instructions panel, a main panel, a nav panel and a status panel.
 */
public class WizardDialogLayout implements LayoutManager2 {

	public static final String HIDE_STEPS_PANEL = "Hide Steps Panel";
	public static final String STEPS_PANEL = "Steps Panel";
	public static final String HIDE_HELP_PANEL = "Hide Help Panel";
	public static final String HELP_PANEL = "Help Panel";
	public static final String INSTRUCTIONS_PANEL = "Instructions Panel";
	public static final String MAIN_PANEL = "Main Panel";
	public static final String NAV_PANEL = "Nav Panel";
	public static final String STATUS_PANEL = "Status Panel";
	/** The parts above */
	private static final List<String> POSITIONS = Arrays.asList(HIDE_STEPS_PANEL, STEPS_PANEL, HIDE_HELP_PANEL, HELP_PANEL,
		INSTRUCTIONS_PANEL, MAIN_PANEL, NAV_PANEL, STATUS_PANEL);

	private Component hideStepsPanel = null;
	private Component stepsPanel = null;
	private Component hideHelpPanel = null;
	private Component helpPanel = null;
	private Component instructionsPanel = null;
	private Component mainPanel = null;
	private Component navPanel = null;
	private Component statusPanel = null;
	
	private boolean stepsShowing = true;
	private boolean helpShowing = true;
	private boolean statusPanelShowing = true;
	
	private int minSidePanelWidth = -1;
	private int maxSidePanelWidth = -1;

	private Container target = null;

	/** False until a component comes with one of POSITIONS or none: till then they are placed in order */
	private boolean plain = false;

	/**
	 * Constructor
	 *
	 * @param target The parent container being layed out.
	 */
	public WizardDialogLayout(Container target) {
		this.target = target;
	}

	/**
	 * Sets minimum side panel width. Stops step and help panel from
	 * being narrower than this width
	 *
	 * @param width int
	 */
	public void setMinimumSidePanelWidth(int width) {
		minSidePanelWidth = width;
	}

	/**
	 * Sets maximum side panel width. Stops step panel from
	 * being wider than this width
	 *
	 * @param width int
	 */
	public void setMaximumSizePanelWidth(int width) {
		maxSidePanelWidth = width;
	}

	/**
	 * Toggles visibility of the steps panel
	 *
	 * @param showSteps boolean
	 */
	public void showSteps(boolean showSteps) {
		stepsShowing = showSteps;
		target.doLayout();
	}

	/**
	 * Toggles visibility of the Help panel
	 *
	 * @param showHelp boolean
	 */
	public void showHelp(boolean showHelp) {
		helpShowing = showHelp;
		target.doLayout();
	}

	/**
	 * Toggles visibility of the status panel
	 *
	 * @param showStatusPanel boolean
	 */
	public void showStatusPanel(boolean showStatusPanel) {
		statusPanelShowing = showStatusPanel;
		target.doLayout();
	}

	/**
	 * Adds the specified component with the specified name to
	 * the layout.
	 *
	 * @param comp java.awt.Component
	 * @param constraints java.lang.Object
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		synchronized (comp.getTreeLock()) {
			if ((constraints != null) && !(constraints instanceof String))
				throw new IllegalArgumentException(
					ActiveObjectDelegate$1.A_B_C_D(""));

			plain |= constraints == null || POSITIONS.contains(constraints);
			if ((constraints == null) || constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(MAIN_PANEL)) {
				// if null or main
				if (mainPanel != null && plain) {
					// remove current panel
					target.remove(mainPanel);
				}
				mainPanel = comp;
			} else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(HIDE_STEPS_PANEL))
				hideStepsPanel = comp;
			else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(STEPS_PANEL))
				stepsPanel = comp;
			else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(HIDE_HELP_PANEL))
				hideHelpPanel = comp;
			else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(HELP_PANEL))
				helpPanel = comp;
			else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(INSTRUCTIONS_PANEL))
				instructionsPanel = comp;
			else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(NAV_PANEL))
				navPanel = comp;
			else if (constraints.equals(ActiveObjectDelegate$1.A_B_C_D("")) || constraints.equals(STATUS_PANEL))
				statusPanel = comp;
			else if (plain)
				throw new IllegalArgumentException(
					ActiveObjectDelegate$1.A_B_C_D("") + constraints);
		}
	}

	/**
	 * Does nothing; components are added with a constraint through
	 * {@link #addLayoutComponent(Component, Object)}.
	 *
	 * @param name java.lang.String 
	 * @param comp java.awt.Component 
	 */
	@Deprecated
	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Removes the specified component from the layout.
	 *
	 * @param comp java.awt.Component 
	 */
	public void removeLayoutComponent(Component comp) {
		synchronized (comp.getTreeLock()) {
			if (comp == mainPanel)
				mainPanel = null;
			if (comp == hideStepsPanel)
				hideStepsPanel = null;
			if (comp == stepsPanel)
				stepsPanel = null;
			if (comp == hideHelpPanel)
				hideHelpPanel = null;
			if (comp == helpPanel)
				helpPanel = null;
			if (comp == instructionsPanel)
				instructionsPanel = null;
			if (comp == navPanel)
				navPanel = null;
			if (comp == statusPanel)
				statusPanel = null;
		}

	}

	/**
	 * Calculates the preferred size dimensions for the specified 
	 * container, given the components it contains. 
	 *
	 * @param parent java.awt.Container 
	 */
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			if (!plain) return StackedBorderLayout.placeInOrder(parent, false);
			Dimension size = new Dimension(0, 0);

			// add steps side panel width if showing
			if (stepsShowing && hideStepsPanel != null && stepsPanel != null) {
				Dimension sidePanelDim = hideStepsPanel.getPreferredSize();
				Dimension listPanelDim = stepsPanel.getPreferredSize();
				int width = Math.max(sidePanelDim.width, listPanelDim.width);
				if (minSidePanelWidth != -1)
					width = Math.max(width, minSidePanelWidth);
				size.width += width;
				size.height =
					Math.max(
						size.height,
						sidePanelDim.height + listPanelDim.height);
			}
			// add Help side panel width if showing
			if (helpShowing && hideHelpPanel != null && helpPanel != null) {
				Dimension sidePanelDim = hideHelpPanel.getPreferredSize();
				Dimension listPanelDim = helpPanel.getPreferredSize();
				int width = Math.max(sidePanelDim.width, listPanelDim.width);
				if (minSidePanelWidth != -1)
					width = Math.max(width, minSidePanelWidth);
				size.width += width;
				size.height =
					Math.max(
						size.height,
						sidePanelDim.height + listPanelDim.height);
			}
			// add instructions and main widths, taking larger
			Dimension instDim = new Dimension();
			if (instructionsPanel != null)
				instDim = instructionsPanel.getPreferredSize();
			Dimension mainDim = new Dimension();
			if (mainPanel != null)
				mainDim = mainPanel.getPreferredSize();
			size.width += Math.max(instDim.width, mainDim.width);
			size.height = Math.max(size.height, instDim.height + mainDim.height);

			// add nav height
			if (navPanel != null) {
				size.height += 40;
			}

			// add status panel height if showing
			if (statusPanelShowing && statusPanel != null) {
				size.height += statusPanel.getPreferredSize().height;
			}

			Insets insets = parent.getInsets();
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;

			return size;
		}
	}

	/**
	 * Calculates the minimum size dimensions for the specified 
	 * container, given the components it contains. 
	 *
	 * @param parent java.awt.Container 
	 */
	public Dimension minimumLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			if (!plain) return StackedBorderLayout.placeInOrder(parent, false);
			Dimension size = new Dimension(0, 0);

			// add steps side panel width if showing
			if (stepsShowing && hideStepsPanel != null && stepsPanel != null) {
				Dimension sidePanelDim = hideStepsPanel.getPreferredSize();
				Dimension listPanelDim = stepsPanel.getPreferredSize();
				size.width += Math.max(sidePanelDim.width, listPanelDim.width);
				size.height =
					Math.max(
						size.height,
						sidePanelDim.height + listPanelDim.height);
			}
			// add Help side panel width if showing
			if (helpShowing && hideHelpPanel != null && helpPanel != null) {
				Dimension sidePanelDim = hideHelpPanel.getPreferredSize();
				Dimension listPanelDim = helpPanel.getPreferredSize();
				size.width += Math.max(sidePanelDim.width, listPanelDim.width);
				size.height =
					Math.max(
						size.height,
						sidePanelDim.height + listPanelDim.height);
			}

			// add instructions and main panel width, taking max
			Dimension instDim = new Dimension();
			if (instructionsPanel != null)
				instDim = instructionsPanel.getMinimumSize();
			Dimension mainDim = new Dimension();
			if (mainPanel != null)
				mainDim = mainPanel.getMinimumSize();
			size.width += Math.max(instDim.width, mainDim.width);
			size.height =
				Math.max(size.height, instDim.height + mainDim.height);

			//add status panel height if showing
			if (statusPanelShowing && statusPanel != null)
				size.height += statusPanel.getMinimumSize().height;

			Insets insets = parent.getInsets();
			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;

			return size;
		}
	}

	/**
	 * Calculates the maximum size dimensions for the specified 
	 * container, given the components it contains. 
	 *
	 * @param parent java.awt.Container 
	 */
	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * Lays out the container in the specified panel. 
	 *
	 * @param parent java.awt.Container 
	 */
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			if (!plain) {
				StackedBorderLayout.placeInOrder(parent, true);
				return;
			}
			Insets insets = parent.getInsets();
			int top = insets.top;
			int bottom = parent.getHeight() - insets.bottom;
			int left = insets.left;
			int right = parent.getWidth() - insets.right;
			boolean showInstructions = false;
			
			// height of the top row shared by the instructions and the side panel headers
			int rowHeight = instructionsPanel == null ? 0 : instructionsPanel.getPreferredSize().height;
			if (hideStepsPanel != null){
				rowHeight = Math.max( rowHeight, hideStepsPanel.getPreferredSize().height );
			}
			if (hideHelpPanel != null){
				rowHeight = Math.max( rowHeight, hideHelpPanel.getPreferredSize().height );
			}
			

			//if steps panel showing
			if (stepsShowing && hideStepsPanel != null && stepsPanel != null) {
				showInstructions = true;
				Dimension sidePanelDim = hideStepsPanel.getPreferredSize();

				// look at steps dim
				Dimension listPanelDim = stepsPanel.getPreferredSize();
				
				if (stepsPanel instanceof JScrollPane) {
					JScrollPane pane = (JScrollPane) stepsPanel;
					// dim is width of viewport staight away
					listPanelDim.width = pane.getViewport().getPreferredSize().width;
					// take off border if not null
					Border border = pane.getBorder();
					if (border != null) {
						Insets borderInsets = border.getBorderInsets(pane);
						if (borderInsets != null)
							listPanelDim.width -=
								(borderInsets.left + borderInsets.right);
					}

					// add width of vertical scrollbar if comp height greater than available height
					if (listPanelDim.height > bottom-top-sidePanelDim.height)
						listPanelDim.width += pane.getVerticalScrollBar().getPreferredSize().width;
				}

				int width = Math.max(sidePanelDim.width, listPanelDim.width);

				// if min side panel width is set use it
				if (minSidePanelWidth != -1)
					width = Math.max(width, minSidePanelWidth);

				// if max side panel width is set use it
				if (maxSidePanelWidth != -1)
					width = Math.min(width, maxSidePanelWidth);

				// set steps side panel dim
				hideStepsPanel.setSize(width, rowHeight);
				hideStepsPanel.setBounds(left, top,width, rowHeight);

				// set steps panel dim
				stepsPanel.setSize(width, bottom - top - rowHeight);
				stepsPanel.setBounds(left, top + rowHeight, width, bottom - top - rowHeight);

				// increment left inset
				left += width;
			} else {
				// if steps panel not showing do any layout required with zero width
				if (hideStepsPanel != null) {
					hideStepsPanel.setBounds(0, 0, 0, 0);
				}

				if (stepsPanel != null) {
					stepsPanel.setBounds(0, 0, 0, 0);
				}
			}

			//if help panel showing
			if (helpShowing && hideHelpPanel != null && helpPanel != null) {
				showInstructions = true;
				Dimension sidePanelDim = hideHelpPanel.getPreferredSize();

				// look at help dim
				Dimension listPanelDim = helpPanel.getPreferredSize();
				if (helpPanel instanceof JScrollPane) {
					JScrollPane pane = (JScrollPane) helpPanel;
					// dim is width of viewport staight away
					listPanelDim.width =
						pane.getViewport().getPreferredSize().width;

					// take off border if not null
					Border border = pane.getBorder();
					if (border != null) {
						Insets borderInsets = border.getBorderInsets(pane);
						if (borderInsets != null)
							listPanelDim.width -=
								(borderInsets.left + borderInsets.right);
					}
					// add width of vertical scrollbar if comp height greater than available height
					if (listPanelDim.height > (bottom-top-sidePanelDim.height))
						listPanelDim.width += pane.getVerticalScrollBar().getPreferredSize().width;
				}

				int width = Math.max(sidePanelDim.width, listPanelDim.width);

				// if min side panel width is set use it
				if (minSidePanelWidth != -1)
					width = Math.max(width, minSidePanelWidth);

				// set help side panel dim
				hideHelpPanel.setSize(width, rowHeight);
				hideHelpPanel.setBounds(right - width, top, width, rowHeight);

				// set help panel dim
				helpPanel.setSize(width, bottom - top - rowHeight);
				helpPanel.setBounds(
					right - width,
					top + rowHeight,
					width,
					bottom - top - rowHeight);

				// decrement right inset
				right -= width;
			} else {
				// if Help panel not showing do any layout required with zero width
				if (hideHelpPanel != null) {
					hideHelpPanel.setBounds(0, 0, 0, 0);
				}

				if (helpPanel != null) {
					helpPanel.setBounds(0, 0, 0, 0);
				}
			}
			
			if (instructionsPanel != null){
				showInstructions = true;
				instructionsPanel.setSize(right-left, rowHeight);
				instructionsPanel.setBounds(left, top, right-left, rowHeight);
				instructionsPanel.doLayout();
			}
			

			// increment top inset
			if ( showInstructions )
				top += rowHeight;

			// check for status panel
			if (statusPanelShowing && statusPanel != null && statusPanel instanceof JComponent &&
			    ((JComponent)statusPanel).getComponentCount()>0) {
				Dimension dim = statusPanel.getPreferredSize();
				statusPanel.setSize(right - left, dim.height);
				statusPanel.setBounds(
					left,
					bottom - dim.height,
					right - left,
					dim.height);

				bottom -= dim.height;
			}
			// check for nav panel
			if (navPanel != null) {
				Dimension dim = navPanel.getPreferredSize();
				int height = dim.height;
				navPanel.setSize(right - left, height);
				navPanel.setBounds(left, bottom - height, right - left, height);
				navPanel.doLayout();

				bottom -= height;
			}

			// check for main panel
			if (mainPanel != null) {
				mainPanel.setSize(right - left, bottom - top);
				mainPanel.setBounds(left, top, right - left, bottom - top);
				mainPanel.doLayout();
			}
		}
	}

	/**
	 * Returns the alignment along the x axis.  This specifies how
	 * the component would like to be aligned relative to other 
	 * components.  The value should be a number between 0 and 1
	 * where 0 represents alignment along the origin, 1 is aligned
	 * the furthest away from the origin, 0.5 is centered, etc.
	 * @return The alignment.
	 */
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	/**
	 * Returns the alignment along the y axis.  This specifies how
	 * the component would like to be aligned relative to other 
	 * components.  The value should be a number between 0 and 1
	 * where 0 represents alignment along the origin, 1 is aligned
	 * the furthest away from the origin, 0.5 is centered, etc.
	 * @return The alignment.
	 */
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	/**
	 * Invalidates the layout, indicating that if the layout manager
	 * has cached information it should be discarded.
	 */
	public void invalidateLayout(Container target) {
	}

	// test harness
	public static void main(String[] args) {
		JFrame noChaos = new JFrame();
		noChaos.setTitle(ActiveObjectDelegate$1.A_B_C_D(""));

		noChaos.setSize(new Dimension(640, 480));
		noChaos.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel testPanel = new JPanel();
		final WizardDialogLayout layout = new WizardDialogLayout(testPanel);
		layout.setMinimumSidePanelWidth(120);

		JButton steps = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		steps.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				layout.showSteps(false);
			}

		});

		JButton help = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				layout.showHelp(false);
			}

		});

		JButton stepsb = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		stepsb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				layout.showSteps(true);
			}

		});

		JButton helpb = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
		helpb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				layout.showHelp(true);
			}

		});

		testPanel.setLayout(layout);

		testPanel.add(steps, ActiveObjectDelegate$1.A_B_C_D(""));
		testPanel.add(new JList(), ActiveObjectDelegate$1.A_B_C_D(""));

		testPanel.add(help, ActiveObjectDelegate$1.A_B_C_D(""));
		testPanel.add(new JList(), ActiveObjectDelegate$1.A_B_C_D(""));

		testPanel.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")),
			ActiveObjectDelegate$1.A_B_C_D(""));

		JPanel nav = new JPanel();

		nav.setLayout(new BoxLayout(nav, BoxLayout.X_AXIS));
		nav.add(new JLabel(ActiveObjectDelegate$1.A_B_C_D("")));
		nav.add(Box.createHorizontalGlue());
		nav.add(stepsb);
		nav.add(helpb);
		testPanel.add(nav, ActiveObjectDelegate$1.A_B_C_D(""));

		JPanel statusPanel = new JPanel();
		statusPanel.setBackground(Color.BLUE);
		statusPanel.add(new JButton(ActiveObjectDelegate$1.A_B_C_D("")));

		testPanel.add(statusPanel, ActiveObjectDelegate$1.A_B_C_D(""));

		noChaos.getContentPane().add(testPanel);
		noChaos.setVisible(true);

	}
}
