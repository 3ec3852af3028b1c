package com.game.battle;

import com.alvaza.game.ui.OffsetInfo;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.dalretec.candy.util.GraphicsHelper;

final class ResetPositionAction extends Action {
	final BattleScreen owner;

	ResetPositionAction(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		// Releases the hold on the hero and makes it active. getWidth ignores scale, so the anchor for (720,
		// 120) is the same whatever the prior scale.
		owner.getPlayer().setForcedStop(false);
		owner.getPlayer().setActive(true);
		
		Vector2 resetPos = GraphicsHelper.computeAnchorPosition(new OffsetInfo(720.0f, 120.0f), this.actor.getWidth(),
				actor.getHeight());
		actor.setScale(1.0f);
		actor.setPosition(resetPos.x, resetPos.y);
		return true;
	}
}
