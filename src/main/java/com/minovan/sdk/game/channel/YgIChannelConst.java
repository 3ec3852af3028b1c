/*
 * Holds the class-name prefix that the factory appends a channel suffix to before loading it by
 * reflection, and a set of channel priority values.
 */
package com.minovan.sdk.game.channel;

/**
 * 	渠道ID常量及渠道优先级
 */
public interface YgIChannelConst {
	
	public static final String CHANNEL_PACKAGE_NAME_PREFEX = "com.minovan.sdk.game.channel.YgChannelAdapter";

	/**
	 * Zero counts as no priority in the factory's no-match pass, which only considers positive
	 * values.
	 */
	public static final int CHANNEL_Priority_other = 0x00;
	public static final int CHANNEL_Priority_baidumdo = 0x60;
	public static final int CHANNEL_Priority_cmcc = 0x60;
	public static final int CHANNEL_Priority_skymobi = 0x5f;
	public static final int CHANNEL_Priority_tencent = 0x63;
	public static final int CHANNEL_Priority_tom = 0x62;
	public static final int CHANNEL_Priority_duohe = 0x61;
	public static final int CHANNEL_Priority_cmcmm = 0x61;

}
