package com.minovan.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.game.android.AndroidLauncher;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class Laya4GameSplashActivityTest extends SdkTestBase {

	private static final String MAIN = AndroidLauncher.class.getName();

	private static ViewGroup splashLayout(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Channel logo, company logo, then the main activity once the window has focus. */
	@Test
	public void showsLogosThenStartsTheMainActivity() {
		ActivityController<Laya4GameSplashActivity> controller = Robolectric.buildActivity(Laya4GameSplashActivity.class).setup();
		Laya4GameSplashActivity splash = controller.get();
		ViewGroup layout = splashLayout(splash);
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof ImageView);
		idle(1300);
		assertEquals(2, layout.getChildCount());
		idle(1300);
		assertNull(shadowOf(splash).getNextStartedActivity());
		controller.windowFocusChanged(true);
		idle(1000);
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MAIN, intent.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(MAIN, Laya4GameBasic.getInstance().getMainActivityName());

		// The splash stores the music setting (CMCC's, the channel chosen without a SIM), and CMCC reads it back.
		SharedPreferences music = splash.getSharedPreferences("laya_4_game_Music", 0);
		assertEquals("true", music.getString("isSetMusic", null));
		assertEquals("true", music.getString("isMusicAvailable", null));
		music.edit().putString("isMusicAvailable", "false").commit();
		assertFalse(Laya4GameBasic.getInstance().isMusicAvailable(splash));
	}

	/** The return point after the CMCC splash starts at the company logo. */
	@Test
	public void logoActivityStartsAtTheCompanyLogo() {
		ActivityController<Laya4GameLogoActivity> controller = Robolectric.buildActivity(Laya4GameLogoActivity.class).setup();
		assertEquals(1, splashLayout(controller.get()).getChildCount());
		controller.windowFocusChanged(true);
		idle(1300);
		assertEquals(MAIN, shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/** A specific CMCC channel draws its own logo: the splash hands over to the CMCC SDK's activity. */
	@Test
	@Config(qualifiers = "de")
	public void cmccShowsItsOwnLogo() {
		Laya4GameSplashActivity splash = Robolectric.buildActivity(Laya4GameSplashActivity.class).setup().get();
		assertEquals("cn.cmgame.billing.api.GameOpenActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** A splash destroyed before its last step leaves no step pending. */
	@Test
	public void destroyDropsThePendingStep() {
		ActivityController<Laya4GameSplashActivity> controller = Robolectric.buildActivity(Laya4GameSplashActivity.class).setup();
		controller.destroy();
		assertFalse(controller.get().myHandler.hasMessages(0));
	}

	/** Without its basic config the splash shows nothing and starts nothing. */
	@Test
	@Config(application = Application.class, qualifiers = "es")
	public void stopsWithoutItsConfig() {
		Laya4GameSplashActivity splash = Robolectric.buildActivity(Laya4GameSplashActivity.class).create().get();
		idle(5000);
		assertEquals(0, splashLayout(splash).getChildCount());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
