package com.music.base.ui.music.detail.more;

import static com.music.base.ui.music.detail.ScreenTexts.menu;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The "more" menu of a song of an album after the start, for a logged-in user: its entries, adding
 * to favourites and to an own playlist, and what download, offline, share, set as ring-back tone
 * and send to a friend open.
 */
@RunWith(RobolectricTestRunner.class)
public class SongMoreMenuTest
{
    @Test
    public void eachMenuEntryDoesItsAction()
    {
        row = 0;
        Screens.toMain();
        AccountLogic account = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        account.loginByPhone(new DownloadDispatcher("test", new Answer()), "2348030000001", "sunrise1");
        for (int i = 0; i < 50 && !account.isLoggedIn(); i++)
        {
            Screens.idle(200);
        }
        ((MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic))
            .queryPlaylistInfo(new DownloadDispatcher("test", new Answer()), "Road Trip");
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(),
            AlbumDetailActivity.class).putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        for (int i = 0; i < 50 && album.adapter.getCount() == 0; i++)
        {
            Screens.idle(200);
        }
        MusicContent song = album.adapter.getMusicContents().get(0);

        more(album);
        for (String entry : new String[] {"Add to", "Offline", "Download", "Set as ring-back tone", "Set Ringback Show",
            "Send to a friend", "Artist", "Share", "Comment"})
        {
            assertTrue(entry + " in " + menu(), menu().contains(entry + "|"));
        }
        // add to: the user's playlists after Favorite; Favorite marks the song collected
        assertTrue(pick("Add to"));
        String lists = waitMenu("Road Trip");
        assertTrue(lists, lists.startsWith("Favorite|") && lists.contains("New playlist|"));
        assertTrue(pick("Favorite"));
        for (int i = 0; i < 50 && (song.getRelation() == null || song.getRelation().getCollectedStatus() != 1); i++)
        {
            Screens.idle(200);
        }
        assertEquals(1, song.getRelation().getCollectedStatus());

        // a price-0 song counts as owned: Download downloads it at once
        DownloadTaskManager downloads = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
        more(album);
        assertTrue(pick("Download"));
        for (int i = 0; i < 50 && !downloading(downloads, song); i++)
        {
            Screens.idle(200);
        }
        assertTrue(downloading(downloads, song));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the album's songs are paid: download and gift open the purchase, ring-back tone its purchase
        row = 1;
        assertEquals("PurchaseMusicActivity", name(opened(album, "Download")));
        assertEquals("PurchaseRbtActivity", name(opened(album, "Set as ring-back tone")));
        assertEquals("SetRingBackShowActivity", name(opened(album, "Set Ringback Show")));
        Intent gift = opened(album, "Send to a friend");
        assertEquals("PurchaseMusicActivity", name(gift));
        assertEquals(2, gift.getIntExtra("showtype", 0));
        // offline without a music club package: the package dialog instead of a sync
        more(album);
        assertTrue(pick("Offline"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.list));
        // share: the share menu
        more(album);
        assertTrue(pick("Share"));
        assertTrue(menu(), menu().contains("Facebook|"));
    }

    /** The row of the song whose menu the steps open. */
    private static int row;

    private static void more(BaseDetailActivity album)
    {
        album.adapter.getView(row, null, null).findViewById(R.id.music_more_listlayout).performClick();
    }

    /**
     * Picks the entry of the song's menu and returns the screen it starts.
     */
    private static Intent opened(BaseDetailActivity album, String entry)
    {
        more(album);
        assertTrue(entry + " in " + menu(), pick(entry));
        for (int i = 0; i < 50; i++)
        {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null)
            {
                return started;
            }
            Screens.idle(200);
        }
        return null;
    }

    private static boolean downloading(DownloadTaskManager downloads, MusicContent song)
    {
        return downloads.getAllTasks().stream().anyMatch(t -> t.getDownloadType() == DownloadTask.DownloadType.MusicDownload
            && t.getMusic() != null && song.getMusicCode().equals(t.getMusic().getMusicCode()));
    }

    private static String name(Intent started)
    {
        return started == null ? null : started.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static String waitMenu(String entry)
    {
        for (int i = 0; i < 50 && !menu().contains(entry); i++)
        {
            Screens.idle(200);
        }
        return menu();
    }

    /**
     * Takes the answers of the requests the test itself makes.
     */
    private static class Answer implements ScheduleCallback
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
