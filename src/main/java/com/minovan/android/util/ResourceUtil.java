/*
 * Looks up resource ids by name and type in the app's own package.
 */
package com.minovan.android.util;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtil {

	
	private static String packageName = null;
    private static Resources resources = null;
	/**
	 * Resources and package name are cached from the first context passed and reused for later
	 * calls; getIdentifier returns 0 when no resource matches.
	 */
	private final static int getResourceId(Context context,
			String resName, String resType) {
		if (ResourceUtil.resources == null) {
            ResourceUtil.resources = context.getResources();
        }
		if (ResourceUtil.packageName == null) {
            ResourceUtil.packageName = context.getPackageName();
        }
        return ResourceUtil.resources.getIdentifier(resName, resType, ResourceUtil.packageName);
	}
	
	public final static int getDrawableId(Context context, String strId) {
		return getResourceId(context, strId, "drawable");
	}
	
	public final static int getRawId(Context context, String strId) {
		return getResourceId(context, strId, "raw");
	}
}
