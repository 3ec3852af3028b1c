/*
 * Final step of the save prompts. It parses the typed exit list into owner.outway, then saves the
 * template, or, when the template already exists, hands off to the delegate with a replace prompt.
 */
package com.game.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;

final class LevelIdInputListener implements TextInputListener {
	private final TextInputListener delegate;
	final LevelEditor owner;

	LevelIdInputListener(LevelEditor owner, TextInputListener delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public void canceled() {
	}

	@Override
	public void input(String text) {
		// Null or empty input sets outway to null and still goes on to the save step.
		if (text == null || text.equals("")) {
			owner.outway = null;
		} else {
			String[] outArr = text.split(",");

			String way = "";
			for (int i = 0; i < outArr.length; i++) {
				// Each part must be an integer, spaces around it aside; anything else asks for the
				// exits again. Rebuilding turns "01, 2" into "1,2".
				int out;
				try {
					out = Integer.valueOf(outArr[i].trim());
				} catch (NumberFormatException e) {
					// Reopens this same prompt and returns before outway is changed or anything is
					// saved.
					Gdx.input.getTextInput(this, "请输入出口位置（1-8,最多两个,例如:1,2）", "", "");
					return;
				}
				way += out;
				if (i < outArr.length - 1) {
					way += ",";
				}
			}
			owner.outway = way;
		}
		// Both the empty and the parsed case reach this check; it runs only after outway is set.
		if (owner.templateExists()) {
			Gdx.input.getTextInput(delegate, "当前的关卡id已存在，是否替换！！！！！！", "", "");
		} else {
			owner.saveTemplate();
		}
	}
}
