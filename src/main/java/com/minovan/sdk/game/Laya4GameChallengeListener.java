/*
 * Callbacks reporting a challenge as ready, with id and token, then finished.
 */
package com.minovan.sdk.game;

public interface Laya4GameChallengeListener {
	public void onChallengeReady(String challengeId, String token);
	
	public void onChallengeFinished(boolean success, String categoryId, int level);

}
