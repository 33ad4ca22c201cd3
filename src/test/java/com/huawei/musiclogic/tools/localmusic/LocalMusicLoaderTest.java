/*
 * Covers local music handling in three ways: sorting and grouping titles by the pinyin of their
 * first character, turning a song path into its folder, and a full scan by LocalMusicLoader over a
 * fake MediaStore provider whose songs are then counted by album, singer and folder. setUp loads
 * the raw config into ConfigManager and starts PinyinUtil, then polls until it converts a Chinese
 * character, because the grouping assertions rely on pinyin. The scan test registers a callback on
 * the shared loader, starts the query and pumps the main looper until both expected callback
 * events have arrived.
 */
package com.huawei.musiclogic.tools.localmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.huawei.musiclogic.R;
import com.huawei.musiclogic.model.mymusic.LocalAlbumData;
import com.huawei.musiclogic.model.mymusic.LocalFolderData;
import com.huawei.musiclogic.model.mymusic.LocalMusicData;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.model.mymusic.LocalSingerData;
import com.huawei.musiclogic.model.mymusic.MusicGroupList;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.PinyinUtil;
import com.music.base.ReadOnlyProvider;
import com.huawei.musicsdk.ability.config.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalMusicLoaderTest {

    /** The device's audio as MediaStore lists it, in LocalMusicLoader's projection. */
    public static class AudioProvider extends ReadOnlyProvider {
        /**
         * Ignores selection, arguments and order and always returns the same five rows;
         * MatrixCursor takes the loader's projection as its columns, so each row's values must
         * follow that projection's order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"晴天", 269000, "周杰伦", 11, "a.mp3", "/sdcard/Music/a.mp3", "叶惠美", 1, "audio/mpeg"});
            cursor.addRow(new Object[] {"Hello", 295000, "Adele", 12, "b.mp3", "/sdcard/Music/b.mp3", "25", 2, "audio/mpeg"});
            cursor.addRow(new Object[] {"Skyfall", 286000, "Adele", 13, "c.mp3", "/sdcard/Download/c.mp3", "Skyfall", 3, "audio/mpeg"});
            // The last two rows, both 60000 ms long and not audio/mpeg, are missing from the scan
            // result, which keeps three songs.
            cursor.addRow(new Object[] {"Rec", 60000, "Me", 14, "d.mp3", "/sdcard/Music/d.mp3", "Rec", 4, "audio/x-wav"});
            cursor.addRow(new Object[] {"Ogg", 60000, "Me", 15, "e.ogg", "/sdcard/Music/e.ogg", "Ogg", 5, "audio/ogg"});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkConfig.getInstance().setContext(RuntimeEnvironment.getApplication());
        // the settings the application loads at start, storage paths among them
        Properties prop = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.config)) {
            prop.load(in);
        }
        for (String key : prop.stringPropertyNames()) {
            ConfigManager.getInstance().putString(key, prop.getProperty(key));
        }
        // The loop waits for conversion to work, polling up to 300 times every 10 ms, about 3 s,
        // and stops early once 周 maps to zhou; if it never does, the test carries on and the
        // pinyin assertions fail.
        PinyinUtil.startInit();
        for (int i = 0; i < 300 && !"zhou".equals(PinyinUtil.toPinyin("周")); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void sortsAndGroupsNamesByPinyin() {
        List<LocalMusicData> songs = new ArrayList<>();
        // Titles go in unsorted, mixing Chinese, Latin and a title that starts with a digit.
        for (String title : new String[] {"王菲", "7 Rings", "周杰伦", "Adele", "阿杜"}) {
            LocalMusicData song = new LocalMusicData();
            song.setTitle(title);
            songs.add(song);
        }
        LocalMusicQueryResult result = new LocalMusicQueryResult();
        result.setAllLocalMusicData(songs);

        // Grouping reorders the very list handed to setAllLocalMusicData, as the titles read back
        // from songs below show.
        MusicGroupList groups = result.groupMusicByFirstChar();

        List<String> titles = new ArrayList<>();
        for (LocalMusicData song : songs) {
            titles.add(song.getTitle());
        }
        // By pinyin, 阿杜 (a) follows Adele, then come 王菲 (w) and 周杰伦 (z); 7 Rings starts with no
        // letter and goes last.
        assertEquals(Arrays.asList("Adele", "阿杜", "王菲", "周杰伦", "7 Rings"), titles);
        // Keys are the first letters in order, with the digit-led title under "#"; group A holds
        // Adele and 阿杜.
        assertEquals(Arrays.asList("A", "W", "Z", "#"), groups.getGroupKey());
        assertEquals(2, groups.getGroupDatas().get("A").size());
    }

    @Test
    public void aSongInATopFolderGetsItsFolder() {
        LocalMusicData song = new LocalMusicData();
        // A relative path with one directory and no leading slash.
        song.setSongPath("Music/a.mp3");
        LocalMusicQueryResult result = new LocalMusicQueryResult();
        result.setAllLocalMusicData(new ArrayList<LocalMusicData>(Arrays.asList(song)));

        result.extractFolders();

        LocalFolderData folder = result.getLocalFolders().get(0);
        // Expected: an empty folder path, the name Music and one song.
        assertEquals("|Music=1", folder.getFolderPath() + "|" + folder.getFolderName() + "=" + folder.getMusicCount());
    }

    @Test
    public void scanGroupsMediaStoreSongsByAlbumSingerAndFolder() throws Exception {
        // Registers the fake provider under the authority media, which MediaStore's content URIs
        // use.
        Robolectric.setupContentProvider(AudioProvider.class, "media");
        final List<String> events = new ArrayList<>();
        LocalMusicLoader loader = LocalMusicLoader.getInstance();
        loader.addCallback(new LocalMusicCallback() {
            @Override
            public void onQuerySucceeded(LocalMusicQueryResult result) {
                events.add("succeeded");
            }

            @Override
            public void onQueryFailed() {
                // The expected sequence records onQueryFailed once, before onQuerySucceeded.
                events.add("requested");
            }
        });
        loader.startQuery(null);
        // Each round runs the main looper's pending tasks and sleeps 10 ms, for at most 500
        // rounds, about 5 s, stopping once two events are in.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The loader is shared, so its callbacks are cleared to keep this one from lingering into
        // later tests.
        loader.clearCallbacks();
        assertEquals(Arrays.asList("requested", "succeeded"), events);

        LocalMusicQueryResult result = loader.getQueryResult();
        assertEquals(3, result.getAllLocalMusicData().size());
        // TreeMap sorts the keys so the printed map has a fixed order.
        Map<String, Integer> albums = new TreeMap<>();
        for (LocalAlbumData album : result.getLocalAlbums()) {
            albums.put(album.getAlbumName() + "/" + album.getSingerName(), album.getMusicCount());
        }
        assertEquals("{25/Adele=1, Skyfall/Adele=1, 叶惠美/周杰伦=1}", albums.toString());
        Map<String, Integer> singers = new TreeMap<>();
        for (LocalSingerData singer : result.getLocalSingers()) {
            singers.put(singer.getSingerName(), singer.getMusicCount());
        }
        // Adele has two songs, Hello and Skyfall.
        assertEquals("{Adele=2, 周杰伦=1}", singers.toString());
        Map<String, Integer> folders = new TreeMap<>();
        for (LocalFolderData folder : result.getLocalFolders()) {
            folders.put(folder.getFolderPath() + "|" + folder.getFolderName(), folder.getMusicCount());
        }
        // Each folder is split into its parent path and its last name: /sdcard/Music gives /sdcard
        // and Music, holding a.mp3 and b.mp3.
        assertEquals("{/sdcard|Download=1, /sdcard|Music=2}", folders.toString());
        // Singers group under A for Adele and Z for 周杰伦.
        assertEquals(Arrays.asList("A", "Z"), result.groupSingerByFirstChar().getGroupKey());
    }
}
