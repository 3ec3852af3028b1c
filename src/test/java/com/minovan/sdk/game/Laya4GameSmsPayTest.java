package com.minovan.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import cn.egame.terminal.paysdk.EgamePay;

import com.minovan.sdk.game.channel.YgChannelAdapterFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class Laya4GameSmsPayTest extends SdkTestBase {

	/** Records the listener's answers, e.g. "failed,canceled". */
	static class Answers implements Laya4GameSmsPayListener {
		final StringBuilder text = new StringBuilder();

		private void add(String answer) {
			text.append(text.length() > 0 ? "," : "").append(answer);
		}

		public void onSuccess() {
			add("success");
		}

		public void onFailed() {
			add("failed");
		}

		public void onCanceled() {
			add("canceled");
		}
	}

	private static String pay(Activity activity, String productId) {
		Answers answers = new Answers();
		Laya4GameSmsPay.getInstance().destroyInstance(); // a fresh instance, past the 800 ms window
		Laya4GameSmsPay.getInstance().startPay(activity, productId, answers);
		idle();
		return answers.text.toString();
	}

	private static String lastDialogMessage() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Each carrier's SDK is reached for the SIM's carrier; the stand-ins answer unpaid. */
	@Test
	public void eachCarrierBillsThroughItsSdkAndAnswersUnpaid() {
		Activity activity = newActivity();
		String[][] carriers = { { "46000", "GameInterface", "doBilling 000003" }, { "46001", "Utils", "pay 903" },
				{ "46003", "EgamePay", "pay TOOL3" } };
		for (String[] carrier : carriers) {
			setSim(carrier[0]);
			assertEquals(carrier[0], "failed", pay(activity, "pay2"));
			assertEquals(carrier[0], 1, logged(carrier[1], carrier[2]));
			assertEquals(carrier[0], "购买失败", lastDialogMessage());
			assertFalse(carrier[0], Laya4GameSmsPay.getInstance().isPaid(activity, "pay2"));
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/** Only a test's own call makes a purchase succeed; a non-repeatable item is then paid and not sold again. */
	@Test
	public void aSucceededPurchaseIsRecordedForNonRepeatableItems() {
		Activity activity = newActivity();
		setSim("46003");
		EgamePay.testPaid = true;
		assertEquals("success", pay(activity, "pay2"));
		assertEquals("购买成功", lastDialogMessage());
		assertTrue(Laya4GameSmsPay.getInstance().isPaid(activity, "pay2"));
		assertEquals("canceled", pay(activity, "pay2"));
		assertEquals("success", pay(activity, "pay0"));
		assertFalse(Laya4GameSmsPay.getInstance().isPaid(activity, "pay0"));
	}

	/** A second call within 800 ms is cancelled at once; nothing runs until the main thread does. */
	@Test
	public void aSecondCallAtOnceIsCancelled() {
		Activity activity = newActivity();
		setSim("46003");
		Answers answers = new Answers();
		Laya4GameSmsPay.getInstance().startPay(activity, "pay2", answers);
		Laya4GameSmsPay.getInstance().startPay(activity, "pay2", answers);
		assertEquals("canceled", answers.text.toString());
		idle();
		assertEquals("canceled,failed", answers.text.toString());
	}

	/** With a SIM of a carrier the config doesn't use, paying fails with a toast naming it. */
	@Test
	@Config(qualifiers = "it")
	public void aSimWithoutChannelFails() {
		setSim("46000");
		assertEquals("failed", pay(newActivity(), "pay2"));
		assertEquals("不支持中国移动手机卡", ShadowToast.getTextOfLatestToast());
	}

	/** CMCC refuses to pay within 2 s of starting its SDK. */
	@Test
	public void payingWhileTheChannelInitialisesFails() {
		Activity activity = newActivity();
		setSim("46000");
		Laya4GameBasic.getInstance().onResume(activity);
		assertEquals(1, logged("GameInterface", "initializeApp"));
		assertEquals("failed", pay(activity, "pay2"));
		assertEquals("初始化中,请稍候...", ShadowToast.getTextOfLatestToast());
	}

	/** A specific channel checks SMS first: airplane mode fails with the configured toast. */
	@Test
	@Config(qualifiers = "fr")
	public void airplaneModeFails() {
		Activity activity = newActivity();
		setSim("46003");
		Settings.System.putInt(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		assertEquals("failed", pay(activity, "pay0"));
		assertEquals("短信不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(0, logged("EgamePay", "pay SP1"));
	}

	/** Unicom's pay for a product missing from its config still answers. */
	@Test
	public void unicomPayOfAnUnknownProductAnswers() {
		Activity activity = newActivity();
		setSim("46001");
		Answers answers = new Answers();
		YgChannelAdapterFactory.getInstance().getSmsPayAdapter(activity).pay(activity, "pay9", answers);
		assertEquals("failed", answers.text.toString());
	}
}
