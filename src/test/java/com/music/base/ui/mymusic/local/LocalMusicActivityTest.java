/*
 * Checks the local music screen against a content provider that serves media store rows. The test
 * writes empty audio files to external storage, registers the provider, opens Local music from My
 * Music and reads every page of the screen's pager: the song, album, singer and folder texts and
 * the folder's song count. Finally it taps a song and checks which file the player took up.
 */
package com.music.base.ui.mymusic.local;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.music.base.R;
import com.music.base.ReadOnlyProvider;
import com.music.base.ui.mymusic.local.adapter.FolderListAdapter;
import com.music.base.ui.mymusic.local.adapter.SongListAdapter;
import com.music.base.ui.mymusic.MyMusicSteps;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Local music: the songs the device's media store lists show by song, album, singer and folder,
 * and a tapped song plays from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest
{
    /**
     * The device's media store (MediaStore.Audio, "content://media/external/audio/media") with
     * the audio files the test puts on the SD card, as Android's media scanner would list them.
     */
    public static class DeviceMediaStore extends ReadOnlyProvider
    {
        /**
         * Each row holds a song's title, singer and album, and the folder under external storage
         * where its file lives. Two songs share Music/Kemi, which gives that folder a count of
         * two.
         */
        static final Object[][] SONGS = {
            {"Morning Walk", "Kemi Bright", "Quiet Mornings", "Music/Kemi"},
            {"Harbour Lights", "Kemi Bright", "Quiet Mornings", "Music/Kemi"},
            {"Highlife Night", "The Lagos Lights", "Live at Eko", "Download"}};

        /**
         * Ignores the uri, selection, arguments and order: every query returns all three songs,
         * with values only for the columns it knows and null for any other column asked for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < SONGS.length; i++)
            {
                File file = file(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++)
                {
                    switch (projection[c])
                    {
                        case "title": row[c] = SONGS[i][0]; break;
                        case "duration": row[c] = 30000; break;
                        case "artist": row[c] = SONGS[i][1]; break;
                        // Ids are offset by index, so song 1 (Harbour Lights) gets _id 101 and
                        // album_id 201.
                        case "_id": row[c] = 100 + i; break;
                        case "_display_name": row[c] = file.getName(); break;
                        // _data is the full path of the file the test writes, which the player
                        // later plays from.
                        case "_data": row[c] = file.getPath(); break;
                        case "album": row[c] = SONGS[i][2]; break;
                        case "album_id": row[c] = 200 + i; break;
                        case "mime_type": row[c] = "audio/mpeg"; break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Builds the path from the folder and the title, with spaces turned to underscores: song 1
         * becomes Music/Kemi/Harbour_Lights.mp3 under external storage.
         */
        static File file(int i)
        {
            return new File(Environment.getExternalStorageDirectory(),
                SONGS[i][3] + "/" + SONGS[i][0].toString().replace(' ', '_') + ".mp3");
        }
    }

    @Test
    public void localSongsShowBySongAlbumSingerAndFolderAndPlay() throws Exception
    {
        // Gives every media source a 30000 ms duration and no preparation delay, so Robolectric's
        // player can prepare the local files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Activity myMusic = MyMusicSteps.myMusic();
        for (int i = 0; i < DeviceMediaStore.SONGS.length; i++)
        {
            File file = DeviceMediaStore.file(i);
            // Makes the folder first, then sizes each file to 600 * 1024 = 614400 bytes, so each
            // path exists as a non-empty file.
            file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw"))
            {
                out.setLength(600 * 1024);
            }
        }
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");

        Activity local = MyMusicSteps.openRow(myMusic, "Local music");
        assertTrue(local instanceof LocalMusicActivity);
        ViewPager pager = (ViewPager) local.findViewById(R.id.local_music_viewpager);
        // Waits until the songs are loaded, then takes one snapshot of all pages for the checks
        // below.
        assertTrue(waitFor(() -> pages(pager).contains("Harbour Lights|")));
        String pages = pages(pager);
        // Kemi and Download are the last folder names of the file paths, shown on the folder page.
        for (String text : new String[] {"Morning Walk|", "Highlife Night|", "Quiet Mornings|", "Live at Eko|",
            "Kemi Bright|", "The Lagos Lights|", "Kemi|", "Download|"})
        {
            assertTrue(text + " in " + pages, pages.contains(text));
        }
        // the folder page: the Kemi folder's row shows its song count in the count field
        String count = null;
        for (int p = 0; p < pager.getChildCount(); p++)
        {
            ListView list = (ListView) pager.getChildAt(p).findViewById(R.id.local_music_list_list_view);
            // The adapter type test sits in the loop condition, so pages with another adapter run
            // no rows.
            for (int i = 0; list.getAdapter() instanceof FolderListAdapter && i < list.getAdapter().getCount(); i++)
            {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains("Kemi|"))
                {
                    count = texts(row.findViewById(R.id.local_music_list_folder_item_song_count));
                }
            }
        }
        // count stays null, and fails here, when no folder row holds Kemi.
        assertEquals("2 songs|", count);

        // the songs page: tap the row of Harbour Lights
        for (int p = 0; p < pager.getChildCount(); p++)
        {
            ListView list = (ListView) pager.getChildAt(p).findViewById(R.id.local_music_list_list_view);
            for (int i = 0; list.getAdapter() instanceof SongListAdapter && i < list.getAdapter().getCount(); i++)
            {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains("Harbour Lights|"))
                {
                    // The click goes to the item layout of a fresh row view from the adapter.
                    row.findViewById(R.id.local_music_list_item_layout).performClick();
                }
            }
        }
        PlayerControl player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // Index 1 is Harbour Lights, so the path check proves the tapped row's own file was
        // played.
        assertTrue(waitFor(() -> player.getCurrentInfo() != null
            && DeviceMediaStore.file(1).getPath().equals(player.getCurrentInfo().getLocalFilePath())));
        assertEquals("Harbour Lights", player.getCurrentInfo().getMusicName());
    }

    /**
     * The texts of the rows of every page of the pager.
     */
    private static String pages(ViewPager pager)
    {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            out.append(rows((ListView) pager.getChildAt(i).findViewById(R.id.local_music_list_list_view)));
        }
        return out.toString();
    }
}
