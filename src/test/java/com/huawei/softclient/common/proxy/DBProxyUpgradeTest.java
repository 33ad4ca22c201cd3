/*
 * Sets up a database as an older release would have left it: a DownloadItem table with the
 * version-2 columns, one row, and two shared-preference entries stored under DBProxy's keys for
 * the table's timestamp and the schema version. Constructing DownloadItemProxy then runs the
 * remaining upgrade, and the listener passed to it records the version range it was given. The
 * test reads the old row back and writes the newer columns, to show they were added without losing
 * data.
 */
package com.huawei.softclient.common.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacadeTest;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;
import com.huawei.softclient.common.global.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A DownloadItem table of an older version goes through the remaining upgrade steps when its
 * proxy is made, and keeps its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBProxyUpgradeTest {

    @Test
    public void version2TableIsUpgradedToVersion5() {
        Application app = RuntimeEnvironment.getApplication();
        SqliteDatabaseFacadeTest.Facade facade = new SqliteDatabaseFacadeTest.Facade(app, "proxy.db", 1);
        Context.init(app, facade);
        // version 2: the first columns, lastUseTime (v1), extraData1 and extraData2 (v2)
        facade.execSQL("CREATE TABLE DownloadItem(id INTEGER primary key AUTOINCREMENT, name TEXT, url TEXT,"
                + " totalSize INTEGER, downloadType INTEGER, downloadedSize INTEGER, state INTEGER,"
                + " downloadPath TEXT, tempPath TEXT, foreignKey TEXT, clearItemOnComplete INTEGER,"
                + " lastUseTime INTEGER, extraData1 TEXT, extraData2 TEXT)");
        facade.execSQL("INSERT INTO DownloadItem (name, foreignKey, state, totalSize, downloadedSize,"
                + " clearItemOnComplete, downloadType) VALUES ('old song', 'm1', 4, 10, 10, 0, 1)");
        // commit writes synchronously, so these entries, including the version 2 on the next line,
        // are in place before the proxy is constructed and reports an upgrade from 2.
        app.getSharedPreferences(DBProxy.TIMESTAMPS_KEY, 0).edit().putLong(DownloadItemProxy.TABLE_NAME, 1L).commit();
        app.getSharedPreferences(DBProxy.DB_VERSION_KEY, 0).edit().putInt(DBProxy.DB_VERSION_KEY, 2).commit();

        final int[] versions = new int[2];
        // The lambda receives the facade and the from and to versions; the assertion right after
        // construction shows the upgrade from 2 to 5 ran inside the constructor.
        DownloadItemProxy proxy = new DownloadItemProxy((dbFacade, from, to) -> {
            versions[0] = from;
            versions[1] = to;
        });
        assertArrayEquals(new int[] {2, 5}, versions);
        assertEquals(5, proxy.getDbVersion());

        DownloadItem template = new DownloadItem();
        template.setForeignKey("m1");
        DownloadItem old = proxy.get(template);
        assertEquals("old song", old.getName());
        // serviceId belongs to a later version, so the kept row has no value there.
        assertNull(old.getServiceId());

        // the columns of versions 3 to 5 are there
        old.setUserId("ann");
        old.setCompleteTime("1");
        old.setServiceId("svc");
        assertTrue(proxy.update(old));
        DownloadItem updated = proxy.get(template);
        assertEquals("ann", updated.getUserId());
        assertEquals("svc", updated.getServiceId());
        // The totalSize from the original insert survives both the upgrade and the update.
        assertEquals(Long.valueOf(10), updated.getTotalSize());
        facade.close();
    }
}
