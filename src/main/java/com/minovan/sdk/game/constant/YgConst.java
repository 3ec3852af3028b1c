/*
 * Holds shared resource-name strings; the basic config one is a prefix, the other two are complete
 * names.
 */
package com.minovan.sdk.game.constant;

public class YgConst {

	public final static String CONST_basic_config_prefix = "laya_4_game_basic_config_";

	public final static String CONST_common_config = "laya_4_game_common_config";

	public final static String CONST_telecom_pay_bg = "laya_4_game_telecom_pay_bg";

}
