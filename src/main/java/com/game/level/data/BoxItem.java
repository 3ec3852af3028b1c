/*
 * Holds one box reward entry (id, description, count and chance) filled by
 * LevelLoader.loadBoxItems; toString prints every field for logging.
 */
package com.game.level.data;

/**
 * Description: 道具盒
 *
 */
public final class BoxItem {
    int itemID;
    public int chance;
    String itemDesc;
    int count;

    @Override
    public final String toString()
    {
        return "BoxItemID:" + this.itemID + ",BoxItemDec:" + this.itemDesc + ",BoxItemChance:" + this.chance + ",BoxItemCount:" + this.count;
    }
}
