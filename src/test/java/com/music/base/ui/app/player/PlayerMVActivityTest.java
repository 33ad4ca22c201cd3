/*
 * Drives the video player end to end: every video is given a 30 s length, the first card of the
 * home page's Music Videos column is clicked, and the player that opens is checked for its title,
 * running time and progress, pause and resume, and closing on back. Playback updates arrive over
 * time, so each check goes through waitFor, which polls between Screens.idle calls.
 */
package com.music.base.ui.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.home.MusicHomeActivity;
import com.music.base.ui.music.home.MusicHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The video player screen, reached from a card of the home page's Music Videos: it plays the
 * video, its time and progress go on, pause and play act on it, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerMVActivityTest {

    @Test
    public void videoCardPlaysTheVideo() {
        // Every video the player opens lasts 30 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        MusicHomeActivity home = MusicHomeActivityTest.openHome();
        View videos = MusicHomeActivityTest.column(home, "Music Videos");
        Activity front = Screens.click(((ViewGroup) videos.findViewById(R.id.entry_layout)).getChildAt(0));
        assertTrue(String.valueOf(front), front instanceof PlayerMVActivity);
        PlayerMVActivity screen = (PlayerMVActivity) front;
        assertEquals("Sunrise Road (Video)", ((TextView) screen.findViewById(R.id.tv_mv_title)).getText().toString());

        // it plays: the time and the progress go on
        TextView time = (TextView) screen.findViewById(R.id.tv_time_current);
        SeekBar progress = (SeekBar) screen.findViewById(R.id.sb_progressbar);
        assertTrue(waitFor(() -> screen.videoPlayer.isPlaying() && progress.getProgress() > 0
                && !"00:00".equals(time.getText().toString())));
        // The total comes from the 30000 ms length set above, shown as minutes and seconds: 00:30.
        assertEquals("00:30", ((TextView) screen.findViewById(R.id.tv_time_total)).getText().toString());
        // Keeps the current progress so the next wait proves that the bar is still moving.
        int at = progress.getProgress();
        assertTrue(waitFor(() -> progress.getProgress() > at));

        // pause, then play on
        screen.findViewById(R.id.btn_pause).performClick();
        assertTrue(waitFor(() -> !screen.videoPlayer.isPlaying()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_play).getVisibility());
        // While paused, the shown time must not change even after 2000 more are idled.
        String paused = time.getText().toString();
        Screens.idle(2000);
        assertEquals(paused, time.getText().toString());
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(waitFor(() -> screen.videoPlayer.isPlaying() && !paused.equals(time.getText().toString())));
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.btn_play).getVisibility());

        // back closes it
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back key-down event alone is enough to finish the screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Checks the condition up to 50 times, idling 200 after each false result, for a budget of
     * 10000 in all. A final check decides the result, so a condition that is already true passes
     * at once.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Screens.idle(200);
        }
        return condition.getAsBoolean();
    }
}
