/*
 * Funnels every public logging call into write, which builds the message and optional stack trace
 * once, sends it to logcat and, when LogManager reports itself initialised, also hands a
 * timestamped line to LogFileManager. The many public names are aliases over four levels.
 */
package com.alvitor.appkit.logging;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static logger: every line goes to the Android log and, once LogManager is initialised, to the
 * rotating log file.
 */
public final class AppLogger {

	private AppLogger() {
	}

	private static void write(int priority, String tag, String message, Throwable cause) {
		// A null message becomes the text "null"; with a cause, the stack trace follows on a new
		// line.
		String text = cause == null ? String.valueOf(message)
				: message + '\n' + Log.getStackTraceString(cause);
		Log.println(priority, tag, text);
		if (LogManager.getInstance().isInitialized()) {
			// A formatter is made per call, since SimpleDateFormat must not be shared across
			// threads without locking.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			// The level letter is indexed by priority minus 1: INFO is 4, giving index 3 and the
			// letter I, so a line reads time I/tag: text.
			LogFileManager.getInstance().write(time + " " + "VVDIWEA".charAt(priority - 1) + "/" + tag + ": " + text);
		}
	}

	/**
	 * The public methods differ only in level and whether a cause is passed; names of the same
	 * level behave identically.
	 */
	public static void debug(String tag, String message) {
		write(Log.DEBUG, tag, message, null);
	}

	public static void logDebug(String tag, String message) {
		write(Log.DEBUG, tag, message, null);
	}

	public static void info(String tag, String message) {
		write(Log.INFO, tag, message, null);
	}

	public static void logInfo(String tag, String message) {
		write(Log.INFO, tag, message, null);
	}

	public static void log(String tag, String message) {
		write(Log.INFO, tag, message, null);
	}

	public static void warn(String tag, String message) {
		write(Log.WARN, tag, message, null);
	}

	public static void warning(String tag, String message) {
		write(Log.WARN, tag, message, null);
	}

	public static void e(String tag, String message) {
		write(Log.ERROR, tag, message, null);
	}

	public static void error(String tag, String message) {
		write(Log.ERROR, tag, message, null);
	}

	public static void error(String tag, String message, Throwable cause) {
		write(Log.ERROR, tag, message, cause);
	}

	public static void logError(String tag, String message) {
		write(Log.ERROR, tag, message, null);
	}

	public static void logError(String tag, String message, Throwable cause) {
		write(Log.ERROR, tag, message, cause);
	}

	public static void errorWithCause(String tag, String message, Throwable cause) {
		write(Log.ERROR, tag, message, cause);
	}

	public static void exception(String tag, String message, Throwable cause) {
		write(Log.ERROR, tag, message, cause);
	}

	public static void logException(String tag, String message, Throwable cause) {
		write(Log.ERROR, tag, message, cause);
	}
}
