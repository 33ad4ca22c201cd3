/*
 * Opens the music database at version 10 for the Spinnr variant and applies version-keyed upgrade
 * steps from onUpgrade. onUpgrade logs both version numbers and passes them to
 * MusicDBVersion.upgradeMusicDB, which visits each enum constant in declaration order. A constant
 * runs its doUpgradeDB body only when its version code is greater than oldVersion and not greater
 * than newVersion. The sole constant, DB_VERSION_10, hands the work to UpgradeDbTo10.
 */
package com.huawei.musiclogic.tools.database.spinnr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.UpgradeDbTo10;

public class MusicDatabaseFacadeInSpinnr extends MusicDatabaseFacade {

    /**
     * Given to the base constructor as the database version; it matches the code of DB_VERSION_10,
     * so that step falls inside the range checked in upgradeDB.
     */
    private static final int DB_VERSION_CODE_10 = 10;

    private static final String TAG = "MusicDatabaseFacadeInSpinnr";

    /**
     * MusicDatabaseFacadeInSpinnr构造方法
     * @param context 上下文
     * @param factory 游标工厂
     */
    public MusicDatabaseFacadeInSpinnr(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, factory, DB_VERSION_CODE_10);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        MusicDBVersion.upgradeMusicDB(oldVersion, newVersion, db);
    }

    enum MusicDBVersion {
        /**
         * DB_VERSION_10 : upgrade to db version 10
         */
        DB_VERSION_10(10) {
            @Override
            protected void doUpgradeDB(SQLiteDatabase db) {
                Logger2.debug(TAG, "DB_VERSION_10, doUpgradeDB");
                // upgrade db version 10
                new UpgradeDbTo10().doUpgrade(db);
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
            Logger2.debug(TAG, "upgradeMusicDB");
            // The declaration order of the constants is the order in which steps run, so later
            // versions must be declared after earlier ones.
            for (MusicDBVersion musicDBVersion : MusicDBVersion.values()) {
                if (musicDBVersion == null) {
                    continue;
                }
                musicDBVersion.upgradeDB(oldVersion, newVersion, db);
            }
        }

        private void upgradeDB(int oldVersion, int newVersion, SQLiteDatabase db) {
            Logger2.debug(TAG, "upgradeDB, enum:" + this.name());
            // Example: upgrading from 9 to 10 runs the step since 10 > 9 and 10 <= 10; a database
            // already at 10 or above is left alone because the first test fails.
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
