package com.huawei.softclient.common.database.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * A {@link SqliteDatabaseFacade} that implements this upgrades its tables itself instead of
 * dropping and recreating them.
 */
public interface ISQLiteDBAutoUpgradeAdapter
{
    void upgradeTables(SQLiteDatabase db);
}
