package com.alvitor.appkit.device;

import com.alvitor.appkit.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Times one user action from its creation to finish() and logs its duration with the steps that
 * were added on the way.
 */
public class ActionTracker {
	private final String tag;
	private final String action;
	private final long startTime = System.currentTimeMillis();
	private final List<String> steps = new ArrayList<>();

	public ActionTracker(String tag, String action) {
		this.tag = tag;
		this.action = action;
		AppLogger.debug(tag, action + " started");
	}

	public synchronized void addStep(String step) {
		steps.add((System.currentTimeMillis() - startTime) + " ms: " + step);
	}

	public synchronized void finish() {
		AppLogger.info(tag, action + " finished in " + (System.currentTimeMillis() - startTime) + " ms, steps: " + steps);
	}

	public void end() {
		finish();
	}
}
