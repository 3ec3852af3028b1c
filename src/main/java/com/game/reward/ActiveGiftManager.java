/*
 * Runs the active-point gift system: points build up over play time and are stored in Prefs, and
 * each 100 points is one gift, opened in a dialog of three boxes. updateActiveNum turns time
 * passed since its last call into points. ActiveStarWheel reads activeNum, shows progress and
 * writes giftCount back. Clicking a box draws one reward for it and bonus rewards for the other
 * boxes, grants the chosen one and spends a gift; the bonus rewards are granted only through the
 * claim-all purchase. The manager is a lazily created singleton whose screen reference is replaced
 * on each getInstance call.
 */
package com.game.reward;

import com.game.framework.ActorCallback;
import com.game.framework.ButtonClickListener;
import com.game.framework.MainGame;
import com.game.framework.Prefs;
import com.app.game.ui.DialogPanel;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.DialogManager;
import com.app.game.ui.ImageGroup;
import com.app.game.ui.LayeredImageGroup;
import com.b.a.effect.EffectManager;
import com.b.a.effect.PooledEffectActor;
import com.dalretec.candy.reward.Reward;
import com.dalretec.candy.reward.RewardTables;
import com.alvaza.game.ui.OffsetInfo;
import com.game.battle.BaseScreen;
import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Arrays;

public final class ActiveGiftManager implements ActorCallback {
    private static ActiveGiftManager instance;
    /**
     * Active points as last loaded from or written to Prefs under "activeNum"; 100 of them make
     * one gift (see tryUseGift and ActiveStarWheel.updatePosition).
     */
    int activeNum = 0;
    /**
     * Seconds of play time per active point.
     */
    private final int activeIntervalSecs = 600;
    private final int activeCost = 100;
    /**
     * Bonus rewards drawn for the boxes that were not chosen in the latest opening;
     * ClaimAllCallback grants them all at once.
     */
    ArrayList collectedRewards = new ArrayList();
    /**
     * Reward types already drawn in the current opening; pickReward gives them zero weight so one
     * opening does not repeat a type.
     */
    private ArrayList rewardKeys = new ArrayList();
    /**
     * Set on every getInstance call and read directly by ActiveStarWheel, so the latest screen
     * passed in supplies the atlases and fonts.
     */
    static BaseScreen game;
    /**
     * Whole gifts available; recomputed by ActiveStarWheel.updatePosition from its displayed
     * number and decremented by tryUseGift.
     */
    int giftCount;
    /**
     * Reward of the box chosen in the latest opening, granted as soon as it is revealed.
     */
    Reward pendingReward;
    ActiveStarWheel starWheel;
    /**
     * Callback passed to showGiftDialog or showActiveInfoDialog; run once when that dialog is
     * closed.
     */
    private Action pendingAction;
    private final int idRewardSlot0 = 100;
    private final int idRewardSlot1 = 101;
    private final int idRewardSlot2 = 102;
    private final int idCloseFirst = 103;
    private final int idConfirm = 104;
    private final int idGetAll = 105;
    private final int idBuy = 106;
    private final int idCloseInfo = 107;
    private final int idGetActive = 108;
    /**
     * Created by showGiftDialog and hidden until a box is opened; ClaimAllCallback also uses
     * getAllButton's parent to reach the gift dialog.
     */
    LayeredImageGroup confirmButton;
    LayeredImageGroup getAllButton;
    Label surplusLabel;

    private ActiveGiftManager() {
    }

    /**
     * Creates the singleton on the first call; every call replaces the shared screen, even when
     * the instance already exists.
     */
    public static ActiveGiftManager getInstance(BaseScreen screen) {
        if (instance == null) {
            instance = new ActiveGiftManager();
        }

        game = screen;
        return instance;
    }

