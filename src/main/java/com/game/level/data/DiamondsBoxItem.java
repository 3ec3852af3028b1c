/*
 * Holds one diamond-box reward entry that LevelLoader.loadBoxItems fills from the DiamondsBox
 * section; toString prints every field for debug logging.
 */
package com.game.level.data;

/**
 * Description: 钻石盒
 *
 */
public final class DiamondsBoxItem {
    int itemID;
    String itemDesc;
    int chance;
    int count;

    @Override
    public final String toString()
    {
        return "DiamondsBoxItemID:" + this.itemID + ",DiamondsBoxItemDec:" + this.itemDesc + ",DiamondsBoxItemChance:" + this.chance + ",DiamondsBoxItemCount:" + this.count;
    }
}
