/*
 * Walks an own playlist through its life from the My Music page: the create screen, a song's Add
 * to menu on an album screen, the playlist screen for play, rename and title, and a long press on
 * the My Music row to delete it. After each screen opened on top of it, back() makes My Music
 * reload, so its list shows the latest name. The second test opens a playlist screen straight from
 * extras.
 */
package com.music.base.ui.mymusic.selflist;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.menu;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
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
 * An own playlist: created from My Music (an empty name is refused), filled from a song's menu,
 * opened, played, renamed and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfListScreensTest
{
    @Test
    public void ownPlaylistIsCreatedFilledPlayedRenamedAndDeleted()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        Activity create = MyMusicSteps.openRow(myMusic, "Create playlist");
        assertTrue(create instanceof AddSelfListActivity);
        // A tap on confirm with no name: after 1000 ms the screen must still be open, which shows
        // the empty name was refused.
        create.findViewById(R.id.title_right).performClick();
        Screens.idle(1000);
        assertFalse(create.isFinishing());
        ((EditText) create.findViewById(R.id.new_playlist_name)).setText("Sunday Drive");
        create.findViewById(R.id.title_right).performClick();
        // With a name set, the confirm finishes the screen.
        assertTrue(waitFor(() -> create.isFinishing()));

        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(myMusic, AlbumDetailActivity.class)
            .putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        album.adapter.getView(0, null, null).findViewById(R.id.music_more_listlayout).performClick();
        assertTrue(pick("Add to"));
        // The Add to menu lists own playlists, so the test waits until the new one is among them.
        assertTrue(waitFor(() -> menu().contains("Sunday Drive|")));
        assertTrue(pick("Sunday Drive"));
        Screens.idle(2000);

        Activity music = MyMusicSteps.back();
        // If the new playlist never shows, the message prints the rows.
        assertTrue(MyMusicSteps.rows(music), waitFor(() -> MyMusicSteps.rows(music).contains("Sunday Drive|")));
        SelflistSongListActivity list = (SelflistSongListActivity) MyMusicSteps.openRow(music, "Sunday Drive");
        ListView songs = (ListView) list.findViewById(R.id.list_album);
        assertTrue(waitFor(() -> rows(songs).contains("Sunrise Road|")));

        list.findViewById(R.id.album_play_all).performClick();
        PlayerControl player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        assertTrue(waitFor(() -> player.getCurrentInfo() != null
            && "Sunrise Road".equals(player.getCurrentInfo().getMusicName())));

        // The view with id download_all_button opens the same AddSelfListActivity, used here to
        // enter the new name.
        Activity rename = Screens.click(list.findViewById(R.id.download_all_button));
        assertTrue(rename instanceof AddSelfListActivity);
        ((EditText) rename.findViewById(R.id.new_playlist_name)).setText("Sunday Drive Two");
        rename.findViewById(R.id.title_right).performClick();
        assertTrue(waitFor(() -> rename.isFinishing()));
        // Robolectric does not hand a result back by itself. The intent the list screen started
        // for a result, with the rename screen's code and intent, is passed back to the list
        // screen, and that is what updates its title.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(started, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("Sunday Drive Two|", texts(list.findViewById(R.id.title_text)));

        Activity again = MyMusicSteps.back();
        // The check looks for the new name, so a row still named only Sunday Drive would not pass.
        assertTrue(waitFor(() -> MyMusicSteps.rows(again).contains("Sunday Drive Two|")));
        ListView rows = MyMusicSteps.list(again);
        // Long-presses the row view the adapter builds at that title's position, which opens the
        // menu with Delete.
        rows.getAdapter().getView(MyMusicSteps.row(again, "Sunday Drive Two"), null, rows).performLongClick();
        Screens.idle(500);
        assertTrue(pick("Delete"));
        assertTrue(AccountSteps.clickDialog("OK"));
        assertTrue(waitFor(() -> !MyMusicSteps.rows(again).contains("Sunday Drive Two|")));
    }

    @Test
    public void publicPlaylistWithoutCoverShowsItsListenCount()
    {
        Activity music = MyMusicSteps.myMusic();
        // the list reply carried no picture, so the cover extra is empty
        Activity list = Screens.open(new Intent(music, SelflistSongListActivity.class)
            .putExtra("key_selflist_id", "UPL9").putExtra("key_selflist_name", "Road Songs")
            .putExtra("key_selflist_picture_info", "").putExtra("key_selflist_sharedfalg", true)
            .putExtra("key_selflist_listentimes", 12));
        // The status text shows the listen count from the extras, 12, followed by the bar the row
        // texts end with.
        assertEquals("12|", texts(list.findViewById(R.id.text_status)));
    }
}
