package com.minovan.sdk.game.basic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.minovan.sdk.game.Laya4GameBasic.Laya4GameExitListener;

/**
 * 负责运营商的基础接口
 * 
 */
public interface YgIBasicAdapter {

	/**
	 * 初始化sdk.
	 * 
	 */
	public void init(Context context);

	/**
	 * 游戏销毁的时候调用.
	 */
	public void destroy();

	/**
	 * 快速获取更多游戏调用的接口
	 */
	public void moreGame(Context context);

	/**
	 * Activity恢复时调用.
	 * 
	 */
	public void onResume(Activity context);

	/**
	 * Activity暂停时调用.
	 * 
	 */
	public void onPause(Activity context);

	/**
	 * 退出游戏通知运营商接口
	 * 
	 * @param listener
	 *            进行继续游戏,或者退出游戏的反馈.
	 */
	public boolean exitGame(Activity context, Laya4GameExitListener listener);

	/**
	 * 屏幕截屏分享
	 * 
	 */
	public void share(Context context, Uri uri);

	/**
	 * 是否有背景音乐 电信不需要背景音乐
	 * 
	 */
	public boolean isMusic();
}
