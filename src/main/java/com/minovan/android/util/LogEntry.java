/*
 * Holds one log record; create stamps it with the current time in milliseconds and copies the
 * arguments into its fields.
 */
package com.minovan.android.util;

public final class LogEntry {

	int level;
	String tag;
	String message;
	Exception exception;
	long timestamp;
	
	public final static LogEntry create(String tag, int level, String message, Exception cause) {
		LogEntry logEntry = new LogEntry();
		logEntry.timestamp = System.currentTimeMillis();
		logEntry.level = level;
		logEntry.tag = tag;
		logEntry.message = message;
		logEntry.exception = cause;
		return logEntry;
	}
}
