/*
 * Opens each detail screen directly from an intent carrying an id and a name extra, waits for its
 * content, and checks known entries. The waits idle the app in 200 ms steps at most 50 times, so
 * each lasts about 10 s at most and never fails by itself; the assertions after them do. songs
 * turns a detail list into one bracketed text that serves both as the checked value and as the
 * failure message.
 */
package com.music.base.ui.music.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail screens after the start, opened as the home page and the search results open them:
 * album, singer (songs, albums, about), playlist, chart and videos, each with its content from the
 * platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest
{
    @Test
    public void eachDetailScreenShowsItsContent()
    {
        Screens.toMain();
        BaseDetailActivity album = (BaseDetailActivity) open(AlbumDetailActivity.class, "key_album_id", "AL01",
            "key_album_name", "Morning Colours");
        for (String song : new String[] {"Sunrise Road", "Paper Planes", "Golden Hour", "Call Me Home"})
        {
            // songs is called a second time for the message, so a failed check shows the whole
            // list as it stands.
            assertTrue(songs(album), songs(album).contains(song));
        }
        // waitText returns the window's texts after its wait, so contains checks that the name
        // really showed and not only that the wait ended.
        assertTrue(ScreenTexts.waitText(album.getWindow().getDecorView(), "Morning Colours").contains("Morning Colours"));

        SingerDetailActivity singer = (SingerDetailActivity) open(SingerDetailActivity.class, "key_singer_id", "A05",
            "key_singer_name", "Zara Moon");
        assertTrue(songs(singer), songs(singer).contains("Moonlight Radio"));
        // The offline dialog fills offlineAdapter on its own, so it gets a separate wait before
        // the rows of singer.listView are read.
        singer.showOfflineDialog();
        for (int i = 0; i < 50 && singer.offlineAdapter.getCount() == 0; i++)
        {
            Screens.idle(200);
        }
        assertTrue(ScreenTexts.rows(singer.listView), ScreenTexts.rows(singer.listView).contains("Moonlight Radio|"));

        BaseDetailActivity playlist = (BaseDetailActivity) open(ListDetailActivity.class, "key_list_id", "L01",
            "key_list_name", "Morning Boost");
        assertTrue(songs(playlist), songs(playlist).contains("Morning Praise"));
        // The playlist must hold exactly 10 songs, not just the named one.
        assertEquals(10, playlist.adapter.getCount());

        BaseDetailActivity chart = (BaseDetailActivity) open(ChartDetailActivity.class, "key_list_id", "1002",
            "key_list_name", "Top Songs");
        // An empty list gives "[]", whose length is 2, so a length above 2 means at least one song
        // name came in.
        assertTrue(songs(chart), songs(chart).length() > 2);

        VideoDetailActivity videos = (VideoDetailActivity) open(VideoDetailActivity.class, "key_pagetitle", "Videos",
            "", "");
        // A minimum of 0 waits until the list has at least one row.
        ListView list = ScreenTexts.waitRows(videos.videoList, 0);
        assertTrue(ScreenTexts.rows(list), ScreenTexts.rows(list).contains("Sunrise Road (Video)|"));
    }

    /**
     * Both extras are strings; any screen that reads an extra of another type is not covered by
     * this helper.
     */
    private static Activity open(Class<? extends Activity> screen, String key, String value, String key2, String value2)
    {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value)
            .putExtra(key2, value2));
    }

    /**
     * The songs the detail list shows, once they are in.
     */
    private static String songs(BaseDetailActivity detail)
    {
        // Waits until the adapter has any row; if none comes within about 10 s the result is "[]".
        for (int i = 0; i < 50 && detail.adapter.getCount() == 0; i++)
        {
            Screens.idle(200);
        }
        StringBuilder names = new StringBuilder();
        for (MusicContent song : detail.adapter.getMusicContents())
        {
            // The separator goes before every name but the first, so two songs A and B give "[A,
            // B]".
            names.append(names.length() == 0 ? "" : ", ").append(song.getMusicName());
        }
        return "[" + names + "]";
    }
}
