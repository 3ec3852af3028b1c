/*
 * A horizontal line that moves toward the player once slideToLine starts it and kills the player
 * on contact. It starts finished, so act does nothing until setFinished(false). While active it
 * runs its move action, checks for contact with the player and toggles the HUD warning effect.
 * draw tiles one texture piece across the width.
 */
package com.game.pet;

import com.game.battle.BattleScreen;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 表示死亡线，如果用户到达到死亡线，则判定失败
 *
 */
public final class DeadLineActor extends Actor {

    BattleScreen scene;
    TextureRegion pieceRegion;
    int pieceCount;
    boolean finished;

    public DeadLineActor(BattleScreen challengeScene) {
        scene = challengeScene;
        pieceRegion = GraphicsHelper.findLinearRegion(scene.gameAtlas, "DeadLine_Piece");
        // Enough pieces to span 720 pixels: a 100-pixel piece gives ceil(7.2) = 8 pieces.
        pieceCount = (int) Math.ceil(720 / (float)pieceRegion.getRegionWidth());
        finished = true;
    }

    /**
     * 将Deadline线移动到 y = 314 处
     *
     * @param time duration in seconds
     */
    public final void slideToLine(int time) {
        this.clearActions();
        // Moves to the board bottom over time seconds, replacing any earlier move.
        addAction(Actions.moveTo(0, scene.boardBottom, time));
    }

    public final void place(Vector2 vec) {
        setPosition(vec.x, vec.y);
    }

    public final void setFinished(boolean flag) {
        finished = flag;
    }

    public final boolean isWarning() {
        boolean flag = false;
        if (getParent() != null) {
            // Warns once the line is less than 244.2 above the player's y; a line with no parent
            // never warns.
            if (getY() < scene.getPlayer().getY() + 244.20001F)
                flag = true;
        }
        return flag;
    }

    @Override
    public final void act(float dt) {
        if (!finished && isVisible()) {
            super.act(dt);
            // Contact is when the line's y drops below one cube size above the player.
            if (!scene.getPlayer().isDead() && 
                    getY() < scene.getPlayer().getY() + scene.cubeSize)
            {
                DebugLog.print("DeadLine setdie");
                scene.getPlayer().die();
                // Setting finished ensures die is called only once.
                finished = true;
            }
            if (isWarning())
                scene.getHud().setEffectVisible(true);
            else
                scene.getHud().setEffectVisible(false);
        }
    }

    @Override
    public final void draw(Batch spritebatch, float f) {
        super.draw(spritebatch, f);
        int x = 0;
        for (int i = 0; i < pieceCount; i++) {
            spritebatch.draw(pieceRegion, getX() + x, getY());
            x += pieceRegion.getRegionWidth();
        }

    }
}
