package com.huawei.musiclogic.tools.database.mtn;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.mtn.upgrade.UpgradeDbTo15;

enum MusicDatabaseFacadeInMTN$MusicDBVersion
{
    DB_VERSION_15(15)
    {
        @Override
        protected void doUpgradeDB(SQLiteDatabase db)
        {
            Logger2.debug("MusicDatabaseFacadeInIndosat", "DB_VERSION_15, doUpgradeDB");
            UpgradeDbTo15 upDb = new UpgradeDbTo15();
            upDb.doUpgrade(db);
        }
    };
    
    private int versionCode;

    private MusicDatabaseFacadeInMTN$MusicDBVersion(int version)
    {
        this.versionCode = version;
    }

    /**
     * Runs the upgrade logic of every version above oldVersionCode up to newVersionCode
     *
     * @param oldVersionCode version of the database before the upgrade
     * @param newVersionCode version of the database after the upgrade
     * @param db             the database to upgrade
     */
    public static void upgradeMusicDB(int oldVersionCode, int newVersionCode, SQLiteDatabase db)
    {
        Logger2.debug("MusicDatabaseFacadeInIndosat", "upgradeMusicDB");

        for (MusicDatabaseFacadeInMTN$MusicDBVersion tem : values())
        {
            if (tem != null)
            {
                tem.upgradeDB(oldVersionCode,newVersionCode, db);
            }
        }
    }

    private void upgradeDB(int oldVersionCode, int newVersionCode, SQLiteDatabase db)
    {
        Logger2.debug("MusicDatabaseFacadeInIndosat", "upgradeDB, enum:" + name());
        if ((versionCode > oldVersionCode) && (versionCode <= newVersionCode))
        {
            Logger2.debug("MusicDatabaseFacadeInIndosat", "need execute upgrade logic");
            doUpgradeDB(db);
        }
    }

    /**
     * Upgrade Logic
     *
     * @param db the database to upgrade
     */
    protected abstract void doUpgradeDB(SQLiteDatabase db);
}
