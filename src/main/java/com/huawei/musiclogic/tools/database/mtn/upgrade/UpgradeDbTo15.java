/*
 * Migrates a database and its saved settings to version 15. doUpgrade first rewrites the download
 * and player tables through two helper objects, then moves old preference values read through
 * SharedPreferencesUtil into SettingsManager or into ApplicationLogicApi.updateSetting. The
 * constructor takes the context from SdkConfig and the application logic from LogicCenter, and the
 * preference steps read both fields, so both must be available when the object is built. Some
 * steps remove the old key after copying it, while the auto-share step leaves its old keys in
 * place.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.tools.database.mtn.upgrade.version15.DownloadUpgradeOper4V15;
import com.huawei.musiclogic.tools.database.mtn.upgrade.version15.PlayerUpgradeOper4V15;
import com.huawei.musiclogic.tools.util.SharedPreferencesUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;

public class UpgradeDbTo15
{
    private static final String TAG = "UpgradeDbTo15";
    /**
     * Context for every SharedPreferencesUtil read and remove in this class.
     */
    private Context mContext;

    /**
     * Receives the boolean settings for offline mode and auto sharing through updateSetting.
     */
    private ApplicationLogicApi mApplicationLogic;

    public UpgradeDbTo15()
    {
        mContext = (Context) SdkConfig.getInstance().getContext();
        mApplicationLogic = (ApplicationLogicApi) LogicCenter.getInstance()
                .getLogic(LogicModuleType.ApplicationLogic);
    }

    /**
     * Only the two table helpers use db; the other steps work on preferences and settings, after
     * the tables have been rewritten.
     */
    public void doUpgrade(SQLiteDatabase db)
    {
        Logger2.debug(TAG, "doUpgrade");
        // Update the database tables related to download and player
        DownloadUpgradeOper4V15 downloadUpgrade = new DownloadUpgradeOper4V15();
        downloadUpgrade.doUpgradeDownloadTables(db);
        PlayerUpgradeOper4V15 playerUpgrade = new PlayerUpgradeOper4V15();
        playerUpgrade.doUpgradePlayerInfo(db);

        // Here is the logic data upgrade,
        // including some settings in Preference
        upgradeFacebookInfo();

        upgradeSid();

        // Offline Mode
        upgradeOfflineMode();

        // search history
        upgradeSearchHistory();

        // Auto Sharing
        upgradeAutoShare();
    }

    /**
     * Save facebook Info : user id, user name <br>
     */
    private void upgradeFacebookInfo()
    {
        // Id and name are moved separately; an empty value leaves both its new setting and its old
        // key untouched.
        String facebookUserId = SharedPreferencesUtil.getString(mContext, "facebook_user_id");

        if (!StringUtils.isEmpty(facebookUserId))
        {
            // The new setting is saved before the old key is removed, so if saving throws, the id
            // is still readable from the old key.
            SettingsManager.getInstance().saveSetting("key_facebook_account", facebookUserId);
            SharedPreferencesUtil.remove(mContext, "facebook_user_id");
        }

        String facebookUserName = SharedPreferencesUtil.getString(mContext, "facebook_user_name");
        if (!StringUtils.isEmpty(facebookUserName))
        {
            SettingsManager.getInstance().saveSetting("key_facebook_name", facebookUserName);
            SharedPreferencesUtil.remove(mContext, "facebook_user_name");
        }
    }

    /**
     * Sid key upgrade; there is nothing to migrate<br>
     */
    private void upgradeSid()
    {
    }

    /**
     * Upgrade Offline mode info<br>
     */
    private void upgradeOfflineMode()
    {
        // getBoolean defaults to true, so a user who never stored g_download_state ends up with
        // key_sync_via_mobile_net set to true.
        boolean isownerbuy = SharedPreferencesUtil
                .getBoolean(mContext, "g_download_state", true);
        mApplicationLogic.updateSetting("key_sync_via_mobile_net", isownerbuy);
        
        // Removed whether or not the key existed, since either the stored value or the default has
        // already been written.
        SharedPreferencesUtil.remove(mContext, "g_download_state");

        boolean playoffline = SharedPreferencesUtil
                .getBoolean(mContext, "g_state", true);
        // Same rule as above: an absent g_state gives key_stream_via_mobile_net set to true.
        mApplicationLogic.updateSetting("key_stream_via_mobile_net", playoffline);
        SharedPreferencesUtil.remove(mContext, "g_state");
    }

    /**
     * Upgrade search history <br>
     */
    private void upgradeSearchHistory()
    {
        // The old history key is per login: search_history_key followed by the login phone number.
        String phoneNumber = SharedPreferencesUtil.getLoginPhoneNumber(mContext,
                new byte[]{});
        String history = SharedPreferencesUtil
                .getString(mContext, "search_history_key" + phoneNumber);
        if (!StringUtils.isEmpty(history))
        {
            // Only history that contains '_' is migrated
            if (history.contains("_"))
            {
                // The history string is saved as read, with the two trailing flags passed as true
                // and false.
                SettingsManager.getInstance().saveSetting("key_search_history", history, true, false);
                SharedPreferencesUtil.remove(mContext, "search_history_key");
            }
        }
    }

    /**
     * Upgrade auto Share <br>
     */
    private void upgradeAutoShare()
    {
        Logger2.debug(TAG, "upgradeAutoShare()");
        // Every old auto-share and token key below is the base name followed by this phone number,
        // as in the search history step.
        String phoneNumber = SharedPreferencesUtil.getLoginPhoneNumber(mContext, new byte[]{});

        // Facebook 
        String facebook_set_flag = SharedPreferencesUtil
                .getString(mContext, "facebook_set_flag" + phoneNumber);
        String facebook_buy_set_flag = SharedPreferencesUtil
                .getString(mContext, "facebook_buy_set_flag" + phoneNumber);
        String facebook_fav_set_flag = SharedPreferencesUtil
                .getString(mContext, "facebook_fav_set_flag" + phoneNumber);
        // twitter
        String twitter_set_flag = SharedPreferencesUtil
                .getString(mContext, "twitter_set_flag" + phoneNumber);
        String twitter_buy_set_flag = SharedPreferencesUtil
                .getString(mContext, "twitter_buy_set_flag" + phoneNumber);
        String twitter_fav_set_flag = SharedPreferencesUtil
                .getString(mContext, "twitter_fav_set_flag" + phoneNumber);
        //twitter AccessToken/AccessTokenSecret
        String twitter_access_token = SharedPreferencesUtil.getString(mContext,
                "twitter_access_token" + phoneNumber);
        String twitter_access_token_secret = SharedPreferencesUtil.getString(mContext,
                "twitter_access_token_secret" + phoneNumber);

        // Facebook AutoShare setting
        mApplicationLogic.updateSetting("key_auto_sharing_facebook", "open".equals(facebook_set_flag) ? true : false);

        // As for every flag here, only the exact string "open" gives true; a missing or any other
        // stored value gives false, because "open".equals returns false for a null argument
        // instead of throwing.
        mApplicationLogic
                .updateSetting("key_auto_sharing_favorite_facebook", "open".equals(facebook_fav_set_flag) ? true : false);
        mApplicationLogic
                .updateSetting("key_auto_sharing_buy_facebook", "open".equals(facebook_buy_set_flag) ? true : false);
        mApplicationLogic.updateSetting("key_auto_sharing_twitter", "open".equals(twitter_set_flag) ? true : false);
        mApplicationLogic.updateSetting("key_auto_sharing_favorite_twitter", "open".equals(twitter_fav_set_flag) ? true : false);
        mApplicationLogic.updateSetting("key_auto_sharing_buy_twitter", "open".equals(twitter_buy_set_flag) ? true : false);

        // twitter accesstoken / accesstokensecret
        SettingsManager.getInstance().saveSetting("twitter_access_token", twitter_access_token);
        // The token and secret are copied as read, with no empty check, and neither old key is
        // removed.
        SettingsManager.getInstance().saveSetting("twitter_access_token_secret", twitter_access_token_secret);
    }
}
