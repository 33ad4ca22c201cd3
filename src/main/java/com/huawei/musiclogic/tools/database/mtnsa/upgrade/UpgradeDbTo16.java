/*
 * Performs the data side of the move to database version 16. It creates the offline category
 * table, then clears the offline-download, cache, recently-played and playlist tables, removes a
 * set of stored preference entries, and deletes the HTTP cache folder under the storage base
 * directory. Table work goes through DatabaseTools4V16 on the db given by the upgrade enum, and
 * each table call catches its own failures, so one bad table does not stop the rest. Some
 * preference keys are built from the stored login phone number, so that number is read before its
 * own entry is removed.
 */
package com.huawei.musiclogic.tools.database.mtnsa.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.database.indosat.upgrade.data.MusicPlayInfoBean;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.OfflinePresentInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.ProductInfo;
import com.huawei.musiclogic.tools.database.mtnsa.upgrade.version16.DatabaseTools4V16;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SharedPreferencesUtil;

/**
 * UpgradeDbTo16
 *
 */
public class UpgradeDbTo16 {

    private static final String TAG = "UpgradeDbTo16";

    private Context mContext;

    // key placeholder
    private static final byte[] AES_KEY = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * UpgradeDbTo16构造方法
     */
    public UpgradeDbTo16() {
        // Captured once from the SDK configuration, and every preference removal in
        // deleteSavedData uses it, so an instance must be built after that configuration holds a
        // context.
        mContext = (Context) SdkConfig.getInstance().getContext();
    }

    /**
     * 升级数据库
     * @param db SQLiteDatabase 数据库
     */
    public void doUpgrade(SQLiteDatabase db) {

        Logger2.debug(TAG, "doUpgrade");

        // Created first; a failure here is logged inside the helper and the deletions below still
        // run.
        DatabaseTools4V16.createOfflineDbItemTable(db);
        //Delete all the offline tables
        DatabaseTools4V16.deleteTable(db, DownloadItem.class, "DownloadItem");
        DatabaseTools4V16.deleteTable(db, DownloadInfo.class, "download_info");
        DatabaseTools4V16.deleteTable(db, MusicInfo.class, "download_musicinfo");
        DatabaseTools4V16.deleteTable(db, OfflinePresentInfo.class, "offline_presentinfo_tab");
        DatabaseTools4V16.deleteTable(db, OfflineDownLoadBean.class, "offline_streaming_down_tab");

        //Delete all the cache tables
        DatabaseTools4V16.deleteTable(db, MusicInfo.class, "recent_music_info_table");
        // Cache tables are cleared by table name, and the bean class passed alongside is what the
        // facade uses to build the statement.
        DatabaseTools4V16.deleteTable(db, PresentInfo.class, "music_cache_present_table");
        DatabaseTools4V16.deleteTable(db, ProductInfo.class, "music_cache_product_table");

        //Delete all the recently played songs
        DatabaseTools4V16.deleteTable(db, MusicInfo.class, "recent_music_info_table");

        //Delete all the Spin Tables
        DatabaseTools4V16.deleteTable(db, MusicPlayInfoBean.class, "playlist_music_info_table");
        DatabaseTools4V16.deleteTable(db, MusicProduct.class, "music_playlist_product");
        DatabaseTools4V16.deleteTable(db, PresentInfo.class, "music_playlist_present");

        // Delete all the saved data
        deleteSavedData();

        // Delete the http cache folder
        StringBuffer httpCachePath = new StringBuffer();
        // The folder path is the storage base directory with "/.httpcache/" appended, and the
        // whole string goes to AppTool.deleteRecursively.
        httpCachePath.append(StoragePaths.getInstance().getBaseDir()).append("/.httpcache/"); // http cache 目录
        Logger2.debug(TAG, "httpCachePath : " + httpCachePath.toString());
        AppTool.deleteRecursively(httpCachePath.toString());
    }

    /**
     * deleteSavedData
     */
    private void deleteSavedData() {
        // social info
        SharedPreferencesUtil.remove(mContext, "facebook_user_id");
        SharedPreferencesUtil.remove(mContext, "facebook_user_name");

        // last play type and list type
        SharedPreferencesUtil.remove(mContext, "KEY_LAST_PLAY_URL_TYPE");
        // Last play type and list type are removed together with the play index and mode keys
        // below, so no partial playback state from before the upgrade remains in preferences.
        SharedPreferencesUtil.remove(mContext, "PlayListTypeFromCache");

        // last play song data
        SharedPreferencesUtil.remove(mContext, "music.Index");

        // player.mode
        SharedPreferencesUtil.remove(mContext, "player.mode");
        // Both spellings of the play mode key are removed.
        SharedPreferencesUtil.remove(mContext, "playmode");

        // delete g_download_state
        SharedPreferencesUtil.remove(mContext, "g_download_state");

        // delete g_state
        SharedPreferencesUtil.remove(mContext, "g_state");

        // delete saved user info
        SharedPreferencesUtil.remove(mContext, "bind_user_infos");
        SharedPreferencesUtil.remove(mContext, "music_quality_by_network_condition_switch");

        // Read before the removals that follow because the per-user keys below are named by
        // appending this value to a fixed prefix, for example "search_history_key" followed by the
        // number.
        String loginKey = SharedPreferencesUtil.getLoginPhoneNumber(mContext, AES_KEY);
        SharedPreferencesUtil.remove(mContext, "rbt_login_phone_number");

        // delete user's search history record
        SharedPreferencesUtil.remove(mContext, "search_history_key" + loginKey);

        // Social sharing flags and stored access tokens are per-user entries, removed by the same
        // prefix-plus-login-number naming.
        SharedPreferencesUtil.remove(mContext, "facebook_set_flag" + loginKey);
        SharedPreferencesUtil.remove(mContext, "facebook_buy_set_flag" + loginKey);
        SharedPreferencesUtil.remove(mContext, "facebook_fav_set_flag" + loginKey);
        SharedPreferencesUtil.remove(mContext, "twitter_set_flag" + loginKey);
        SharedPreferencesUtil.remove(mContext, "twitter_buy_set_flag" + loginKey);
        SharedPreferencesUtil.remove(mContext, "twitter_fav_set_flag" + loginKey);
        SharedPreferencesUtil.remove(mContext, "twitter_access_token" + loginKey);
        SharedPreferencesUtil.remove(mContext, "twitter_access_token_secret" + loginKey);

    }
}
