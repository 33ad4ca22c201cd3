package com.music.base.ui.music.list;

import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.waitRows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.detail.BaseDetailActivity;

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
        singers.loadSingersByKey("Z");
        for (int i = 0; i < 50 && rows(singers.listView).contains("Ada Okafor|"); i++)
        {
            Screens.idle(200);
        }
        assertTrue(rows(singers.listView), rows(singers.listView).startsWith("Zara Moon|"));

        AlbumListActivity albums = (AlbumListActivity) open(new Intent(), AlbumListActivity.class);
        assertTrue(rows(albums.listView), rows(waitRows(albums.listView, 0)).contains("Morning Colours|"));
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
