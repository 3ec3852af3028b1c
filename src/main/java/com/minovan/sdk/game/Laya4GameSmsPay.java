/*
 * Runs SMS payments for a game through a lazily created singleton registered with
 * YgInstanceManage. startPay throttles repeated calls and then works on the main handler. It
 * checks SMS availability, picks a channel pay adapter and refuses while channel initialisation
 * runs. It then asks the adapter for a pre-pay check and a confirmation prompt, and calls the
 * adapter's pay only after confirmation. The listener built by newYgISmsPayListener wraps the
 * caller's listener so each pay outcome ends with onPayFinish on the adapter; success also records
 * the product as paid, and success or failure may show a result dialog.
 */
package com.minovan.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.minovan.android.device.CarrierDetector;
import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;
import com.minovan.sdk.game.instance.manage.YgIinstanceManage;
import com.minovan.sdk.game.instance.manage.YgInstanceManage;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase.YgIConfirmPayListener;
import com.minovan.sdk.game.smspay.YgSmsPayUtils;

public class Laya4GameSmsPay implements YgIinstanceManage {
    private static Laya4GameSmsPay instance;
    static String TAG = "Laya4GameSmsPay";
    public static String CONFIG_KEY_HINT = "hint";
    public static String CONFIG_KEY_TITLE = "title";
    public static String CONFIG_KEY_MESSAGE = "message";
    public static String CONFIG_KEY_RESULT = "result";
    /**
     * Time in milliseconds of the last startPay that got past the throttle. It starts at 0, so the
     * first call passes.
     */
    private long prePayTime;

    /**
     * A missing context is only logged; the instance is still created.
     */
    private Laya4GameSmsPay() {
        if (Laya4GameBasic.getInstance().getContext() == null) {
            LogRecorder
                    .error(TAG, "Laya4GameSmsPay() context is null");
        }
    }

    public static Laya4GameSmsPay getInstance() {
        if (instance == null) {
            instance = new Laya4GameSmsPay();
            YgInstanceManage.getInstance().addManage(
                    Laya4GameSmsPay.class.getName(), instance);
        }

        return instance;
    }

    /**
     * Wraps the caller's listener for one pay attempt. The adapter and product id are captured so
     * every outcome can end with onPayFinish(productId).
     */
    final Laya4GameSmsPayListener newYgISmsPayListener(
            final Activity activity, final String productId,
            final YgSmsPayAdapterBase smsPayAdapter,
            final Laya4GameSmsPayListener listener) {
        return new Laya4GameSmsPayListener() {

            // Shows the success or failure text stored under key in the adapter's tip-hint JSON.
            // It does nothing if the adapter is null or refuses result dialogs. An empty text is
            // logged, and the dialog is shown only when the text is non-empty and the caller
            // passed a listener.
            private void showDialog(String key) {
                if (smsPayAdapter == null
                        || !smsPayAdapter.canShowResultDialog()) {
                    return;
                }

                String message = smsPayAdapter.getTipHintInfoJson().optString(key);
                if (message == null || message.length() <= 0) {
                    LogRecorder.error(TAG,
                            "successMessage or failedMessage is null,"
                                    + smsPayAdapter.getTipHintInfoJson()
                                    .toString());
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                if (message != null && message.length() > 0) {
                    builder.setMessage(message);
                }

                if ("确定".length() > 0) {
                    builder.setPositiveButton("确定", null);
                }

                AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                if ((message != null && message.length() > 0)
                        && listener != null) {
                    dialog.show();
                }
            }

            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }

                // Runs after the caller's callback, so the adapter finishes the attempt even when
                // listener is null.
                smsPayAdapter.onPayFinish(productId);
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onFailed();
                }
                // The failure dialog comes after the caller's onFailed, so the caller's own
                // handling runs first.
                showDialog(YgSmsPayAdapterBase.getBillingFailedMessageKey());

                smsPayAdapter.onPayFinish(productId);
            }

