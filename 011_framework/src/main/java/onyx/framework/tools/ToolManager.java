/*
 * Keeps an ordered list of tools and builds Swing panels that show one button per docked tool plus
 * the UI of a single active tool. createProxy hands out a ToolManagerUI only for the
 * UI_TOOLMANAGER property. Each such panel holds its own button records, docked flags and active
 * tool, so two panels from one manager select and undock independently. Clicking a button makes
 * its tool active, and a control-press moves the tool's UI into its own frame until that frame is
 * closed. Every change ends in updateProxy, which rebuilds the whole panel in toolList order.
 */
package onyx.framework.tools;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.controls.layout.StackedBorderLayout;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.IVisualProxyProvider;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.ui.VisualProxyManager;
import onyx.framework.utils.ImageUtil;

/**
 * Simple class that handles tool management
 */
public class ToolManager implements IVisualProxyProvider
{

    /**
     * Defines the UIProperty for the UI to display the ToolManager
     */
    public static final UIProperty UI_TOOLMANAGER = new UIProperty(ActiveObjectDelegate$1.A_B_C_D(""));

    /**
     * Every panel built by createProxy is passed to this manager through addProxy, and the
     * returned component is what the caller receives.
     */
    private VisualProxyManager proxyManager;
    /**
     * Gives the button order for every panel; no method in this class changes it after
     * construction.
     */
    private LinkedList<ITool> toolList;



    /**
     * Only reached through this() so that both fields exist before the public constructor copies
     * tools in.
     */
    private ToolManager()
    {
        this.proxyManager = new VisualProxyManager();
        this.toolList = new LinkedList<ITool>();
    }

    /**
     * Constructor
     *
     * @param tools tools to manage
     */
    public ToolManager(Collection<ITool> tools)
    {
        this();
        // addAll copies the element references, so later changes to the caller's collection do not
        // reach the manager; a null collection throws NullPointerException.
        toolList.addAll(tools);
    }

    /**
     * {@inheritDoc}
     */
    public JComponent createProxy(UIProperty viewType, UIType uiType)
    {
        // Compared by identity, so any other property, even a distinct but equal UIProperty
        // object, gets an empty JPanel that is not registered with proxyManager.
        if (viewType == UI_TOOLMANAGER)
        {
            return proxyManager.addProxy(new ToolManagerUI());
        }
        else
        {
            return new JPanel();
        }
    }

    /**
     * One tool panel: it is its own button action and mouse listener, and it owns the per-tool
     * records and the current active tool.
     */
    private class ToolManagerUI extends JPanel implements IVisualProxy, ActionListener, MouseListener
    {

        /**
         * Filled once in the constructor with a record for every tool in toolList, which the
         * lookups in updateProxy and the event handlers rely on.
         */
        private HashMap<ITool, ToolRecord> toolRecords;
        private ITool activeTool;

        /**
         * True only while updateProxy rebuilds the panel; actionPerformed ignores events in that
         * window so a rebuild cannot start a nested one.
         */
        boolean updating = false;

        public ToolManagerUI()
        {
            this.toolRecords = new HashMap<ITool, ToolRecord>();
            this.setLayout(new StackedBorderLayout());

            for (ITool tool : toolList)
            {
                toolRecords.put(tool, new ToolRecord(tool));
            }

            // getFirst throws NoSuchElementException on an empty list, so the manager needs at
            // least one tool before a panel is created; the constructor itself adds no components.
            activeTool = toolList.getFirst();
        }

        public JComponent getComponent()
        {
            return this;
        }

        public void updateProxy(Object UIData)
        {
            updating = true;

            // Everything is re-added on each call, so without removeAll the buttons and tool UIs
            // from earlier calls would pile up.
            removeAll();

            // Buttons up to and including the active tool use the first placement, the rest the second
            boolean activated = false;

            // For tools A, B, C all docked with B active, A and B take the first placement and C
            // the second; an undocked tool's button is not added at all.
            for (ITool tool : toolList)
            {
                ToolRecord record = toolRecords.get(tool);

                if (record.isDocked())
                {
                    record.button.setEnabled(true);

                    if (!activated)
                    {
                        add(record.button, ActiveObjectDelegate$1.A_B_C_D(""));
                    }
                    else
                    {
                        add(record.button, ActiveObjectDelegate$1.A_B_C_D(""));
                    }
                }
                else
                {
                    record.button.setEnabled(false);
                }

                if (tool == activeTool)
                {
                    activated = true;
                }
            }

            if (activeTool != null)
            {
                // getToolUI is called on every rebuild; for LabelTool that means a fresh panel
                // each time.
                add(activeTool.getToolUI(), ActiveObjectDelegate$1.A_B_C_D(""));
            }

            // validate after the structural changes so the layout is recomputed before repainting.
            validate();
            repaint();

            updating = false;
        }


