/*
 * Opens every workbench window in the Perspective layout and gives each one a window advisor
 * holding the ids passed from Application, so the entries open in that window.
 */
package net.dalbetec.logviewer;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	// ids of the log entries that the window opens
	private final String[] ids;

	public ApplicationWorkbenchAdvisor(String[] ids) {
		this.ids = ids;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer, ids);
	}

	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}
}