            @Override
            public void onSuccess() {
                // 写入购买成功的信息本地
                YgSmsPayAdapterBase.setPaid(activity, productId);
                // The caller hears of success only after setPaid has stored the product.
                if (listener != null) {
                    listener.onSuccess();
                }

                showDialog(YgSmsPayAdapterBase.getBillingSuccessMessageKey());

                smsPayAdapter.onPayFinish(productId);
            }
        };
    }

    /**
     * Builds a plain holder for the confirm title, confirm message and result message; it does not
     * touch the pay flow.
     */
    public SmsPayTipModel buildSmsPayTipModel(String confirmTitle,
                                              String confirmMessage, String resultMessage) {
        return new SmsPayTipModel(confirmTitle, confirmMessage,
                resultMessage);
    }

    @Override
    public void destroyInstance() {
        instance = null;
    }

    /**
     * 获取信息是否已经买过
     *
     * @param productId 需要获取购买状态的商品id
     */
    public boolean isPaid(Context context, String productId) {
        // Delegates to YgSmsPayUtils with the given context; no pay adapter is involved.
        return YgSmsPayUtils.isPaid(context, productId);
    }

    public void startPay(final Activity activity, final String productId,
                         final Laya4GameSmsPayListener listener) {
        // Throttle: a call within 800 ms of the last accepted one is answered with onCanceled and
        // nothing is posted. Example: accepted at t=10000, a retry at t=10500 gives 500 < 800 and
        // is cancelled, while a retry at t=10900 passes. Rejected calls do not move prePayTime.
        if (System.currentTimeMillis() - prePayTime < 800) {
            if (listener != null) {
                listener.onCanceled();
            }
            return;
        }

        prePayTime = System.currentTimeMillis();

        // Everything after the throttle runs later on the main handler, so startPay returns before
        // any callback.
        Laya4GameBasic.getInstance().getMainHandler()
                .post(new Runnable() {

                    @Override
                    public void run() {
                        // Without SMS capability, a toast is shown via runOnUiThread if a message
                        // exists, and the caller gets onFailed; no pay adapter is looked up.
                        if (!YgSmsPayAdapterBase
                                .checkSmsAvailable(activity)) {
                            final String smsUnavailableMessage = YgSmsPayAdapterBase
                                    .getSmsUnavailableMessage();
                            if (smsUnavailableMessage != null
                                    && smsUnavailableMessage.length() > 0) {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(activity,
                                                smsUnavailableMessage,
                                                Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                            Log.i("TRACE", "sdk 获取支付渠道失败！~");

                            if (listener != null) {
                                listener.onFailed();
                            }
                            return;
                        }
                        final YgSmsPayAdapterBase smsPayAdapter = YgChannelAdapterFactory
                                .getInstance().getSmsPayAdapter(activity);
                        // No adapter for this device: a toast names the carrier, or says the card
                        // type is unknown when the name is null. The finally block makes sure
                        // onFailed is called even if building the toast throws.
                        if (smsPayAdapter == null) {
                            try {
                                String dialogMessage;
                                String carrierName = CarrierDetector
                                        .getCarrierName(activity);
                                if (carrierName == null) {
                                    dialogMessage = "无法识别手机卡类型";
                                } else {
                                    dialogMessage = "不支持" + CarrierDetector.getCarrierName(activity) + "手机卡";
                                }
                                Toast.makeText(activity, dialogMessage,
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                LogRecorder
                                        .errorWithCause(TAG, "", e);
                            } finally {
                                if (listener != null) {
                                    listener.onFailed();
                                }
                            }
                        } else {
                            // 初始化未完成时不允许支付
                            if (YgChannelAdapterFactory.getInstance()
                                    .getBasicAdapter(activity).isIniting()) {
                                Toast.makeText(activity, "初始化中,请稍候...",
                                        Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onFailed();
                                }
                                return;
                            }
                            // 如果前置检查通过,就显示确认界面
                            if (smsPayAdapter.onPrePay(activity, productId)) {
                                // The confirmation prompt decides the outcome. Confirmed starts
                                // pay with the wrapping listener; declined calls onPayFinish and
                                // then onCanceled.
                                smsPayAdapter.showConfirmTip(activity,
                                        productId,
                                        new YgIConfirmPayListener() {

                                            @Override
                                            public void onResult(
                                                    boolean confirmed) {
                                                if (confirmed) {
                                                    smsPayAdapter
                                                            .pay(activity,
                                                                    productId,
                                                                    newYgISmsPayListener(
                                                                            activity,
                                                                            productId,
                                                                            smsPayAdapter,
                                                                            listener));
                                                } else {
                                                    smsPayAdapter
                                                            .onPayFinish(productId);
                                                    if (listener != null) {
                                                        listener.onCanceled();
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                // Pre-pay check failed: only a long toast naming the product
                                // appears. The listener receives no callback and onPayFinish is
                                // not called on this path.
                                Toast.makeText(
                                        activity,
                                        "ready pay failed,product:"
                                                + productId
                                                + " is not exist",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * Mutable holder of three tip strings. As a non-static inner class, each instance keeps a
     * reference to the Laya4GameSmsPay that built it. Its package-private constructor is reached
     * from other packages through buildSmsPayTipModel.
     */
    public class SmsPayTipModel {
        private String confirmTitle;
        private String confirmMessage;
        private String resultMessage;

        SmsPayTipModel(String confirmTitle, String confirmMessage, String resultMessage) {
            this.confirmTitle = confirmTitle;
            this.confirmMessage = confirmMessage;
            this.resultMessage = resultMessage;
        }

        public String getConfirmMessage() {
            return confirmMessage;
        }

        public String getConfirmTitle() {
            return confirmTitle;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setConfirmMessage(String confirmMessage) {
            this.confirmMessage = confirmMessage;
        }

        public void setConfirmTitle(String confirmTitle) {
            this.confirmTitle = confirmTitle;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }
    }
}