        /**
         * Called when the user has selected a tool.
         *
         * @param e event information
         */
        public void actionPerformed(ActionEvent e)
        {
            if (updating)
            {
                return;
            }

            // Finds the record whose button fired by scanning the list and comparing the event
            // source by identity.
            for (ITool tool : toolList)
            {
                ToolRecord record = toolRecords.get(tool);

                if (record.button == e.getSource())
                {
                    activeTool = record.tool;
                    updateProxy(null);
                    break;
                }
            }
        }

        public void mouseClicked(MouseEvent arg0)
        {
            // Do nothing.
        }

        /**
         * Plain clicks are left to actionPerformed; only a press with the control key held undocks
         * a tool.
         */
        public void mousePressed(MouseEvent arg0)
        {
            for (ITool tool : toolList)
            {
                ToolRecord record = toolRecords.get(tool);

                if (record.button == arg0.getSource())
                {
                    if (arg0.isControlDown())
                    {
                        // The frame's constructor marks the record undocked and already rebuilds
                        // the panel once, while activeTool may still be this tool.
                        new UndockedToolFrame(tool);

                        if (tool == activeTool)
                        {
                            // Picks the first docked tool in list order; with A, B, C and active A
                            // undocked, B becomes active. If no tool is docked the loop leaves
                            // activeTool unchanged.
                            for (ITool nextTool : toolList)
                            {
                                ToolRecord nextRecord = toolRecords.get(nextTool);

                                if (nextRecord.isDocked())
                                {
                                    activeTool = nextTool;
                                    break;
                                }
                            }
                        }

                        // This second rebuild is the one that shows the replacement active tool.
                        updateProxy(null);

                        break;
                    }
                }
            }
        }

        public void mouseReleased(MouseEvent arg0)
        {
            // Do nothing
        }

        public void mouseEntered(MouseEvent arg0)
        {
            // Do nothing
        }

        public void mouseExited(MouseEvent arg0)
        {
            // Do nothing
        }

        /**
         * Shadows the package-level ToolButton within this class; its icon is looked up relative
         * to this inner class.
         */
        private class ToolButton extends JButton
        {

            public final ITool tool;

            /**
             * Constructor
             * @param tool tool associated with this button
             */
            public ToolButton(ITool tool)
            {
                this.tool = tool;

                JLabel labelComponent = new JLabel();
                labelComponent.setText(tool.getToolName());
                ImageIcon toolIcon = ImageUtil.createImageIcon(this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""));
                if (toolIcon != null)
                {
                    labelComponent.setIcon(toolIcon);
                    labelComponent.setIconTextGap(25);
                }

                JPanel panel = new JPanel();
                panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
                panel.setOpaque(false);
                panel.add(labelComponent);
                panel.add(Box.createHorizontalGlue());

                add(panel);
            }
        }

        /**
         * Links a tool to its button and docked flag; docked starts true, so every button is shown
         * on the first rebuild.
         */
        private class ToolRecord
        {
            public final ITool tool;
            public final ToolButton button;

            private boolean docked;

            public ToolRecord(ITool tool)
            {
                this.tool = tool;
                this.button = new ToolButton(tool);
                // Both listeners are the enclosing panel, which tells buttons apart by event
                // source.
                this.button.addActionListener(ToolManagerUI.this);
                this.button.addMouseListener(ToolManagerUI.this);
                this.docked = true;
            }

            public boolean isDocked()
            {
                return docked;
            }

            public void setDocked(boolean docked)
            {
                this.docked = docked;
            }
        }

        private class UndockedToolFrame extends JFrame
        {
            private final ITool tool;

            public UndockedToolFrame(ITool tool)
            {
                this.tool = tool;

                // Marked undocked before the rebuild at the end of this constructor, so that
                // rebuild leaves its button out.
                toolRecords.get(tool).setDocked(false);

                add(tool.getToolUI());

                addWindowListener(new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent arg0)
                    {
                        // Closing re-docks the tool and rebuilds, but activeTool is not changed,
                        // so the re-docked tool does not become active by itself.
                        super.windowClosing(arg0);
                        toolRecords.get(tool).setDocked(true);

                        updateProxy(null);
                    }
                });

                // Fixed size of 100 by 200 regardless of the tool UI's preferred size.
                setSize(100, 200);
                setVisible(true);

                updateProxy(null);
            }
        }
    }

    /**
     * Tool Manager Test Program entry point.
     *
     * @param args command line arguments
     */
    public static void main(String[] args)
    {
        // Demo entry point: six colored label tools in one manager, shown in a single frame.
        List<ITool> tools = null;
        ToolManager manager = null;
        JFrame frame = null;

        // Set up a tool manager with a tool bar
        tools = new LinkedList<ITool>();
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.RED));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.BLUE));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.CYAN));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.YELLOW));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.GREEN));
        tools.add(new LabelTool(ActiveObjectDelegate$1.A_B_C_D(""), Color.WHITE));
        manager = new ToolManager(tools);

        frame = new JFrame(ActiveObjectDelegate$1.A_B_C_D(""));
        // Only UI_TOOLMANAGER yields the tool panel; the UIType argument is not read by
        // createProxy.
        frame.add(manager.createProxy(UI_TOOLMANAGER, UIType.UI_NORMAL));
        frame.setSize(400, 700);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
