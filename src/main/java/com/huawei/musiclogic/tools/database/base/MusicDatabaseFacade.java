/*
 * Default music database facade: it names the database file, declares OfflineDbItem as its mapped
 * class, and on creation builds the offline item table. Version upgrades go through a private enum
 * in which each constant carries a version code and runs its own step when that code falls inside
 * the upgrade range, in declaration order. Subclasses pass a higher version through the
 * three-argument constructor and supply their own upgrade enum.
 */
package com.huawei.musiclogic.tools.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.base.upgrade.UpgradeDbTo1;
import com.huawei.softclient.common.database.sqlite.ISQLiteDBAutoUpgradeAdapter;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.proxy.interfaces.IDBUpgradeCallback;

public class MusicDatabaseFacade extends SqliteDatabaseFacade implements ISQLiteDBAutoUpgradeAdapter {

    private static final String TAG = "MusicDatabaseFacade";
    private static final String DB_NAME = "music_client.db";
    private static final int DB_VERSION_CODE_1 = 1;

    /**
     * constructor
     *
     * @param context Context
     * @param factory CursorFactory
     * @param version int
     */
    public MusicDatabaseFacade(Context context, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, version);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param factory CursorFactory
     */
    public MusicDatabaseFacade(Context context, SQLiteDatabase.CursorFactory factory) {
        // Used by the default carrier branch, fixing the schema version at 1.
        super(context, DB_NAME, factory, DB_VERSION_CODE_1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // The parent's onCreate runs first, then the version 1 table is created directly rather
        // than through the upgrade enum.
        new UpgradeDbTo1().doUpgrade(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.debug(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        MusicDBVersion.upgradeMusicDB(oldVersion, newVersion, db);
    }

    /**
     * Returns null here; MusicDatabaseMgr passes this value on without checking it.
     */
    public IDBUpgradeCallback getDBUpgradeCallback() {
        return null;
    }

    @Override
    protected Class<?>[] supportedORMappingClasses() {
        return new Class< ? >[]{OfflineDbItem.class};
    }

    private enum MusicDBVersion {
        DB_VERSION_1(DB_VERSION_CODE_1) {
            @Override
            protected void doUpgradeDB(SQLiteDatabase db) {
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
            Logger2.debug(TAG, "enum:" + this.name());
            // A step runs when oldVersion < versionCode <= newVersion; for example going from 0 to
            // 1 runs DB_VERSION_1, while 1 to 1 runs nothing. DB_VERSION_1 has an empty body, so
            // even a matching range changes nothing.
            if (this.versionCode > oldVersion && this.versionCode <= newVersion) {
                Logger2.debug(TAG, "need execute upgrade logic");
                doUpgradeDB(db);
            }
        }

        protected abstract void doUpgradeDB(SQLiteDatabase db);
    }
}
