/*
 * Full-screen, untitled dialog whose whole window shows the telecom pay background drawable, and a
 * tap anywhere on it dismisses the dialog.
 */
package com.minovan.sdk.game.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.minovan.android.util.ResourceUtil;

public class YgTelecomBgDialog extends LayaBaseDialog {
	static final int MESSAGE_AUTH_FAILED = -16709374;
	static final int MESSAGE_AUTH_SUCCESS = -16709375;

	public YgTelecomBgDialog(Activity context) {
		super(context);
		// Must come before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.WHITE);

		int resid = ResourceUtil.getDrawableId(context, "laya_4_game_telecom_pay_bg");
		// Replaces the white background color set above with the drawable looked up by name.
		layout.setBackgroundResource(resid);
		System.out.println("resid=" + resid);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Dismissing runs the inherited inner listener, which sets isDestroy.
				dismiss();
			}
		});
		setContentView(layout);

		// Applied after setContentView to stretch the window over the screen. The transparent
		// window background leaves only the layout visible, and animation style 0 removes the show
		// and hide transition.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setWindowAnimations(0);

	}

}
