/*
 * Draws the default splash as a bitmap the size of the screen: a radial gradient fills the
 * background, and the logo resource is scaled and centered on it.
 */
package com.minovan.sdk.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

import com.minovan.android.util.ResourceUtil;

public class Laya4GameUtils {
	public static final Bitmap createLayaSplash(Context context) {
		Resources r = context.getResources();
		Bitmap bit = ((BitmapDrawable) r.getDrawable(ResourceUtil.getDrawableId(context, "laya_logo"))).getBitmap();

		boolean landscape = r.getDisplayMetrics().widthPixels > r.getDisplayMetrics().heightPixels;

		// The logo is always resized, up or down, to two thirds of the screen width in landscape
		// or to the width less 10 pixels in portrait, keeping its aspect ratio.
		int width = landscape ? r.getDisplayMetrics().widthPixels * 2 / 3 : r.getDisplayMetrics().widthPixels - 10;
		bit = Bitmap.createScaledBitmap(bit, width, width * bit.getHeight() / bit.getWidth(), true);

		Bitmap splash = Bitmap.createBitmap(r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels,
				Bitmap.Config.ARGB_8888);

		Paint p = new Paint();
		p.setAntiAlias(true);

		int centerColor = 0xFF345816, edgeColor = 0xFF20370E;
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				centerColor, edgeColor });
		gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gradient.setSize(r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels);
		gradient.setGradientCenter(0.5f, 0.5f);
		// The gradient runs from centerColor at the screen middle to edgeColor, with a radius
		// equal to the shorter screen side. On a 1920x1080 screen the radius is 1080 and the logo
		// is 1280 wide.
		gradient.setGradientRadius(Math.min(r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels));

		Canvas canvas = new Canvas(splash);
		gradient.setBounds(0, 0, r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels);
		gradient.draw(canvas);

		canvas.drawBitmap(bit, (r.getDisplayMetrics().widthPixels - bit.getWidth()) / 2,
				(r.getDisplayMetrics().heightPixels - bit.getHeight()) / 2, p);

		return splash;
	}
}
