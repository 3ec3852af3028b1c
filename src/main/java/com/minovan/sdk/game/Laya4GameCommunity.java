/*
 * Wraps a channel-specific community adapter in a lazily created singleton and forwards challenge,
 * leaderboard, achievement and page requests to it. getInstance creates the object once and
 * registers it with YgInstanceManage. On every call it also refreshes the static
 * isSupportCommunity flag from the feature checker of the current activity. Each public request is
 * posted to the main handler, so it runs later on that handler's thread and the caller gets no
 * result back. When the factory yields no adapter, every request is dropped.
 */
package com.minovan.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;
import com.minovan.sdk.game.community.YgCommunityAdapterBase;
import com.minovan.sdk.game.instance.manage.YgIinstanceManage;
import com.minovan.sdk.game.instance.manage.YgInstanceManage;

public class Laya4GameCommunity implements YgIinstanceManage {
    /**
     * Cleared only by destroyInstance; the next getInstance then builds and registers a fresh
     * object.
     */
    private static Laya4GameCommunity instance;
    /**
     * Shared by all instances and rewritten by each getInstance that finds a current activity.
     * With no current activity it keeps its last value, which is false until the first successful
     * check, and it gates the show and submit requests.
     */
    private static boolean isSupportCommunity = false;
    private static String TAG = "Laya4GameCommunity";
    /**
     * Chosen once per instance from the channel factory using the basic module's context. It stays
     * null if the channel has no community adapter, and then every request becomes a no-op.
     */
    YgCommunityAdapterBase communityAdapter;

    private Laya4GameCommunity() {
        Context context = Laya4GameBasic.getInstance().getContext();
        communityAdapter = YgChannelAdapterFactory.getInstance()
                .getCommunityAdapter(context);
        // A failed lookup is only logged; construction still completes, so callers still receive
        // the singleton.
        if (communityAdapter == null) {
            LogRecorder.error(TAG, "Laya4GameCommunity create failed,"
                    + "channel is error");
        }
    }

    public static Laya4GameCommunity getInstance() {
        if (instance == null) {
            instance = new Laya4GameCommunity();
            YgInstanceManage.getInstance().addManage(
                    Laya4GameCommunity.class.getName(), instance);
        }

        // Runs on every call, not only the first, so the support flag follows whichever activity
        // is current at the time of the call.
        Activity currentActivity = Laya4GameBasic.getInstance()
                .getCurrentActivity();
        if (currentActivity != null) {
            isSupportCommunity = Yg1FeatureChecker.getInstance(currentActivity).isSupportCommuntiy();
        }
        return instance;
    }

    @Override
    public void destroyInstance() {
        instance = null;
    }

    public YgCommunityAdapterBase getCurCommunityAdapter() {
        return this.communityAdapter;
    }

    /**
     * Challenge notifications skip the isSupportCommunity check and need only an adapter.
     */
    public void notifyChallengeOver(final Activity activity,
                                    final String challengeId, final int score) {
        if (communityAdapter != null) {
            // Posting defers the adapter call to the main handler; the arguments are captured as
            // finals so the runnable can use them later.
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.notifyChallengeOver(activity,
                                    challengeId, score);
                        }

                    });
        }
    }

    public void notifyChallengeStart(final Activity activity,
                                     final String challengeId) {
        if (communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.notifyChallengeStart(activity,
                                    challengeId);
                        }

                    });
        }
    }

    public void setChallengeListener(final Laya4GameChallengeListener listener) {
        if (communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.setChallengeListener(listener);
                        }

                    });
        }
    }

    /**
     * Page and submission requests need both the adapter and the support flag. If getInstance has
     * not yet seen a current activity, the flag is false and the request is dropped without any
     * log.
     */
    public void showAchievementPage(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.showAchievementPage(activity);
                        }
                    });

        }
    }

    public void showCommunity(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.showCommunity(activity);
                        }
                    });
        }
    }

    /**
     * Unlike the other page requests, the more-games page ignores the support flag and needs only
     * an adapter.
     */
    public void showMoreGamesPage(final Activity activity) {
        if (communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.showMoreGamesPage(activity);
                        }

                    });
        }
    }

    public void showPKPage(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.showPKPage(activity);
                        }

                    });
        }
    }

    public void showRankPage(final Activity activity,
                              final String leaderboard) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.showRankPage(activity, leaderboard);
                        }
                    });
        }
    }

    public void showRecommendGamePage(final Activity activity) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.showRecommendGamePage(activity);
                        }
                    });
        }
    }

    /**
     * Submitting an achievement is forwarded to the adapter's openAchievement with the achievement
     * id unchanged.
     */
    public void submitAchievement(final Activity activity,
                                  final String achievement) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.openAchievement(activity,
                                    achievement);
                        }
                    });
        }
    }

    /**
     * The leaderboard id and score pass through unchanged; no range check is made on score here.
     */
    public void submitScore(final Activity activity, final String leaderboard,
                            final int score) {
        if (isSupportCommunity && communityAdapter != null) {
            Laya4GameBasic.getInstance().getMainHandler()
                    .post(new Runnable() {

                        @Override
                        public void run() {
                            communityAdapter.submitScore(activity, leaderboard,
                                    score);
                        }
                    });
        }
    }

}
