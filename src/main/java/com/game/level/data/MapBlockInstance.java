/*
 * Describes one block kind on a floor, with blockID set by LevelLoader and either a base number or
 * a min-max range.
 */
package com.game.level.data;

/**
 * Description: 关卡各种地形块
 *
 * 1铁皮 2石头 3土 4坏糖果
 *
 */
public final class MapBlockInstance {
    int blockID;
    String blockDes;
    int minNum;
    int maxNum;
    float limitBaseNum;

    @Override
    public final String toString() {
        return "MapBlockInstance [blockID=" + this.blockID + ", blockDes=" + this.blockDes + ", limitBaseNum=" + this.limitBaseNum + "]";
    }
}
