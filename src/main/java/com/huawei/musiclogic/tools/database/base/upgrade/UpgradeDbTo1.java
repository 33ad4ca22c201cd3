/*
 * Builds the version 1 schema by creating the offline item table through a shared helper; the base
 * facade calls it from onCreate.
 */
package com.huawei.musiclogic.tools.database.base.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.version10.DatabaseTools;

public class UpgradeDbTo1 {

    private static final String TAG = "UpgradeDbTo1";

    /**
     * do upgrade
     *
     * @param db SQLiteDatabase
     */
    public void doUpgrade(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgrade");
        DatabaseTools.createOfflineDbItemTable(db);
    }
}
