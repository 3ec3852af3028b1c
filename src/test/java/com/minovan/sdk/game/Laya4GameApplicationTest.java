package com.minovan.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class Laya4GameApplicationTest extends SdkTestBase {

	/** The manifest's Application runs the init of each channel in usePayChannels. */
	@Test
	public void onCreateInitialisesTheConfiguredChannels() {
		assertSame(RuntimeEnvironment.getApplication(), Laya4GameApplication.getContext());
		assertTrue(Laya4GameApplication.isSupportUmeng());
		assertEquals(1, logged("YgChannelAdapterCmcc", "CMCC SO AFTER"));
		assertEquals(1, logged("Utils", "initSDK"));
	}
}
