/*
 * Describes one buff kind on a floor: candyAddID 1 to 4 from LevelLoader, plus a base number or
 * range.
 */
package com.game.level.data;

public final class MapCandyAddInstance {
    int candyAddID;
    String candyAddDes;
    int minNum;
    int maxNum;
    float limitBaseNum;

    @Override
    public final String toString() {
        return "MapCandyAddInstance [candyAddID=" + this.candyAddID + ", candyAddDes=" + this.candyAddDes + ", limitBaseNum=" + this.limitBaseNum + "]";
    }
}
