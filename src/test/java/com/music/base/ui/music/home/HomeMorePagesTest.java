package com.music.base.ui.music.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.detail.ScreenTexts;
import com.music.base.ui.music.home.detail.HomeChartMoreActivity;
import com.music.base.ui.music.home.detail.HomeRadioMoreActivity;
import com.music.base.ui.music.home.detail.HomeVideoMoreActivity;
import com.music.base.ui.music.home.detail.radio.ChartAdapter;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "more" pages of the home columns: the more links of the albums, songs, playlists and
 * artists columns open them with the whole column from the server; the charts, radio and videos
 * columns show all their items on the home page, so their pages are opened as the column
 * navigator opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMorePagesTest
{
    @Test
    public void moreLinksOpenTheWholeColumn()
    {
        MusicHomeActivity home = MusicHomeActivityTest.openHome();
        // New Albums: 6 albums, two a row
        assertRows(Screens.click(more(home, "New Albums", R.id.more)), R.id.listview, 3);
        // Hot Songs: 11 songs under the header picture and the play-all bar
        assertRows(Screens.click(more(home, "Hot Songs", R.id.more)), R.id.music_more_listview, 2 + 11);
        // Playlists: 6 playlists, two a row
        assertRows(Screens.click(more(home, "Playlists", R.id.icon_button)), R.id.listview, 3);
        // Artists: 8 singers
        assertRows(Screens.click(more(home, "Artists", R.id.more)), R.id.listview, 8);
    }

    @Test
    public void chartRadioAndVideoPagesListTheirColumn()
    {
        MusicHomeActivityTest.openHome();
        // the two song charts (the chart screen shows songs)
        assertRows(Screens.open(column(HomeChartMoreActivity.class, "COL5", "Charts")), R.id.listview, 2);
        assertRows(Screens.open(column(HomeRadioMoreActivity.class, "COL6", "Radio")), R.id.listview, 2);
        assertRows(Screens.open(column(HomeVideoMoreActivity.class, "COL7", "Music Videos")), R.id.listview, 4);
    }

    /**
     * A row scrolled away from a chart with three previews and reused for a chart without any
     * shows no track names of the first chart.
     */
    @Test
    public void reusedChartRowShowsOnlyItsOwnTracks()
    {
        MusicHomeActivityTest.openHome();
        Activity page = Screens.open(column(HomeChartMoreActivity.class, "COL5", "Charts"));
        ListView list = (ListView) page.findViewById(R.id.listview);
        Vector<MusicContent> previews = new Vector<MusicContent>();
        for (String name : new String[] {"Sunrise Road", "Night Drive", "Blue Hour"})
        {
            MusicContent song = new MusicContent();
            song.setMusicName(name);
            previews.add(song);
        }
        ContentSimpleInfo top = new ContentSimpleInfo();
        top.setContentName("Top Songs");
        top.setContentPreview(previews);
        ContentSimpleInfo fresh = new ContentSimpleInfo();
        fresh.setContentName("New Releases");
        ChartAdapter adapter = new ChartAdapter(page);
        adapter.setData(Arrays.asList(top, fresh));
        View row = adapter.getView(0, null, list);
        assertEquals("Top Songs|Sunrise Road|Night Drive|Blue Hour|", ScreenTexts.texts(row));
        assertEquals("New Releases||||", ScreenTexts.texts(adapter.getView(1, row, list)));
    }

    private static View more(MusicHomeActivity home, String column, int id)
    {
        View more = MusicHomeActivityTest.column(home, column).findViewById(id);
        assertEquals(View.VISIBLE, more.getVisibility());
        return more;
    }

    private static Intent column(Class<? extends Activity> page, String id, String title)
    {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("column_key_id", id)
            .putExtra("column_key_title", title);
    }

    private static void assertRows(Activity page, int listId, int rows)
    {
        assertNotNull(page);
        ListView list = (ListView) page.findViewById(listId);
        for (int i = 0; i < 50 && list.getAdapter().getCount() < rows; i++)
        {
            Screens.idle(200);
        }
        assertEquals(page.getClass().getSimpleName(), rows, list.getAdapter().getCount());
    }
}
