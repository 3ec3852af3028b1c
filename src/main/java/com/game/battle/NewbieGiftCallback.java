/*
 * Callback that opens the second gift pack only when owner.giftType equals the first gift name.
 * giftType must be non-null.
 */
package com.game.battle;

import com.game.reward.ActionCallback;

final class NewbieGiftCallback implements ActionCallback {
	final BattleScreen owner;

	NewbieGiftCallback(BattleScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.giftType.equals("新手礼包")) {
			BattleScreen.showGiftPack(owner, "冒险礼包");
		}
	}
}
