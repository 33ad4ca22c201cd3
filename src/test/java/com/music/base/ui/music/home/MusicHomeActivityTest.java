/*
 * Checks the home page's columns and the screen each block's item opens, and holds helpers other
 * tests reuse. openHome reaches the loaded home page, column finds a column by title, and texts
 * and rowTexts flatten views into pipe-separated strings. Every test here starts with openHome and
 * finds columns by searching the column_layout children by their flattened text, so a column's
 * title must be its first visible text. Clicks are checked through the next intent the Robolectric
 * application shadow recorded, and playback through the player's play list name, polled until it
 * matches.
 */
package com.music.base.ui.music.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.music.base.R;
import com.music.base.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page from the start: its columns come from the platform server stand-in (page 4001:
 * banners, entries, albums, songs, playlists, charts, radio, videos, artists), and each block's
 * item opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicHomeActivityTest
{
    /**
     * Follows the start to the main screen and returns the home page it shows, once its columns
     * are in.
     */
    public static MusicHomeActivity openHome()
    {
        Activity main = Screens.toMain();
        MusicHomeActivity home = (MusicHomeActivity) ((ActivityGroup) main).getLocalActivityManager()
            .getActivity("MusicHomeActivity");
        // The home page is looked up in the main ActivityGroup under "MusicHomeActivity"; when it
        // is missing, the failure message names the main activity.
        assertNotNull("home page shown in " + main, home);
        LinearLayout columns = (LinearLayout) home.findViewById(R.id.column_layout);
        // Columns arrive later than the page; this polls at most 50 idles for a first child and
        // returns the page either way, leaving empty columns to fail the callers' assertions.
        for (int i = 0; i < 50 && columns.getChildCount() == 0; i++)
        {
            Screens.idle(200);
        }
        return home;
    }

    /**
     * The home page's column of that title (the banner column has none: "").
     */
    public static View column(MusicHomeActivity home, String title)
    {
        ViewGroup columns = (ViewGroup) home.findViewById(R.id.column_layout);
        for (int i = 0; i < columns.getChildCount(); i++)
        {
            String shown = texts(columns.getChildAt(i));
            // An empty title selects the first column that holds a view_pager, which is the banner
            // column. Any other title must be the column's first visible text, followed by '|'.
            // For example, "Radio" does not match a column that starts with "Radios|".
            if (title.isEmpty() ? columns.getChildAt(i).findViewById(R.id.view_pager) != null
                : shown.startsWith(title + "|"))
            {
                return columns.getChildAt(i);
            }
        }
        // An AssertionError makes a missing column a test failure rather than a later
        // NullPointerException on a null view.
        throw new AssertionError("no column " + title);
    }

    /**
     * The texts of every row of the list's adapter (shown or not).
     */
    public static String rowTexts(ListView list)
    {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Passing null as the convertView builds every position afresh, so rows that are not
            // on screen are included too.
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /**
     * Walks the view tree depth first and appends each visible TextView's text followed by '|'. A
     * view that is not VISIBLE hides its whole subtree. A column showing "Hot Songs" and then
     * "More" yields "Hot Songs|More|".
     */
    public static String texts(View view)
    {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE)
        {
            if (view instanceof TextView)
            {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup)
            {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    @Test
    public void homePageShowsTheColumnsOfThePlatform()
    {
        MusicHomeActivity home = openHome();
        LinearLayout columns = (LinearLayout) home.findViewById(R.id.column_layout);
        // Nine columns in all: the banner column plus the eight titles listed below.
        assertEquals(9, columns.getChildCount());
        String shown = texts(columns);
        for (String text : new String[] {"Discover", "New Albums", "Hot Songs", "Playlists", "Charts",
            "Radio", "Music Videos", "Artists", "Sunrise Road", "Morning Boost", "Ada Okafor"})
        {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // song rows and video cards name the singer under the title; the charts are the song charts
        String songs = texts(column(home, "Hot Songs")) + texts(column(home, "Music Videos"));
        // Title and singer joined by '|' prove the singer is the very next visible text after the
        // title, in both a song row and a video card.
        assertTrue(songs, songs.contains("Sunrise Road|Ada Okafor|") && songs.contains("Sunrise Road (Video)|Ada Okafor|"));
        String charts = texts(column(home, "Charts"));
        // No text of just "0" may appear between separators in the charts column, and no singer
        // chart may be listed.
        assertTrue(charts, charts.contains("Top Songs|") && !charts.contains("Top Singers") && !charts.contains("|0|"));
        // the banner column pages through its three adverts (plus the two wrap pages)
        ViewPager banners = (ViewPager) column(home, "").findViewById(R.id.view_pager);
        assertEquals(5, banners.getAdapter().getCount());
    }

    @Test
    public void eachBlocksItemOpensItsScreen()
    {
        MusicHomeActivity home = openHome();
        // the banners AD1 (an album) and AD3 (a singer); the genres entry; the first album,
        // playlist, chart, video and artist
        String banners = clickEach((ViewGroup) column(home, "").findViewById(R.id.view_pager));
        assertTrue(banners, banners.contains("AlbumDetailActivity:AL05"));
        assertTrue(banners, banners.contains("SingerDetailActivity:A04"));
        // The genres entry only has to carry key_from_recommend; the null value skips the value
        // comparison.
        assertOpens(((ViewGroup) column(home, "Discover").findViewById(R.id.content_right)).getChildAt(0),
            "GenresActivity", "key_from_recommend", null);
        assertOpens(firstCard(column(home, "New Albums")), "AlbumDetailActivity", "key_album_id", "AL05");
        assertOpens(firstBlock(column(home, "Playlists")), "ListDetailActivity", "key_list_id", "L01");
        assertOpens(firstBlock(column(home, "Charts")), "ChartDetailActivity", "key_list_id", "1002");
        assertOpens(firstCard(column(home, "Music Videos")), "PlayerMVActivity", "key_musiccontent", null);
        assertOpens(firstCard(column(home, "Artists")), "SingerDetailActivity", "key_singer_id", "A01");
        // a song plays its column, a radio its channel's list
        PlayerControl player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        ((ViewGroup) column(home, "Hot Songs").findViewById(R.id.itemList)).getChildAt(0).performClick();
        // Song play list names begin with the column title and id, here "Hot Songs_COL3". The
        // check only matches this prefix, so anything after it may vary.
        assertPlaying(player, "Hot Songs_COL3");
        firstCard(column(home, "Radio")).performClick();
        assertPlaying(player, "radio_playlist_type_");
    }

    /**
     * Clicks each page of the banner pager; returns the screens they opened with their ids.
     */
    private static String clickEach(ViewGroup pager)
    {
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            pager.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each page sees only what
            // its own click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null)
            {
                // Strips the package up to the last dot and appends the album and singer ids. The
                // extra that is absent appends "null", which is removed below. An album banner
                // thus reads "AlbumDetailActivity:AL05 ".
                opened.append(started.getComponent().getShortClassName().replaceAll(".*\\.", ""))
                    .append(':').append(started.getStringExtra("key_album_id"))
                    .append(started.getStringExtra("key_singer_id")).append(' ');
            }
        }
        return opened.toString().replace("null", "");
    }

    private static View firstCard(View column)
    {
        // The first card of entry_layout, the card area used here for the albums, videos, artists
        // and radio columns; firstBlock below takes content_left for playlists and charts.
        return ((ViewGroup) column.findViewById(R.id.entry_layout)).getChildAt(0);
    }

    private static View firstBlock(View column)
    {
        return ((ViewGroup) column.findViewById(R.id.content_left)).getChildAt(0);
    }

    private static void assertOpens(View item, String screen, String key, String value)
    {
        item.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen, started);
        assertEquals(screen, started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The key must be present even when value is null, as for the genres entry and the video's
        // content.
        assertTrue(key, started.hasExtra(key));
        if (value != null)
        {
            assertEquals(value, started.getStringExtra(key));
        }
    }

    private static void assertPlaying(PlayerControl player, String listName)
    {
        // String.valueOf turns a null play list name into "null", so polling before playback
        // starts does not throw.
        for (int i = 0; i < 50 && !String.valueOf(player.getPlayListName()).startsWith(listName); i++)
        {
            Screens.idle(200);
        }
        assertTrue(player.getPlayListName(), String.valueOf(player.getPlayListName()).startsWith(listName));
    }
}
