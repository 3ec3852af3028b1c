/*
 * Shared base for SMS payment adapters. A nested reader loads a per-channel XML config as JSON and
 * caches it, and the adapter methods look up product entries, tip texts and flags in it. The
 * config file name is rebuilt from the publish channel on every read, and the cache reloads
 * whenever that name differs from the last name that loaded successfully. Subclasses call
 * getProductInfo before paying, showConfirmTip asks the player to continue unless the product
 * already counts as paid, and a blocking progress dialog built by buildBlockProgress is kept in
 * the dialog field for showCustomProgressDialog and closeDialog.
 */
package com.minovan.sdk.game.smspay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.minovan.android.device.XmlJsonParser;
import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.ResourceUtil;
import com.minovan.sdk.game.Laya4GameBasic;
import com.minovan.sdk.game.Laya4GameSmsPay;
import com.minovan.sdk.game.YgBuild;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgSmsPayAdapterBase implements YgISmsPayAdapter {
	private static final String TAG = "YgSmsPayAdapterBase";
	/**
	 * Returned by getTipMessageKey and getTipTitleKey.
	 */
	private static String KEY_TIP_MESSAGE = "tipMessage";
	private static String KEY_TIP_TITLE = "tipTitle";

	/**
	 * The key helpers below name JSON fields: feeId and isRepeated belong to a product entry,
	 * while the others belong to the hint node of the loaded config.
	 */
	protected static String getProductFeeIdKey() {
		return "feeId";
	}

	protected static String getProductIsRepeatedKey() {
		return "isRepeated";
	}

	protected static String getConfirmMessageKey() {
		return "confirmMessage";
	}

	protected static String getConfirmTitleKey() {
		return "title";
	}

	protected static String getTipHintKey() {
		return "hint";
	}

	public static String getBillingFailedMessageKey() {
		return "failedMessage";
	}

	public static String getBillingSuccessMessageKey() {
		return "successMessage";
	}

	/**
	 * For the specific pay channel, the text comes from the hint node's smsUnavailable item, and
	 * the fixed message is used when that item is missing or empty or reading it throws. Other
	 * channels always get the fixed message.
	 */
	public static String getSmsUnavailableMessage() {
		String result = null;
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() == true) {
			try {
				result = ConfigReader.getSmsUnavailableMessage();
				if (result == null || result.length() <= 0) {
					result = null;
				}

			} catch (Exception ex) {
				result = null;
			}
			if (result == null) {
				result = "当前手机短信功能不可用，请检查";
			}
		} else {
			result = "当前手机短信功能不可用，请检查";
		}
		return result;
	}

	public static boolean canCheckSmsStatus() {
		return ConfigReader.canCheckSmsStatus();
	}

	/**
	 * Returns false only when the channel is the specific pay channel, the hint item
	 * canCheckSmsStatus reads "true", and either the SIM operator code is empty or airplane mode
	 * is on. Every other case reports SMS as usable.
	 */
	public static boolean checkSmsAvailable(Context context) {
		boolean result = true;
		if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() == false) {
			result = true;
		} else {
			if (true == canCheckSmsStatus()) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String operator = tm.getSimOperator();
				if (operator == null || operator.length() <= 0) {
					result = false;
				} else {
					// The setting defaults to 0 when it is absent, so a missing setting counts as
					// airplane mode off.
					int flightMode = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
					if (flightMode == 1) {
						result = false;
					}
				}
			}
		}

		return result;
	}

	public static String getCanCheckSmsStatus() {
		return "canCheckSmsStatus";
	}

	public static String getCanShowResultDialogKey() {
		return "canShowResult";
	}

	/**
	 * Static cache of the pay config, shared by every adapter. mSmsPayConfig holds the result of
	 * the last load, and lastConfigFileName holds the name of the last load that succeeded.
	 */
	static class ConfigReader {

		private static JSONObject mSmsPayConfig;
		private static String lastConfigFileName;

		/**
		 * Returns null when the config or its hint node is missing. If the hint node lacks the
		 * key, optString yields an empty string.
		 */
		public static String getTipHintItem(String paramString) {
			String result = null;
			JSONObject json = getTipHintInfoJson();
			if (json != null) {
				result = json.optString(paramString);
			} else {
				Log.w(TAG, "hint node in config file not find");
			}
			return result;
		}

		public static JSONObject getTipHintInfoJson() {
			JSONObject result = null;
			JSONObject config = getSmsPayConfig();
			if (config != null) {
				result = config.optJSONObject(YgSmsPayAdapterBase.getTipHintKey());
			}
			return result;
		}

		public static String getConfirmMessage() {
			return getTipHintItem(YgSmsPayAdapterBase.getConfirmMessageKey());
		}

		public static String getConfirmTitle() {
			return getTipHintItem(YgSmsPayAdapterBase.getConfirmTitleKey());
		}

		public static String getSmsUnavailableMessage() {
			return getTipHintItem("smsUnavailable");
		}

		/**
		 * Boolean.parseBoolean gives true only for the text "true", ignoring case, so a missing
		 * item gives false.
		 */
		public static boolean canShowResultDialog() {
			String value = getTipHintItem(YgSmsPayAdapterBase.getCanShowResultDialogKey());
			return Boolean.parseBoolean(value);
		}

		public static boolean canCheckSmsStatus() {
			String value = getTipHintItem(YgSmsPayAdapterBase.getCanCheckSmsStatus());
			return Boolean.parseBoolean(value);
		}

		/**
		 * Reloads when nothing is cached or when the computed name differs from the last
		 * successful one. A failed load stores null and leaves lastConfigFileName unchanged, so
		 * the next call tries again. Example: once laya_4_game_pay_config_A has loaded, a later
		 * call that computes the same name returns the cached object without parsing.
		 */
		public static JSONObject getSmsPayConfig() {
			JSONObject result = null;
			Context context = Laya4GameBasic.getInstance().getContext();
			String configFileName = getConfigFileName(context);
			Log.i(TAG, "configFileName:" + configFileName);
			if (mSmsPayConfig == null || isConfigChanged(configFileName)) {
				result = XmlJsonParser.loadXmlAsJson(context, ResourceUtil.getRawId(context, configFileName));
				mSmsPayConfig = result;
				if (result == null) {
					LogRecorder.error(TAG, "getSmsPayConfig is null");
				} else {
					lastConfigFileName = configFileName;
				}
			}
			result = mSmsPayConfig;
			return result;
		}

		/**
		 * True when no load has succeeded yet or when the name differs from the last successful
		 * one.
		 */
		private static boolean isConfigChanged(String fileName) {
			boolean result = true;
			if (lastConfigFileName != null) {
				result = !lastConfigFileName.equals(fileName);
			} else {
				result = true;
			}
			return result;
		}

		/**
		 * For the specific pay channel the name is the prefix plus the publish channel name.
		 * Otherwise the prefix is followed by the publish channel, an underscore and the channel
		 * name; for example, publish channel A and channel B give laya_4_game_pay_config_A_B.
		 */
		private static String getConfigFileName(Context context) {
			String result = null;
			if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId() == true) {
				result = "laya_4_game_pay_config_" + YgBuild.getPublishChannelName(context);
			} else {
				result = YgBuild.getPublishChannelName(context) + "_" + Laya4GameBasic.getInstance().getChannelName(context);
				result = "laya_4_game_pay_config_" + result;
			}
			return result;
		}

		/**
		 * Product entries are top-level objects keyed by product id. Returns null with an error
		 * log when the config loaded but the id is absent, and returns null without a log when no
		 * config is available.
		 */
		public static JSONObject getProductInfo(String productId) {
			JSONObject result = null;

			JSONObject root = getSmsPayConfig();
			if (root != null) {
				result = root.optJSONObject(productId);
				if (result == null) {
					LogRecorder.error(TAG, productId + " not exit");
				}
			}
			return result;
		}

	}

	protected static JSONObject getProductInfo(String productId) {
		return ConfigReader.getProductInfo(productId);
	}

	/**
	 * Read once per instance at construction, so these keep the texts of the config loaded at that
	 * moment; later reloads do not change them.
	 */
	protected String mConfirmTitle = ConfigReader.getConfirmTitle();
	protected String mConfirmMessage = ConfigReader.getConfirmMessage();

	protected static String PAY_RECORD_PAID = "true";
	/**
	 * Set by buildBlockProgress. showCustomProgressDialog and closeDialog act on it and do nothing
	 * while it is null.
	 */
	protected CustomProgressDialog dialog;

	protected final JSONObject getSmsPayConfig() {
		return ConfigReader.getSmsPayConfig();
	}

	public JSONObject getTipHintInfoJson() {
		return ConfigReader.getTipHintInfoJson();
	}

	public String getTipMessageKey() {
		return KEY_TIP_MESSAGE;
	}

	public String getTipTitleKey() {
		return KEY_TIP_TITLE;
	}

	public boolean canShowResultDialog() {
		return ConfigReader.canShowResultDialog();
	}

	public static void setPaid(Context context, String productId) {
		YgSmsPayUtils.setPaid(context, productId);
	}

	/**
	 * Returns null when the product has no entry; otherwise returns the entry's feeId text, which
	 * is empty if the entry has none.
	 */
	protected String getFeeIdByProductId(String productId) {
		String result = null;

		JSONObject json = getProductInfo(productId);

		if (json != null) {
			result = json.optString(getProductFeeIdKey());
		}

		if (result == null) {
			LogRecorder.error(TAG, "getFeeIdByProductId(" + productId + "),feeId is null");
		}

		return result;
	}

	/**
	 * By default nothing counts as paid; subclasses override this with their billing library's own
	 * check.
	 */
	@Override
	public boolean isPaid(Context context, String productId) {
		return false;
	}

	/**
	 * Paying may go ahead only when the config holds an entry for the product.
	 */
	@Override
	public boolean onPrePay(Context context, String productId) {
		JSONObject json = getProductInfo(productId);
		return json != null;
	}

	public void onPayFinish(String productId) {

	}

	/**
	 * The listener gets true from the continue button, and false from the back button or when the
	 * dialog is cancelled. If the product already counts as paid, no dialog appears and the
	 * listener gets false at once. Title and message are set only when the config supplied them.
	 */
	@Override
	public void showConfirmTip(Activity activity, String productId, final YgIConfirmPayListener listener) {
		if (canAlertConfirmDialog(activity, productId) == true) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			if (mConfirmTitle != null) {
				builder.setTitle(mConfirmTitle);
			}
			if (mConfirmMessage != null) {
				builder.setMessage(mConfirmMessage);
			}
			builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(true);
				}
			});
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.onResult(false);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					listener.onResult(false);
				}
			});
			builder.show();
		} else {
			listener.onResult(false);
		}
	}

	/**
	 * Paid state comes from the Laya4GameSmsPay singleton, not from this adapter's own isPaid.
	 */
	protected boolean canAlertConfirmDialog(Activity activity, String productId) {

		return Laya4GameSmsPay.getInstance().isPaid(activity, productId) == false;
	}

	public interface YgIConfirmPayListener {
		public void onResult(boolean next);
	}

	/**
	 * Progress dialog that forwards window focus changes to its owning adapter. It also carries an
	 * integer counter, starting at 0, that callers can increase and read.
	 */
	static class CustomProgressDialog extends ProgressDialog {
		private YgSmsPayAdapterBase smsPayAdapterBase;
		private int state;

		public CustomProgressDialog(Context context, YgSmsPayAdapterBase base) {
			super(context);
			this.smsPayAdapterBase = base;
			this.state = 0;
		}

		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			if (this.smsPayAdapterBase != null) {
				this.smsPayAdapterBase.onCustomProgressDialogFocusChanged(getContext(), hasFocus);
			}
		}

		public static CustomProgressDialog buildBlockProgress(Activity activity, YgSmsPayAdapterBase base) {
			return buildBlockProgress(activity, base, null, null);
		}

		/**
		 * A null title clears the title, and a null message falls back to a fixed waiting text.
		 * The dialog cannot be cancelled, so it stays until closeDialog dismisses it.
		 */
		public static CustomProgressDialog buildBlockProgress(Activity activity, YgSmsPayAdapterBase base, CharSequence title, CharSequence message) {
			CustomProgressDialog dialog = new CustomProgressDialog(activity, base);
			if (title != null) {
				dialog.setTitle(title);
			} else {
				dialog.setTitle(null);
			}

			if (message != null) {
				dialog.setMessage(message);
			} else {
				dialog.setMessage("请稍后...");
			}
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			return dialog;
		}

		public void addState() {
			++state;
		}

		public void addState(int count) {
			state += count;
		}

		public int getState() {
			return state;
		}
	}

	/**
	 * The new dialog replaces whatever the field held, and it is bound to this adapter so that
	 * focus changes reach onCustomProgressDialogFocusChanged.
	 */
	protected CustomProgressDialog buildBlockProgress(Activity activity) {
		System.out.println("activity===" + activity.getClass().getName());
		dialog = CustomProgressDialog.buildBlockProgress(activity, this);
		return dialog;
	}

	/**
	 * Exceptions thrown by show are printed and swallowed rather than passed on to the caller.
	 */
	protected void showCustomProgressDialog() {
		if (dialog != null) {
			try {
				dialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	protected void closeDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook called on each focus change of the progress dialog; it does nothing unless a subclass
	 * overrides it.
	 */
	protected void onCustomProgressDialogFocusChanged(Context context, boolean hasFocus) {

	}
}
