/*
 * Opens the home page, clicks the genres entry in its Discover column, and checks that the genres
 * grid shows seven genres. It then opens the first genre and checks for a known song, switches to
 * the Albums tab by finding a text view labelled "Albums", and checks for a known album in the
 * same list view. The waits poll without failing, so each exact or contains check right after them
 * decides the result.
 */
package com.music.base.ui.music.genres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.home.MusicHomeActivity;
import com.music.base.ui.music.home.MusicHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Genres from the home page's "genres" entry: the grid of the server's genres, and a genre's
 * detail with its songs and its albums tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GenresActivityTest
{
    @Test
    public void genresGridOpensAGenresSongsAndAlbums()
    {
        MusicHomeActivity home = MusicHomeActivityTest.openHome();
        // The genres entry is taken as the first child of the right-hand content of the Discover
        // column.
        GenresActivity genres = (GenresActivity) Screens.click(((ViewGroup) MusicHomeActivityTest
            .column(home, "Discover").findViewById(R.id.content_right)).getChildAt(0));
        assertNotNull(genres);
        GridView grid = (GridView) genres.findViewById(R.id.genres_listview);
        // waitFor stops as soon as 7 items are in, and the exact count check below also rejects a
        // grid that ends with more.
        waitFor(grid.getAdapter(), 7);
        assertEquals(7, grid.getAdapter().getCount());
        // "Pop" (G1)
        GenresDetailActivity pop = (GenresDetailActivity) Screens.click(
            ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0));
        assertNotNull(pop);
        ListView list = (ListView) pop.findViewById(R.id.data_listview);
        waitFor(list.getAdapter(), 1);
        String songs = MusicHomeActivityTest.rowTexts(list);
        assertTrue(songs, songs.contains("Sunrise Road"));
        // the albums tab
        assertTrue(clickText(pop.findViewById(R.id.browse_detail_tabscroll), "Albums"));
        // The adapter is read again from the list after the tab switch, so the wait and rowTexts
        // see whatever adapter the Albums tab has set.
        waitFor(list.getAdapter(), 1);
        String albums = MusicHomeActivityTest.rowTexts(list);
        assertTrue(albums, albums.contains("Morning Colours"));
    }

    /**
     * Polls up to 50 times at 200 ms, about 10 s, and returns quietly when the count is still
     * short.
     */
    private static void waitFor(ListAdapter adapter, int count)
    {
        for (int i = 0; i < 50 && adapter.getCount() < count; i++)
        {
            Screens.idle(200);
        }
    }

    /**
     * Searches depth first for a text view whose whole text equals the given text and returns what
     * its click returns. A match whose click returns false does not stop the search, so later
     * views are still tried.
     */
    private static boolean clickText(View view, String text)
    {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
        {
            return view.performClick();
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (clickText(((ViewGroup) view).getChildAt(i), text))
                {
                    return true;
                }
            }
        }
        // False means that no view under this one both matched the text and handled the click.
        return false;
    }
}
