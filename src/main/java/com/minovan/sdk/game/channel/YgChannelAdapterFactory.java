/*
 * Picks which payment channel adapter the SDK uses and hands out that channel's basic, community
 * and SMS-pay adapters. ChannelConfigInfo reads a raw properties resource once and builds one
 * adapter instance per configured channel name by reflection. ChannelManage then picks a channel
 * id from that list and caches one YgChannelAdapterModel per id. The public getters ask
 * ChannelManage for the current model and delegate to it. destroyChannel drops both nested
 * singletons, so the next getter call re-reads the config and rebuilds the adapters.
 */
package com.minovan.sdk.game.channel;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.minovan.android.device.CarrierDetector;
import com.minovan.android.device.ChannelNameSuffix;
import com.minovan.android.util.LogRecorder;
import com.minovan.android.util.ResourceUtil;
import com.minovan.sdk.game.Laya4GameApplication;
import com.minovan.sdk.game.basic.YgBasicAdapterBase;
import com.minovan.sdk.game.community.YgCommunityAdapterBase;
import com.minovan.sdk.game.instance.manage.YgIinstanceManage;
import com.minovan.sdk.game.instance.manage.YgInstanceManage;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 	支付渠道适配器工厂
 */
public class YgChannelAdapterFactory implements IAdapterFactory,YgIChannelConst,YgIinstanceManage {
	
	private static final String TAG = "YgChannelAdapterFactory";
	
	private static YgChannelAdapterFactory instance;
	
	private YgChannelAdapterFactory(){
		
	}
	
	public static YgChannelAdapterFactory getInstance(){
		
		// Created lazily on first call and registered with YgInstanceManage under this class's
		// name; destroyInstance only clears the field, so the next call creates and registers a
		// fresh instance.
		if(instance == null){
			instance = new YgChannelAdapterFactory();
			//统一管理
			YgInstanceManage.getInstance().addManage(YgChannelAdapterFactory.class.getName(), instance);
		}
		return instance;
	}
	
	static YgChannelAdapterBase newChannelAdapter(String channelName){
		YgChannelAdapterBase channelAdapter = null;
		try {
			// The class name is the constant prefix plus a suffix derived from the channel name;
			// if the suffix were "Telecom", this would load YgChannelAdapterTelecom. Any failure
			// returns null: an unknown class, a class that is not a YgChannelAdapterBase, or one
			// without a public no-arg constructor.
			channelAdapter = (YgChannelAdapterBase)Class.forName(CHANNEL_PACKAGE_NAME_PREFEX+
					ChannelNameSuffix.getSuffix(channelName)).newInstance();
		} catch (Exception e) {
			Log.w("aaa","pkgname has not sdk");
		}
		
		return channelAdapter;
	}
	
	/**
	 * ChannelManage is destroyed first, so every cached basic adapter gets destroy() before the
	 * configuration it came from is dropped.
	 */
	public void destroyChannel(){
		//清理渠道模型及渠道配置信息
		ChannelManage.getInstance().destroy();
		ChannelConfigInfo.getInstance().destroy();
	}

	public void destroyInstance() {
		instance = null;
	}

