/*
 * Community adapter whose more-games page is shown through CheckTool from the cn.play.dserv
 * library, with the config-backed ID lookups inherited from YgCommunityAdapterBase. Its instance
 * fields keep a challenge listener, a numeric challenge ID and type, and an isChallenging flag
 * that starts false.
 */
package com.minovan.sdk.game.community;

import android.app.Activity;

import cn.play.dserv.CheckTool;

import com.minovan.sdk.game.Laya4GameChallengeListener;

public class YgCommunityAdapterTelecom extends YgCommunityAdapterBase {
	private Laya4GameChallengeListener mChallengeListener;
	private int mPkId;
	private boolean isChallenging = false;
	private int mPkType; // 挑战赛类型
	
	@Override
	public void openAchievement(Activity activity , String achievement)
	{
		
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
	// do nothing

	}

	@Override
	public void showFriendPage(Activity activity)
	{
		// do nothing
		
	}

	@Override
	public void showRecommendGamePage(Activity activity)
	{
		// do nothing
		
	}

	@Override
	public void showMoreGamesPage(Activity activity)
	{

		//返回游戏列表
		CheckTool.more(activity);
		
	}

	@Override
	public void showCommunity(Activity activity)
	{
		
	}
	
	/**
	 * The listener argument is not stored in mChallengeListener here.
	 */
	@Override
	public void setChallengeListener(Laya4GameChallengeListener listener)
	{

	}

	@Override
	public void showPKPage(Activity activity)
	{
	}

	@Override
	public void notifyChallengeStart(Activity activity , String pkId){
		
	}
	
	@Override
	public void notifyChallengeOver(Activity activity , String pkId , int score)
	{
	}
	
	
}
