package com.minovan.sdk.game.channel;

import android.content.Context;

/**
 * 	渠道匹配检测，决定是否使用该渠道
 */
public interface YgIChannelMatch {
	
    /**
     * 是否检测连接
     */
    public boolean isCheckConnect();
    
    /**
     * 是否连接成功
     */
    public boolean isConnected(Context context);
    
    
    /**
     * 是否检测多运营商
     */
    public boolean isCheckMulCM();
    
	/**
	 * 是否多运营商
	 */
    public boolean isMulCM(Context context);

}
