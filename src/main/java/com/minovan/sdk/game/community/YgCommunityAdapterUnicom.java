/*
 * Community adapter in which every interface method has an empty body, so each call returns at
 * once and leaves no state behind; the config-backed achievement and rank ID lookups stay
 * inherited from YgCommunityAdapterBase.
 */
package com.minovan.sdk.game.community;

import com.minovan.sdk.game.Laya4GameChallengeListener;

public class YgCommunityAdapterUnicom  extends YgCommunityAdapterBase {
	@Override
	public void openAchievement(android.app.Activity activity , String achievement) {
	}

	@Override
	public void showAchievementPage(android.app.Activity activity) {
	}

	@Override
	public void showRankPage(android.app.Activity activity , String leaderboard) {
	}

	@Override
	public void submitScore(android.app.Activity activity , String leaderboard , int score) {
		// do nothing
	}
	
	@Override
	public void showCirclePage(android.app.Activity activity) {
	}

	@Override
	public void showFriendPage(android.app.Activity activity) {
	}

	@Override
	public void showRecommendGamePage(android.app.Activity activity) {
	}

	/**
	 * No more-games page opens through this adapter.
	 */
	@Override
	public void showMoreGamesPage(android.app.Activity activity) {
	}

	@Override
	public void showCommunity(android.app.Activity activity) {
	}

	/**
	 * The listener is dropped, so no challenge callbacks reach it through this adapter.
	 */
	@Override
	public void setChallengeListener(Laya4GameChallengeListener listener) {
	}

	@Override
	public void showPKPage(android.app.Activity activity) {
	}

	@Override
	public void notifyChallengeStart(android.app.Activity activity , String pkId) {
	}

	@Override
	public void notifyChallengeOver(android.app.Activity activity , String pkId , int score) {
	}
}
