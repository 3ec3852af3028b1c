/*
 * Runs the quantity stepper and buy button of one shop row in the battle screen. Each row gets its
 * own listener holding that row's count and total labels, its plus and minus buttons, the unit
 * price and the item index, and handle dispatches on the clicked actor's name. The count label is
 * the only store of the chosen quantity: the stepper cases rewrite it and the buy case reads it
 * back. A purchase checks diamonds, adds activity points, spends the diamonds, refreshes the HUD
 * diamond display and adds the items to the matching skill button.
 */
package com.game.battle;

import com.game.framework.ActorCallback;
import com.game.framework.MainGame;
import com.app.game.ui.DialogFactory;
import com.app.game.ui.LayeredImageGroup;
import com.b.a.prop.PropButton;
import com.game.pet.battle.feature.shop.ShopData;
import com.game.reward.ActiveGiftManager;
import com.game.reward.CarrierCheck;
import com.game.reward.Diamonds;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class ShopItemListener implements ActorCallback
{
    final BattleScreen scene;
    private final Label countLabel;
    private final Label totalLabel;
    /**
     * Price of one item in diamonds; every total shown and charged is count times this value.
     */
    private final int unitPrice;
    private final LayeredImageGroup plusButton;
    private final LayeredImageGroup minusButton;
    /**
     * Row position: picks the ShopData.items[1] entry whose activity value is credited and the
     * skill button that receives purchases.
     */
    private final int itemIndex;

    ShopItemListener(final BattleScreen scene,
                     final Label countLabel,
                     final Label totalLabel,
                     final int unitPrice,
                     final LayeredImageGroup plusButton,
                     final LayeredImageGroup minusButton,
                     final int itemIndex)
    {
        this.scene = scene;
        this.countLabel = countLabel;
        this.totalLabel = totalLabel;
        this.unitPrice = unitPrice;
        this.plusButton = plusButton;
        this.minusButton = minusButton;
        this.itemIndex = itemIndex;
    }

    @Override
    public boolean handle(final Actor actor)
    {
        // The actor's name must be a numeric string, or Integer.valueOf throws
        // NumberFormatException. Names outside the three cases fall through and nothing changes.
        switch (Integer.valueOf(actor.getName()))
        {
            case 502:
                // Increment capped at 10: from 9 it becomes 10 and the plus button is greyed out
                // and made untouchable; from 10 it stays at 10.
                final int plusValue = Math.min(Integer.valueOf(countLabel.getText().toString()) + 1, 10);
                countLabel.setText("" + plusValue);
                totalLabel.setText("" + plusValue * unitPrice);
                if (plusValue >= 10)
                {
                    plusButton.setTouchable(Touchable.disabled);
                    plusButton.setColor(Color.GRAY);
                }
                else
                {
                    plusButton.setTouchable(Touchable.enabled);
                    plusButton.setColor(Color.WHITE);
                }
                // Minus is re-enabled unconditionally here, since the count was just raised or
                // held at the cap.
                minusButton.setTouchable(Touchable.enabled);
                minusButton.setColor(Color.WHITE);
                break;
            case 503:
                // Decrement floored at 1: from 2 it becomes 1 and minus is disabled. Plus is
                // re-enabled because the count is now below the cap of 10.
                final int minusValue = Math.max(Integer.valueOf(countLabel.getText().toString()) - 1, 1);
                if (minusValue == 1)
                {
                    minusButton.setTouchable(Touchable.disabled);
                    minusButton.setColor(Color.GRAY);
                }
                else
                {
                    minusButton.setTouchable(Touchable.enabled);
                    minusButton.setColor(Color.WHITE);
                }
                plusButton.setTouchable(Touchable.enabled);
                plusButton.setColor(Color.WHITE);
                countLabel.setText("" + minusValue);
                // With unitPrice 20 and a count of 3 the total reads 60.
                totalLabel.setText("" + minusValue * unitPrice);
                break;
            case 505:
                // The quantity comes from the label text, so the buy uses whatever the stepper
                // last displayed.
                final int count = Integer.valueOf(countLabel.getText().toString());
                final int totalcost = count * unitPrice;

                if (Diamonds.getInstance().hasEnough(totalcost))
                {
                    // Activity points are count times the item's per-unit activity value, and they
                    // are credited before the diamonds are spent.
                    ActiveGiftManager.getInstance(scene).addActiveNum(count * ShopData.items[1][itemIndex].getActiveNum());
                    Diamonds.getInstance().spendDiamonds(totalcost);
                    // Redraws the HUD diamond count after the spend.
                    scene.getHud().refreshDiamonds();
                    //生成道具
                    switch (itemIndex)
                    {
                        // Each index adds the bought count to a different skill button's stock and
                        // writes the count to a per-item config key. An index outside 0 to 4
                        // matches no case and updates no button.
                        case 0:
                            PropButton pb = scene.getHud().getSkillButton(6);
                            pb.updateCount(pb.getCount() + count);
                            MainGame.config.setData("道具-金松果", "" + count);
                            break;
                        case 1:
                            pb = scene.getHud().getSkillButton(3);
                            pb.updateCount(pb.getCount() + count);
                            MainGame.config.setData("道具-锤子", "" + count);
                            break;
                        case 2:
                            pb = scene.getHud().getSkillButton(4);
                            pb.updateCount(pb.getCount() + count);
                            MainGame.config.setData("道具-启爆器", "" + count);
                            break;
                        case 3:
                            pb = scene.getHud().getSkillButton(2);
                            pb.updateCount(pb.getCount() + count);
                            MainGame.config.setData("道具-炸弹", "" + count);
                            break;
                        case 4:
                            pb = scene.getHud().getSkillButton(1);
                            pb.updateCount(pb.getCount() + count);
                            MainGame.config.setData("道具-十字", "" + count);
                            break;

                    }

                }
                else
                {
                    // 钻石不够时弹出提示对话框
                    if (!CarrierCheck.getInstance().isEnabled())
                    {
                        CarrierCheck.getInstance();
                    }
                    // Not enough diamonds: shows a message dialog whose text comes from
                    // CarrierCheck for this screen.
                    DialogFactory.getInstance(scene).showMessageDialog(512, 513, scene, CarrierCheck.getInstance().getDirectBuyText(scene, false));
                }
                break;
        }
        // Every branch returns false.
        return false;
    }

}
