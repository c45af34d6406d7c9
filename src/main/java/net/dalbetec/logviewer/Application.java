/*
 * Runs the program as an Equinox application. start reads the launch arguments as log entry ids,
 * creates the SWT display, and runs the workbench with an advisor that carries those ids. It
 * returns once the workbench closes, and the display is disposed even on failure. stop closes a
 * running workbench from any thread.
 */
package net.dalbetec.logviewer;

import net.dalbetec.logviewer.common.log.LogViews;

import org.apache.log4j.Logger;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the workbench. The application's arguments are the ids of the log entries to open.
 */
public class Application implements IApplication {
	private static final Logger logger = LogViews.getLogger(Application.class);

	public Object start(IApplicationContext context) throws Exception {
		String[] ids = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		logger.info("LogViewer start " + String.join(" ", ids));
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor(ids));
			return IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		// Closing must happen on the display thread, and syncExec makes the caller wait until it
		// has.
		workbench.getDisplay().syncExec(new Runnable() {
			public void run() {
				workbench.close();
			}
		});
	}
}
