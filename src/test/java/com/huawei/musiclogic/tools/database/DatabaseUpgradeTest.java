/*
 * Builds a music_client.db by hand at a carrier's older version and fills its old tables with
 * rows, then closes it and lets the carrier's facade reopen the same file, which must upgrade it
 * to the target version. oldDatabase creates the file and its tables from class and table pairs
 * through the ORM's SQL builder. row inserts through the shared handle old, and upgrade closes
 * that handle, sets the carrier and reopens the file through LogicCenter. Within a test these
 * calls must come in that order. db and single then read the upgraded file through
 * MusicDatabaseMgr, and setUp and tearDown close the manager's database so each test starts with
 * none open.
 */
package com.huawei.musiclogic.tools.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.tools.config.Carrier;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.database.indosat.upgrade.data.MusicPlayInfoBean;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.OfflinePresentInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.ProductInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicDetail;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.util.SharedPreferencesUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.database.AnnotationORMapper;
import com.huawei.softclient.common.database.sqlite.SQLBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A music_client.db made at each carrier's older version, with rows in the old tables, is upgraded
 * to the current version when the facade opens it: download rows get their new keys, user ids and
 * MusicContent, offline songs move to offlineCategoryTable, the cached play list and settings move
 * to the settings store (MTN SA drops the old data instead).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseUpgradeTest {
    /**
     * The tables of an MTN (and MTN SA) database before the upgrade, as class, table
     */
    private static final Object[] MTN_TABLES = {DownloadItem.class, "DownloadItem", DownloadInfo.class, "download_info",
            MusicInfo.class, "download_musicinfo", OfflinePresentInfo.class, "offline_presentinfo_tab",
            OfflineDownLoadBean.class, "offline_streaming_down_tab", MusicInfo.class, "recent_music_info_table",
            ProductInfo.class, "music_cache_product_table", PresentInfo.class, "music_cache_present_table",
            MusicPlayInfoBean.class, "playlist_music_info_table", MusicProduct.class, "music_playlist_product",
            PresentInfo.class, "music_playlist_present"};

    private Application app;

    /**
     * Handle on the hand-made old database; row writes through it, so it must stay open from
     * oldDatabase until upgrade closes it.
     */
    private SQLiteDatabase old;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().setContext(app);
        ConfigManager.getInstance().putString("app_storage_path", "/music");
        // Closes any database the manager still holds from an earlier test, so the next facade
        // opens the file this test writes.
        MusicDatabaseMgr.getInstance().closeDb();
    }

    @After
    public void tearDown() {
        MusicDatabaseMgr.getInstance().closeDb();
    }

    @Test
    public void spinnrVersion9To10() throws JsonException {
        // Spinnr's version 9 keeps its play list in playlist_music_info as MusicDetail rows and
        // has neither the MTN cache tables nor offline_presentinfo_tab.
        oldDatabase(9, DownloadItem.class, "DownloadItem", DownloadInfo.class, "download_info",
                MusicInfo.class, "download_musicinfo", OfflineDownLoadBean.class, "offline_streaming_down_tab",
                MusicDetail.class, "playlist_music_info", MusicProduct.class, "music_playlist_product",
                PresentInfo.class, "music_playlist_present");
        oldDownloads();
        row("playlist_music_info", "musicId", "m1", "title", "Song one");
        row("playlist_music_info", "musicId", "m2", "title", "Song two");
        row("music_playlist_product", "productid", "pr1", "musicId", "m1", "price", "100");
        // presenttype is bound as an integer; present p1 hangs off product pr1 of m1, which
        // assertProducts expects on the first played song.
        row("music_playlist_present", "presentid", "p1", "productid", "pr1", "presenttype", 2);
        // The old play index 1 and play mode 2 live in two separate preference files; after the
        // upgrade they are expected as the strings "1" and "2" in SettingsManager, with the
        // playmode entry removed.
        app.getSharedPreferences("music.Index", 0).edit().putInt("musicPlayIndex", 1).commit();
        app.getSharedPreferences("player.mode", 0).edit().putInt("playmode", 2).commit();

        upgrade(Carrier.SPINNR, 10);
        assertDownloads("p2");
        MusicPlayList list = playList();
        assertEquals(1, list.getStartPlayPos());
        // Index 1 is the second row inserted, m2, so the play list keeps the row order of
        // playlist_music_info.
        assertEquals("Song two", list.getPlayInfos().get(1).getMusicContent().getMusicName());
        assertProducts(list);
        assertEquals("1", SettingsManager.getInstance().get("key_player_play_index"));
        assertEquals("2", SettingsManager.getInstance().get("key_player_mode"));
        assertFalse(app.getSharedPreferences("player.mode", 0).contains("playmode"));
    }

    @Test
    public void mtnVersion14To15() throws JsonException {
        // MTN at version 14 has every table of MTN_TABLES, including the recent and cache tables
        // used for the cached song below.
        oldDatabase(14, MTN_TABLES);
        oldDownloads();
        // Shares the foreignkey of the offline DownloadItem row written by oldDownloads, so this
        // table supplies that song's present id p9 in place of p2.
        row("offline_presentinfo_tab", "foreignkey", "o1,YW5u", "presentId", "p9");
        // a cached song: key itemId_quality_userId, its product and present
        row("DownloadItem", "id", 4, "downloadType", 3, "state", 1, "foreignKey", "c1_2_ann");
        row("recent_music_info_table", "musicId", "c1", "musicName", "Cached one");
        row("music_cache_product_table", "productId", "pc", "musicId", "c1");
        row("music_cache_present_table", "presentid", "pp", "productid", "pc");
        row("playlist_music_info_table", "musicId", "m1", "musicName", "Played one");
        row("music_playlist_product", "productid", "pr1", "musicId", "m1");
        row("music_playlist_present", "presentid", "p1", "productid", "pr1");
        // g_download_state false is expected under key_sync_via_mobile_net as "false", and
        // facebook_user_id is expected to move to key_facebook_account and leave these
        // preferences.
        SharedPreferencesUtil.getPreferences(app).edit().putInt("music.Index", 0).putBoolean("g_download_state", false)
                .putString("facebook_user_id", "fb1").commit();

        upgrade(Carrier.MTN, 15);
        // the offline song takes its item id as key and the present id of offline_presentinfo_tab
        assertDownloads("o1");
        assertEquals("p9", single("SELECT foreignKey FROM offlineCategoryTable"));
        // Trace of the cached song: c1 finds product pc in music_cache_product_table and pc finds
        // present pp, so c1_2_ann becomes pp,2,ann, with quality 2 and user ann kept.
        assertEquals("pp,2,ann", single("SELECT foreignKey FROM DownloadItem WHERE id = 4"));
        assertEquals("3", single("SELECT downloadType FROM DownloadItem WHERE id = 4"));
        // extraData1 holds the music name taken from recent_music_info_table.
        assertTrue(single("SELECT extraData1 FROM DownloadItem WHERE id = 4").contains("Cached one"));
        assertProducts(playList());
        assertEquals("false", SettingsManager.getInstance().get("key_sync_via_mobile_net"));
        assertEquals("fb1", SettingsManager.getInstance().get("key_facebook_account"));
        assertNull(SharedPreferencesUtil.getString(app, "facebook_user_id"));
    }

    @Test
    public void indosatVersion15To16() throws JsonException {
        // Indosat's version 15 has MTN's play list table but neither the cache tables nor
        // offline_presentinfo_tab.
        oldDatabase(15, DownloadItem.class, "DownloadItem", DownloadInfo.class, "download_info",
                MusicInfo.class, "download_musicinfo", OfflineDownLoadBean.class, "offline_streaming_down_tab",
                MusicPlayInfoBean.class, "playlist_music_info_table", MusicProduct.class, "music_playlist_product",
                PresentInfo.class, "music_playlist_present");
        oldDownloads();
        // A local play entry: its localPath must survive as the first play info's local file path.
        row("playlist_music_info_table", "musicId", "m1", "musicName", "Played one", "playDataType", "local",
                "localPath", "/sdcard/a.mp3");
        // g_state false is expected as "false" under key_stream_via_mobile_net.
        SharedPreferencesUtil.getPreferences(app).edit().putInt("music.Index", 0).putBoolean("g_state", false).commit();

        upgrade(Carrier.INDOSAT, 16);
        assertDownloads("p2");
        assertEquals("/sdcard/a.mp3", playList().getPlayInfos().get(0).getLocalFilePath());
        assertEquals("false", SettingsManager.getInstance().get("key_stream_via_mobile_net"));
    }

    @Test
    public void mtnSaVersion15To16DropsOldData() {
        // MTN SA starts from MTN's table set at version 15.
        oldDatabase(15, MTN_TABLES);
        // a table the old database lacks: its failed delete is caught and the upgrade goes on
        old.execSQL("DROP TABLE offline_presentinfo_tab");
        // A finished download like the one in oldDownloads, which MTN SA deletes rather than
        // migrates.
        row("DownloadItem", "id", 1, "downloadType", 1, "state", 4, "foreignKey", "m1,1,YW5u");
        row("playlist_music_info_table", "musicId", "m1");
        row("music_playlist_present", "presentid", "p1");
        SharedPreferencesUtil.getPreferences(app).edit().putInt("music.Index", 0).commit();

        upgrade(Carrier.MTNSA, 16);
        // Each old table checked here is emptied, and offlineCategoryTable exists but stays empty.
        assertEquals("0", single("SELECT count(*) FROM DownloadItem"));
        assertEquals("0", single("SELECT count(*) FROM playlist_music_info_table"));
        assertEquals("0", single("SELECT count(*) FROM music_playlist_present"));
        assertEquals("0", single("SELECT count(*) FROM offlineCategoryTable"));
        // The old play index preference is removed as well.
        assertFalse(SharedPreferencesUtil.getPreferences(app).contains("music.Index"));
    }

    /**
     * An offline song whose offline_streaming_down_tab row is gone is kept, and each carrier's
     * upgrade still ends.
     */
    @Test
    public void offlineSongWithoutItsOldRowKeepsTheUpgrade() {
        // Each pair is a carrier and its old version; upgrade expects the version one above it, so
        // 9 to 10, 14 to 15 and 15 to 16.
        Object[][] carriers = {{Carrier.SPINNR, 9}, {Carrier.MTN, 14}, {Carrier.INDOSAT, 15}};
        for (Object[] carrier : carriers) {
            // Closes the facade opened in the previous round before the file is deleted and
            // rebuilt.
            MusicDatabaseMgr.getInstance().closeDb();
            // MTN_TABLES is used for every carrier, so any extra tables simply sit beside the ones
            // the carrier expects.
            oldDatabase((Integer) carrier[1], MTN_TABLES);
            // An offline song with no offline_streaming_down_tab row and no other download rows
            // beside it.
            row("DownloadItem", "id", 1, "downloadType", 4, "state", 1, "foreignKey", "o1,YW5u");

            upgrade((Carrier) carrier[0], (Integer) carrier[1] + 1);
            // The single row must survive the upgrade in every round.
            assertEquals("1", single("SELECT count(*) FROM DownloadItem"));
        }
    }

    /**
     * Three old download rows: a finished download (1) with its download_info and music info, an
     * unfinished offline song (4) with its offline_streaming_down_tab row, and an apk (2).
     */
    private void oldDownloads() {
        // The key's third comma part YW5u_ is expected back as userId YW5u+, and the key keeps
        // only m1,1.
        row("DownloadItem", "id", 1, "downloadType", 1, "state", 4, "foreignKey", "m1,1,YW5u_", "url", "http://x/1");
        row("download_info", "foreignKey", "m1,1,YW5u_", "musicId", "m1", "presentId", "p1", "musicType", "1");
        row("download_musicinfo", "musicId", "m1", "musicName", "Song one");
        // An unfinished offline song in state 1; the second part of its key, YW5u, becomes the
        // user id after the upgrade.
        row("DownloadItem", "id", 2, "downloadType", 4, "state", 1, "foreignKey", "o1,YW5u");
        row("offline_streaming_down_tab", "foreignkey", "o1,YW5u", "musicid", "o1", "musicname", "Offline one",
                "presentid", "p2");
        // downloadType 2 marks the apk row.
        row("DownloadItem", "id", 3, "downloadType", 2, "state", 4, "foreignKey", "apk");
    }

    /**
     * The download kept its state and url and got key, user id and content; the offline song is
     * failed (3), keyed by offlineKey and the normal quality and listed in offlineCategoryTable;
     * the apk is gone.
     */
    private void assertDownloads(String offlineKey) {
        List<String> rows = new ArrayList<String>();
        // Ordering by id puts the finished download first and the offline song second.
        Cursor cursor = db().rawQuery("SELECT id, state, foreignKey, userId, url, extraData1 FROM DownloadItem ORDER BY id",
                null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(0) + "|" + cursor.getInt(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3)
                    + "|" + cursor.getString(4));
            // extraData1 of ids 1 and 2 must carry the name from download_musicinfo or from
            // offline_streaming_down_tab; the assertion message prints the stored value.
            if (cursor.getInt(0) < 3) {
                assertTrue(cursor.getString(5), cursor.getString(5).contains(cursor.getInt(0) == 1 ? "Song one" : "Offline one"));
            }
        }
        cursor.close();
        // subList(0, 2) compares only ids 1 and 2, so later rows such as MTN's cached song with id
        // 4 leave it unchanged; for Spinnr the second entry reads 2|3|p2,1|YW5u|null.
        assertEquals("[1|4|m1,1|YW5u+|http://x/1, 2|3|" + offlineKey + ",1|YW5u|null]", rows.subList(0, 2).toString());
        // single reads only the first row, expected as catelogid musicoffline, offlineType 3 and
        // user YW5u.
        assertEquals("musicoffline|3|YW5u", single("SELECT catelogid || '|' || offlineType || '|' || userId"
                + " FROM offlineCategoryTable"));
    }

    private MusicPlayList playList() throws JsonException {
        MusicPlayList list = MusicPlayList.createEmpty();
        // Parses the play list JSON that the upgrade wrote under key_player_play_list; a parse
        // failure surfaces as JsonException.
        list.loadFromJson(new JsonObject(SettingsManager.getInstance().get("key_player_play_list")));
        return list;
    }

    /**
     * The first song has its product pr1 with the present p1, loaded by the cascade query.
     */
    private static void assertProducts(MusicPlayList list) {
        MusicContent first = list.getPlayInfos().get(0).getMusicContent();
        assertEquals("pr1", first.getMusicProductInfos().get(0).getProductCode());
        assertEquals("p1", first.getContentPresentList().get(0).getProvisionCode());
    }

    /**
     * Arguments come in class, table pairs; an odd count makes index i + 1 run past the end, and a
     * swapped pair fails its cast.
     */
    private void oldDatabase(int version, Object... classesAndTables) {
        // Deleting first means no rows or version from an earlier round or test remain in the
        // file.
        app.deleteDatabase("music_client.db");
        old = app.openOrCreateDatabase("music_client.db", 0, null);
        // The stored version is the starting point that the carrier's facade upgrades from.
        old.setVersion(version);
        SQLBuilder builder = new SQLBuilder(new AnnotationORMapper());
        for (int i = 0; i < classesAndTables.length; i += 2) {
            // Each table's columns come from the class's ORM annotations, so one class can back
            // several tables, as MusicInfo and PresentInfo do.
            old.execSQL(builder.buildCreateTableSql((Class<?>) classesAndTables[i], (String) classesAndTables[i + 1]));
        }
    }

    /**
     * Takes column, value pairs: row("t", "a", 1, "b", "x") runs INSERT INTO t (a, b) VALUES (?,
     * ?) with 1 and "x" bound. Table and column names are pasted into the SQL; only the values are
     * bound.
     */
    private void row(String table, Object... columnsAndValues) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[columnsAndValues.length / 2];
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            columns.append(i > 0 ? ", " : "").append(columnsAndValues[i]);
            marks.append(i > 0 ? ", ?" : "?");
            // i / 2 maps the pair starts 0, 2 and 4 to slots 0, 1 and 2.
            values[i / 2] = columnsAndValues[i + 1];
        }
        old.execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
    }

    /**
     * Closes the old database and opens it through the carrier's facade, as the app does after
     * LogicCenter has made its modules.
     */
    private void upgrade(Carrier carrier, int version) {
        // The old handle is closed before the facade opens the same file.
        old.close();
        // The carrier decides which facade, and so which upgrade path, the manager creates.
        ConfigManager.getInstance().setCarrier(carrier);
        LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
        // db goes through MusicDatabaseMgr, so the version read is that of the facade the carrier
        // chose.
        assertEquals(version, db().getVersion());
    }

    private SQLiteDatabase db() {
        // Each read helper goes through the manager's facade; MusicDatabaseMgrTest shows repeated
        // calls return the same instance.
        return MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(app).getWritableDatabase();
    }

    private String single(String sql) {
        Cursor cursor = db().rawQuery(sql, null);
        try {
            // Returns null when the query yields no rows; only the first column of the first row
            // is read.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
