package com.minovan.android.device;

/**
 * Turns a channel name into the suffix of its adapter class name: "cmcc" gives "Cmcc", so the
 * adapter is YgChannelAdapterCmcc. Null or "" gives "".
 */
public final class ChannelNameSuffix {

	public static String getSuffix(String channelName) {
		if (channelName == null || channelName.length() == 0) {
			return "";
		}
		return Character.toUpperCase(channelName.charAt(0)) + channelName.substring(1);
	}
}
