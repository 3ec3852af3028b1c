/*
 * Static Android logging wrapper that does nothing until enable() is called. From then on, every
 * call appends a LogEntry to the in-memory history list and forwards the message to
 * android.util.Log at the matching level.
 */
package com.minovan.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

public final class LogRecorder {

	private static Hashtable logCache = new Hashtable();
	private static ArrayList history = new ArrayList();
	private static boolean enabled = false;
	
	public final static void enable() {
		enabled = true;
	}
	
	/**
	 * Entries are added to history in call order with no exception attached.
	 */
	private static void record(String tag, int level, String msg) {
		if(enabled) {
			LogEntry logEntry = LogEntry.create(tag, level, msg, null);
			history.add(logEntry);
			
			switch (level) {
				case Log.INFO:
					Log.i(tag, msg);
					break;
				case Log.DEBUG:
					Log.d(tag, msg);
					break;
				case Log.VERBOSE:
					Log.v(tag, msg);
					break;
				case Log.WARN:
					Log.w(tag, msg);
					break;
				case Log.ERROR:
					Log.e(tag, msg);
					break;
			}
		}
	}
	
	public final static void debug(String tag, String msg) {
		record(tag, Log.DEBUG, msg);
	}
	
	/**
	 * Repeats the enabled check of record so the cause can be stored in the entry and passed to
	 * Log.e.
	 */
	public final static void errorWithCause(String tag, String msg, Exception cause) {
		if(enabled) {
			LogEntry logEntry = LogEntry.create(tag, Log.ERROR, msg, cause);
			history.add(logEntry);
			Log.e(tag, msg, cause);
		}
	}
	
	public final static void info(String tag, String msg) {
		record(tag, Log.INFO, msg);
	}
	
	public final static void warn(String tag, String msg) {
		record(tag, Log.WARN, msg);
	}

	public final static void error(String tag, String msg) {
		record(tag, Log.ERROR, msg);
	}
}
