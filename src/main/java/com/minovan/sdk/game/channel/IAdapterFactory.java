package com.minovan.sdk.game.channel;

import android.content.Context;

import com.minovan.sdk.game.basic.YgBasicAdapterBase;
import com.minovan.sdk.game.community.YgCommunityAdapterBase;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * 运营商相关的适配器工厂接口.<br>
 * 
 */
public interface IAdapterFactory {

	/**
	 * 获得计费适配器.
	 * 
	 */
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context);

	/**
	 * 获得基础适配器.
	 * 
	 */
	public YgBasicAdapterBase getBasicAdapter(Context context);

	/**
	 * 获得社区适配器.
	 * 
	 */
	public YgCommunityAdapterBase getCommunityAdapter(Context context);
}
