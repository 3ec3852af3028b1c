/*
 * Draws the active-point progress wheel and keeps it in step with ActiveGiftManager. Each frame a
 * displayed number eases towards the manager's activeNum. Every 100 points is one gift, and the
 * remainder fills a ring drawn as two half images in clipped groups, while a star marker travels
 * the circle with the remainder beside it. The displayed number also sets the manager's giftCount,
 * shown in a badge with a pulsing glow. Every 15 seconds of acting, the manager reloads its
 * points.
 */
package com.game.reward;

import com.alvaza.game.ui.ClipGroup;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class ActiveStarWheel extends Group {
    /**
     * Number the ring currently shows; it differs from owner.activeNum only while easing.
     */
    private int shownNum = 0;
    /**
     * Per-frame change applied to shownNum; it grows by 0.1 each frame and resets to zero on
     * arrival.
     */
    private float easeStep = 0.0F;
    /**
     * Seconds since the last points reload.
     */
    private float refreshTimer;
    Image enableGlow;
    Image lightImage;
    Image lightImageBack;
    Image giftStarMarker;
    Image numBadge;
    Label countLabel;
    Label badgeLabel;
    final ActiveGiftManager owner;

    /**
     * Builds layers in drawing order: background, both ring halves, locked icon, marker, count
     * label, glow and badge. The name is the numeric id so clicks can be routed by name. shownNum
     * starts at the current points, so nothing eases at creation.
     */
    public ActiveStarWheel(ActiveGiftManager owner, int id, float x, float y) {
        this.owner = owner;
        this.setName(String.valueOf(id));
        this.refreshTimer = 0.0F;
        this.setX(x);
        this.setY(y);
        Image background = new Image(GraphicsHelper.findLinearRegion(ActiveGiftManager.game.commonAtlas, "starBtn_bg"));
        this.addActor(background);
        this.setWidth(background.getWidth());
        this.setHeight(background.getHeight());
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        // each half of the progress ring is drawn in its own clipped group
        ClipGroup leftClip = new ClipGroup();
        leftClip.setClip(0.0F, 0.0F, this.getWidth() / 2.0F, this.getHeight());
        ClipGroup rightClip = new ClipGroup();
        rightClip.setClip(this.getWidth() / 2.0F, 0.0F, this.getWidth() / 2.0F, this.getHeight());
        TextureRegion lightRegion = GraphicsHelper.findLinearRegion(ActiveGiftManager.game.commonAtlas, "starBtn_light");
        // The right half uses a mirrored copy of the light region, and the left half uses it
        // unmirrored.
        TextureRegion flippedRegion = new TextureRegion(lightRegion);
        flippedRegion.flip(true, false);
        this.lightImage = new Image(flippedRegion);
        this.lightImage.setOrigin(this.lightImage.getWidth() / 2.0F, this.lightImage.getHeight() / 2.0F);
        this.lightImage.setX(-0.5F);
        rightClip.addActor(this.lightImage);
        this.lightImageBack = new Image(lightRegion);
        this.lightImageBack.setOrigin(this.lightImageBack.getWidth() / 2.0F, this.lightImageBack.getHeight() / 2.0F);
        leftClip.addActor(this.lightImageBack);
        this.addActor(leftClip);
        this.addActor(rightClip);
        Image lockedIcon = new Image(GraphicsHelper.findLinearRegion(ActiveGiftManager.game.commonAtlas, "starBtn_unable_gift"));
        lockedIcon.setPosition((this.getWidth() - lockedIcon.getWidth()) / 2.0F, (this.getHeight() - lockedIcon.getHeight()) / 2.0F);
        this.addActor(lockedIcon);
        this.giftStarMarker = new Image(GraphicsHelper.findLinearRegion(ActiveGiftManager.game.commonAtlas, "giftStar"));
        this.giftStarMarker.setVisible(false);
        this.addActor(this.giftStarMarker);
        Label.LabelStyle countStyle = new Label.LabelStyle(ActiveGiftManager.game.getGame().fontPangwa, new Color(1597050111));
        this.countLabel = new Label("", countStyle);
        this.countLabel.setFontScale(0.4F);
        this.countLabel.setAlignment(1);
        this.countLabel.setVisible(false);
        this.addActor(this.countLabel);
        this.enableGlow = new Image(GraphicsHelper.findLinearRegion(ActiveGiftManager.game.commonAtlas, "starBtn_Enable_gift"));
        this.enableGlow.setOrigin(this.enableGlow.getWidth() / 2.0F, this.enableGlow.getHeight() / 2.0F);
        this.enableGlow.setPosition((this.getWidth() - this.enableGlow.getWidth()) / 2.0F, (this.getHeight() - this.enableGlow.getHeight()) / 2.0F);
        this.enableGlow.setVisible(false);
        this.addActor(this.enableGlow);
        this.numBadge = new Image(new NinePatch(GraphicsHelper.findLinearRegion(ActiveGiftManager.game.commonAtlas, "activeTimesNumBg"), 15, 15, 15, 15));
        this.numBadge.setPosition(this.getWidth() - 30.0F, this.getHeight() - 30.0F);
        this.numBadge.setVisible(false);
        Label.LabelStyle badgeStyle = new Label.LabelStyle(ActiveGiftManager.game.getGame().fontPangwa, ActiveGiftManager.game.getGame().fontPangwa.getColor());
        this.badgeLabel = new Label("", badgeStyle);
        this.badgeLabel.setVisible(false);
        this.badgeLabel.setFontScale(0.6F);
        this.badgeLabel.setAlignment(1);
        this.addActor(this.numBadge);
        this.addActor(this.badgeLabel);
        this.shownNum = this.owner.getActiveNum();
        this.updatePosition();
    }

    /**
     * Maps shownNum to ring, marker, count and badge, and writes the whole gifts into
     * owner.giftCount. Up to 180 degrees only the right half turns; past that it stays at -180 and
     * the left half turns. Example: 75 points give 270 degrees, so the right half sits at -180 and
     * the left at -90.
     */
    private void updatePosition() {
        // 100 active points make one full turn and one gift
        float angle = this.shownNum / 100.0F * 360.0F;
        this.owner.giftCount = (int) (angle / 360.0F);
        angle %= 360.0F;
        if (angle <= 180.0F) {
            this.lightImageBack.setRotation(0.0F);
            this.lightImage.setRotation(-angle);
        } else {
            this.lightImage.setRotation(-180.0F);
            this.lightImageBack.setRotation(180.0F - angle);
        }

        // Turns the clockwise angle from the top into a standard angle from the x axis: 0 points
        // puts the marker at the top, 25 at the right, at radius 65.
        angle = -(angle - 90.0F);
        angle = (float) Math.toRadians(angle);
        float markerX = this.getWidth() / 2.0F + (float) (Math.cos(angle) * 65.0D) - this.giftStarMarker.getWidth() / 2.0F;
        float markerY = this.getWidth() / 2.0F + (float) (Math.sin(angle) * 65.0D) - this.giftStarMarker.getHeight() / 2.0F;
        this.giftStarMarker.setPosition(markerX, markerY);
        this.giftStarMarker.setVisible(true);
        this.countLabel.setPosition(markerX + 23.0F, markerY + 23.0F);
        // Shows the remainder below 100; 250 points show 50 with 2 gifts.
        this.countLabel.setText("" + (this.shownNum - this.owner.giftCount * 100));
        this.countLabel.setVisible(true);
        this.updateBadge();
    }

    /**
     * Shows badge and glow when at least one gift exists and hides them otherwise. The pulse
     * starts only when the glow turns visible, so repeated calls do not restart it. The badge is
     * 30 wider than its text, which is centred on it.
     */
    public final void updateBadge() {
        if (this.owner.giftCount > 0) {
            if (!this.enableGlow.isVisible()) {
                this.enableGlow.clearActions();
                this.enableGlow.setVisible(true);
                this.enableGlow.addAction(Actions.repeat(-1, Actions.sequence(Actions.scaleTo(1.3F, 1.3F, 1.0F), Actions.scaleTo(1.0F, 1.0F, 1.0F))));
            }

            this.badgeLabel.setText("" + this.owner.giftCount);
            this.numBadge.setWidth(30.0F + this.badgeLabel.getPrefWidth());
            this.numBadge.setHeight(this.badgeLabel.getPrefHeight());
            this.badgeLabel.setPosition(this.numBadge.getX() + this.numBadge.getWidth() / 2.0F, this.numBadge.getY() + this.numBadge.getHeight() / 2.0F);
            this.numBadge.setVisible(true);
            this.badgeLabel.setText("" + this.owner.giftCount);
            this.badgeLabel.setVisible(true);
        } else {
            this.numBadge.setVisible(false);
            this.badgeLabel.setVisible(false);
            this.enableGlow.setVisible(false);
        }

    }

    /**
     * Sets the displayed number directly; the ring and giftCount are recomputed only when
     * updatePosition next runs.
     */
    public final void setShownNum(int shownNum) {
        this.shownNum = shownNum;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        this.refreshTimer += delta;
        // Reloads points every 15 seconds so passing time shows without other calls.
        if (this.refreshTimer >= 15.0F) {
            this.owner.updateActiveNum();
            this.refreshTimer = 0.0F;
        }

        // the shown number moves towards the real one with a growing step
        if (this.shownNum != this.owner.activeNum) {
            if (this.shownNum > this.owner.activeNum) {
                this.easeStep -= 0.1F;
                // The step grows by 0.1 per frame and the sum is truncated. Upward, the number
                // stays put for about ten frames and then speeds up; downward, truncation towards
                // zero drops a positive count by at least 1 at once. Reaching or passing the target
                // snaps to it and resets the step.
                this.shownNum = (int) ((float) this.shownNum + this.easeStep);
                if (this.shownNum <= this.owner.activeNum) {
                    this.shownNum = this.owner.activeNum;
                    this.easeStep = 0.0F;
                }
            } else {
                this.easeStep += 0.1F;
                this.shownNum = (int) ((float) this.shownNum + this.easeStep);
                if (this.shownNum >= this.owner.activeNum) {
                    this.shownNum = this.owner.activeNum;
                    this.easeStep = 0.0F;
                }
            }

            // Runs every frame while easing, so owner.giftCount changes along with the displayed
            // number.
            this.updatePosition();
        }

    }
}
