/*
 * Runs the version 10 upgrade on one SQLiteDatabase, upgrading the download tables first and then
 * the player info, both through the same handle.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.version10.DownloadUpgradeOper;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.version10.PlayerUpgradeOper;

/**
 * Update Database to version 10
 *
 */
public class UpgradeDbTo10 {
    private static final String TAG = "UpgradeDbTo10";
    
    public void doUpgrade(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgrade");
        DownloadUpgradeOper downloadUpgradeOper = new DownloadUpgradeOper();
        downloadUpgradeOper.doUpgradeDownloadTables(db);

        PlayerUpgradeOper playerUpgradeOper = new PlayerUpgradeOper();
        playerUpgradeOper.doUpgradePlayerInfo(db);
    }
}
