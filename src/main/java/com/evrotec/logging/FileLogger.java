/*
 * Appends timestamped lines to one file in external storage and can also echo them to logcat.
 * Loading the class deletes and recreates the file, then writes the device build fields. writeLog
 * is synchronized, so concurrent lines do not interleave, and it drops lines unless debugEnabled
 * is set or the scanner module returns non-null expected tags.
 */
package com.evrotec.logging;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.evrotec.FkAlvitorRfidScannerModule;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	public static boolean logcatEnabled = true;
	// Lines go to the file only when this is set or expected tags are present
	public static boolean debugEnabled = false;
	
	/**
	 * Recreated on each class load, so lines from an earlier run are lost.
	 */
	static final File logFile = new File(Environment.getExternalStorageDirectory(), "RFIDTestAppLogs.log");
	static {
		try {
			logFile.delete();
			logFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		logDeviceInfo();
	}

	private synchronized static void writeLog(String logMsg) {
		// The device info written at class load also passes this gate, so it is dropped while
		// debugEnabled is false and there are no expected tags.
		if (!debugEnabled && FkAlvitorRfidScannerModule.getExpectedTags() == null) {
			return;
		}
		SimpleDateFormat logDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		try {
			// Opened in append mode and closed in finally for every line, so each line is on disk
			// once the call returns.
			FileWriter writer = new FileWriter(logFile, true);
			try {
				writer.append( logDate.format(new Date()) + " : " + logMsg + LINE_SEPARATOR);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logError(String tag, String ex) {
		writeLog(tag + " : " + ex);
		// Logcat output does not depend on the file gate.
		if (logcatEnabled) {
        	Log.e(tag, ex);
		}
	}

	public static void logInfo(String tag, String info) {
		writeLog(tag + " : " + info);
		if (logcatEnabled) {
        	Log.i(tag, info);
		}
	}
	
	private static void logDeviceInfo() {
		String message = "Model : " + Build.MODEL;
		writeLog(message);
		message = "Brand : " + Build.BRAND;
		writeLog(message);
		message = "Product : " + Build.PRODUCT;
		writeLog(message);
		message = "Device : " + Build.DEVICE;
		writeLog(message);
		message = "Codename : " + Build.VERSION.CODENAME;
		writeLog(message);
		message = "Release : " + Build.VERSION.RELEASE;
		writeLog(message);
	}
}
