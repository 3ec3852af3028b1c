/*
 * Prefixes messages and writes them to stdout or stderr; once disable() runs, every later call
 * prints nothing.
 */
package com.dalretec.candy.util;

public final class DebugLog {
	private static boolean enabled = true;

	public static void disable() {
		enabled = false;
	}
	
	public static void print(String text) {
		if(enabled) System.out.println("RABBIT_CANDY: " + text);
	}
	
	public static void printError(String text) {
		if(enabled) System.err.println("RABBIT_CANDY: " + text);
	}
}
