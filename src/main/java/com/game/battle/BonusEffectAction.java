/*
 * Celebrates the actor it is attached to: adds two effects centred on that actor into the dialog
 * panel and plays sounds. When the actor's number equals bonus it plays one more sound and runs
 * the follow-up action.
 */
package com.game.battle;

import com.game.framework.SoundManager;
import com.alvaza.game.constants.AssetNames;
import com.b.a.effect.EffectManager;
import com.app.game.ui.DialogPanel;
import com.badlogic.gdx.scenes.scene2d.Action;

final class BonusEffectAction extends Action {
	final BattleScreen level;

	private final DialogPanel target;

	private final int bonus;

	private final Action then;

	BonusEffectAction(BattleScreen level, DialogPanel target, int bonus, Action then) {
		this.level = level;
		this.target = target;
		this.bonus = bonus;
		this.then = then;
	}

	@Override public final boolean act(float delta) {
		// The actor's name must be a decimal integer, or NumberFormatException is thrown; it is
		// 1-based, e.g. name "2" plays voiceNames[1].
		int index = Integer.valueOf(
				actor.getName());
		target.addActor(EffectManager.getInstance().obtainEffectByIndex(14,
				actor.getX() + actor.getWidth() / 2,
				actor.getY() + actor.getHeight() / 2));
		target.addActor(EffectManager.getInstance().obtainEffectByIndex(16,
				actor.getX() + actor.getWidth() / 2,
				actor.getY() + actor.getHeight() / 2));
		SoundManager.getInstance().playSound(AssetNames.voiceNames[index - 1]);
		SoundManager.getInstance().playSound(AssetNames.voiceNames[4]);
		if (index == bonus) {
			SoundManager.getInstance().playSound(AssetNames.voiceNames[5]);
			then.act(0);
		}
		return true;
	}
}
