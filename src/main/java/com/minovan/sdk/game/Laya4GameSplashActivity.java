/*
 * Runs a splash sequence: an optional channel logo, then an optional company logo, then the game's
 * main activity named in the channel's basic config file. A stage index moves forward in
 * startLoop. Each stage that is shown ends by posting a delayed message, and the handler for that
 * message calls startLoop again, so the delays chain the stages together on the main thread. The
 * switch to the main activity waits until the window has focus and retries every second.
 * Subclasses can override setIsFromCmccPay to start at the company logo stage and to change the
 * waits after it.
 */
package com.minovan.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minovan.android.device.PropertiesLoader;
import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.PreferenceStore;
import com.minovan.android.util.ResourceUtil;
import com.minovan.sdk.game.channel.YgChannelAdapterFactory;
import com.minovan.sdk.game.instance.manage.YgInstanceManage;

import java.util.Properties;

public class Laya4GameSplashActivity extends Activity {
    /**
     * Holds values read from the basic config on each getConfigInfo call. Each logo flag is true
     * only for the text "true" in any letter case, so a missing key turns that stage off.
     */
    static class ConfigInfo {
        final Laya4GameSplashActivity activity;
        String mainClassName;
        boolean showChannelLogo;
        boolean showCompanyLogo;

        ConfigInfo(Laya4GameSplashActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * A logo stage calls these once its view is in place. Each implementation in init posts the
     * next loop message with a delay instead of moving on at once.
     */
    public interface ShowListener {
        void showChannelLogoFinish();

        void showCompanyLogoFinish(boolean cmccNeedWait);

    }

    private static final int msg_what_goMainActivity = 1;
    private static final String TAG = "Laya4GameSplashActivity";

    private static final int msg_what_loop = 0;
    private static final int msg_what_finsh = 1;
    /**
     * Stage values for curShowIndex, taken in ascending order. startLoop moves the index forward
     * before it shows a stage, so the next handler message reaches the following stage.
     */
    private static final int show_index_show_channel_logo = 0;
    private static final int show_index_show_company_logo = 1;
    private static final int show_index_go_mainactivity = 2;


    private int curShowIndex = show_index_show_channel_logo;
    private ShowListener showListener;
    private RelativeLayout layout;
    Handler myHandler;
    /**
     * Set only through setIsFromCmccPay in onCreate. When true, the channel logo stage is skipped.
     * If the company logo is also off, that stage ends through showCmccIniting.
     */
    protected boolean isFromCmccPay = false;

    /**
     * Follows window focus from onWindowFocusChanged. goMainActivity launches nothing while it is
     * false.
     */
    private boolean canSkip = false;

    private void clearAnimation() {
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the
        // comparison. From level 5 on, passing 0 for both animations turns off the transition into
        // the main activity.
        if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
            overridePendingTransition(0, 0);
        } else {
            LogRecorder.warn(TAG, "device os version level < 5,do not clear activity transition animation");
        }
    }

