/*
 * Lazily created singleton registry of named teardown hooks. addManage and getManage work on a map
 * until destroyInstance runs every hook, drops the map and the singleton, and sets isSdkDestroyed;
 * later getInstance calls build a fresh registry, while the flag stays true.
 */
package com.minovan.sdk.game.instance.manage;

import com.minovan.android.util.LogRecorder;

import java.util.concurrent.ConcurrentHashMap;

public class YgInstanceManage {

	private static final String TAG = "YgInstanceManage";

	private static YgInstanceManage instance = null;
	
	public static boolean isSdkDestroyed = false;
	
	private ConcurrentHashMap mManageList = new ConcurrentHashMap();

	private YgInstanceManage() {
	}
	
	public static YgInstanceManage getInstance() {
		if (instance == null) {
			instance = new YgInstanceManage();
		}
		return instance;
	}
	
	public void addManage(String name ,YgIinstanceManage manage) {
		// ConcurrentHashMap rejects null keys and values, and after teardown the map is gone, so
		// such calls return quietly.
		if (mManageList == null || name == null || manage == null) {
			return;
		}
		// A second registration under the same name replaces the first.
		mManageList.put(name, manage);
	}
	
	public void destroyInstance() {
		destroyManages();
		instance = null;
		isSdkDestroyed=true;
	}
	
	private void destroyManages() {
		LogRecorder.info(TAG, "start destroyManages ");
		if (mManageList != null) {
			int length=mManageList.size();
			YgIinstanceManage[] mlist=new YgIinstanceManage[length];
			mManageList.values().toArray(mlist);
			for (int i = 0; i < length; i++) {
				if (mlist[i] != null) {
					mlist[i].destroyInstance();
				}
			}
			mManageList.clear();
			mManageList=null;
		}
	}
	
	public YgIinstanceManage getManage(String name) {
		if(mManageList != null && name != null ) {
			return (YgIinstanceManage)mManageList.get(name);
		}else {
			return null;
		}
	}
}
