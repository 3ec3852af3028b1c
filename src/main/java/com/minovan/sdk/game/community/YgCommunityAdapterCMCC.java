/*
 * Community adapter whose more-games page is shown through the GameInterface class of the
 * cn.cmgame billing library, with the config-backed ID lookups inherited from
 * YgCommunityAdapterBase. The challenge ID, cross ID and challenge listener are instance fields,
 * so each adapter object holds its own values.
 */
package com.minovan.sdk.game.community;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

import com.minovan.sdk.game.Laya4GameChallengeListener;

public class YgCommunityAdapterCMCC extends YgCommunityAdapterBase{
	private static final String TAG = YgCommunityAdapterCMCC.class.getSimpleName();
	
	private String mChallengeId;

	private String mCrossId;
	
	// 挑战赛监听
	private Laya4GameChallengeListener mChallengeListener;
	
	@Override
	public void openAchievement(Activity activity , String achievement)
	{
	}
	
	private void errorCorrection(Activity activity) {
	}
	
	@Override
	public void showAchievementPage(Activity activity)
	{
	}
	
	@Override
	public void showRankPage(Activity activity , String leaderboard)
	{
	}

	@Override
	public void submitScore(Activity activity , String leaderboard , int score)
	{
	}

	@Override
	public void showCirclePage(Activity activity)
	{
		//do nothing
	}

	@Override
	public void showFriendPage(Activity activity)
	{
		//do nothing
	}

	@Override
	public void showRecommendGamePage(Activity activity)
	{
		//do nothing
	}

	@Override
	public void showMoreGamesPage(Activity activity)
	{
		// Hands the calling activity straight to GameInterface.viewMoreGames; nothing is returned
		// or checked here.
		GameInterface.viewMoreGames(activity);
	}

	@Override
	public void showCommunity(Activity activity)
	{
	}
	
	@Override
	public void setChallengeListener(Laya4GameChallengeListener listener)
	{	
	}

	@Override
	public void showPKPage(Activity activity)
	{
	}
	
	@Override
	public void notifyChallengeStart(Activity activity , String pkId)
	{
	}
	
	@Override
	public void notifyChallengeOver(Activity activity , String pkId , int score)
	{
	}
	
	private void submitChallengeScore(Activity activity,String pkId,int score)
	{
	}
	
	/**
	 * Reports false in every case.
	 */
	private boolean isUserLoggedIn() {
		return false;
	}
}
