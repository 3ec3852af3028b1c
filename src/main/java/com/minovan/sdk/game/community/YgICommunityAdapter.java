/*
 * Contract each community adapter fulfils: opening and listing achievements, showing and scoring
 * leaderboards by name, showing social and game-list pages, and challenge handling through a
 * listener plus start and over notices that share a pkId string.
 */
package com.minovan.sdk.game.community;

import android.app.Activity;

import com.minovan.sdk.game.Laya4GameChallengeListener;

public interface YgICommunityAdapter {
	
	 void openAchievement(Activity activity, String achievement);
	
	void showAchievementPage(Activity activityContext);
	
	void showRankPage(Activity activity, String leaderboard);

	void submitScore(Activity activity, String leaderboard, int score);
	
	void showCirclePage(Activity activity);

	void showFriendPage(Activity activity);

	void showRecommendGamePage(Activity activity);
	
	void showMoreGamesPage(Activity activity);
	
	void showCommunity(Activity activity);
	
	void setChallengeListener(Laya4GameChallengeListener listener);
	
	void showPKPage(Activity activity);
	
	void notifyChallengeStart(Activity activity, String pkId);
	
	void notifyChallengeOver(Activity activity, String pkId, int score);
	
}
