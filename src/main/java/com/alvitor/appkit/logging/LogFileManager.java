package com.alvitor.appkit.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends lines to {filesDir}/{folder}/{file} and rotates it: when the file passes the configured
 * size it becomes {file}.1, the older ones move up by one and the oldest beyond the file count is
 * deleted.
 */
public class LogFileManager {
	private static final String TAG = "LogFileManager";
	private static final LogFileManager INSTANCE = new LogFileManager();

	private File logDir;
	private LogConfig config;

	private LogFileManager() {
	}

	public static LogFileManager getInstance() {
		return INSTANCE;
	}

	synchronized void configure(Context context, LogConfig config) {
		this.config = config;
		this.logDir = new File(context.getFilesDir(), config.getLogFolderName());
	}

	private File fileAt(int index) {
		String name = config.getLogFileName();
		return new File(logDir, index == 0 ? name : name + "." + index);
	}

	synchronized void write(String line) {
		if (config == null) {
			return;
		}
		// The folder is made again if app data was cleared since.
		if (!logDir.isDirectory() && !logDir.mkdirs()) {
			Log.e(TAG, "Could not create log folder " + logDir);
			return;
		}
		File current = fileAt(0);
		try (FileWriter writer = new FileWriter(current, true)) {
			writer.write(line);
			writer.write('\n');
		} catch (IOException e) {
			Log.e(TAG, "Could not write log file", e);
			return;
		}
		if (current.length() > config.getMaxFileSize() * 1024) {
			rotate();
		}
	}

	private void rotate() {
		int last = Math.max(config.getMaxFileCount(), 1) - 1;
		fileAt(last).delete();
		for (int i = last; i > 0; i--) {
			fileAt(i - 1).renameTo(fileAt(i));
		}
		fileAt(0).delete();
	}

	/** The log files that exist, newest first; none before initialisation. */
	public synchronized List<File> getLogFiles(Context context) {
		List<File> files = new ArrayList<>();
		if (config == null) {
			return files;
		}
		for (int i = 0; i < Math.max(config.getMaxFileCount(), 1); i++) {
			if (fileAt(i).exists()) {
				files.add(fileAt(i));
			}
		}
		return files;
	}
}
