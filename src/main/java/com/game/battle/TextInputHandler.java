/*
 * Any confirmed text triggers the editor's template save; the text itself and cancellation are
 * ignored.
 */
package com.game.battle;

import com.badlogic.gdx.Input.TextInputListener;

final class TextInputHandler implements TextInputListener {
	final LevelEditor owner;

	TextInputHandler(LevelEditor levelEditor) {
		owner = levelEditor;
	}

	public final void canceled() {

	}

	public final void input(String text) {
		owner.saveTemplate();
	}
}
