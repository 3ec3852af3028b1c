/*
 * Wraps a raw hash map and prints it as its text form.
 */
package com.game.pet.screen.ui.guide;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class DialogMap {
	public HashMap entries;

	@Override
	public final String toString() {
		return entries.toString();
	}
}