    /**
     * Draws one reward by weight. Each entry's weight is added to a running total kept per index,
     * but a type already in rewardKeys, or type 9 once the purchase flag is set, adds zero, so its
     * slot has no width. Example: weights 5, 3, 2 with the second type already drawn give totals
     * 5, 5, 7 and a sum of 7. The drawn type is recorded, and an amount between the entry's
     * minimum and maximum is written into that table entry, which is returned itself.
     */
    private Reward pickReward(Reward[] rewards) {
        int[] cumulativeWeights = new int[rewards.length];
        int totalWeight = 0;

        for (int index = 0; index < rewards.length; ++index) {
            int weight = rewards[index].getWeight();
            Reward candidate = rewards[index];
            boolean available;
            if (this.rewardKeys.contains(candidate.getType())) {
                available = false;
            } else {
                premiumCheck:
                {
                    // type 9 is left out once the "gift_buy_3" flag is set
                    if (candidate.getType() == 9) {
                        Prefs.getInstance();
                        if (Prefs.getBoolean("gift_buy_3", false)) {
                            available = false;
                            break premiumCheck;
                        }
                    }

                    available = true;
                }
            }

            if (!available) {
                weight = 0;
            }

            totalWeight += weight;
            cumulativeWeights[index] = totalWeight;
        }

        Reward picked = rewards[GraphicsHelper.pickWeightedIndex(totalWeight, cumulativeWeights)];
        this.rewardKeys.add(picked.getType());
        DebugLog.print("rewardKeys:::" + Arrays.toString(this.rewardKeys.toArray()));
        picked.setAmount(GraphicsHelper.randomBetween(picked.getMinNum(), picked.getMaxNum()));
        return picked;
    }

    /**
     * Turns a dialog showing revealed rewards back into three closed boxes. Each group named
     * reward0 to reward2 must exist in the given group, as handle creates them. Its origin point
     * becomes the new box's position, and then it is removed. The new boxes use ids 100 to 102 and
     * the same wobble as in showGiftDialog.
     */
    void addGiftButtons(Group group) {
        for (int index = 0; index < 3; ++index) {
            Actor shownReward = group.findActor("reward" + index);
            OffsetInfo offset = new OffsetInfo(shownReward.getX() + shownReward.getOriginX(), shownReward.getY() + shownReward.getOriginY(), 16);
            ImageGroup giftButton = new ImageGroup(100 + index, offset, GraphicsHelper.findLinearRegion(game.commonAtlas, "gift"));
            shownReward.remove();
            // Wobbles forever: waits a random delay of about 1 to 5 seconds, then squashes,
            // stretches and returns to normal scale, so the boxes do not move in step.
            giftButton.addAction(Actions.repeat(-1, Actions.sequence(Actions.delay((float) GraphicsHelper.randomBetween(10, 50) / 10.0F), Actions.scaleTo(0.9F, 1.1F, 0.15F), Actions.scaleTo(1.1F, 0.9F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F))));
            giftButton.addListener(new ButtonClickListener(this, true));
            group.addActor(giftButton);
        }

        this.confirmButton.setVisible(false);
        this.getAllButton.setVisible(false);
    }

    /**
     * Grants the reward through RewardHelper; null is ignored.
     */
    static void claimReward(Reward reward) {
        if (reward != null) {
            RewardHelper.getInstance(game);
            RewardHelper.grantReward(reward);
        }
    }

    /**
     * Turns time passed since the previous call into active points and saves them. The config's
     * elapsed-time clock is preferred and the wall clock is the fallback. Both current readings
     * are stored for the next call.
     */
    final void updateActiveNum() {
        Prefs.getInstance();
        this.activeNum = Prefs.getInt("activeNum", 0);
        Prefs.getInstance();
        int remainingSecs = Prefs.getInt("activeSurSecs", this.activeIntervalSecs);
        Prefs.getInstance();
        long savedElapsed = Prefs.getLong("activeElapsedRealTime");
        long elapsed = MainGame.config.getTime();
        Prefs.getInstance();
        Prefs.putLong("activeElapsedRealTime", elapsed);
        long now = System.currentTimeMillis();
        Prefs.getInstance();
        long savedSystemTime = Prefs.getLong("activeSystemTime");
        Prefs.getInstance();
        Prefs.putLong("activeSystemTime", now);
        int passedSecs;
        // First call, with no saved reading: no time is counted.
        if (savedElapsed == 0L) {
            passedSecs = 0;
        } else if (elapsed <= savedElapsed) {
            // elapsed time went backwards, so the system clock is used instead
            if (now < savedSystemTime) {
                passedSecs = 0;
            } else {
                passedSecs = (int) ((now - savedSystemTime) / 1000L);
            }
        } else {
            passedSecs = (int) ((elapsed - savedElapsed) / 1000L);
        }

        // Each full 600-second interval adds one point; what is left then counts down the saved
        // seconds until the next point.
        while (passedSecs >= this.activeIntervalSecs) {
            passedSecs -= this.activeIntervalSecs;
            ++this.activeNum;
        }

        // Example: 100 seconds left and 1450 passed. The loop adds 2 points and leaves 250, so
        // leftSecs is -150. Reaching zero adds a third point and restarts the countdown at 600;
        // the 150 seconds past zero are not carried over.
        int leftSecs = remainingSecs - passedSecs;
        if (leftSecs <= 0) {
            leftSecs = this.activeIntervalSecs;
            ++this.activeNum;
        }

        Prefs.getInstance();
        Prefs.putInt("activeSurSecs", leftSecs);
        Prefs.getInstance();
        Prefs.putInt("activeNum", this.activeNum);
    }

