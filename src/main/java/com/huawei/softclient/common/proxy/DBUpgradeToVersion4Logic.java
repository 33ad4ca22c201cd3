/*
 * Upgrade step that adds the column completeTime, declared TEXT, to the DownloadItem table.
 */
package com.huawei.softclient.common.proxy;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.proxy.interfaces.DBUpgradeLogic;

/**
 * Version 4 of the DownloadItem table adds completeTime.
 */
public class DBUpgradeToVersion4Logic implements DBUpgradeLogic {
    private static final int VERSION = 4;

    @Override
    public void upgrade(SqliteDatabaseFacade dbFacade, int oldVersion, int newVersion) {
        // It runs only when the upgrade crosses version 4: for example 3→5 runs it, while 4→5 and
        // 2→3 skip it.
        if (oldVersion >= VERSION || newVersion < VERSION) {
            return;
        }
        dbFacade.execSQL("ALTER TABLE DownloadItem ADD COLUMN completeTime TEXT");
    }
}
