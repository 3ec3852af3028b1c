/*
 * Exposes one key string to every class implementing this interface.
 */
package com.minovan.sdk.game.constant;

public interface YgIRMSConst {

	public final static String RMS_LAYA4GAME_SUPPORT_TYPE = "rms_laya4game_support_type";

}
