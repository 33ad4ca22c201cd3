/*
 * Opens the music database at version 16 and runs version-keyed upgrade steps when onUpgrade is
 * called with an older version. onUpgrade logs both versions and hands them to
 * MusicDBVersion.upgradeMusicDB. That method walks every enum constant in declaration order, and
 * each constant runs its own upgrade body only if its version code is above oldVersion and no
 * higher than newVersion. The single constant, DB_VERSION_16, hands the actual table and data work
 * to UpgradeDbTo16.
 */
package com.huawei.musiclogic.tools.database.mtnsa;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musiclogic.tools.database.mtnsa.upgrade.UpgradeDbTo16;

/**
 * MusicDatabaseFacadeInMTNSA
 *
 */
public class MusicDatabaseFacadeInMTNSA extends MusicDatabaseFacade {

    /**
     * Passed to the base constructor as the database version; it matches the code of
     * DB_VERSION_16, so that step falls inside the range checked in upgradeDB.
     */
    private static final int DB_VERSION_CODE_16 = 16;

    private static final String TAG = "MusicDatabaseFacadeInMTNSA";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        MusicDBVersion.upgradeMusicDB(oldVersion, newVersion, db);
    }

    public MusicDatabaseFacadeInMTNSA(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, factory, DB_VERSION_CODE_16);
    }

    enum MusicDBVersion {
        /**
         * DB_VERSION_16 : upgrade to db version 16
         */
        DB_VERSION_16(16) {
            @Override
            protected void doUpgradeDB(SQLiteDatabase db) {
                Logger2.debug(TAG, "DB_VERSION_16, doUpgradeDB");
                // upgrade db version 16
                new UpgradeDbTo16().doUpgrade(db);
            }
        };

        private int versionCode;

        MusicDBVersion(int versionCode) {
            this.versionCode = versionCode;
        }

        /**
         * upgradeMusicDB
         * @param oldVersion 旧版本代码
         * @param newVersion 新版本代码
         * @param db 数据库
         */
        public static void upgradeMusicDB(int oldVersion, int newVersion, SQLiteDatabase db) {
            Logger2.debug(TAG, "upgradeMusicDB | oldVersion = " + oldVersion + " , newVersion = " + newVersion);
            // values() returns constants in declaration order, so steps run oldest first as long
            // as new constants are added in ascending version order.
            for (MusicDBVersion musicDBVersion : MusicDBVersion.values()) {
                if (musicDBVersion == null) {
                    continue;
                }
                musicDBVersion.upgradeDB(oldVersion, newVersion, db);
            }
        }

        private void upgradeDB(int oldVersion, int newVersion, SQLiteDatabase db) {
            Logger2.debug(TAG, "upgradeDB, enum:" + this.name() + " , versionCode = " + versionCode);
            // Example: with oldVersion 15 and newVersion 16, 16 > 15 and 16 <= 16, so the step
            // runs; a database already at 16 skips it because 16 > 16 is false.
            if ((versionCode > oldVersion) && (versionCode <= newVersion)) {
                // 本升级脚本预期升级之后的版本代码高于old版本代码，并且不高于放入的new版本代码，则升级
                Logger2.debug(TAG, "need execute upgrade logic");
                doUpgradeDB(db);
            }
        }

        /**
         * 升级数据库
         * @param db 数据库
         */
        protected abstract void doUpgradeDB(SQLiteDatabase db);
    }
}
