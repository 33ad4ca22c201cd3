/*
 * Upgrade step that adds the integer column lastUseTime to the DownloadItem table.
 */
package com.huawei.softclient.common.proxy;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.proxy.interfaces.DBUpgradeLogic;

/**
 * Version 1 of the DownloadItem table adds lastUseTime.
 */
public class DBUpgradeToVersion1Logic implements DBUpgradeLogic {
    private static final int VERSION = 1;

    @Override
    public void upgrade(SqliteDatabaseFacade dbFacade, int oldVersion, int newVersion) {
        // It runs only when the upgrade crosses version 1: for example 0→3 runs it, while 1→3 and
        // 0→0 do not. A database that is already at version 1 keeps its column.
        if (oldVersion >= VERSION || newVersion < VERSION) {
            return;
        }
        dbFacade.execSQL("ALTER TABLE DownloadItem ADD COLUMN lastUseTime INTEGER");
    }
}
