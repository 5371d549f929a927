/*
 * Shows a window for trying out panel transitions: a red and a blue panel are stacked in a
 * TransitionPanel, a button on the red one starts the forward shrink transition, and a button on
 * the blue one starts the back curtain transition.
 */
package onyx.framework.ui.transitions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;

public class TransitionTest extends JFrame {

    private TransitionPanel xPanel;

    public TransitionTest() {
	JPanel panel = new JPanel();
	panel.setBackground(Color.RED);
	panel.setPreferredSize(new Dimension(200, 200));
	panel.setLayout(new StackedBorderLayout());
	JButton button = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
	button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// The listener reads the field rather than a local, so it works even though xPanel is
		// assigned further down; clicks can only arrive after the constructor has finished.
		xPanel.beginForwardTransition();
	    }
	});
	panel.add(button, ActiveObjectDelegate$1.A_B_C_D(""));

	JPanel panel2 = new JPanel();
	panel2.setBackground(Color.BLUE);
	panel2.setPreferredSize(new Dimension(200, 200));
	panel2.setLayout(new StackedBorderLayout());
	JButton button2 = new JButton(ActiveObjectDelegate$1.A_B_C_D(""));
	button2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		xPanel.beginBackTransition();
	    }
	});
	panel2.add(button2, ActiveObjectDelegate$1.A_B_C_D(""));

	xPanel = new TransitionPanel();
	// The transitions are set before the panels are added, and pack later sizes the frame from the
	// panels' 200 by 200 preferred sizes.
	xPanel.setForwardTransition(new ShrinkTransition(0, 30, 10));
	xPanel.setBackTransition(new CurtainTransition());
	xPanel.add(panel, ActiveObjectDelegate$1.A_B_C_D(""));
	xPanel.add(panel2, ActiveObjectDelegate$1.A_B_C_D(""));
	add(xPanel);
	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	pack();
	setVisible(true);
    }

    public static void main(String[] args) {
	new TransitionTest();
    }

}
