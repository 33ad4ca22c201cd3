/*
 * Upgrade step that adds the text column serviceId to the DownloadItem table.
 */
package com.huawei.softclient.common.proxy;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.proxy.interfaces.DBUpgradeLogic;

/**
 * Version 5 of the DownloadItem table adds serviceId.
 */
public class DBUpgradeToVersion5Logic implements DBUpgradeLogic {
    private static final int VERSION = 5;

    @Override
    public void upgrade(SqliteDatabaseFacade dbFacade, int oldVersion, int newVersion) {
        // It runs only when the upgrade crosses version 5: for example 0→5 runs it, while 5→6 and
        // 3→4 skip it.
        if (oldVersion >= VERSION || newVersion < VERSION) {
            return;
        }
        dbFacade.execSQL("ALTER TABLE DownloadItem ADD COLUMN serviceId TEXT");
    }
}
