/*
 * Tracks whether a one-time SMS product was bought, using a per-product "true" string in a
 * preference section. When that string is absent, isPaid falls back to the current channel's SMS
 * pay adapter, and the product config can override both answers.
 */
package com.minovan.sdk.game.smspay;

import android.content.Context;

import com.minovan.android.util.PreferenceStore;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public class YgSmsPayUtils {

	public static boolean isPaid(Context context, String productId) {

		boolean isPaid = false;

		// 先尝试从配置中读取
		String paid = PreferenceStore.getString2(context, YgSmsPayConst.SETPAIDED_STRING, productId, null);
		// A null, empty or any other string leaves isPaid false.
		if (paid != null) {
			if (paid.length() > 0) {
				if (YgSmsPayConst.SETPAIDED_STRING_TRUE.equals(paid)) {
					isPaid = true;
				}
			}
		}

		// 如果没有，尝试从缓存中获取
		//需要检查是否有"isRepeated
		JSONObject productConfig = YgSmsPayAdapterBase.getProductInfo(productId);
		// A missing config forces false even if "true" was stored, so setPaid then isPaid for an
		// unknown product still yields false.
		if (productConfig != null) {
			boolean isRepeated = productConfig.optBoolean(YgSmsPayAdapterBase.getProductIsRepeatedKey());
			if(isRepeated) {
				isPaid = false;
			}else {
				// The channel adapter is asked only when no stored "true" flag was found.
				if (!isPaid) {
					isPaid = YgChannelAdapterFactory.getInstance().getCurChannelAdapter(context)
							.getSmsPayAdapter(context).isPaid(context, productId);
				}
			}
		}else {
			isPaid = false;
			System.err.println("product info not found.");
		}
		return isPaid;
	}

	public static void setPaid(Context context, String productId) {
		// 先尝试从配置中读取
		JSONObject productConfig = YgSmsPayAdapterBase.getProductInfo(productId);
		// Records "true" when the config is missing or the product is not repeatable.
		if (productConfig == null || !productConfig.optBoolean(YgSmsPayAdapterBase.getProductIsRepeatedKey()) ) {
			//则保存一次已经支付成功了，一次性代码只需要执行一次就可以
			PreferenceStore.putString(context, YgSmsPayConst.SETPAIDED_STRING, productId,
					YgSmsPayConst.SETPAIDED_STRING_TRUE);
		}
	}
}
