package com.game.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.game.framework.MainGame;
import com.minovan.sdk.game.Laya4GameBasic;

/**
 * Android start: the activity the splash starts (mainClassName in the SDK's basic config). Runs
 * MainGame with the SDK as its host, and tells the SDK when it resumes and pauses: the CMCC and
 * Telecom SDKs start on the first resume of this main activity.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidBridge bridge = new AndroidBridge(this);
		initialize(new MainGame(bridge, bridge), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Laya4GameBasic.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Laya4GameBasic.getInstance().onPause(this);
	}
}