    private void createHandler() {
        // Created on the thread running onCreate and bound to that thread's looper. The message's
        // what value is ignored, so every delayed message simply re-enters startLoop.
        myHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                startLoop();
            }
        };

    }

    private Properties getBasicConfig() {
        // The raw resource name depends on the publish channel, so each channel has its own basic
        // config. An id of 0 or less means no such resource and yields null.
        int configId = ResourceUtil.getRawId(this, YgBuild.getBaseConfigFileName(this));
        Properties basicConfig = null;
        if (configId > 0) {
            basicConfig = PropertiesLoader.loadProperties(this, configId);
        } else {
            LogRecorder.error(TAG, "CommonJson is null");
        }
        return basicConfig;
    }

    private ConfigInfo getConfigInfo() {
        ConfigInfo info = null;
        // The config is loaded again on every call, and startLoop calls this once per pass;
        // nothing is kept between calls.
        Properties basicConfig = getBasicConfig();
        if (basicConfig != null) {
            String mainClassName = basicConfig.getProperty("mainClassName");
            String showChannelLogo = basicConfig.getProperty("showChannelLogo");
            String showCompanyLogo = basicConfig.getProperty("showCompanyLogo");
            String initSDKInMainActivity = basicConfig.getProperty("initInMainActivity");
            boolean initSDKGameEngine = true;
            // Only the exact text "false" stops the main activity name from being registered with
            // Laya4GameBasic. A missing key or any other value keeps the registration on.
            if (initSDKInMainActivity != null && initSDKInMainActivity.equals("false")) {
                initSDKGameEngine = false;
            }
            if (mainClassName != null && initSDKGameEngine) {
                Laya4GameBasic.getInstance().setMainActivityName(mainClassName);
            }
            info = new ConfigInfo(this);
            info.mainClassName = mainClassName;
            info.showChannelLogo = Boolean.parseBoolean(showChannelLogo);
            info.showCompanyLogo = Boolean.parseBoolean(showCompanyLogo);
        }
        return info;
    }

    private void goMainActivity() {
        // Until the window has focus, the launch is deferred. A message is posted for one second
        // later, and the handler calls startLoop. Because the index already sits at the last
        // stage, this method runs again, so the check repeats once per second.
        if (canSkip) {
            ConfigInfo info = getConfigInfo();
            if (info != null) {
                String mainClassName = info.mainClassName;
                if (mainClassName != null && mainClassName.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClassName(this, mainClassName);
                    startActivity(intent);
                    // Must come right after startActivity so the pending transition applies to
                    // this launch.
                    clearAnimation();
                    // isSetMusic is written as "false" before the availability value and as "true"
                    // after it. It therefore reads "true" only once isMusicAvailable holds the
                    // value for this launch.
                    PreferenceStore.putString(this, "laya_4_game_Music", "isSetMusic", "false");
                    PreferenceStore.putString(this, "laya_4_game_Music", "isMusicAvailable", "" + Laya4GameBasic.getInstance().isMusicAvailable(this));
                    PreferenceStore.putString(this, "laya_4_game_Music", "isSetMusic", "true");
                    finish();
                    return;
                } else {
                    LogRecorder.error(TAG, "mainClassName====" + mainClassName);
                }
            }
            // Reached when the config is missing or mainClassName is empty. The splash then stays
            // on screen and no further message is posted.
            LogRecorder.error(TAG, "goMainActivity failed");
        } else {
            myHandler.sendEmptyMessageDelayed(msg_what_loop, 1000);
        }
    }

    private void init() {
        showListener = new ShowListener() {

            @Override
            public void showChannelLogoFinish() {
                // After a channel logo is shown, the next stage follows 1.3 seconds later.
                myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);
            }

            @Override
            public void showCompanyLogoFinish(boolean cmccNeedWait) {
                if (isFromCmccPay) {
                    // cmccNeedWait is true only when the call comes from showCmccIniting, that is,
                    // when the company logo is off. showCompanyLogo passes false and gets the
                    // usual 1.3 seconds.
                    if (cmccNeedWait) {
                        // API level 10 or below waits longer before continuing
                        if ((Build.VERSION.SDK == null && !Build.VERSION.SDK.equals("") ? 0 : Integer.parseInt(Build.VERSION.SDK)) <= 10) {
                            myHandler.sendEmptyMessageDelayed(msg_what_loop, 2300);
                        } else {
                            myHandler.sendEmptyMessageDelayed(msg_what_loop, 100);
                        }

                    } else {
                        myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);// 1.3s
                    }
                } else {
                    myHandler.sendEmptyMessageDelayed(msg_what_loop, 1300);// 1.3s
                }
            }

        };
        // Both fields are null until here. onCreate calls init before startLoop, so they exist
        // before any stage uses them.
        createHandler();
    }

    private void showChannelLogo() {
        // On a specific pay channel, the channel adapter gets the layout and listener first. Only
        // when it returns false is the image named after the pay channel shown instead. Other
        // builds use the publish channel name.
        if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId()) {
            if (!YgChannelAdapterFactory.getInstance().getCurChannelAdapter(this)
                    .showChannelLogo(this, layout, showListener)) {
                String payChannelName = Laya4GameBasic.getInstance().getPayChannelName(this);
                showChannelLogoImage(payChannelName);
            }
        } else {
            String publishChannelName = YgBuild.getPublishChannelName(this);
            showChannelLogoImage(publishChannelName);
        }
    }

    private void showChannelLogoImage(String channelName) {
        layout.setBackgroundColor(Color.WHITE);
        ImageView channelLogoView = new ImageView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        channelLogoView.setLayoutParams(layoutParams);
        channelLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A channel named "abc", for example, looks up the drawable "laya_4_game_logo_abc". FIT_XY
        // stretches it to fill the screen over a white background.
        String image_name = "laya_4_game_logo_" + channelName;
        int channelLogo = ResourceUtil.getDrawableId(this, image_name);
        channelLogoView.setImageResource(channelLogo);
        layout.addView(channelLogoView);
        // The image is in place at once, so the next stage is scheduled right away.
        showListener.showChannelLogoFinish();
    }

    /**
     * Takes the place of the company logo when isFromCmccPay is on and that logo is turned off. It
     * takes the wait whose length depends on the API level.
     */
    private void showCmccIniting() {
        showListener.showCompanyLogoFinish(true);
    }

    private void showCompanyLogo() {

        RelativeLayout custom_layout = new RelativeLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        custom_layout.setLayoutParams(layoutParams);
        // A non-zero layaSplashBgColor selects the custom logo drawn on that color. Otherwise the
        // default splash from Laya4GameUtils is used. Either way, the layer is added on top of
        // what the root layout already holds.
        int bgColor = yodo1CustomLogoExist();
        if (bgColor != 0) {
            custom_layout.setBackgroundDrawable(new BitmapDrawable(showYodo1CustomLogo(this, bgColor)));
        } else {
            custom_layout.setBackgroundDrawable(new BitmapDrawable(Laya4GameUtils.createLayaSplash(this)));
        }
        layout.addView(custom_layout);
        showListener.showCompanyLogoFinish(false);
    }

    /**
     * Builds a bitmap the size of the screen. The custom logo is shrunk, never enlarged, to at
     * most two thirds of the width in landscape or the width less 10 pixels in portrait. Its
     * aspect ratio is kept, and it is drawn centered on bgColor.
     */
    private Bitmap showYodo1CustomLogo(Context context, int bgColor) {
        Resources r = context.getResources();
        Bitmap bit = ((BitmapDrawable) r.getDrawable(ResourceUtil.getDrawableId(context, "laya_logo_custom"))).getBitmap();
        boolean landscape = r.getDisplayMetrics().widthPixels > r.getDisplayMetrics().heightPixels;
        int width = landscape ? r.getDisplayMetrics().widthPixels * 2 / 3 : r.getDisplayMetrics().widthPixels - 10;

        if (bit.getWidth() > width) {
            // On a 1080x1920 portrait screen, for example, the limit is 1070. A 1200x600 logo
            // becomes 1070x535 and is drawn at (5, 692), using integer division for the offsets.
            bit = Bitmap.createScaledBitmap(bit, width, width * bit.getHeight() / bit.getWidth(), true);
        }

        Bitmap splash = Bitmap.createBitmap(r.getDisplayMetrics().widthPixels, r.getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);

        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas canvas = new Canvas(splash);
        canvas.drawColor(bgColor);
        canvas.drawBitmap(bit, (r.getDisplayMetrics().widthPixels - bit.getWidth()) / 2,
                (r.getDisplayMetrics().heightPixels - bit.getHeight()) / 2, p);
        return splash;
    }

    /**
     * Runs the stage sequence up to the next wait. A stage that is turned off posts nothing; the
     * while loop moves straight to the next stage in the same call. A missing config stops the
     * sequence, since no message is posted.
     */
    final void startLoop() {
        while (true) {
            ConfigInfo info = getConfigInfo();
            if (info == null) {
                return;
            }

            if (curShowIndex == show_index_show_channel_logo) {
                curShowIndex = show_index_show_company_logo;
                // The index moves forward before the check, so when the channel logo is off, the
                // loop's next pass handles the company logo stage.
                if (info.showChannelLogo) {
                    showChannelLogo();
                    return;
                }
            } else if (curShowIndex == show_index_show_company_logo) {
                curShowIndex = show_index_go_mainactivity;
                if (info.showCompanyLogo) {
                    showCompanyLogo();
                    return;
                } else {
                    // With the company logo off, an isFromCmccPay launch still waits through
                    // showCmccIniting. Otherwise, continue reaches goMainActivity on the next
                    // pass.
                    if (isFromCmccPay) {
                        showCmccIniting();
                        return;
                    } else {
                        continue;
                    }
                }
            } else {
                goMainActivity();
                return;
            }
        }

    }

    /**
     * Returns 0 when layaSplashBgColor is absent or empty. The first two characters are dropped
     * and the rest is read as hex: "0xFF112233" gives the long 0xFF112233, and the int cast keeps
     * those 32 bits as an ARGB color. A value that parses to 0 is handled the same as an absent
     * one.
     */
    private int yodo1CustomLogoExist() {
        Properties serviceProperties = getBasicConfig();
        String bgColor = serviceProperties.getProperty("layaSplashBgColor");
        if (bgColor == null || bgColor.length() == 0) {
            return 0;
        }
        return (int) Long.parseLong(bgColor.substring(2, bgColor.length()), 16);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.BLACK);
        this.layout = layout;
        setContentView(layout);
        // Any Laya4GameBasic instance still alive from an earlier run is destroyed before the SDK
        // is marked as not destroyed and the sequence starts.
        if (!Laya4GameBasic.isDestroyed()) {
            Laya4GameBasic.getInstance().destroy();
        }
        YgInstanceManage.isSdkDestroyed = false;
        init();
        setIsFromCmccPay();
        // setIsFromCmccPay is called before startLoop so a subclass can set the flag first. When
        // the flag is set, the sequence begins at the company logo stage.
        if (isFromCmccPay) {
            curShowIndex = show_index_show_company_logo;
        }
        startLoop();
    }

    /**
     * Hook for subclasses; here it leaves isFromCmccPay false.
     */
    protected void setIsFromCmccPay() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending loop messages so a finished splash does not run startLoop again.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave during the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This and the following lifecycle callbacks forward their events to the Laya4GameBasic
        // singleton while the splash is in front.
        Laya4GameBasic.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Laya4GameBasic.getInstance().onPause(this);
        LogRecorder.info(TAG, "-------------------Laya4GameSplashActivity onPause------------------");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Laya4GameBasic.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogRecorder.info(TAG, "-------------------Laya4GameSplashActivity onResume-----------------");
        Laya4GameBasic.getInstance().onResumeBefore(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Laya4GameBasic.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus lets the next one-second check in goMainActivity launch the main activity.
        // Losing focus holds the launch back again.
        canSkip = hasFocus;
    }
}
