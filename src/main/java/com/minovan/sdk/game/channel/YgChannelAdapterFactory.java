package com.minovan.sdk.game.channel;

import android.content.Context;
import android.util.Log;

import com.minovan.android.device.ChannelNameSuffix;
import com.minovan.sdk.game.basic.YgBasicAdapterBase;
import com.minovan.sdk.game.community.YgCommunityAdapterBase;
import com.minovan.sdk.game.instance.manage.YgIinstanceManage;
import com.minovan.sdk.game.instance.manage.YgInstanceManage;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase;

/**
 * 	支付渠道适配器工厂
 */
public class YgChannelAdapterFactory implements IAdapterFactory,YgIChannelConst,YgIinstanceManage {
	
	private static final String TAG = "YgChannelAdapterFactory";
	
	private static YgChannelAdapterFactory instance;
	
	private YgChannelAdapterFactory(){
		
	}
	
	/**
	 * Lazily creates the one factory and registers it with YgInstanceManage under this class name,
	 * only on first creation.
	 */
	public static YgChannelAdapterFactory getInstance(){
		
		if(instance == null){
			instance = new YgChannelAdapterFactory();
			//统一管理
			YgInstanceManage.getInstance().addManage(YgChannelAdapterFactory.class.getName(), instance);
		}
		return instance;
	}
	
	/**
	 * The class name is the package prefix plus ChannelNameSuffix's suffix for the name. Any
	 * failure (missing class, wrong type, no usable no-arg constructor) is logged and gives null,
	 * so callers must skip null.
	 */
	static YgChannelAdapterBase getOtherProgramChannelAdapter(String channelName){
		YgChannelAdapterBase channelAdapter = null;
		try {
			channelAdapter = (YgChannelAdapterBase)Class.forName(CHANNEL_PACKAGE_NAME_PREFEX+
					ChannelNameSuffix.getSuffix(channelName)).newInstance();
		} catch (Exception e) {
			Log.w("aaa","pkgname has not sdk");
		}
		
		return channelAdapter;
	}
	
	/**
	 * Destroys the cached channel models and their basic adapters, and drops the config. The next
	 * access rereads the config resource and rebuilds the models.
	 */
	public void destroyChannel(){
		//清理渠道模型及渠道配置信息
		YgChannelAdapterFactory$ChannelManage.getInstance().destroy();
		YgChannelAdapterFactory$ChannelConfigInfo.getInstance().destroy();
	}

	/**
	 * Only clears the factory reference. Channel models and config survive unless destroyChannel
	 * is called.
	 */
	public void destroyInstance() {
		instance = null;
	}

	//获取渠道的基础适配器。
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		return YgChannelAdapterFactory$ChannelManage.getInstance().getCurChannelModel(context).getBasicAdapter();
	}
	
	//根据渠道名获取渠道适配器
	public YgChannelAdapterBase getChannelAdapter(String channelName){
		return YgChannelAdapterFactory$ChannelConfigInfo.getInstance().getChannelAdapter(channelName);
	}

	//获取渠道的社区适配器
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		return YgChannelAdapterFactory$ChannelManage.getInstance().getCurChannelModel(context).getCommunityAdapter();		
	}
	
	//获取当前使用的渠道适配器。
	public YgChannelAdapterBase getCurChannelAdapter(Context context){
		return YgChannelAdapterFactory$ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();		
	}
	
	//获取渠道名称
	public String getMatchPayChannelName(Context context){
		YgChannelAdapterBase channelAdapter  = YgChannelAdapterFactory$ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();
		if(channelAdapter != null){
			return channelAdapter.getChannelName();
		}else{
			return "";
		}
	}

	//获取渠道的短信支付适配器。
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		YgChannelAdapterModel channelModel = YgChannelAdapterFactory$ChannelManage.getInstance().getCurChannelModel(context);
		// The sms adapter is handed out only when the current model resolved a channel adapter.
		if(channelModel.getChannelAdapter() != null){ //渠道匹配成功
			return  channelModel.getSmsPayAdapter();			
		}else{
			return null;
		}
	}  
	
	public String getSpecifyPayChannelName(){
		return YgChannelAdapterFactory$ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
	}
	
	public String getUsePayChannelNames(){
		return YgChannelAdapterFactory$ChannelConfigInfo.getInstance().getUsePayChannelNames();
	}
	
	/**
	 * True when the config named a non-empty payChannelName, which then bypasses all matching.
	 */
	public boolean isSpecificPayChannelId(){
		return YgChannelAdapterFactory$ChannelConfigInfo.getInstance().isSpecificPayChannelId();
	}

}
