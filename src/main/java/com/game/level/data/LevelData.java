/*
 * Holds one level's configuration as LevelLoader.loadLevel fills it from a map XML file: name,
 * description, score thresholds, floors, first-three-star reward, power cost, floor count and
 * template ids. Code in this package, such as LevelLoader, writes the package-private fields
 * directly, while getPower and getTemplateID supply defaults for values the file left out.
 */
package com.game.level.data;

import java.util.Arrays;

/**
 * Description: 关卡数据
 *
 */
public final class LevelData {
    int levelID;
    String levelName;
    String levelDec;
    int levelType;
    //3颗星数据
    int[] levelScores;
    //关卡
    MapFloor[] mapFloors;
    int baseGlodNum;
    int first3StarGet;
    int first3StarGetType;
    int power;
    int floorNum;
    String[] templateID;
    LevelDataType dataType;

    // 未配置时默认为 40
    public final int getPower() {
        // loadLevel leaves power at 0 when the attribute is blank, so 0 is read as unset; a power
        // written as 0 in the file also becomes 40.
        if (this.power == 0) {
            return 40;
        }
        return this.power;
    }

    public final String getTemplateID(int index) {
        // With no templateID attribute the array stays null, and an index past the end also falls
        // through. For example, with two template ids, index 2 returns an empty string instead of
        // throwing.
        if ((templateID != null) && (index < templateID.length)) {
            return templateID[index];
        }
        return "";
    }

    @Override
    public final String toString() {
        return "LevelData [levelID=" + this.levelID + ", levelName=" + this.levelName + ", levelDec=" + this.levelDec + ", levelType=" + this.levelType + ", levelScores=" + Arrays.toString(this.levelScores) + ", mapFloors=" + Arrays.toString(this.mapFloors) + ", baseGlodNum=" + this.baseGlodNum + ", first3StarGet=" + this.first3StarGet + ", first3StarGetType=" + this.first3StarGetType + ", power=" + this.power + ", floorNum=" + this.floorNum + ", templateID=" + Arrays.toString(this.templateID) + ", dataType=" + this.dataType + "]";
    }
}
