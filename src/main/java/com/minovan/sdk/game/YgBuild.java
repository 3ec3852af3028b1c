/*
 * Derives build-wide names from the publish channel read from the common config resource. These
 * are the channel name itself, the per-channel config file names built on it, and the app's
 * version name.
 */
package com.minovan.sdk.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.minovan.android.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YgBuild {

    public static boolean isLogEnabled() {
        return true;
    }

    private static String mPublishChannelName;

    public static final String getPublishChannelName(Context context) {
        // The name is cached only once a non-empty value is read. An empty value or a read failure
        // leaves it null, so the next call reads the resource again.
        if (mPublishChannelName == null) {
            Properties properties = new Properties();
            try (InputStream inputStream = context.getResources().openRawResource(
                        ResourceUtil.getRawId(context, "laya_4_game_common_config"))) {
                properties.load(inputStream);
                String channelName = properties.getProperty("publishChannelName", "");
                if (channelName.length() > 0) {
                    mPublishChannelName = channelName;
                }
            } catch (IOException | Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return mPublishChannelName;
    }

    public static final String getBaseConfigFileName(Context context) {
        // Each config file name just appends the channel, so "abc" gives
        // "laya_4_game_basic_config_abc". While the name is null, string concatenation appends the
        // text "null".
        return "laya_4_game_basic_config_" + getPublishChannelName(context);
    }

    public static final String getPayConfigFileName(Context context) {
        return "laya_4_game_pay_config_" + getPublishChannelName(context);
    }

    public static final String getCommunityConfigFileName(Context context) {
        return "laya_4_game_community_config_" + getPublishChannelName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup throws.
        return pi != null ? pi.versionName : null;
    }
}
