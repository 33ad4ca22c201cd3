/*
 * Singleton that opens private SharedPreferences files through the SDK's application context: one
 * file per user, one shared file, and one HTTP-cache file per user.
 */
package com.huawei.musicsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;

public class PreferenceProvider {

    private static PreferenceProvider mInstance = new PreferenceProvider();

    private PreferenceProvider() {
    }

    /**
     * 获取PreferenceProvider实例
     */
    public static PreferenceProvider getInstance() {
        return mInstance;
    }

    /**
     * 获取用户相关的Preferences
     */
    public SharedPreferences getUserPreferences(String userID) {
        Context appContext = (Context)SdkConfig.getInstance()
            .getContext();
        // An empty or null userID maps to "default", giving the file
        // "UserSharedPreference_default".
        userID = StringUtils.isEmpty(userID) ? "default" : userID;
        userID = "UserSharedPreference_" + userID;

        return appContext.getSharedPreferences(userID, Context.MODE_PRIVATE);
    }

    /**
     * 获取和用户无关的Preferences
     */
    public SharedPreferences getNewPreferences() {
        Context appContext = (Context)SdkConfig.getInstance()
            .getContext();
        return appContext.getSharedPreferences("newSharedPreference", Context.MODE_PRIVATE);
    }

    public SharedPreferences getHttpCachePreferences(String userID) {
        Context appContext = (Context)SdkConfig.getInstance()
            .getContext();
        // An empty or null userID maps to "public", giving the file
        // "httpCacheSharedPreference_public".
        userID = StringUtils.isEmpty(userID) ? "public" : userID;
        userID = "httpCacheSharedPreference_" + userID;

        return appContext.getSharedPreferences(userID, Context.MODE_PRIVATE);
    }

}
