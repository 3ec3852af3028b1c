package com.minovan.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.minovan.sdk.game.instance.manage.YgInstanceManage;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class Laya4GameBasicTest extends SdkTestBase {

	private final StringBuilder exits = new StringBuilder();

	/** Asks to exit and returns the dialog that appears. */
	private AlertDialog exitDialog(Activity activity) {
		Laya4GameBasic.getInstance().exitGame(activity, new Laya4GameBasic.Laya4GameExitListener() {
			public void onGameExit(boolean isExit) {
				exits.append(isExit).append(' ');
			}
		});
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** The default dialog: exit reports true, back and cancel report false; the SDK stays. */
	@Test
	public void defaultExitDialogReportsTheChoice() {
		Activity activity = newActivity();
		setSim("46003");
		AlertDialog dialog = exitDialog(activity);
		assertEquals("游戏退出", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		click(exitDialog(activity), DialogInterface.BUTTON_NEGATIVE);
		exitDialog(activity).cancel();
		idle();
		assertEquals("true false false ", exits.toString());
		assertFalse(YgInstanceManage.isSdkDestroyed);
	}

	/** A specific Telecom channel exits through its SDK, which calls back once; a confirmed exit destroys the SDK. */
	@Test
	@Config(qualifiers = "fr")
	public void telecomExitsThroughItsSdk() {
		click(exitDialog(newActivity()), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, logged("CheckTool", "exit"));
		assertEquals("true ", exits.toString());
		assertTrue(YgInstanceManage.isSdkDestroyed);
	}

	/** A specific CMCC channel exits through its SDK; cancelling keeps the SDK. */
	@Test
	@Config(qualifiers = "de")
	public void cmccExitsThroughItsSdk() {
		click(exitDialog(newActivity()), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, logged("GameInterface", "exit"));
		assertEquals("false ", exits.toString());
		assertFalse(YgInstanceManage.isSdkDestroyed);
	}

	/** Resume and pause reach Umeng (online config only the first time) and the channel's SDK. */
	@Test
	public void resumeAndPauseReachUmengAndTheChannel() {
		Activity activity = newActivity();
		setSim("46001");
		Laya4GameBasic.getInstance().onResume(activity);
		Laya4GameBasic.getInstance().onResume(activity);
		Laya4GameBasic.getInstance().onPause(activity);
		assertEquals(1, logged("MobclickAgent", "updateOnlineConfig"));
		assertEquals(2, logged("MobclickAgent", "onResume"));
		assertEquals(2, logged("Utils", "onResume"));
		assertEquals(1, logged("MobclickAgent", "onPause"));
		assertEquals(1, logged("Utils", "onPause"));
	}

	/** CMCC and Telecom start their SDKs once, when the main activity resumes. */
	@Test
	public void carrierSdksStartOnTheMainActivity() {
		Activity activity = newActivity();
		for (String[] carrier : new String[][] { { "46000", "GameInterface", "initializeApp" }, { "46003", "EgamePay", "init" } }) {
			setSim(carrier[0]);
			Laya4GameBasic.getInstance().setMainActivityName("com.game.android.AndroidLauncher");
			Laya4GameBasic.getInstance().onResume(activity);
			assertEquals(0, logged(carrier[1], carrier[2]));
			Laya4GameBasic.getInstance().setMainActivityName(Activity.class.getName());
			Laya4GameBasic.getInstance().onResume(activity);
			Laya4GameBasic.getInstance().onResume(activity);
			assertEquals(1, logged(carrier[1], carrier[2]));
		}
	}

	/** More games, share and the community's more-games page reach the current channel's SDK. */
	@Test
	public void moreGamesShareAndCommunityReachTheChannel() {
		Activity activity = newActivity();
		setSim("46003");
		Laya4GameBasic.getInstance().moreGame(activity);
		Laya4GameCommunity.getInstance().showMoreGamesPage(activity);
		assertEquals(1, logged("CheckTool", "more"));
		idle();
		assertEquals(2, logged("CheckTool", "more"));

		setSim("46000");
		Laya4GameBasic.getInstance().share(activity, Uri.parse("file:///shot.png"));
		assertEquals(1, logged("GameInterface", "doScreenShotShare file:///shot.png"));
		Laya4GameCommunity.getInstance().destroyInstance();
		Laya4GameCommunity.getInstance().showMoreGamesPage(activity);
		idle();
		assertEquals(1, logged("GameInterface", "viewMoreGames"));
	}

	/** With no channel matched, more games and the community's page do nothing. */
	@Test
	@Config(qualifiers = "it")
	public void moreGamesAndCommunityWithoutChannelDoNothing() {
		Activity activity = newActivity();
		Laya4GameBasic.getInstance().moreGame(activity);
		Laya4GameCommunity.getInstance().showMoreGamesPage(activity);
		idle();
		assertEquals(0, logged("CheckTool", "more"));
	}
}
