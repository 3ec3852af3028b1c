package com.minovan.sdk.game.channel;

import android.content.Context;
import android.util.Log;

import com.minovan.android.device.CarrierDetector;
import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.basic.YgBasicAdapterBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class YgChannelAdapterFactory$ChannelManage{
	
	private static YgChannelAdapterFactory$ChannelManage instance;
	/**
	 * Caches one model per matched channel id, so adapters are created and initialized at most
	 * once per id until destroy.
	 */
	private Map mChannelList = new HashMap();

	private YgChannelAdapterFactory$ChannelManage(){}
	public static YgChannelAdapterFactory$ChannelManage getInstance(){
		if(instance == null){
			instance = new YgChannelAdapterFactory$ChannelManage();
		}
		return instance;
	}
	
	public void destroy(){
		
		Iterator it = mChannelList.values().iterator();
		while(it.hasNext()){
			YgBasicAdapterBase basicAdapter = ((YgChannelAdapterModel)it.next()).getBasicAdapter();
			if(basicAdapter != null){
				basicAdapter.destroy();
			}
		}
		instance = null;
	}

	//获取当前返还给业务端使用的渠道实例
	public YgChannelAdapterModel getCurChannelModel(Context context){
		// The id is recomputed on every call, so a change in connectivity or carrier can switch to
		// another cached model.
		String matchChannelId = getMatchChannelId(context);
		YgChannelAdapterModel channelModel;
		if(mChannelList.containsKey(matchChannelId)){
			channelModel = (YgChannelAdapterModel)mChannelList.get(matchChannelId);
		}else{
			// createChannelModel always returns a model, so an id whose adapter did not resolve is
			// cached too.
			channelModel = YgChannelAdapterModel.createChannelModel(context, matchChannelId);
			if(channelModel == null){
				Log.e("YgChannelAdapterFactory", "has not supported pay channel");
			}else{
				mChannelList.put(matchChannelId, channelModel);
			}
		}

		return channelModel;
	}
	
	/**
	 * Order is: specified name, then connect or multi-carrier checks, then carrier id, then the
	 * highest no-match priority. The first step that hits returns.
	 */
	private static String getMatchChannelId(Context context){
		
		String matchChannelId = YgChannelAdapterFactory$ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
		
		if(!YgChannelAdapterFactory$ChannelConfigInfo.getInstance().isSpecificPayChannelId()){
			
			List supportChannels = YgChannelAdapterFactory$ChannelConfigInfo.getInstance().getSupportChannels();
			int size = supportChannels.size();
			
			//支付方式匹配
			for(int i = 0; i < size; i++){
				YgChannelAdapterBase channel = (YgChannelAdapterBase)supportChannels.get(i);
				if(channel != null){
					// For one adapter the connect check is tried before the multi-carrier check.
					// The first adapter in config order that passes wins.
					if(channel.isCheckConnect() && channel.isConnected(context)){//检查与渠道服务器是否可连接
						matchChannelId = channel.getChannelName();
						return matchChannelId;
					}else if(channel.isCheckMulCM() && channel.isMulCM(context)){ //多运营商检查
						matchChannelId = channel.getChannelName();
						return matchChannelId;
					}
				}
			}
			
			//第二步，按运营商来匹配渠道
			int carrierType = CarrierDetector.getCarrierType(context);
			for(int i = 0; i < size; i++){
				YgChannelAdapterBase channel  = (YgChannelAdapterBase)supportChannels.get(i);
				// Only adapters with a positive operator id take part. They are compared to
				// CarrierDetector's carrier type.
				if(YgChannelAdapterFactory$ChannelConfigInfo.getInstance().isSupportChannel(channel.getChannelName()) && channel.getIdOfOperator()>0){
					if(channel.getIdOfOperator() == carrierType){
						matchChannelId = channel.getChannelName();
						return matchChannelId;	
					}
				}
			}		
			
			//第三步，未检测到运营商的情况，使用有默认渠道的默认渠道。
			for(int i = 0, tempPriority = 0; i < size; i++){
				YgChannelAdapterBase channel = (YgChannelAdapterBase)supportChannels.get(i);
				int priority = channel.getNoMatchPriority();
				// Strictly greater keeps the earliest adapter on a tie. Priorities 0x61, 0x63,
				// 0x63 pick the second adapter.
				if(priority > 0 && priority > tempPriority){
					matchChannelId = channel.getChannelName();
					tempPriority = priority;
				}
			}
			// The fallback rereads the unspecified name, so the result can still be null.
			if(matchChannelId == null){
				LogRecorder.info("YgChannelAdapterFactory", "has not match channel ID");
				matchChannelId = YgChannelAdapterFactory$ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
			}
		}
		return matchChannelId;		
	}
	
	
}
