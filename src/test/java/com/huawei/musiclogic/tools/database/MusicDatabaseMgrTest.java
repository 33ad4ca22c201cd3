/*
 * For each app_version_type code from 0 to 4, the test resets the database file, the DBProxy
 * timestamp preferences and the manager, then sets the carrier. It checks that the manager hands
 * out the matching facade class, and the same instance on a second call. It also checks that the
 * new database has the version listed for that carrier, and that the offline and download tables
 * are both present once a DownloadManager has been built with the manager's upgrade callback.
 */
package com.huawei.musiclogic.tools.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.musiclogic.tools.config.Carrier;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musiclogic.tools.database.indosat.MusicDatabaseFacadeInIndosat;
import com.huawei.musiclogic.tools.database.mtn.MusicDatabaseFacadeInMTN;
import com.huawei.musiclogic.tools.database.mtnsa.MusicDatabaseFacadeInMTNSA;
import com.huawei.musiclogic.tools.database.spinnr.MusicDatabaseFacadeInSpinnr;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.global.Context;
import com.huawei.softclient.common.proxy.DBProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The carrier of the config picks the facade; a fresh music_client.db is made at that carrier's
 * version with the offline table, and the download proxy adds its DownloadItem table beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicDatabaseMgrTest {

    @Test
    public void freshDatabaseOfEachCarrier() {
        Application app = RuntimeEnvironment.getApplication();
        // app_version_type codes as MusicApplication reads them: 0 base, 1 Spinnr, 2 MTN, 3 Indosat, 4 MTN SA
        Class<?>[] facades = {MusicDatabaseFacade.class, MusicDatabaseFacadeInSpinnr.class,
                MusicDatabaseFacadeInMTN.class, MusicDatabaseFacadeInIndosat.class, MusicDatabaseFacadeInMTNSA.class};
        // Versions line up with the facades by index: base 1, Spinnr 10, MTN 15, Indosat 16, MTN
        // SA 16.
        int[] versions = {1, 10, 15, 16, 16};
        for (int code = 0; code < facades.length; code++) {
            // The manager is closed before the file is deleted, so no open handle from the
            // previous round still points at it.
            MusicDatabaseMgr.getInstance().closeDb();
            app.deleteDatabase("music_client.db");
            // Clears the preferences named by DBProxy.TIMESTAMPS_KEY so nothing stored in the
            // previous round carries over.
            app.getSharedPreferences(DBProxy.TIMESTAMPS_KEY, 0).edit().clear().commit();
            ConfigManager.getInstance().setCarrier(Carrier.fromCode(code));

            MusicDatabaseFacade facade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(app);
            assertSame(facades[code], facade.getClass());
            // A second call returns the cached facade rather than building another.
            assertSame(facade, MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(app));
            Context.init(app, facade);
            // The DownloadItem check below depends on building the DownloadManager with the
            // manager's upgrade callback.
            new DownloadManager(app, MusicDatabaseMgr.getInstance().getDBUpgradeCallback(app));

            SQLiteDatabase db = facade.getWritableDatabase();
            assertEquals(versions[code], db.getVersion());
            Set<String> tables = new HashSet<String>();
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            cursor.close();
            // If either table is missing, the message prints every table found.
            assertTrue(tables.toString(), tables.contains("offlineCategoryTable") && tables.contains("DownloadItem"));
        }
        // Leaves no database open for later tests.
        MusicDatabaseMgr.getInstance().closeDb();
    }
}
