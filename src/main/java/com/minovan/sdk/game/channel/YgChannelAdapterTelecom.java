/*
 * Channel adapter for the "telecom" channel. It supplies its name and its basic, community and
 * SMS-pay adapter classes. It reports operator id 2, which the factory's carrier pass compares
 * with the detected carrier type.
 */
package com.minovan.sdk.game.channel;

import com.minovan.sdk.game.basic.YgBasicAdapterTelecom;
import com.minovan.sdk.game.community.YgCommunityAdapterTelecom;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterTelecom;

/**
 * 	电信渠道适配器
 */
public class YgChannelAdapterTelecom extends YgChannelAdapterBase {

	public static final String GAME_CHANNEL_NAME = "telecom";
	
	public YgChannelAdapterTelecom(){
		
	}
	

	@Override
	public Class getBasicAdapterClass() {
		return YgBasicAdapterTelecom.class;
	}

	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}

	@Override
	public Class getCommunityAdapterClass() {
		return YgCommunityAdapterTelecom.class;
	}

	@Override
	public int getIdOfOperator() {
		return 2;
	}

	@Override
	public Class getPayAdapterClass() {
		return YgSmsPayAdapterTelecom.class;
	}


}
