/*
 * Lets the user edit a duration given in seconds, with one spinner for each of hours, minutes and
 * seconds that the caller chooses to show. The inner panel splits the starting time across the
 * shown units and keeps its hour, min and sec fields in step with the spinners. accept copies the
 * panel's total back into acceptedTime, which getTimeInSec then returns, while cancel leaves the
 * starting value in place.
 */
package onyx.framework.controls.dialogs;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.ui.BasicDialog;
import onyx.framework.ui.ToolPanelUI;
import onyx.framework.utils.Customizer;

public class TimeEditDialog extends BasicDialog implements BasicDialog.DialogListener
{
	private TimeEditPanel mainPanel;
	private int acceptedTime;

	public TimeEditDialog(String title, String lbl, int timeInSec, boolean showHr, boolean showMin, boolean showSec)
	{
		super(true);
		// Seeding with the starting time means getTimeInSec returns the original value if the
		// dialog is cancelled or never accepted.
		acceptedTime = timeInSec;
		mainPanel = new TimeEditPanel(lbl, timeInSec, showHr, showMin, showSec);
		setView(mainPanel);
		if (title != null) {
			setTitle(title);
		}
		setResizable(false);
		// The dialog can't be resized, so its size is fixed from the panel's preferred size plus
		// 20 pixels of width and 70 of height.
		Dimension size = mainPanel.getPreferredSize();
		size.width += 20;
		size.height += 70; // for the button panel
		setSize(size);
		setAcceptVisible(true);
		setCancelVisible(true);
		setButtonPanelColor(Customizer.getInstance().getColor(ActiveObjectDelegate$1.A_B_C_D("")));
		setListener(this);
	}

	public int getTimeInSec()
	{
		return acceptedTime;
	}

	public void accept()
	{
		// Only accept takes the edited value, read from the panel's fields that stateChanged keeps
		// current.
		acceptedTime = mainPanel.getTimeInSec();
		dispose();
	}

	public void cancel()
	{
		dispose();
	}

	public void help()
	{
	}

	private static class TimeEditPanel extends JPanel implements ChangeListener
	{
		JLabel infoLabel;
		int hour, min, sec;
		private JSpinner hourSpinner, minSpinner, secSpinner;
		
		private boolean updating;

		public TimeEditPanel(String lbl, int timeInSec, boolean showHr, boolean showMin, boolean showSec)
		{
			hour = 0;
			min = 0;
			sec = 0;
			int time = timeInSec;

			//split the time into the shown units
			if (time > 0) {
				// Each shown unit takes what the larger ones leave: 3725 with all three shown
				// gives 1 h, 2 min, 5 s, and with hours hidden it gives 62 min, 5 s. Seconds below
				// the smallest shown unit are dropped, and zero or negative times leave all fields
				// at 0.
				if (showHr) {
				    hour = time / 3600;
				    time %= 3600;
				}
				if (showMin) {
				    min = time / 60;
				    time %= 60;
				}
				if (showSec) {
				    sec = time;
				}
			}
			
			// updating stays true while the spinners are built and added, so stateChanged ignores
			// any change events fired during construction.
			updating = true;
			ToolPanelUI.setStackedBorderPanel(this);

			add(createInfoPanel(lbl), ActiveObjectDelegate$1.A_B_C_D(""));
			add(createSpinnersPanel(showHr, showMin, showSec), ActiveObjectDelegate$1.A_B_C_D("Toxxm"));
			updating = false;
		}
		
		public int getTimeInSec()
		{
			// Hidden units stay 0, so the total comes only from the shown spinners: 1 h, 2 min, 5
			// s gives 3725.
			return hour * 3600 + min * 60 + sec;
		}

		private JPanel createInfoPanel(String lbl)
		{
			infoLabel = new JLabel(lbl);

			JPanel infoPanel = ToolPanelUI.getPanel();
			infoPanel.add(infoLabel);

			return infoPanel;
		}

		private JPanel createSpinnersPanel(boolean showHr, boolean showMin, boolean showSec)
		{
			JPanel tmpPanel = new JPanel();
			tmpPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
			tmpPanel.setOpaque(false);
			// one spinner for each unit shown
			if (showHr) {
				hourSpinner = addSpinner(tmpPanel, hour);
			}
			if (showMin) {
				minSpinner = addSpinner(tmpPanel, min);
			}
			if (showSec) {
				secSpinner = addSpinner(tmpPanel, sec);
			}
			return tmpPanel;
		}

		private JSpinner addSpinner(JPanel panel, int value)
		{
			// Each spinner starts at its unit's value, steps by 1 and is bounded only by 0 and
			// Integer.MAX_VALUE, so minutes or seconds can go past 59 and still count at full
			// weight in getTimeInSec.
			JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, 0, Integer.MAX_VALUE, 1));
			ToolPanelUI.sizeSpinner(spinner, 50);
			spinner.addChangeListener(this);
			panel.add(spinner);
			return spinner;
		}

		public void stateChanged(ChangeEvent e)
		{
			if (updating) {
				return;
			}
			// A unit that isn't shown has a null spinner, which never matches the event source, so
			// its field is never changed here.
			if (e.getSource() == hourSpinner) {
				hour = (Integer) hourSpinner.getValue();
			} else if (e.getSource() == minSpinner) {
				min = (Integer) minSpinner.getValue();
			} else if (e.getSource() == secSpinner) {
				sec = (Integer) secSpinner.getValue();
			}
		}
	}
}
