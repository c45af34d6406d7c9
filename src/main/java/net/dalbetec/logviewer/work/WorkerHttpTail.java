package net.dalbetec.logviewer.work;

import net.dalbetec.logviewer.View;
import net.dalbetec.logviewer.model.LogViewerEntry;

/**
 * Reloads the entry's page in the view every five seconds.
 */
public class WorkerHttpTail extends WorkerTail {

	public WorkerHttpTail(LogViewerEntry entry, View view) {
		super(view, 5000);
	}

	protected void work() {
		view.httpRefershData();
	}
}
