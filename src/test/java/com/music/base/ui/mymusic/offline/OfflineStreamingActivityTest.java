/*
 * Queues one song of an album for offline play directly in the download logic, then goes back to
 * My Music so its lists reload. It opens Offline songs to check the tab count and the row, removes
 * the song in edit mode, and checks that both the row and the count are gone.
 */
package com.music.base.ui.mymusic.offline;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline songs: a song taken offline is listed (downloading, then offline), and removed from the
 * list by edit, select all and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStreamingActivityTest
{
    @Test
    public void offlineSongIsListedAndRemoved()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(myMusic, AlbumDetailActivity.class)
            .putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        // The song list must be loaded before its first song is read from the adapter.
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        // the offline buttons take songs offline only with a music club package, which the stand-in
        // never sells: the song is queued as they queue it once the package check has passed
        MusicContent song = album.adapter.getMusicContents().get(0);
        ApplicationLogic application = (ApplicationLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);
        DownloadTaskManager downloads = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
        // The task is built for the full track at the app's current quality type.
        downloads.addTasks(null, new DownloadTask[] {DownloadTask.genOfflineStreamingTask(song,
            ResourceType.FullTrack, application.getQualityType(), DownloadTask.UrlType.full)});

        // back() pauses and resumes the main screen under the album screen, so My Music rereads
        // the user's lists before the row is opened.
        Activity offline = MyMusicSteps.openRow(MyMusicSteps.back(), "Offline songs");
        assertTrue(offline instanceof OfflineStreamingActivity);
        ListView list = (ListView) offline.findViewById(R.id.offlined_music_list);
        // The tab label carries the count of offline songs: one queued task gives Offline (1).
        assertTrue(waitFor(() -> texts(offline.findViewById(R.id.tab_container)).contains("Offline (1)|")));
        assertTrue(waitFor(() -> rows(list).contains("Sunrise Road|")));

        // Edit mode shows the select all box and the delete button used next, and the OK of the
        // confirm dialog carries out the delete.
        offline.findViewById(R.id.edit_button).performClick();
        offline.findViewById(R.id.select_all_cb).performClick();
        offline.findViewById(R.id.mymusic_songs_menu_delete).performClick();
        assertTrue(AccountSteps.clickDialog("OK"));
        assertTrue(waitFor(() -> !rows(list).contains("Sunrise Road|")));
        // Checked without waiting once the row is gone, so the label must already read Offline
        // (0).
        assertTrue(texts(offline.findViewById(R.id.tab_container)).contains("Offline (0)|"));
    }
}