    /**
     * Spends one gift. Points are refreshed first, and it fails if giftCount is zero or less.
     * Otherwise it takes 100 points and saves them. If the wheel is shown, its displayed number is
     * set directly so it jumps without easing. giftCount is recomputed from that number the next
     * time the wheel's updatePosition runs.
     */
    private boolean tryUseGift() {
        this.updateActiveNum();
        if (this.giftCount <= 0) {
            return false;
        } else {
            --this.giftCount;
            this.activeNum -= 100;
            Prefs.getInstance();
            Prefs.putInt("activeNum", this.activeNum);
            if (this.starWheel != null && this.starWheel.isVisible()) {
                this.starWheel.setShownNum(this.activeNum);
                this.starWheel.updateBadge();
            }

            return true;
        }
    }

    /**
     * Fills the localized format string with the remaining gift count; skipped until
     * showGiftDialog has created the label.
     */
    private void updateSurplusText() {
        if (this.surplusLabel != null) {
            this.surplusLabel.setText(String.format(game.getGame().getStringManager().getString("surplusNum"), this.giftCount));
        }

    }

    /**
     * Runs the stored close callback once by stepping it with a zero delta, then drops it so a
     * second close does not run it again.
     */
    final void clearPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.act(0.0F);
            this.pendingAction = null;
        }

    }

    /**
     * Reloads from Prefs and adds any time passed before returning.
     */
    public final int getActiveNum() {
        this.updateActiveNum();
        return this.activeNum;
    }

    /**
     * Creates and stores a new wheel bound to this manager; its listeners are cleared and its
     * clicks go to a listener built on the screen, not to handle.
     */
    public final Group createWheel(int id, float x, float y) {
        this.starWheel = new ActiveStarWheel(this, id, x, y);
        this.starWheel.clearListeners();
        this.starWheel.addListener(new ButtonClickListener(game));
        this.starWheel.setPosition(x, y);
        return this.starWheel;
    }

    /**
     * Adds to the in-memory count and saves it; nothing is reloaded first, so it builds on the
     * last loaded or written value.
     */
    public final void addActiveNum(int amount) {
        this.activeNum += amount;
        Prefs.getInstance();
        Prefs.putInt("activeNum", this.activeNum);
    }

    /**
     * Builds and shows the gift dialog on a 720 by 1280 panel: a title, three pedestals each with
     * a box, and hidden confirm and claim-all buttons. The callback is stored and runs when handle
     * closes the dialog. Boxes are named by ids 100 to 102 so handle can find them. The buttons
     * and label are added after the dialog is shown.
     */
    public final void showGiftDialog(Action onClose) {
        this.pendingAction = onClose;
        DialogPanel dialog = new DialogPanel();
        dialog.setWidth(720.0F);
        dialog.setHeight(1280.0F);
        Image title = new Image(GraphicsHelper.findLinearRegion(game.commonAtlas, "giftTitle"));
        title.setOrigin(title.getWidth() / 2.0F, title.getHeight() / 2.0F);
        title.setPosition(dialog.getWidth() / 2.0F - title.getWidth() / 2.0F, 800.0F);
        dialog.addActor(title);

        for (int index = 0; index < 3; ++index) {
            Image land = new Image(GraphicsHelper.findLinearRegion(game.commonAtlas, "giftLand"));
            land.setOrigin(land.getWidth() / 2.0F, land.getHeight() / 2.0F);
            float centerX;
            // The middle pedestal is full size and lower; the side ones are scaled to 0.6, sit 200
            // higher and are 200 left or right of centre.
            if (index == 1) {
                centerX = dialog.getWidth() / 2.0F;
                land.setPosition(centerX - land.getWidth() / 2.0F, 200.0F);
            } else {
                land.setScale(0.6F);
                if (index == 0) {
                    centerX = dialog.getWidth() / 2.0F + -200.0F;
                } else {
                    centerX = dialog.getWidth() / 2.0F + 200.0F;
                }

                land.setPosition(centerX - land.getWidth() / 2.0F, 400.0F);
            }

            dialog.addActor(land);
            // index % 2 puts the middle box at y 450 and the side boxes at 630.
            OffsetInfo offset = new OffsetInfo(centerX, index % 2 * -180 + 630, 16);
            ImageGroup giftButton = new ImageGroup(100 + index, offset, GraphicsHelper.findLinearRegion(game.commonAtlas, "gift"));
            giftButton.addAction(Actions.repeat(-1, Actions.sequence(Actions.delay((float) GraphicsHelper.randomBetween(10, 50) / 10.0F), Actions.scaleTo(0.9F, 1.1F, 0.15F), Actions.scaleTo(1.1F, 0.9F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F))));
            giftButton.addListener(new ButtonClickListener(this, true));
            dialog.addActor(giftButton);
        }

        DialogManager.getInstance().showWithOptions(dialog, 0.0F, false);
        this.confirmButton = new LayeredImageGroup(104, new OffsetInfo(dialog.getWidth() / 2.0F - 200.0F, 150.0F, 16), GraphicsHelper.findLinearRegion(game.uiAtlas, "dialogBtnGreenBg"), GraphicsHelper.findLinearRegion(game.uiAtlas, "confrimTxt"));
        this.confirmButton.addListener(new ButtonClickListener(this, true));
        this.confirmButton.shiftOverlay(8);
        this.getAllButton = new LayeredImageGroup(105, new OffsetInfo(dialog.getWidth() / 2.0F + 200.0F, 150.0F, 16), GraphicsHelper.findLinearRegion(game.uiAtlas, "dialogBtnGoldBg"), GraphicsHelper.findLinearRegion(game.commonAtlas, "getAllRewardTxt"));
        this.getAllButton.addListener(new ButtonClickListener(this, true));
        this.getAllButton.shiftOverlay(8);
        PooledEffectActor effect = EffectManager.getInstance().obtainEffectByIndex(31, this.getAllButton.getWidth() / 2.0F, this.getAllButton.getHeight() / 2.0F);
        this.getAllButton.addActor(effect);
        dialog.addActor(this.confirmButton);
        dialog.addActor(this.getAllButton);
        Label.LabelStyle style = new Label.LabelStyle(game.getGame().fontHeiti, game.getGame().fontHeiti.getColor());
        this.surplusLabel = new Label("", style);
        this.surplusLabel.setPosition(dialog.getWidth() / 2.0F, 770.0F);
        this.surplusLabel.setAlignment(1);
        dialog.addActor(this.surplusLabel);
        this.updateSurplusText();
        // Both buttons stay hidden until a box is opened.
        this.confirmButton.setVisible(false);
        this.getAllButton.setVisible(false);
    }

    /**
     * Dispatches on the clicked actor's name, which must be a numeric id; Integer.valueOf throws
     * on anything else. 100 to 102 open a box, 103 closes a dialog and runs the callback, 104
     * continues or closes, 105 shows the claim-all offer, 106 buys it, 107 closes only the offer,
     * 108 opens the shop.
     */
    @Override
    public final boolean handle(final Actor actor) {
        int buttonId = Integer.valueOf(actor.getName());
        switch (buttonId) {
            case 100:
            case 101:
            case 102: {
                Group parent = actor.getParent();
                // A new opening starts, so earlier bonus rewards and drawn types are discarded.
                this.collectedRewards.clear();
                this.rewardKeys.clear();

                // Every box still present is revealed, but only the clicked one is granted now.
                for (int index = 0; index < 3; ++index) {
                    Actor giftButton = parent.findActor("" + (100 + index));
                    if (giftButton != null) {
                        Reward reward;
                        if (100 + index == buttonId) {
                            Prefs.getInstance();
                            // While the "1stTimeActiveReward" flag is not stored as false, the
                            // chosen box gives one type-7 reward. That type is marked as drawn so
                            // the bonus draws skip it.
                            if (Prefs.getBoolean("1stTimeActiveReward", true)) {
                                reward = new Reward();
                                reward.setType(7);
                                reward.setAmount(1);
                                this.rewardKeys.add(7);
                            } else {
                                reward = this.pickReward(RewardTables.rewards);
                            }

                            this.pendingReward = reward;
                        } else {
                            // Bonus draws share rewardKeys with the chosen draw, so a type drawn
                            // earlier in this opening has zero weight here.
                            reward = this.pickReward(RewardTables.bonusRewards);
                            this.collectedRewards.add(reward);
                        }

                        Group rewardGroup = new Group();
                        RewardHelper.getInstance(game);
                        Image icon = RewardHelper.getIcon(reward.getType());
                        rewardGroup.addActor(icon);
                        rewardGroup.setWidth(icon.getWidth());
                        rewardGroup.setHeight(icon.getHeight());
                        rewardGroup.setOrigin(rewardGroup.getWidth() / 2.0F, rewardGroup.getHeight() / 2.0F);
                        Label.LabelStyle style = new Label.LabelStyle(game.getGame().fontHeiti, game.getGame().fontHeiti.getColor());
                        Label nameLabel = new Label("", style);
                        nameLabel.setFontScale(1.2F);
                        nameLabel.setAlignment(1);
                        float labelX = rewardGroup.getWidth() / 2.0F;
                        float iconY = icon.getY();
                        nameLabel.setPosition(labelX, icon.getHeight() + iconY + 30.0F);
                        RewardHelper.getInstance(game);
                        int type = reward.getType();
                        int amount = reward.getAmount();
                        String text = "";
                        // Types 0 to 7 show a name with the amount, types 8 to 10 a fixed name,
                        // and any other type an empty label.
                        switch (type) {
                            case 0:
                                text = "钻石 * " + amount;
                                break;
                            case 1:
                                text = "锤子 * " + amount;
                                break;
                            case 2:
                                text = "启爆器 * " + amount;
                                break;
                            case 3:
                                text = "十字 * " + amount;
                                break;
                            case 4:
                                text = "炸弹 * " + amount;
                                break;
                            case 5:
                                text = "补充精力 * " + amount;
                                break;
                            case 6:
                                text = "精力上限 * " + amount;
                                break;
                            case 7:
                                text = "精力无限 * " + amount;
                                break;
                            case 8:
                                text = "冒险礼包";
                                break;
                            case 9:
                                text = "土豪礼包";
                                break;
                            case 10:
                                text = "新手礼包";
                        }

                        nameLabel.setText(text);
                        rewardGroup.addActor(nameLabel);
                        // Named reward0 to reward2 so addGiftButtons can find and replace it;
                        // centred on the box it replaces.
                        rewardGroup.setName("reward" + index);
                        rewardGroup.setPosition(giftButton.getX() + giftButton.getWidth() / 2.0F - rewardGroup.getWidth() / 2.0F, giftButton.getY() + giftButton.getHeight() / 2.0F - rewardGroup.getHeight() / 2.0F);
                        parent.addActor(rewardGroup);
                        // rewards of the gifts that were not chosen are greyed out
                        if (100 + index != buttonId) {
                            for (Actor child : rewardGroup.getChildren()) {
                                child.setColor(new Color(0.7F, 0.7F, 0.7F, 1.0F));
                            }
                        }

                        giftButton.remove();
                    }
                }

                // Shows the next-step buttons, grants the chosen reward, then spends the gift and
                // refreshes the remaining count.
                this.confirmButton.setVisible(true);
                this.getAllButton.setVisible(true);
                claimReward(this.pendingReward);
                this.tryUseGift();
                this.updateSurplusText();
                break;
            }
            case 103:
                actor.getParent().remove();
                this.clearPendingAction();
                break;
            case 104:
                // Confirm closes the dialog when no gift remains; otherwise it resets the boxes
                // for another opening.
                if (this.giftCount <= 0) {
                    actor.getParent().remove();
                    this.clearPendingAction();
                } else {
                    this.addGiftButtons(actor.getParent());
                }
                break;
            case 105: {
                // Offer dialog for the bonus rewards, with a buy button (106) and a close button
                // (107).
                DialogPanel dialog = DialogFactory.getInstance(game).createDialog(500.0F, 420.0F);
                Label.LabelStyle style = new Label.LabelStyle(game.getGame().fontHeiti, new Color(-1672078081));
                Label infoLabel = new Label("", style);
                infoLabel.setAlignment(1);
                infoLabel.setPosition(dialog.getWidth() / 2.0F, 230.0F);
                infoLabel.setText(String.format(game.getGame().getStringManager().getString("getAllRewardInfo"), 4));
                dialog.addActor(infoLabel);
                LayeredImageGroup buyButton = new LayeredImageGroup(106, new OffsetInfo(dialog.getWidth() / 2.0F, 40.0F, 24), GraphicsHelper.findLinearRegion(game.uiAtlas, "dialogGreenButton2"), GraphicsHelper.findLinearRegion(game.commonAtlas, "buyTxt"));
                buyButton.shiftOverlay(8);
                buyButton.setWidth(buyButton.getWidth() * 0.9F);
                buyButton.setHeight(buyButton.getHeight() * 0.9F);
                buyButton.addListener(new ButtonClickListener(this, true));
                dialog.addActor(buyButton);
                ImageGroup closeButton = new ImageGroup(107, new OffsetInfo(0.0F, dialog.getHeight() - 50.0F, 1), GraphicsHelper.findLinearRegion(game.uiAtlas, "dialogBtnClose"));
                dialog.addActor(closeButton);
                closeButton.addListener(new ButtonClickListener(this, true));
                DialogManager.getInstance().show(dialog);
                break;
            }
            // The bonus rewards are granted only when billing point 8 calls back into
            // ClaimAllCallback.onPurchase.
            case 106:
                MainGame.config.onEvent(8, new ClaimAllCallback(this, actor));
                break;
            case 107:
                // Closes only the offer dialog; the gift dialog and its stored callback remain.
                actor.getParent().remove();
                break;
            case 108:
                ShopDialog.getInstance(game).showDelayed();
        }

        return true;
    }

    /**
     * Shows a 550 by 700 info dialog with two titled text blocks, a button that opens the shop
     * (108) and a close button (103). The callback is stored and runs when that close button is
     * used, by the same path as the gift dialog.
     */
    public final void showActiveInfoDialog(Action onClose) {
        this.pendingAction = onClose;
        DialogPanel dialog = DialogFactory.getInstance(game).createDialog(550.0F, 700.0F);
        Label.LabelStyle textStyle = new Label.LabelStyle(game.getGame().fontHeiti, new Color(-1672078081));
        Label label = new Label("", textStyle);
        label.setAlignment(8);
        label.setPosition(65.0F, 285.0F);
        label.setText(game.getGame().getStringManager().getString("getMoreActiveMethod"));
        dialog.addActor(label);
        Label.LabelStyle titleStyle = new Label.LabelStyle(game.getGame().fontPangwa, game.getGame().fontPangwa.getColor());
        label = new Label("", titleStyle);
        label.setAlignment(1);
        label.setPosition(dialog.getWidth() / 2.0F, 440.0F);
        label.setText(game.getGame().getStringManager().getString("getMoreActiveMethodTitle"));
        dialog.addActor(label);
        label = new Label("", textStyle);
        label.setAlignment(8);
        label.setPosition(35.0F, 530.0F);
        label.setText(game.getGame().getStringManager().getString("activeInfo"));
        dialog.addActor(label);
        label = new Label("", titleStyle);
        label.setAlignment(1);
        label.setPosition(dialog.getWidth() / 2.0F, dialog.getHeight() - 30.0F);
        label.setText(game.getGame().getStringManager().getString("activeInfoTitle"));
        dialog.addActor(label);
        LayeredImageGroup getActiveButton = new LayeredImageGroup(108, new OffsetInfo(dialog.getWidth() / 2.0F, 40.0F, 24), GraphicsHelper.findLinearRegion(game.uiAtlas, "dialogGreenButton2"), GraphicsHelper.findLinearRegion(game.uiAtlas, "getActiveTxt"));
        getActiveButton.shiftOverlay(5);
        getActiveButton.setWidth(getActiveButton.getWidth() * 0.9F);
        getActiveButton.setHeight(getActiveButton.getHeight() * 0.9F);
        getActiveButton.addListener(new ButtonClickListener(this, true));
        ImageGroup closeButton = new ImageGroup(103, new OffsetInfo(15.0F, dialog.getHeight() - 15.0F, 16), GraphicsHelper.findLinearRegion(game.uiAtlas, "dialogBtnClose"));
        closeButton.addListener(new ButtonClickListener(this, true));
        dialog.addActor(getActiveButton);
        dialog.addActor(closeButton);
        DialogManager.getInstance().show(dialog);
    }

    /**
     * True when at least one whole gift is available, as last set by the wheel or tryUseGift.
     */
    public final boolean hasGift() {
        return this.giftCount > 0;
    }

}
