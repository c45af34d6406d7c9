/*
 * Configures the main window. Before it opens, it sets the title and shows the cool bar; it also
 * supplies ApplicationActionBarAdvisor for Stop and Restart. After it opens, it shows one View per
 * id given at launch.
 */
package net.dalbetec.logviewer;

import net.dalbetec.logviewer.common.log.LogViews;

import org.apache.log4j.Logger;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
	private static final Logger logger = LogViews.getLogger(ApplicationWorkbenchWindowAdvisor.class);

	private final String[] ids;

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer, String[] ids) {
		super(configurer);
		this.ids = ids;
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}

	public void preWindowOpen() {
		getWindowConfigurer().setTitle("LogViewer");
		getWindowConfigurer().setShowCoolBar(true);
	}

	/**
	 * One View a log entry, its id as the secondary id.
	 */
	public void postWindowOpen() {
		IWorkbenchPage page = getWindowConfigurer().getWindow().getActivePage();
		for (String id : ids) {
			try {
				// With the entry id as the secondary id, several View instances can coexist and
				// fill the View.ID:* placeholder; VIEW_ACTIVATE leaves the last id's view on top.
				page.showView(View.ID, id, IWorkbenchPage.VIEW_ACTIVATE);
			} catch (PartInitException e) {
				// A view that fails to open is logged, and the loop goes on with the next id.
				logger.error(id + " 뷰를 여는 중에 에러", e);
			}
		}
	}
}
