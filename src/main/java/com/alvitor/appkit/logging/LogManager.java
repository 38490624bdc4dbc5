package com.alvitor.appkit.logging;

import android.content.Context;

/**
 * Sets up file logging once per process. Until it is initialised, AppLogger writes to the Android
 * log only.
 */
public class LogManager {
	private static final LogManager INSTANCE = new LogManager();

	private volatile boolean initialized = false;

	private LogManager() {
	}

	public static LogManager getInstance() {
		return INSTANCE;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public synchronized void initialize(Context context, LogConfig config) {
		LogFileManager.getInstance().configure(context.getApplicationContext() != null
				? context.getApplicationContext() : context, config);
		initialized = true;
	}
}
