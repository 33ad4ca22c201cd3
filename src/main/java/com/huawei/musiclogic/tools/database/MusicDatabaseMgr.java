/*
 * Hands out one process-wide database facade whose subclass is picked from the configured carrier,
 * building it lazily on first request and dropping it on close so the next request builds a fresh
 * one. Creation and closing run under the same lock, so a close cannot interleave with a
 * half-built facade. The upgrade callback comes from whichever facade is current, and the context
 * last passed in is remembered for callers that have none.
 */
package com.huawei.musiclogic.tools.database;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.Carrier;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musiclogic.tools.database.indosat.MusicDatabaseFacadeInIndosat;
import com.huawei.musiclogic.tools.database.mtn.MusicDatabaseFacadeInMTN;
import com.huawei.musiclogic.tools.database.mtnsa.MusicDatabaseFacadeInMTNSA;
import com.huawei.musiclogic.tools.database.spinnr.MusicDatabaseFacadeInSpinnr;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.proxy.interfaces.IDBUpgradeCallback;

public final class MusicDatabaseMgr {
    private static final String TAG = "MusicDatabaseMgr";

    private static final MusicDatabaseMgr INSTANCE = new MusicDatabaseMgr();
    /**
     * Guards musicDatabaseFacade for both lazy creation and closeDb.
     */
    private final Object dbLock = new Object();

    /**
     * Overwritten by every getMusicDatabaseFacade call, not only the one that creates the facade.
     */
    private Context mContext;
    private MusicDatabaseFacade musicDatabaseFacade;

    private MusicDatabaseMgr() {
    }

    public static MusicDatabaseMgr getInstance() {
        return INSTANCE;
    }

    public MusicDatabaseFacade getMusicDatabaseFacade(Context context) {
        mContext = context;
        synchronized (dbLock) {
            // Only the first call after start or after closeDb builds a facade; later calls return
            // the existing one whatever context they pass.
            if (musicDatabaseFacade == null) {
                // The carrier is read only at creation time, so a changed carrier takes effect
                // only after closeDb; for example SPINNR gives MusicDatabaseFacadeInSpinnr, while
                // any carrier without a case here falls to the base facade at version 1.
                Carrier versionType = ConfigManager.getInstance().getCarrier();
                switch (versionType) {
                    case SPINNR:
                        musicDatabaseFacade = new MusicDatabaseFacadeInSpinnr(context, null);
                        break;
                    case MTN:
                        musicDatabaseFacade = new MusicDatabaseFacadeInMTN(context, null);
                        break;
                    case INDOSAT:
                        musicDatabaseFacade = new MusicDatabaseFacadeInIndosat(context, null);
                        break;
                    case MTNSA:
                        musicDatabaseFacade = new MusicDatabaseFacadeInMTNSA(context, null);
                        break;
                    default:
                        musicDatabaseFacade = new MusicDatabaseFacade(context, null);
                }
                Logger2.debug(TAG, "getMusicDatabaseFacade, versionType: " + versionType);
                return musicDatabaseFacade;
            }
            return musicDatabaseFacade;
        }
    }

    /**
     * get DBUpgradeCallback, and init DBUpgradeAdapter
     *
     * @param context Context
     * @return DBUpgradeCallback
     */
    public IDBUpgradeCallback getDBUpgradeCallback(Context context) {
        // May build the facade as a side effect; the base facade and the Indosat one return null
        // here.
        MusicDatabaseFacade musicDatabaseFacade = getMusicDatabaseFacade(context);
        Logger2.debug(TAG, "getDBUpgradeCallback, musicDatabaseFacade:" + musicDatabaseFacade);
        return musicDatabaseFacade.getDBUpgradeCallback();
    }

    /**
     * close db
     */
    public void closeDb() {
        synchronized (dbLock) {
            if (musicDatabaseFacade != null) {
                musicDatabaseFacade.closeDatabase();
                // Clearing the field makes the next getMusicDatabaseFacade create a new facade
                // rather than hand back the closed one.
                musicDatabaseFacade = null;
            }
        }
    }

    /**
     * getContext
     *
     * @return Context
     */
    public Context getContext() {
        // Falls back to the SDK's context when no facade request has supplied one yet, and caches
        // that fallback.
        if (null == mContext) {
            mContext = (Context) SdkConfig.getInstance().getContext();
        }
        return mContext;
    }
}
