/*
 * Plays the first song of an album and follows it into the player screen. It then opens Recently
 * played from My Music, checks that the song is listed, and checks that play all starts the list's
 * first row.
 */
package com.music.base.ui.mymusic.recent;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A song played from its album (a tap on its row) is listed under Recently played, whose play-all
 * plays the list from its latest song.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentSongListActivityTest
{
    @Test
    public void playedSongIsListedAndPlaysAgain()
    {
        // Any media source gets a 30000 ms duration and no preparation delay, so the player can
        // prepare the song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Activity myMusic = MyMusicSteps.myMusic();
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(myMusic, AlbumDetailActivity.class)
            .putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        // Taps the first song's row view, built outside the list, to start it playing.
        album.adapter.getView(0, null, null).performClick();
        PlayerControl player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // without a music club the player stops at the song; the user plays on in the player screen
        assertTrue(waitFor(() -> player.getCurrentInfo() != null
            && "Sunrise Road".equals(player.getCurrentInfo().getMusicName()) && !player.isPlaying()));
        Screens.idle(2000);
        // Tapping the mini player's cover opens the player screen, where the play state button
        // resumes play.
        Activity playing = Screens.click(album.findViewById(R.id.miniplayer_cover));
        playing.findViewById(R.id.player_main_control_playstate).performClick();
        assertTrue(waitFor(() -> player.isPlaying()));

        Activity recent = MyMusicSteps.openRow(MyMusicSteps.back(), "Recently played");
        assertTrue(recent instanceof RecentSongListActivity);
        ListView songs = (ListView) recent.findViewById(R.id.collect_songlist);
        // The wait's result is kept, so a failure prints the rows that were shown.
        boolean listed = waitFor(() -> rows(songs).contains("Sunrise Road|"));
        assertTrue(rows(songs), listed);

        // play all: the list from its first (latest) song
        String first = rows(songs).split("\n")[0];
        recent.findViewById(R.id.header).performClick();
        // The player's list name shows that the recent list was taken up. The name is checked
        // exactly as the code spells it.
        assertTrue(waitFor(() -> "rescent_playlist_type".equals(player.getPlayListName())));
        // Rows are split by newlines, so "|name|" must be a whole text inside the first row, with
        // a bar on each side. The message shows that row.
        assertTrue(first, waitFor(() -> first.contains("|" + player.getCurrentInfo().getMusicName() + "|")));
    }
}
