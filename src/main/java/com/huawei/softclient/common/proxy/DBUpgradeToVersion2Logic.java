/*
 * Upgrade step that adds the text columns extraData1 and extraData2 to the DownloadItem table.
 */
package com.huawei.softclient.common.proxy;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.proxy.interfaces.DBUpgradeLogic;

/**
 * Version 2 of the DownloadItem table adds extraData1 and extraData2.
 */
public class DBUpgradeToVersion2Logic implements DBUpgradeLogic {
    private static final int VERSION = 2;

    @Override
    public void upgrade(SqliteDatabaseFacade dbFacade, int oldVersion, int newVersion) {
        // It runs only when the upgrade crosses version 2: for example 1→4 runs it, while 2→4 and
        // 0→1 skip it.
        if (oldVersion >= VERSION || newVersion < VERSION) {
            return;
        }
        dbFacade.execSQL("ALTER TABLE DownloadItem ADD COLUMN extraData1 TEXT");
        // Both columns are added in the same step, so a database past version 2 has either both or
        // neither.
        dbFacade.execSQL("ALTER TABLE DownloadItem ADD COLUMN extraData2 TEXT");
    }
}
