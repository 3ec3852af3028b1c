/*
 * Resolves achievement and leaderboard IDs from a per-channel raw XML resource parsed as JSON.
 * ConfigReader keeps the parsed result in static fields shared by all subclasses, and both lookup
 * methods read through that cache.
 */
package com.minovan.sdk.game.community;

import android.content.Context;

import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.ResourceUtil;
import com.minovan.sdk.game.Laya4GameBasic;
import com.minovan.sdk.game.YgBuild;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgCommunityAdapterBase implements YgICommunityAdapter{
	private static final String TAG = "YgCommunityAdapterBase";
	
	static class ConfigReader{
		
		private static String lastConfigFileName = null;
		
		private static JSONObject mCommunityConfig = null;
		
		protected static JSONObject getCommunityInfo(Context context) {
			String configFileName = getConfigFileName(context);
			// Reloads when nothing is cached or when the channel-derived name differs from the
			// last successful load; a failed load leaves lastConfigFileName unchanged, so the next
			// call tries again.
			if(mCommunityConfig == null || isConfigChanged(configFileName)) {
				mCommunityConfig = com.minovan.android.device.XmlJsonParser.loadXmlAsJson(context, ResourceUtil.getRawId(context, configFileName));
				if(mCommunityConfig == null) {
					LogRecorder.error(TAG, "community config not exit,configFileName:"+configFileName);
				}else {
					lastConfigFileName = configFileName;
				}
			}
			return mCommunityConfig;
		}
		
		private static String getConfigFileName(Context context) {
			String fileName = null;
			// A specific pay channel takes the publish channel name as the suffix, otherwise the
			// basic channel name is used; a channel named demo gives
			// laya_4_game_community_config_demo.
			if(YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
				fileName = "laya_4_game_community_config_" + YgBuild.getPublishChannelName(context);
			}else {
				fileName = "laya_4_game_community_config_" + Laya4GameBasic.getInstance().getChannelName(context);
			}
			return fileName;
		}
		
		private static boolean isConfigChanged(String configFileName) {
			return lastConfigFileName == null || (!lastConfigFileName.equals(configFileName));
		}
	}
	
	/**
	 * Expects the config to map each achievement name to an object with an achieveId key; org.json
	 * optString yields an empty string for a missing key, so null means there is no config or no
	 * entry for that name.
	 */
	protected String getAchieveId(Context context,String achievement) {
		String achieveId = null;
		JSONObject jsonObject = ConfigReader.getCommunityInfo(context);
		if(jsonObject != null) {
			jsonObject = jsonObject.optJSONObject(achievement);
		}
		if(jsonObject != null) {
			achieveId = jsonObject.optString("achieveId");
		}
		if(achieveId == null) {
			LogRecorder.error(TAG, "getAchieveId(),achieveId is null,achievement is " + achievement);
		}
		return achieveId;
	}
	
	/**
	 * Same lookup as getAchieveId, keyed by leaderboard name and reading rankId.
	 */
	protected String getRankId(Context context,String leaderboard) {
		String rankId = null;
		JSONObject jsonObject = ConfigReader.getCommunityInfo(context);
		if(jsonObject != null) {
			jsonObject = jsonObject.optJSONObject(leaderboard);
		}
		if(jsonObject != null) {
			rankId = jsonObject.optString("rankId");
		}
		if(rankId == null) {
			LogRecorder.error(TAG, "getRankId(),randkId is null,leaderboard is " + leaderboard);
		}
		return rankId;
	}
	
	
}
