package com.minovan.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class Laya4GameApplicationTest extends SdkTestBase {

	/** The manifest's Application runs the init of each channel in usePayChannels. */
	@Test
	public void onCreateInitialisesTheConfiguredChannels() {
		assertSame(RuntimeEnvironment.getApplication(), Laya4GameApplication.getContext());
		assertTrue(Laya4GameApplication.isSupportUmeng());
		assertEquals(1, logged("YgChannelAdapterCmcc", "CMCC SO AFTER"));
		assertEquals(1, logged("Utils", "initSDK"));
	}

	/** Without the common config (a package that lacks it) channel init and the publish name go on empty. */
	@Test
	@Config(application = Application.class)
	public void withoutTheCommonConfigInitGoesOnEmpty() {
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			public String getPackageName() {
				return "none";
			}
		};
		ChannelApplicationInit.channelApplicationInit(context);
		assertEquals(1, logged("ChannelApplicationInit", "pkgname has not sdk"));
		assertNull(YgBuild.getPublishChannelName(context));
	}
}
