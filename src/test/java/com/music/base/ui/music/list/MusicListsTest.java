package com.music.base.ui.music.list;

import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.main.MainScreen;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.ScreenTexts;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.music.list.adapter.ChartListAdapter;
import com.music.base.ui.music.list.adapter.SimilarMusicAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The music lists after the start: songs you may like and songs similar to one (for a logged-in
 * user), the singer list with its filter and the new albums, from the platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicListsTest
{
    @Test
    public void eachListShowsItsItems()
    {
        Screens.toMain();
        AccountLogic account = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        // an earlier test of this JVM may have left another user logged in
        MainScreen.logOut();
        account.loginByPhone(new DownloadDispatcher("test", new Ignored()), "2348030000001", "sunrise1");
        for (int i = 0; i < 50 && !account.isLoggedIn(); i++)
        {
            Screens.idle(200);
        }
        BaseDetailActivity mayLike = (BaseDetailActivity) open(new Intent(), MusicListMayLikeActivity.class);
        for (int i = 0; i < 50 && mayLike.adapter.getCount() == 0; i++)
        {
            Screens.idle(200);
        }
        assertTrue(mayLike.adapter.getCount() > 0);

        Activity similar = open(new Intent().putExtra("key_similar_music_id", "M001")
            .putExtra("key_similar_music_name", "Sunrise Road"), MusicListSimilarActivity.class);
        ListView similarSongs = waitRows((ListView) similar.findViewById(R.id.paged_list_view), 0);
        assertTrue(rows(similarSongs), rows(similarSongs).length() > 0);

        // singers: the top singers first, then those of a letter
        SingerListActivity singers = (SingerListActivity) open(new Intent(), SingerListActivity.class);
        assertTrue(rows(singers.listView), rows(waitRows(singers.listView, 0)).contains("Ada Okafor|"));
        // the letter filter: open the drop-down of the title and pick "Z"
        singers.findViewById(R.id.firstletter_selector).performClick();
        Screens.idle(100);
        ListView letters = (ListView) singers.popupWindow.getContentView().findViewById(R.id.retrievalList);
        int z = singers.filterItems.indexOf("Z");
        letters.performItemClick(null, z, z);
        for (int i = 0; i < 50 && !rows(singers.listView).startsWith("Zara Moon|"); i++)
        {
            Screens.idle(200);
        }
        assertTrue(rows(singers.listView) + " / " + singers.singerAdapter.getCount(),
            rows(singers.listView).startsWith("Zara Moon|"));

        AlbumListActivity albums = (AlbumListActivity) open(new Intent(), AlbumListActivity.class);
        waitRows(albums.listView, 0);
        assertTrue(rows(albums.listView) + " / " + albums.albumAdapter.getCount(),
            rows(albums.listView).contains("Morning Colours|"));
    }

    /**
     * The playlists of a tag: all playlists first, then those of the tag the label picker hands back
     * (request 1, result 2, the tag's id and name).
     */
    @Test
    public void playlistsOfATag()
    {
        Screens.toMain();
        PlaylistListActivity playlists = (PlaylistListActivity) open(new Intent(), PlaylistListActivity.class);
        assertTrue(rows(playlists.listView), rows(waitRows(playlists.listView, 0)).contains("Morning Boost|"));
        playlists.onActivityResult(1, 2, new Intent().putExtra("key_selected_label_id", "T03")
            .putExtra("key_selected_label_name", "Party"));
        for (int i = 0; i < 50 && !rows(playlists.listView).contains("Party Starters|"); i++)
        {
            Screens.idle(200);
        }
        String shown = rows(playlists.listView);
        assertTrue(shown, shown.contains("Party Starters|") && !shown.contains("Morning Boost|"));
        assertTrue(ScreenTexts.texts(playlists.getWindow().getDecorView()).contains("Party"));
    }

    /**
     * Without a configured default filter, a pull-down on the singer list reloads the top singers
     * it shows instead of asking for singers by an empty letter.
     */
    @Test
    public void singerRefreshWithoutDefaultFilterKeepsTheTopSingers()
    {
        Screens.toMain();
        String configured = ConfigManager.getInstance().getString("singer_list_select_key");
        ConfigManager.getInstance().putString("singer_list_select_key", "");
        try
        {
            SingerListActivity singers = (SingerListActivity) open(new Intent(), SingerListActivity.class);
            String top = rows(waitRows(singers.listView, 0));
            singers.singerAdapter.clear();
            singers.refreshSingers();
            for (int i = 0; i < 50 && singers.refreshing; i++)
            {
                Screens.idle(200);
            }
            assertEquals(top, rows(waitRows(singers.listView, 0)));
        }
        finally
        {
            ConfigManager.getInstance().putString("singer_list_select_key", configured);
        }
    }

    /**
     * A chart row without core info is listed with its date instead of ending the list.
     */
    @Test
    public void chartWithoutCoreInfoIsListed()
    {
        ChartListAdapter adapter = new ChartListAdapter(Screens.toMain());
        adapter.setData(Collections.singletonList(new ListResultInfo()));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(ScreenTexts.texts(adapter.getView(0, null, null)).contains(today));
    }

    /**
     * A similar-song row reused for an item without a song shows nothing of the song it showed.
     */
    @Test
    public void reusedSimilarRowDropsTheSongItShowed()
    {
        SimilarMusicAdapter adapter = new SimilarMusicAdapter(Screens.toMain(), null);
        MusicContent song = new MusicContent();
        song.setMusicName("Sunrise Road");
        DetailItemState item = new DetailItemState();
        item.setContent(song);
        adapter.setData(Arrays.asList(item, new DetailItemState()));
        View row = adapter.getView(0, null, null);
        assertTrue(ScreenTexts.texts(row).contains("Sunrise Road"));
        assertFalse(ScreenTexts.texts(adapter.getView(1, row, null)).contains("Sunrise Road"));
    }

    private static Activity open(Intent intent, Class<? extends Activity> screen)
    {
        return Screens.open(intent.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Takes the answer of the login the test makes.
     */
    private static class Ignored implements ScheduleCallback
    {
        @Override
        public void onResult(ScheduleResult result, Object... args)
        {
        }

        @Override
        public void onPause(PauseReason reason, String continueId, Object... args)
        {
        }

        @Override
        public void onCancel(PauseReason reason)
        {
        }
    }
}
