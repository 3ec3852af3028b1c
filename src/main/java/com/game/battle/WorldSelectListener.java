/*
 * Press feedback and navigation for world map nodes. touchDown shrinks the node in three steps. On
 * release inside, touchUp pulses it back and then replays the click through ClickDelayAction; on
 * release outside, it only pulses back. clicked opens the rank map for an unlocked node after
 * storing its index. Only pointer 0 is handled, and the pressed node stays in actor between these
 * calls.
 */
package com.game.battle;

import com.game.framework.Prefs;
import com.game.framework.ScreenType;
import com.game.framework.SoundManager;
import com.app.game.render.Config;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class WorldSelectListener extends ClickListener {
	protected Actor actor;
	protected int level;
	final WorldMapScreen owner;

	WorldSelectListener(WorldMapScreen owner) {
		this.owner = owner;
	}

	/**
	 * actor comes from the last touchDown, so a click must follow a press on a WorldNode. Locked
	 * nodes do nothing.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		WorldNode worldNode = (WorldNode) actor;

		if (!worldNode.isLocked()) {
			BattleScreen.worldIndex = worldNode.getLevel();
			// 更新上次游玩的世界编号
			Prefs.getInstance().putInt("last_play_world_index", BattleScreen.worldIndex);

			owner.getGame().changeScreen(ScreenType.RANKMAP, Config.getInstance());
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning false for other pointers means this listener gets no touchUp for them.
		if (pointer != 0) {
			return false;
		}
		actor = event.getListenerActor();
		// The node's name must parse as an int, as WorldNode's names do.
		level = Integer.parseInt(actor.getName());
		actor.clearActions();
		// Pow(1) is linear. The three steps take 0.3 s and end at scale 0.96.
		Interpolation.Pow pow = new Interpolation.Pow(1);
		actor.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f, pow),
				Actions.scaleTo(0.98f, 0.98f, 0.1f, pow), Actions.scaleTo(0.96f, 0.96f, 0.1f, pow)));

		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer != 0) {
			return;
		}
		if (isOver(actor, x, y)) {
			SoundManager.getInstance().playSound("ButtonClick");
			actor.clearActions();
			actor.addAction(Actions.sequence(createPulseAction(), new ClickDelayAction(this, event, x, y)));
		} else {
			// Restores full opacity and pulses back without firing the click.
			actor.setColor(1, 1, 1, 1);
			actor.clearActions();
			actor.addAction(createPulseAction());
		}
	}

	private Action createPulseAction() {
		// The first step lasts a quarter of the distance from 0.96, so it takes 0.01 s from scale
		// 1.0 and none at 0.96. A 0.1 s step back to full size follows.
		return Actions.sequence(Actions.scaleTo(0.96f, 0.96f, Math.abs((actor.getScaleX() - 0.96f) / 0.4f * 0.1f)),
				Actions.scaleTo(1f, 1f, 0.1f));
	}
}
