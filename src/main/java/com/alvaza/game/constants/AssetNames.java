/*
 * Holds the static tables of asset name strings, plus two mutable global flags. Several arrays are
 * not final, so any caller can swap a whole table.
 */
package com.alvaza.game.constants;

public final class AssetNames {
	/**
	 * Both flags are public and non-final, so any code can switch them at run time.
	 */
	public static boolean debugMode = false;
	public static boolean dumpHeitiText = true;
	
    public static final String[] actionNames = { "Action_1", "Action_2", "Action_3", "Action_4", "Action_5", "Action_Nono",
            "Action_Sad", "Effect_Candy_Out", "Effect_Cross_Erase", "Effect_Diamond_Collect",
            "Event_Into_The_Hole", "Event_Item_Skill_Qibaoqi", "Event_Level_Complete", "Event_Level_Fail",
            "Event_Out_Of_The_Hole", "Event_Pass_Level", "Voice_Excellent", "Voice_Great", "Voice_Perfect", };

    /**
     * Repeats the three Voice_ entries of actionNames in a different order and adds three Star
     * entries, so indexes into the two arrays do not line up.
     */
    public static final String[] voiceNames = { "Voice_Great", "Voice_Perfect", "Voice_Excellent", "StarFly", "StarHit", "StarEnd" };

    public static final String[] foodNames = { "food_red", "food_yellow", "food_blue", "food_green", "food_purple" };

    /**
     * Entry order is the index that callers use, so appending is the only change that keeps the
     * existing indexes.
     */
    public static final String[] tileNames = { "tukuai", "tiekuai", "shikuai", };

    public static String cutNames[] = { "heng", "shu", "shizi", "zhadan" };

    public static String itemNames[] = { "Cross", "Boom", "Hummer", "Blasting", "Key", "invinciblepower" };
    
    public static String doorNames[] = { "Door_Red", "Door_Blue", "Door_Pink", };
    
    /**
     * The second and third entries hold the same string, so index 1 and index 2 resolve to the
     * same name.
     */
    public static String laserNames[] = { "LaserGun", "LaserGun_Dir", "LaserGun_Dir", };
}
