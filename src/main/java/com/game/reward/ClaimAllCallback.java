/*
 * Runs after the claim-all purchase succeeds. It records a data entry, grants every reward in
 * collectedRewards and closes the offer dialog. Then it either closes the gift dialog and runs its
 * callback, when no gift remains, or lays out fresh boxes in it.
 */
package com.game.reward;

import com.game.framework.MainGame;
import com.game.framework.callback.Callback;
import com.dalretec.candy.reward.Reward;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Iterator;

final class ClaimAllCallback implements Callback {
    final ActiveGiftManager owner;
    private final Actor clickedActor;

    ClaimAllCallback(ActiveGiftManager owner, Actor clickedActor) {
        this.owner = owner;
        this.clickedActor = clickedActor;
    }

    @Override
    public void onPurchase() {
        MainGame.config.setData("计费点购买情况", "领取全部");
        Iterator iterator = owner.collectedRewards.iterator();
        while (iterator.hasNext()) {
            Reward reward = (Reward) iterator.next();
            ActiveGiftManager.claimReward(reward);
        }

        this.clickedActor.getParent().remove();
        if (owner.giftCount <= 0) {
            owner.getAllButton.getParent().remove();
            owner.clearPendingAction();
        } else {
            owner.addGiftButtons(owner.getAllButton.getParent());
        }
    }
}
