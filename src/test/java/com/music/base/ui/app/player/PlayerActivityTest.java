package com.music.base.ui.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.reciever.LockScreenService;
import com.music.base.ui.app.main.MainScreen;
import com.music.base.ui.app.pull.PullStartActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player screen, reached from a pull link of an album: it plays the album and its controls
 * act on the player (play/pause, next, previous, seek, play mode, queue, volume).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private PlayerControl player;

    @Before
    public void setUp() {
        // Every song the player engine opens lasts 30 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @Test
    public void pullLinkPlaysAlbumAndControlsWork() {
        PlayerActivity screen = playAlbum();
        TextView title = (TextView) screen.findViewById(R.id.playermain_link_head_title);
        assertEquals("Sunrise Road", title.getText().toString());

        // pause and play
        click(screen, R.id.player_main_control_playstate);
        assertTrue(waitFor(() -> !player.isPlaying()));
        click(screen, R.id.player_main_control_playstate);
        assertTrue(waitFor(() -> player.isPlaying()));

        // next, then previous
        click(screen, R.id.player_main_control_next);
        assertTrue(waitFor(() -> "Paper Planes".equals(title.getText().toString())));
        click(screen, R.id.player_main_control_pre);
        assertTrue(waitFor(() -> "Sunrise Road".equals(title.getText().toString())));

        // seek: a touch at the middle of the progress area plays on from the middle of the song
        assertTrue(waitFor(() -> player.isPlaying()));
        View area = screen.findViewById(R.id.playermain_task_area);
        SeekBar progress = (SeekBar) screen.findViewById(R.id.progress);
        float x = progress.getLeft() + progress.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertTrue(waitFor(() -> player.getPlayStatus().getCurProgress() >= 14000));

        // play mode
        PlayMode mode = player.getPlayMode();
        click(screen, R.id.playmodeButton);
        assertNotEquals(mode, player.getPlayMode());

        // volume: the cover shows the volume bar, which sets the music volume
        click(screen, R.id.playing_bg);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.player_main_link_volume_panel).getVisibility());
        SeekBar volume = (SeekBar) screen.findViewById(R.id.player_main_link_volume);
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        new VolumeSeekBarListener(screen).onProgressChanged(volume, 100, true);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the queue lists the album; a row plays its song
        Activity queue = Screens.click(screen.findViewById(R.id.playermain_link_head_home));
        assertTrue(queue instanceof PlayerSongListActivity);
        ListView rows = (ListView) queue.findViewById(R.id.lv_selected_categories);
        assertEquals(4, rows.getAdapter().getCount());
        rows.performItemClick(null, 2, 0);
        assertTrue(waitFor(() -> "Golden Hour".equals(current())));
    }

    /**
     * The lock-screen player (opened when the screen goes off during playback) and the
     * notification's buttons control the music.
     */
    @Test
    public void lockScreenAndNotificationControlPlayback() {
        playAlbum();
        Application app = RuntimeEnvironment.getApplication();
        // The app starts its lock-screen service, which Android would create.
        Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Activity lock = Screens.next(10000);
        assertTrue(lock instanceof PlayerLockScreenActivity);
        TextView title = (TextView) lock.findViewById(R.id.plm_title);
        assertEquals("Sunrise Road", title.getText().toString());
        click(lock, R.id.plm_next);
        assertTrue(waitFor(() -> "Paper Planes".equals(title.getText().toString())));
        click(lock, R.id.plm_play_stop);
        assertTrue(waitFor(() -> !player.isPlaying()));

        // The notification's play/pause and next buttons, as the user taps them.
        View notification = notificationView(app);
        notification.findViewById(R.id.notification_play_state).performClick();
        assertTrue(waitFor(() -> player.isPlaying()));
        notificationView(app).findViewById(R.id.notification_play_next).performClick();
        assertTrue(waitFor(() -> "Golden Hour".equals(current())));
        // Exit closes the app's screens.
        notificationView(app).findViewById(R.id.notification_close).performClick();
        assertTrue(waitFor(() -> lock.isFinishing()));
    }

    private static View notificationView(Application app) {
        Screens.idle(500);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertFalse(shown.isEmpty());
        return shown.get(shown.size() - 1).contentView.apply(app, new FrameLayout(app));
    }

    /**
     * Plays the album of a pull link: without a music club the player stops at the first song,
     * and the user plays on.
     */
    private PlayerActivity playAlbum() {
        PlayerActivity screen = openPull("sampleapp://album?id=AL01");
        assertTrue(waitFor(() -> "Sunrise Road".equals(current()) && !player.isPlaying()));
        Screens.idle(2000);
        click(screen, R.id.player_main_control_playstate);
        assertTrue(waitFor(() -> player.isPlaying()));
        return screen;
    }

    /**
     * Starts the app and logs in (a guest may not play), then opens the pull link as the system
     * would and follows the app's screens to the player.
     */
    private PlayerActivity openPull(String link) {
        MainScreen.toMainLoggedIn();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), PullStartActivity.class);
        Activity front = Screens.open(view);
        while (front != null && !(front instanceof PlayerActivity)) {
            front = Screens.next(10000);
        }
        assertNotNull(front);
        player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        return (PlayerActivity) front;
    }

    private String current() {
        return player.getCurrentInfo() == null ? null : player.getCurrentInfo().getMusicName();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.idle(1000);
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Screens.idle(200);
        }
        return condition.getAsBoolean();
    }
}