	//获取渠道的基础适配器。
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		// The model is rebuilt or reused per call, but its basic adapter is null when no channel
		// matched.
		return ChannelManage.getInstance().getCurChannelModel(context).getBasicAdapter();
	}
	
	//根据渠道名获取渠道适配器
	public YgChannelAdapterBase getChannelAdapter(String channelName){
		return ChannelConfigInfo.getInstance().getChannelAdapter(channelName);
	}

	//获取渠道的社区适配器
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		return ChannelManage.getInstance().getCurChannelModel(context).getCommunityAdapter();		
	}
	
	//获取当前使用的渠道适配器。
	public YgChannelAdapterBase getCurChannelAdapter(Context context){
		// Null when matching found no channel, because the model's adapter lookup then fails.
		return ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();		
	}
	
	//获取渠道名称
	public String getMatchPayChannelName(Context context){
		YgChannelAdapterBase channelAdapter  = ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();
		if(channelAdapter != null){
			return channelAdapter.getChannelName();
		}else{
			// An empty string rather than null is returned when no channel matched.
			return "";
		}
	}

	//获取渠道的短信支付适配器。
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		YgChannelAdapterModel channelModel = ChannelManage.getInstance().getCurChannelModel(context);
		// The model's getSmsPayAdapter dereferences the channel adapter without a check, so this
		// guard is what keeps an unmatched channel from throwing here.
		if(channelModel.getChannelAdapter() != null){ //渠道匹配成功
			return  channelModel.getSmsPayAdapter();			
		}else{
			return null;
		}
	}  
	
	public String getSpecifyPayChannelName(){
		return ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
	}
	
	public String getUsePayChannelNames(){
		return ChannelConfigInfo.getInstance().getUsePayChannelNames();
	}
	
	public boolean isSpecificPayChannelId(){
		return ChannelConfigInfo.getInstance().isSpecificPayChannelId();
	}

	//配置文件读取相关的配置信息
	static class ChannelConfigInfo{
		/**
		 * Holds adapter instances in the order the names appear in the config; that order decides
		 * ties in the matching passes.
		 */
		private ArrayList supportChannels = new ArrayList();//SDK支持的渠道列表
		/**
		 * Set only when the payChannelName property is non-empty, otherwise it stays null.
		 */
		private String mSpecifyPayChannelName;//指定的支付渠道
		private String mUsePayChannelNames;//使用的支付渠道

		private static ChannelConfigInfo instance;
	
		private ChannelConfigInfo(){
			// Reading happens in the constructor, so the application context must already be
			// available on first use. On a read failure the list stays empty and both names stay
			// null.
			readSupportPayChannel(Laya4GameApplication.getContext());
		}

		public static ChannelConfigInfo getInstance(){
			if(instance == null){
				instance = new ChannelConfigInfo();
			}
			return instance;
		}
		
		public void destroy(){
			instance = null;
		}
	
		private ArrayList getAllChannelAdapters(String channels){
			ArrayList channelList = new ArrayList();
			// A null or empty string yields an empty list.
			if(channels==null||channels.length()<=0){
			}else{
				// Names are split on commas without trimming. A duplicate name creates a second,
				// separate adapter instance, and names whose class cannot be loaded are skipped.
				String[] channelNames = channels.split(",");
				for(String channel:channelNames){
					YgChannelAdapterBase channelAdapter = 
							YgChannelAdapterFactory.newChannelAdapter(channel);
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
		
			// Exact, case-sensitive match on getChannelName; the first match in list order wins.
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
			// try-with-resources closes the raw resource stream even when load throws.
			try (InputStream in = context.getResources().openRawResource(ResourceUtil.getRawId(context, "laya_4_game_common_config"))) { 
				props.load(in); 
				String payChannelName = props.getProperty("payChannelName", "");
				// payChannelName overrides usePayChannels. For example, payChannelName=unicom with
				// usePayChannels=telecom,unicom builds only the unicom adapter and marks it as the
				// specified channel.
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

	static class ChannelManage{
	
		private static ChannelManage instance;
		/**
		 * Keyed by the matched channel id, which may be null.
		 */
		private Map mChannelList = new HashMap();

		private ChannelManage(){}
		public static ChannelManage getInstance(){
			if(instance == null){
				instance = new ChannelManage();
			}
			return instance;
		}
	
		/**
		 * Cached basic adapters are destroyed, but the map itself is not cleared; dropping the
		 * singleton is what discards it.
		 */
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
			// The match is recomputed on every call, so the chosen channel can change between
			// calls (for example with connectivity). Each distinct id keeps its own cached model.
			String matchChannelId = getMatchChannelId(context);
			YgChannelAdapterModel channelModel;
			if(mChannelList.containsKey(matchChannelId)){
				channelModel = (YgChannelAdapterModel)mChannelList.get(matchChannelId);
			}else{
				channelModel = YgChannelAdapterModel.createChannelModel(context, matchChannelId);
				if(channelModel == null){
					Log.e("YgChannelAdapterFactory", "has not supported pay channel");
				}else{
					mChannelList.put(matchChannelId, channelModel);
				}
			}

			return channelModel;
		}
	
		private static String getMatchChannelId(Context context){
		
			String matchChannelId = ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
		
			// A specified channel skips all three matching passes and is returned as is.
			if(!ChannelConfigInfo.getInstance().isSpecificPayChannelId()){
			
				List supportChannels = ChannelConfigInfo.getInstance().getSupportChannels();
				int size = supportChannels.size();
			
				//支付方式匹配
				for(int i = 0; i < size; i++){
					YgChannelAdapterBase channel = (YgChannelAdapterBase)supportChannels.get(i);
					if(channel != null){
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
				// Second pass: an operator id of 0 or less is ignored, otherwise it is compared
				// with the detected carrier type. For example, the telecom adapter returns 2 and
				// is chosen when the carrier type is 2.
				for(int i = 0; i < size; i++){
					YgChannelAdapterBase channel  = (YgChannelAdapterBase)supportChannels.get(i);
					if(ChannelConfigInfo.getInstance().isSupportChannel(channel.getChannelName()) && channel.getIdOfOperator()>0){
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
					// Third pass: the highest positive no-match priority wins, and the strict
					// comparison keeps the earlier channel on a tie. Priorities 0x61, 0x63, 0x63
					// choose the second channel.
					if(priority > 0 && priority > tempPriority){
						matchChannelId = channel.getChannelName();
						tempPriority = priority;
					}
				}
				// Reached only when no channel was specified, so the fallback name is also null.
				// The id stays null, and the model built for it has no channel adapter.
				if(matchChannelId == null){
					LogRecorder.info("YgChannelAdapterFactory", "has not match channel ID");
					matchChannelId = ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
				}
			}
			return matchChannelId;		
		}
	
	
	}
}
