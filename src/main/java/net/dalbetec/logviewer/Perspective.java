package net.dalbetec.logviewer;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * No editor area; the log entry views stack in one folder.
 */
public class Perspective implements IPerspectiveFactory {
	public static final String ID = "net.dalbetec.logviewer.perspective";

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
		layout.createPlaceholderFolder("logs", IPageLayout.TOP, 0.5f, layout.getEditorArea())
				.addPlaceholder(View.ID + ":*");
	}
}
