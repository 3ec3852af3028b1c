/*
 * First step of the editor's save prompts. It stores the typed text as templateId, then opens the
 * exit-position prompt, whose answer goes to the delegate.
 */
package com.game.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;

final class ExitPosInputListener implements TextInputListener {
	private final TextInputListener delegate;
	final LevelEditor owner;

	ExitPosInputListener(LevelEditor owner, TextInputListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void canceled() {
	}

	@Override
	public void input(String text) {
		owner.templateId = text;
		Gdx.input.getTextInput(delegate, "请输入出口位置（1-8,最多两个,例如:1,2）", "", "");
	}
}
