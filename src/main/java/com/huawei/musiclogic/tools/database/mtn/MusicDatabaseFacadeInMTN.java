package com.huawei.musiclogic.tools.database.mtn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;

public class MusicDatabaseFacadeInMTN extends MusicDatabaseFacade
{
    private static final String TAG = "MusicDatabaseFacadeInIndosat";

    private static final int DB_VERSION_CODE_15 = 15;

    public MusicDatabaseFacadeInMTN(Context context, SQLiteDatabase.CursorFactory factory)
    {
        super(context, factory, DB_VERSION_CODE_15);
    }
}
