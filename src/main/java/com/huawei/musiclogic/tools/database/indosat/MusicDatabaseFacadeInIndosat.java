/*
 * Facade for the Indosat carrier, opening the same database file at version 16. Only the upgrade
 * path is overridden: its own private enum holds a single step that runs UpgradeDbTo16 when an
 * upgrade crosses version 16, while a fresh database still goes through the inherited onCreate.
 */
package com.huawei.musiclogic.tools.database.indosat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musiclogic.tools.database.indosat.upgrade.UpgradeDbTo16;

public class MusicDatabaseFacadeInIndosat extends MusicDatabaseFacade {
    private static final String TAG = "MusicDatabaseFacadeInIndosat";
    private static final int DB_VERSION_CODE_16 = 16;

    /**
     * constructor
     *
     * @param context Context
     * @param factory CursorFactory
     */
    public MusicDatabaseFacadeInIndosat(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, factory, DB_VERSION_CODE_16);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // Resolves to this class's enum, not the base one, so the base's empty version 1 step is
        // not run here.
        MusicDBVersion.upgradeMusicDB(oldVersion, newVersion, db);
    }

    private enum MusicDBVersion {
        DB_VERSION_16(DB_VERSION_CODE_16) {
            @Override
            protected void doUpgradeDB(SQLiteDatabase db) {
                Logger2.debug(TAG, "DB_VERSION_16, doUpgradeDB");
                new UpgradeDbTo16().doUpgrade(db);
            }
        };

        private int versionCode;

        MusicDBVersion(int versionCode) {
            this.versionCode = versionCode;
        }

        public static void upgradeMusicDB(int oldVersion, int newVersion, SQLiteDatabase db) {
            Logger2.debug(TAG, "upgradeMusicDB");
            MusicDBVersion[] upgradeOPs = MusicDBVersion.values();
            for (MusicDBVersion upgradeOP : upgradeOPs) {
                if (null != upgradeOP) {
                    upgradeOP.upgradeDB(oldVersion, newVersion, db);
                }
            }
        }

        private void upgradeDB(int oldVersion, int newVersion, SQLiteDatabase db) {
            Logger2.debug(TAG, "upgradeDB, enum:" + this.name());
            // Same range rule as the base: from 1 to 16 the step runs once; from 16 to 16, or from
            // 16 to 17, it is skipped because 16 is not above oldVersion.
            if (this.versionCode > oldVersion && this.versionCode <= newVersion) {
                Logger2.debug(TAG, "need execute upgrade logic");
                doUpgradeDB(db);
            }
        }

        protected abstract void doUpgradeDB(SQLiteDatabase db);
    }
}
