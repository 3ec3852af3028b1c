/*
 * Channel adapter for the "unicom" channel. It supplies its name, its adapter classes and operator
 * id 4 for the factory's carrier matching. It also initialises the Unicom pay SDK when
 * applicationInit is called.
 */
package com.minovan.sdk.game.channel;

import android.content.Context;
import android.util.Log;

import com.minovan.sdk.game.basic.YgBasicAdapterUnicom;
import com.minovan.sdk.game.community.YgCommunityAdapterUnicom;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterUnicom;
import com.unicom.dcLoader.Utils;

/**
 * 	联通渠道适配器
 */
public class YgChannelAdapterUnicom extends YgChannelAdapterBase{

	public static final String GAME_CHANNEL_NAME = "unicom";

	@Override
	public void applicationInit(Context context){//初始化联通支付sdk
		Log.i("MyApplication", "--------------------[unipay] call unipay sdk init---------------------");
		// The SDK is given a result listener with an empty body, so pay results delivered to it
		// are ignored here.
		Utils.getInstances().initSDK(context, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String result, int code, int flag, String message) {
			}
		});
	}

	@Override
	public Class getBasicAdapterClass() {
		return YgBasicAdapterUnicom.class;
	}

	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}

	@Override
	public Class getCommunityAdapterClass() {
		return YgCommunityAdapterUnicom.class;
	}

	@Override
	public int getIdOfOperator() {
		// Compared with CarrierDetector.getCarrierType in the factory's second matching pass; a
		// device reporting 4 selects this channel.
		return 4;
	}

	@Override
	public Class getPayAdapterClass() {
		return YgSmsPayAdapterUnicom.class;
	}

}
