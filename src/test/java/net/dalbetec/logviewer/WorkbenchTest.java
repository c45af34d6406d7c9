/*
 * Runs the whole program end to end. start seeds two LOG_ENTRY rows, a file entry 11 and an HTTP
 * entry 12, runs the start script, then boots Equinox on its own thread with those ids as
 * arguments. It polls until the application bundle is installed, then calls inWorkbench through
 * that bundle's class loader, so the checks use the same View and PlatformUI classes as the
 * running program. inWorkbench checks that the file view shows appended text, that Stop and
 * Restart pause and resume it, that the page reloads, and that hiding the file view ends its
 * worker.
 */
package net.dalbetec.logviewer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.dalbetec.logviewer.common.config.CommonConfig;
import net.dalbetec.logviewer.work.WorkerFileTail;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The program as ./start runs it: Equinox with the bundles of target/ and entry ids as its
 * arguments. inWorkbench() runs inside that runtime, loaded through the test fragment
 * (src/test/resources/META-INF/MANIFEST.MF).
 */
public class WorkbenchTest {
	static final File LOG = new File("target/workbench.log");

	@Test(timeout = 120000)
	public void start() throws Throwable {
		// The log starts empty so that WorkerFileTail, which begins at the file's length when the
		// view opens, picks up exactly the lines appended later.
		Files.writeString(LOG.toPath(), "");
		File page = new File("target/page.html");
		Files.writeString(page.toPath(), "<html><body>page</body></html>");
		try (Connection c = DriverManager.getConnection(CommonConfig.getWentProp("logviewer.DataSource"), "sa", "")) {
			// MERGE replaces the rows with these ids, so the test can be rerun without duplicate
			// key errors.
			c.createStatement().execute("MERGE INTO LOG_ENTRY VALUES "
					+ "('11', 'log', '" + LOG.getAbsolutePath() + "', 'FILE', '0', '2', '0|0|0', '255|255|255', '255|0|0', 'ERROR', '1000', '0'), "
					+ "('12', 'page', '" + page.toURI() + "', 'HTTP', '0', '0', '0|0|0', '0|0|0', '0|0|0', '', '0', '0')");
		}
		ProcessBuilder config = new ProcessBuilder("sh", "start").inheritIO();
		config.environment().put("CONFIG_ONLY", "1");
		config.environment().put("BUNDLES", new File("target/test-classes").getAbsolutePath());
		// waitFor blocks until the script ends, before Equinox is started below.
		config.start().waitFor();

		Thread app = new Thread(() -> {
			try {
				// -clean discards cached framework state from earlier runs; "11" and "12" reach
				// Application as the ids of the entries to open.
				EclipseStarter.run(new String[] { "-configuration", "file:target/run", "-data", "target/run/workspace", "-consoleLog", "-clean", "11", "12" }, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		app.start();
		Bundle bundle = null;
		// getSystemBundleContext is null until the framework is up, hence the empty array in that
		// case.
		while (bundle == null) {
			Thread.sleep(200);
			BundleContext context = EclipseStarter.getSystemBundleContext();
			for (Bundle b : context == null ? new Bundle[0] : context.getBundles()) {
				if ("net.dalbetec.logviewer".equals(b.getSymbolicName())) bundle = b;
			}
		}
		try {
			// The class loaded through the bundle is a separate copy of WorkbenchTest inside the
			// runtime; its cause is rethrown so that a failed check reports its own message.
			bundle.loadClass(WorkbenchTest.class.getName()).getMethod("inWorkbench").invoke(null);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		// join returns after inWorkbench closes the workbench and EclipseStarter.run comes back.
		app.join();
	}

	public static void inWorkbench() throws Exception {
		while (!PlatformUI.isWorkbenchRunning()) Thread.sleep(200);
		waitFor("the views of both entries", () -> page() != null && view("11") != null && view("12") != null);
		View log = ui(() -> view("11"));
		StyledText text = field(log, "styledText");
		// Activating the file view makes the Stop and Restart actions use its handlers.
		ui(() -> { page().activate(log); return null; });

		append("first ERROR line\n");
		waitFor("the appended line", () -> text.getText().contains("first ERROR line"));

		press("Stop");
		append("second line\n");
		// 2.5 s covers two one-second polls of WorkerFileTail, so the line would have shown if the
		// worker were not paused.
		Thread.sleep(2500);
		check(!ui(() -> text.getText().contains("second line")), "nothing arrives after Stop");
		press("Restart");
		// The worker's read position did not move while paused, so the line written meanwhile
		// arrives after Restart.
		waitFor("the line written while stopped", () -> text.getText().contains("second line"));

		Browser browser = field(ui(() -> view("12")), "browser");
		AtomicInteger loads = new AtomicInteger();
		ui(() -> { browser.addProgressListener(new ProgressAdapter() {
			public void completed(ProgressEvent event) {
				loads.incrementAndGet();
			}
		}); return null; });
		// Only loads after the listener is added count; WorkerHttpTail reloads every 5 s, well
		// inside waitFor's limit of about 15 s.
		waitFor("the page's reload", () -> loads.get() > 0);

		ui(() -> { page().hideView(log); return null; });
		// Hiding the view has to end its WorkerFileTail; this waits until no live thread is one.
		waitFor("the end of the file worker", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof WorkerFileTail));
		ui(() -> PlatformUI.getWorkbench().close());
	}

	/**
	 * Null until the first workbench window exists.
	 */
	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows().length == 0 ? null
				: PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	static View view(String id) {
		return page().findViewReference(View.ID, id) == null ? null : (View) page().findViewReference(View.ID, id).getView(false);
	}

	/** Clicks the window's tool item of that text, as a user would. */
	static void press(String label) {
		ui(() -> {
			ToolItem item = toolItem(page().getWorkbenchWindow().getShell(), label);
			check(item.isEnabled(), label + " is enabled");
			// Sends Selection straight to the item's listeners, as a click would; the check before
			// it fails first if the action has no enabled handler.
			item.notifyListeners(SWT.Selection, new Event());
			return null;
		});
	}

	/**
	 * Depth-first search of the widget tree; returns the first item whose text equals label, or
	 * null.
	 */
	static ToolItem toolItem(Control control, String label) {
		if (control instanceof ToolBar) {
			for (ToolItem item : ((ToolBar) control).getItems()) if (label.equals(item.getText())) return item;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				ToolItem item = toolItem(child, label);
				if (item != null) return item;
			}
		}
		return null;
	}

	static void append(String line) throws Exception {
		Files.writeString(LOG.toPath(), line, StandardOpenOption.APPEND);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(View view, String name) throws Exception {
		// Reads a private View field so that the test can inspect that view's widgets.
		Field field = View.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(view);
	}

	static <T> T ui(Supplier<T> task) {
		AtomicReference<T> result = new AtomicReference<T>();
		// syncExec runs the task on the display thread and waits for it, so result is set before
		// get runs.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> result.set(task.get()));
		return result.get();
	}

	static void waitFor(String what, Supplier<Boolean> done) throws InterruptedException {
		// Evaluates the condition on the UI thread every 100 ms; after 150 failed tries, about 15
		// s plus the UI calls, it fails with the condition's description.
		for (int i = 0; !ui(done); i++) {
			check(i < 150, what);
			Thread.sleep(100);
		}
	}

	static void check(boolean ok, String what) {
		if (!ok) throw new AssertionError(what);
	}
}
