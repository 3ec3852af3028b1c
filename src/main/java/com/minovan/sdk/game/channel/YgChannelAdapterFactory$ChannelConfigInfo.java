package com.minovan.sdk.game.channel;

import android.content.Context;
import android.content.res.Resources;

import com.minovan.android.util.ResourceUtil;
import com.minovan.sdk.game.Laya4GameApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

//配置文件读取相关的配置信息
class YgChannelAdapterFactory$ChannelConfigInfo{
	/**
	 * Adapters are kept in config order. Lookups and the matching steps return the first hit, so
	 * order breaks ties.
	 */
	private ArrayList supportChannels = new ArrayList();//SDK支持的渠道列表
	private String mSpecifyPayChannelName;//指定的支付渠道
	private String mUsePayChannelNames;//使用的支付渠道

	private static YgChannelAdapterFactory$ChannelConfigInfo instance;
	
	/**
	 * The config resource is read once per instance. destroy followed by getInstance reads it
	 * again.
	 */
	private YgChannelAdapterFactory$ChannelConfigInfo(){
		readSupportPayChannel(Laya4GameApplication.getContext());
	}

	public static YgChannelAdapterFactory$ChannelConfigInfo getInstance(){
		if(instance == null){
			instance = new YgChannelAdapterFactory$ChannelConfigInfo();
		}
		return instance;
	}
		
	public void destroy(){
		instance = null;
	}
	
	/**
	 * Null or empty input gives an empty list. Names whose adapter fails to load are dropped, so
	 * "telecom,unicom" gives two adapters only if both classes load.
	 */
	private ArrayList getAllChannelAdapters(String channels){
		ArrayList channelList = new ArrayList();
		if(channels==null||channels.length()<=0){
		}else{
			String[] chids = channels.split(",");
			for(String channel:chids){
				YgChannelAdapterBase channelAdapter = 
						YgChannelAdapterFactory.getOtherProgramChannelAdapter(channel);
					if(channelAdapter!=null){
						channelList.add(channelAdapter);
					}
			}
		}
		return channelList;
	}

	//获取SDK中使用到的渠道
	public YgChannelAdapterBase getChannelAdapter(String channelID){
		if(channelID == null || channelID.length() <= 0){
			return null;
		}
		
		for(int i = 0,size = supportChannels.size(); i < size; i++){
			if(((YgChannelAdapterBase)this.supportChannels.get(i)).getChannelName().equals(channelID)){
				return (YgChannelAdapterBase)this.supportChannels.get(i);
			}
		}
		
		return null;
	}

	public String getSpecifyPayChannelName(){
		return mSpecifyPayChannelName;
	}
	
	public List getSupportChannels(){
		return supportChannels;
	}
	
	public String getUsePayChannelNames(){
		return mUsePayChannelNames;
	}
	
	public boolean isSpecificPayChannelId(){
		// An empty name counts as not specified.
		return !(mSpecifyPayChannelName==null||mSpecifyPayChannelName.length()<=0);
	}

	public boolean isSupportChannel(String channelID){
		if(channelID == null || channelID.length() <= 0){
			return false;
		}
		
		for(int i = 0, size = supportChannels.size(); i < size; i++){
			if(((YgChannelAdapterBase)this.supportChannels.get(i)).getChannelName().equals(channelID)){
				return true;
			}
		}
		
		return false;
	}
	
	//读取配置文件中，支持的支付渠道。
	private void readSupportPayChannel(Context context){
		Properties props = new Properties(); 
		try (InputStream in = context.getResources().openRawResource(ResourceUtil.getRawId(context, "laya_4_game_common_config"))) { 
			props.load(in); 
			String payChannelName = props.getProperty("payChannelName", "");
			// A non-empty payChannelName overrides usePayChannels and also marks the channel as
			// specified.
			if(payChannelName == null || payChannelName.length() <= 0){
				this.mUsePayChannelNames = props.getProperty("usePayChannels", "");
			}else{
				this.mUsePayChannelNames = payChannelName;
				this.mSpecifyPayChannelName = payChannelName;
			}
			supportChannels = getAllChannelAdapters(mUsePayChannelNames);
		}catch(IOException | Resources.NotFoundException e){ 
			e.printStackTrace(); 
		}
	}
}
