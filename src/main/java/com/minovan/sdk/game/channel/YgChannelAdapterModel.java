/*
 * Holds the adapters for one channel id. The channel adapter is looked up by name in the factory's
 * configured list, and the basic, community and SMS-pay adapters are then obtained from it. Each
 * one is fetched on first request and cached. Building the model creates and initialises the basic
 * adapter at once.
 */
package com.minovan.sdk.game.channel;

import android.content.Context;

import com.minovan.android.util.LogRecorder;
import com.minovan.sdk.game.basic.YgBasicAdapterBase;
import com.minovan.sdk.game.community.YgCommunityAdapterBase;
import com.minovan.sdk.game.smspay.YgSmsPayAdapterBase;

//存放渠道适配器
public class YgChannelAdapterModel {
	
	private static String TAG = "YgChannelAdapterModel";
	private String mChannelId;
	private Context mContext;
	
	private YgChannelAdapterBase mChannelAdapter;
	private YgBasicAdapterBase mBasicAdapter;
	private YgCommunityAdapterBase mCommunityAdapter;
	private YgSmsPayAdapterBase mSmsPayAdapter;

	public static YgChannelAdapterModel createChannelModel(Context context,String channelId){
		return new YgChannelAdapterModel(context,channelId);
	}
	public YgChannelAdapterModel(Context context,String channelId){
		this.mChannelId = channelId;
		this.mContext = context;
		// init must run after both fields are set, because it already uses the id and the context.
		init();
	}
	
	private void init(){
		//初始化基础适配器
		getBasicAdapter();
	}
	
	
	public YgBasicAdapterBase getBasicAdapter() {
		// init(mContext) runs only once per model, when the adapter is first obtained. While no
		// channel adapter is found it stays null and is retried on each call.
		if(mBasicAdapter == null){
			if(getChannelAdapter()!=null){
				mBasicAdapter = getChannelAdapter().getBasicAdapter(mContext);
				mBasicAdapter.init(mContext);
			}
		}
		return mBasicAdapter;	
	}
	public YgChannelAdapterBase getChannelAdapter(){
		// The lookup is retried, and an error logged, on every call while the id matches no
		// configured adapter.
		if(mChannelAdapter == null){
			mChannelAdapter = YgChannelAdapterFactory.getInstance().getChannelAdapter(mChannelId);
		}
		if(mChannelAdapter == null){
	    	LogRecorder.error(TAG, "getChannelAdapter is null");
        }
		return mChannelAdapter;	
	}
	
	public YgCommunityAdapterBase getCommunityAdapter() {
		if(mCommunityAdapter == null && getChannelAdapter() != null){
			mCommunityAdapter = getChannelAdapter().getCommunityAdapter(mContext);
		}
		return mCommunityAdapter;
	}

	
	public YgSmsPayAdapterBase getSmsPayAdapter() {
		if(mSmsPayAdapter == null){
			// Requires a matched channel adapter, since there is no null check here.
			mSmsPayAdapter = getChannelAdapter().getSmsPayAdapter(mContext);
		}
		return mSmsPayAdapter;
	}
	
}
