/*
 * Opens the music database at schema version 15 through the MusicDatabaseFacade base and hands
 * every upgrade to the MusicDBVersion enum.
 */
package com.huawei.musiclogic.tools.database.mtn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;

public class MusicDatabaseFacadeInMTN extends MusicDatabaseFacade
{
    private static final String TAG = "MusicDatabaseFacadeInIndosat";

    private static final int DB_VERSION_CODE_15 = 15;

    public MusicDatabaseFacadeInMTN(Context context, SQLiteDatabase.CursorFactory factory)
    {
        super(context, factory, DB_VERSION_CODE_15);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Logger2.debug(TAG, "onUpgrade, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // The enum runs each version step above oldVersion and up to newVersion, so an upgrade
        // from 14 to 15 runs only the version 15 step.
        MusicDatabaseFacadeInMTN$MusicDBVersion.upgradeMusicDB(oldVersion, newVersion, db);
    }
}
