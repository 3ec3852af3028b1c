/*
 * Base adapter for a carrier SDK. init() reads which features are on, then loads the exit dialog
 * text from a raw properties resource named after the publish channel. Subclasses override the
 * lifecycle, exit, share and music hooks and can read extra keys through initOtherConfigInfo. The
 * exit helpers pass the user's choice to a listener that may be null, and the two feature getters
 * let subclasses skip SDK work the build does not support.
 */
package com.minovan.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.ResourceUtil;
import com.minovan.android.device.PropertiesLoader;
import com.minovan.sdk.game.Laya4GameBasic.Laya4GameExitListener;
import com.minovan.sdk.game.Yg1FeatureChecker;
import com.minovan.sdk.game.YgBuild;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * 运营商基础适配器基类
 * 
 */
public abstract class YgBasicAdapterBase implements YgIBasicAdapter {
	private final static String TAG = "YgBasicAdapterBase";
	/** 退出标题 ，配置文件中键的名称 **/
	private static final String EXIT_GAME_TITLE_KEY = "exitTitle";

	/** 退出消息 ，配置文件中键的名称 **/
	private static final String EXIT_GAME_MESSAGE_KEY = "exitMessage";

	/** 基础配置文件名前缀 **/
	public static final String BASIC_CONFIG_FILE_NAME_PREFIX = "laya_4_game_basic_config_";

	/** 退出标题 **/
	protected String mExitTitle;
	/** 退出消息 **/
	protected String mExitMessage;

	/** 主类类名 **/
	protected String mMainClassName;

	/** 基础配置文件名 **/
	protected String mConfigFileName;

	/**
	 * Set in init() and again in initFeaterChecker(); until init runs, both read false.
	 */
	private boolean isSupportCommuntiy;
	private boolean isSupportSmsPay;

	/**
	 * Nothing here sets this flag; isIniting() just returns it unless a subclass overrides that
	 * method.
	 */
	protected boolean isIniting = false;

	@Override
	public void init(Context context) {
		isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
		isSupportCommuntiy = Yg1FeatureChecker.getInstance(context).isSupportCommuntiy();
		// This runs before the exit text is loaded, so an initOtherConfigInfo override can already
		// use the feature getters.
		initFeaterChecker(context);
		initExitText(context);
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void share(Context context, Uri uri) {
	}

	@Override
	public void destroy() {
	}
	
	@Override
	public void moreGame(Context context) {
		
	}

	/**
	 * 初始化 退出文案
	 * 
	 */
	protected void initExitText(Context context) {
		// For example, a publish channel "abc" gives "laya_4_game_basic_config_abc", which is then
		// looked up as a raw resource id.
		mConfigFileName = BASIC_CONFIG_FILE_NAME_PREFIX + YgBuild.getPublishChannelName(context);
		Properties props = PropertiesLoader.loadProperties(context, ResourceUtil.getRawId(context, mConfigFileName));

		// With no properties, the main class name and exit text stay null.
		if (props != null) {
			try {
				// This is null when the key is absent, while a missing title or message falls back
				// to "" and so becomes "".
				mMainClassName = props.getProperty("mainClassName");
				String exitTitle = props.getProperty(EXIT_GAME_TITLE_KEY, "");
				String exitMessage = props.getProperty(EXIT_GAME_MESSAGE_KEY, "");
				// Takes each char of the loaded value as one ISO-8859-1 byte and reads those bytes
				// back as UTF-8. A UTF-8 file read byte-per-char gets its real text back: the two
				// chars C3 A9 become "é".
				mExitTitle = new String(exitTitle.getBytes("ISO-8859-1"), "utf-8");
				mExitMessage = new String(exitMessage.getBytes("ISO-8859-1"), "utf-8");
				initOtherConfigInfo(props);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			LogRecorder.warn(TAG, "config file " + mConfigFileName + " not find, use default value ");
		}
	}

	/**
	 * 若子类Adapter需要用到它自己的配置信息,则复写这个方法. <br>
	 * 备注:在这个方法之前,用于获取类名/退出消息/退出标题的配置文件的属性,已经是获取到了.
	 * 
	 * @param props
	 *            属性文件对象
	 */
	protected void initOtherConfigInfo(Properties props) {

	}

	/**
	 * 游戏退出的代理接口
	 * 
	 */
	@Override
	public boolean exitGame(Activity context, Laya4GameExitListener listener) {
		// Returns true and never calls the listener; subclasses return false when the SDK dialog
		// will report the choice through the listener later.
		return true;
	}

	/**
	 * 检测运营商游戏是否正在初始化
	 * 
	 */
	public boolean isIniting() {
		return isIniting;
	}

	/**
	 * 初始化Feature支持的功能
	 * 
	 */
	protected void initFeaterChecker(Context context) {
		isSupportSmsPay = Yg1FeatureChecker.getInstance(context).isSupportSmsPay();
		isSupportCommuntiy = Yg1FeatureChecker.getInstance(context).isSupportCommuntiy();
	}

	/**
	 * 游戏退出确认通知接口
	 * 
	 */
	protected void onGameConfirmExit(Laya4GameExitListener listener) {
		// A null listener means the confirm is dropped with no error.
		if (listener != null)
			listener.onGameExit(true);
	}

	/**
	 * 游戏取消退出
	 * 
	 */
	protected void onGameCancleExit(Laya4GameExitListener listener) {
		if (listener != null)
			listener.onGameExit(false);
	}

	/**
	 * 返回是否支持计费
	 * 
	 * @return isSupportSmsPay
	 */
	protected boolean isSupportSmsPay() {
		return isSupportSmsPay;
	}

	/**
	 * 返回是否支持社区
	 * 
	 */
	protected boolean isSupportCommuntiy() {
		return isSupportCommuntiy;
	}
}
