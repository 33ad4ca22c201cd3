/*
 * Carries an Indosat database to version 16: it reworks the download tables, then player info, and
 * then moves two mobile-network switches from shared preferences into application settings. The
 * context and application logic are looked up once in the constructor, so both must be available
 * from their registries before the upgrade runs.
 */
package com.huawei.musiclogic.tools.database.indosat.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.tools.database.indosat.upgrade.version16.DownloadUpgradeOper4V16;
import com.huawei.musiclogic.tools.database.indosat.upgrade.version16.PlayerUpgradeOper4V16;
import com.huawei.musiclogic.tools.util.SharedPreferencesUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;

public class UpgradeDbTo16 {

    private static final String TAG = "UpgradeDbTo16";

    private static final String KEY_DOWNLOAD_STATE = "g_download_state";
    private static final String KEY_G_STATE = "g_state";
    private Context mContext;
    private ApplicationLogicApi mApplicationLogic;

    public UpgradeDbTo16() {
        this.mContext = (Context) SdkConfig.getInstance().getContext();
        this.mApplicationLogic = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    }

    /**
     * do upgrade
     *
     * @param db SQLiteDatabase
     */
    public void doUpgrade(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgrade");
        new DownloadUpgradeOper4V16().doUpgradeDownloadTables(db);
        new PlayerUpgradeOper4V16().doUpgradePlayerInfo(db);
        upgradeOfflineMode();
    }

    /**
     * update offline mode(to new setting type)
     */
    private void upgradeOfflineMode() {
        // A missing key reads as true, so an absent old switch becomes true in the new setting.
        boolean oldDownloadOnMobileNetState = SharedPreferencesUtil.getBoolean(mContext, KEY_DOWNLOAD_STATE, true);
        mApplicationLogic.updateSetting("key_sync_via_mobile_net", oldDownloadOnMobileNetState);
        // The old key is removed only after its value has been written to the new setting; the
        // streaming switch below follows the same read, write, remove order.
        SharedPreferencesUtil.remove(mContext, KEY_DOWNLOAD_STATE);
        boolean onlineOnMobileNetState = SharedPreferencesUtil.getBoolean(mContext, KEY_G_STATE, true);
        mApplicationLogic.updateSetting("key_stream_via_mobile_net", onlineOnMobileNetState);
        SharedPreferencesUtil.remove(mContext, KEY_G_STATE);
    }
}
