package net.dalbetec.logviewer.work;

import java.io.IOException;

import net.dalbetec.logviewer.View;
import net.dalbetec.logviewer.common.log.LogViews;

import org.apache.log4j.Logger;

/**
 * A view's worker thread: calls work() every interval ms until shutdown(), skipping it between
 * sleep() and reStart().
 */
public abstract class WorkerTail extends Thread {
	private static final Logger logger = LogViews.getLogger(WorkerTail.class);

	protected final View view;

	private final long interval;

	private volatile boolean paused = false;

	private volatile boolean running = true;

	protected WorkerTail(View view, long interval) {
		this.view = view;
		this.interval = interval;
	}

	protected abstract void work() throws IOException;

	public void run() {
		try {
			while (running) {
				if (!paused) work();
				Thread.sleep(interval);
			}
		} catch (InterruptedException e) {
			// shutdown() interrupts the wait
		} catch (IOException e) {
			logger.error(getName() + " 작업 중에 에러", e);
		}
	}

	/** Pauses the work; the thread keeps running. */
	public void sleep() {
		paused = true;
	}

	public void reStart() {
		paused = false;
	}

	/** Ends the thread for good. */
	public void shutdown() {
		running = false;
		interrupt();
	}
}
