package net.dalbetec.logviewer.work;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.dalbetec.logviewer.View;
import net.dalbetec.logviewer.model.LogViewerEntry;

/**
 * Follows the entry's file as tail -f does: from its end when the view opens, every second the
 * text appended since is handed to View.fileAddData.
 */
public class WorkerFileTail extends WorkerTail {
	private final String path;

	private long pointer;

	public WorkerFileTail(LogViewerEntry entry, View view) {
		super(view, 1000);
		path = entry.getRealPath();
		pointer = new File(path).length();
	}

	protected void work() throws IOException {
		// the file is open only while it is read
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			// a truncated file is read again from its start
			if (file.length() < pointer) pointer = 0;
			byte[] data = new byte[(int) (file.length() - pointer)];
			file.seek(pointer);
			file.readFully(data);
			pointer += data.length;
			view.fileAddData(new String(data));
		}
	}
}
