/*
 * Forwards a click on a cube to that cube's CubeListener, but only while the player can operate.
 * The super call keeps ClickListener's own click handling. The Cube constructor attaches one to
 * every cube, so the cast to Cube holds.
 */
package com.game.cube;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.battle.BattleScreen;

public final class CubeClickListener extends ClickListener {

    BattleScreen game;

    public CubeClickListener(BattleScreen game) {
        this.game = game;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        if (game.getPlayer().canOperate()) {
            Actor cube = event.getListenerActor();
            if (cube != null) {
                Cube target = (Cube) cube;
                if (target.getCallback() != null) {
                    target.getCallback().onSelect(target);
                }
            }
        }
    }
}
