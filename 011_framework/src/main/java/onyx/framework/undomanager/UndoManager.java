package onyx.framework.undomanager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Stack;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.AbstractToolBar.ToolbarButton;

/**
 * Maintain a list of undo commands that can be switched on and off for a active
 * datasource.
 */
@LanguageResourceKey("framework/undomanager")
public class UndoManager implements ActionListener {
    // each active owner has it's own stacks for undo commands and redo
    // commands
    private HashMap<Object, Stack<ICommand>> undoMap;
    private HashMap<Object, Stack<ICommand>> redoMap;

    private static UndoManager undoManager;
    // the undo and redo toolbar buttons
    private ToolbarButton undoButton, redoButton;
    // the undo and redo strings, used for tooltips.
    private String undoString, redoString;

    //is undo support on or off?
    private boolean undoSupported;
    
    private int maxUndoLevels = Integer.MAX_VALUE;
    
    private Object activeOwner;

    private UndoManager() {
	undoSupported = true;
	undoMap = new HashMap<Object, Stack<ICommand>>();
	redoMap = new HashMap<Object, Stack<ICommand>>();
	undoButton = new ToolbarButton();
	undoButton.setText(ResourceProvider.Factory.getInstance().getString(
		this.getClass(), ActiveObjectDelegate$1.A_B_C_D("")));
	undoButton.addActionListener(this);
	undoButton.setEnabled(false);
	redoButton = new ToolbarButton();
	redoButton.setText(ResourceProvider.Factory.getInstance().getString(
		this.getClass(), ActiveObjectDelegate$1.A_B_C_D("segm")));
	redoButton.addActionListener(this);
	redoButton.setEnabled(false);
	undoString = ResourceProvider.Factory.getInstance().getString(
		this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""));
	redoString = ResourceProvider.Factory.getInstance().getString(
		this.getClass(), ActiveObjectDelegate$1.A_B_C_D(""));
    }
    
    /**
     * Get the global undo manager.
     */
    public synchronized static UndoManager getInstance()    {
	if (undoManager == null){
	    undoManager = new UndoManager();
	}
	return undoManager;
    }
    
    /**
     * Set the maximum number of undo levels allowed per owner.
     * @param amount
     */
    public void setMaxUndoLevels(int amount)    {
	this.maxUndoLevels = amount;
	Collection<Object> keys = undoMap.keySet();
	for (Object key : keys)    {
	    Stack<ICommand> stack = undoMap.get(key);
	    while (stack.size() > maxUndoLevels)    {
		stack.remove(0);
	    }
	}
    }

    /**
     * Set the active owner that commands are coming from.
     * 
     * @param obj
     */
    public void setActiveObject(Object obj) {
	this.activeOwner = obj;
	Stack<ICommand> stack = undoMap.get(activeOwner);
	if (stack != null && stack.isEmpty() == false) {
	    undoButton.setToolTipText(String.format(undoString,
		    stack.peek().getCommandName()));
	    undoButton.setEnabled(true);
	} else {
	    undoButton.setToolTipText(ActiveObjectDelegate$1.A_B_C_D(""));
	    undoButton.setEnabled(false);
	}
	stack = redoMap.get(activeOwner);
	if (stack != null && stack.isEmpty() == false) {
	    redoButton.setToolTipText(String.format(redoString, stack.peek()
		    .getCommandName()));
	    redoButton.setEnabled(true);
	} else {
	    redoButton.setToolTipText(ActiveObjectDelegate$1.A_B_C_D(""));
	    redoButton.setEnabled(false);
	}	
    }

    /**
     * Removes all the undo and redo commands for the owner.
     */
    public void removeOwnerCommands(Object owner) {
	undoMap.remove(owner);
	redoMap.remove(owner);
    }

    /**
     * Adds a new undo command to the stack and executes it
     */
    public void addCommand(Object owner, ICommand cmd) {
	if (undoSupported) {
	    Stack<ICommand> stack = undoMap.get(owner);
	    if (stack == null) {
		stack = new Stack<ICommand>();
	    }
	    stack.add(cmd);
	    if (stack.size() > maxUndoLevels)    {
		stack.remove(0);
	    }
	    undoMap.put(owner, stack);
	    // clear the redo stack because we are branching off
	    // on a new undo command.
	    redoMap.remove(owner);
	    // update the buttons only if the owner is active.
	    if (owner.equals(activeOwner)) {
		undoButton.setToolTipText(String.format(undoString, cmd
			.getCommandName()));
		undoButton.setEnabled(true);
		redoButton.setEnabled(false);
	    }
	}
	cmd.execute();
    }

    
    /**
     * Get a list of the owner's current undo commands.
     * @param owner
     */
    public Stack<ICommand> getUndoCommands(Object owner) {
	return undoMap.get(owner);
    }

    /**
     * Get a list of the owner's current redo commands.
     * @param owner
     */
    public Stack<ICommand> getRedoCommands(Object owner) {
	return redoMap.get(owner);
    }

    /**
     * Unexecute the top command on the undo stack and push it onto the redo stack.
     */
    public void undoCommand() {
	undoCommand(activeOwner);
    }

    /**
     * Unexecute the top command on the undo stack and push it onto the redo stack.
     */
    public void undoCommand(Object owner) {
	Stack<ICommand> stack = undoMap.get(owner);
	if (stack != null && stack.isEmpty() == false) {
	    ICommand cmd = stack.pop();
	    // add it to the redo stack
	    Stack<ICommand> redoStack = redoMap.get(owner);
	    if (redoStack == null) {
		redoStack = new Stack<ICommand>();
	    }
	    redoStack.add(cmd);
	    redoMap.put(owner, redoStack);
	    if (owner.equals(activeOwner)) {
		// Normal behaviour for undo toolbars... undo button
		// displays what the undo will do, redo button displays what the command
		// the undo undid.
		if (stack.size() > 0) {
		    undoButton.setToolTipText(String.format(undoString, stack.peek()
			.getCommandName()));
		    undoButton.setEnabled(true);
		} else {
		    undoButton.setToolTipText(ActiveObjectDelegate$1.A_B_C_D(""));
		    undoButton.setEnabled(false);
		}
		redoButton.setToolTipText(String.format(redoString, cmd.getCommandName()));
		redoButton.setEnabled(true);
	    }
	    cmd.unexecute();
	}
    }

    /**
     * Execute the top command on the redo stack. 
     */
    public void redoCommand() {
	redoCommand(activeOwner);
    }

    
    /**
     * Add the top redo command back onto the undo stack and update the buttons.
     * @param owner
     */
    public void redoCommand(Object owner) {
	Stack<ICommand> stack = redoMap.get(owner);
	if (stack != null && stack.isEmpty() == false) {
	    ICommand cmd = stack.pop();
	    // add it to the undo stack
	    Stack<ICommand> undoStack = undoMap.get(owner);
	    if (undoStack == null) {
		undoStack = new Stack<ICommand>();
	    }
	    undoStack.add(cmd);
	    undoMap.put(owner, undoStack);
	    if (owner.equals(activeOwner)) {
		// Normal behaviour for undo toolbars... redo button
		// displays what the redo will do, undo button displays what the command
		// the redo redid.
		if (stack.size() > 0) {
		    redoButton.setToolTipText(String.format(redoString, stack.peek()
			.getCommandName()));
		    redoButton.setEnabled(true);
		} else {
		    redoButton.setToolTipText(ActiveObjectDelegate$1.A_B_C_D(""));
		    redoButton.setEnabled(false);
		}
		undoButton.setToolTipText(String.format(undoString, cmd.getCommandName()));
		undoButton.setEnabled(true);
	    }
	    cmd.execute();
	}
    }

    public String getUndoCommandText() {
	if (activeOwner != null) {
	    Stack<ICommand> stack = undoMap.get(activeOwner);
	    if (stack != null && stack.size() > 0) {
		return stack.peek().getCommandName();
	    }
	}
	return ActiveObjectDelegate$1.A_B_C_D("");
    }

    public String getRedoCommandText() {
	if (activeOwner != null) {
	    Stack<ICommand> stack = redoMap.get(activeOwner);
	    if (stack != null && stack.size() > 0) {
		return stack.peek().getCommandName();
	    }
	}
	return ActiveObjectDelegate$1.A_B_C_D("");
    }

    public ToolbarButton getUndoButton() {
	return undoButton;
    }
    
    public ToolbarButton getRedoButton() {
	return redoButton;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == undoButton) {
	    undoCommand(activeOwner);
	} else if (e.getSource() == redoButton) {
	    redoCommand(activeOwner);
	}
    }
}
