/*
 * Forwards a back-button event to the battle screen: it logs the event and then pauses that
 * screen.
 */
package com.game.battle;

import com.dalretec.candy.util.DebugLog;

final class BackEventListener implements BackListener {
	final BattleScreen owner;

	BackEventListener(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onBack() {
		DebugLog.print("GameScreen backEvent");
		owner.pause();
	}
}
