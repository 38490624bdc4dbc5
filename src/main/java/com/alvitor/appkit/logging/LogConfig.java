package com.alvitor.appkit.logging;

/**
 * Where the log file lives and how it rotates: a folder under the app's files dir, the file name,
 * how many files are kept (the current one included) and the size in KB at which the current file
 * is rotated.
 */
public class LogConfig {
	private String logFolderName = "logs";
	private String logFileName = "app.log";
	private int maxFileCount = 2;
	private long maxFileSize = 1024;

	public String getLogFolderName() {
		return logFolderName;
	}

	public void setLogFolderName(String logFolderName) {
		this.logFolderName = logFolderName;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}

	public int getMaxFileCount() {
		return maxFileCount;
	}

	public void setMaxFileCount(int maxFileCount) {
		this.maxFileCount = maxFileCount;
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	/** @param maxFileSize size in KB */
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
}
