/*
 * Callback run on a back press that closed no dialog.
 */
package com.game.battle;

public interface BackListener {
	void onBack();
}
