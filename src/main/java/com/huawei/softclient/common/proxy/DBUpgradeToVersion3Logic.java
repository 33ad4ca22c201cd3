/*
 * Upgrade step that adds the text column userId to the DownloadItem table.
 */
package com.huawei.softclient.common.proxy;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.proxy.interfaces.DBUpgradeLogic;

/**
 * Version 3 of the DownloadItem table adds userId.
 */
public class DBUpgradeToVersion3Logic implements DBUpgradeLogic {
    private static final int VERSION = 3;

    @Override
    public void upgrade(SqliteDatabaseFacade dbFacade, int oldVersion, int newVersion) {
        // It runs only when the upgrade crosses version 3: for example 2→5 runs it, while 3→5 and
        // 1→2 skip it.
        if (oldVersion >= VERSION || newVersion < VERSION) {
            return;
        }
        dbFacade.execSQL("ALTER TABLE DownloadItem ADD COLUMN userId TEXT");
    }
}
