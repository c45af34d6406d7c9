/*
 * Gives the window two actions, Stop and Restart, built as RetargetActions under the ids
 * "StopView" and "RestartView", and puts the same two objects into a Log menu and a "log" toolbar.
 * makeActions must run before fillMenuBar and fillCoolBar, because both read the actions array it
 * fills. Each action listens to the window's part service, so it follows whichever part is active
 * and runs that part's handler.
 */
package net.dalbetec.logviewer;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.RetargetAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Stop and Restart run the handlers that the active View registers under "StopView" and
 * "RestartView".
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {
	/**
	 * Holds Stop then Restart, in that order, which is the order of the menu and toolbar items; it
	 * stays null until makeActions runs.
	 */
	private RetargetAction[] actions;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(IWorkbenchWindow window) {
		actions = new RetargetAction[] { new RetargetAction("StopView", "Stop"),
				new RetargetAction("RestartView", "Restart") };
		for (RetargetAction action : actions) {
			register(action);
			// Without this listener the action never sees part activations, so it would never pick
			// up a view's handler.
			window.getPartService().addPartListener(action);
		}
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		MenuManager menu = new MenuManager("&Log");
		for (RetargetAction action : actions) menu.add(action);
		menuBar.add(menu);
	}

	protected void fillCoolBar(ICoolBarManager coolBar) {
		IToolBarManager toolBar = new ToolBarManager(coolBar.getStyle());
		for (RetargetAction action : actions) toolBar.add(action);
		coolBar.add(new ToolBarContributionItem(toolBar, "log"));
	}
}
