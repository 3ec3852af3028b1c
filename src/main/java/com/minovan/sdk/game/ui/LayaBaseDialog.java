/*
 * Base dialog that disables cancel-on-outside-touch and keeps its own dismiss listener installed.
 * On every dismiss, isDestroy is set before any caller-supplied listener runs.
 */
package com.minovan.sdk.game.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

public class LayaBaseDialog extends Dialog {
	protected Activity mContext;
	private DialogInterface.OnDismissListener innerDismissListener;
	DialogInterface.OnDismissListener outerDismissListener;
	protected boolean isDestroy;
	private Dialog loadingDialog;

	public LayaBaseDialog(Activity context) {
		super(context);
		mContext = context;
		initBaseDialog();
	}

	public LayaBaseDialog(Activity context, int theme) {
		super(context, theme);
		mContext = context;
		initBaseDialog();
	}

	private void createInnerDismissListener() {
		innerDismissListener = new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isDestroy = true;
				if (outerDismissListener != null) {
					outerDismissListener.onDismiss(dialog);
				}
			}
		};
		// Registered through super because the override below only stores the caller's listener.
		super.setOnDismissListener(innerDismissListener);
	}

	private void initBaseDialog() {
		setCanceledOnTouchOutside(false);
		createInnerDismissListener();
	}

	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when not showing, so a later call does nothing.
		loadingDialog = null;
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		// Callers replace only the outer listener, and passing null clears it without removing the
		// inner one.
		outerDismissListener = listener;
	}
}
