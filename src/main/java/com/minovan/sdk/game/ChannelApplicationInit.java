/*
 * Reads a raw properties resource at application start and, for each pay channel it names, builds
 * a channel adapter by reflection and calls its applicationInit. A single payChannelName takes
 * precedence; otherwise the comma-separated usePayChannels list is walked in order. Adapter
 * classes are found by appending a channel-derived suffix to a fixed class-name prefix, and
 * channels whose class cannot be loaded are skipped with a warning.
 */
package com.minovan.sdk.game;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.minovan.android.device.ChannelNameSuffix;
import com.minovan.android.util.ResourceUtil;
import com.minovan.sdk.game.channel.YgChannelAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelApplicationInit {
	private static String TAG = ChannelApplicationInit.class.getSimpleName();
	public static void channelApplicationInit(Context context) {
		initChannel(context);
	}
	
	private static void initChannel(Context context) {
		Properties prop = new Properties();
		try (InputStream in = context.getResources().openRawResource(
					ResourceUtil.getRawId(context,
							"laya_4_game_common_config"))) {
			prop.load(in);
		} catch (IOException | Resources.NotFoundException e) {
			e.printStackTrace();
		}
		String payChannelName = prop.getProperty("payChannelName");
		if (payChannelName != null) {
			initOneChannel(context, payChannelName);
		} else {
			String usePayChannels = prop.getProperty("usePayChannels", "");
			if (usePayChannels != null) {
				String[] otherChannels = usePayChannels.split(",");
				for (String channelId : otherChannels) {
					initOneChannel(context, channelId);
				}
			}
		}
	}

	private static void initAttachChannel(Context context) {
		
	}

	private static void initOneChannel(Context context, String channelId) {
		YgChannelAdapterBase adapter = newChannelInstance(channelId);
		if (adapter != null) {
			adapter.applicationInit(context);
		}
	}
	
	private static YgChannelAdapterBase newChannelInstance(String channelId) {
		YgChannelAdapterBase adapter = null;
		String fullName = getFullClassName(channelId);
		try {
			Class<?> objClass = Class.forName(fullName);
			// Any failure is caught below and yields null, such as no class for the name, no
			// accessible no-argument constructor, or a class that is not a YgChannelAdapterBase.
			adapter = (YgChannelAdapterBase) objClass.newInstance();
		} catch (Exception e) {
			Log.w(TAG,"pkgname has not sdk");
		}
		return adapter;
	}
		
	private static String getFullClassName(String channelId) {
		return "com.minovan.sdk.game.channel.YgChannelAdapter"+ ChannelNameSuffix.getSuffix(channelId);
	}
}
