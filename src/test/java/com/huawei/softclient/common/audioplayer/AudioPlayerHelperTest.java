/*
 * Drives the audio player end to end on temporary local files. setUp binds the in-process
 * PlayBackService, registers a Recorder for the player's callbacks, initializes AudioPlayerHelper
 * and waits until the player reports itself ready. tearDown deletes the test list, stops and
 * releases the player and destroys the service. The tests run the main looper for set play times
 * so that Robolectric's MediaPlayer reaches the end of a song, and they check the current song,
 * the state and the recorded events. Song lengths come from media info registered for each file
 * path.
 */
package com.huawei.softclient.common.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.softclient.common.audioplayer.lyric.Lyric;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.callback.IAudioPlayerCallback;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService;
import com.huawei.softclient.common.audioplayer.playback.playerengine.PlayerEngine;
import com.huawei.softclient.common.audioplayer.utils.RandomUtils;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays local files through AudioPlayerHelper, AudioPlayerHub and the bound PlayBackService, whose
 * engine runs Robolectric's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerHelperTest
{
    /**
     * One list name is used by every test; tearDown deletes it so the next test starts with no
     * songs in it.
     */
    private static final String LIST = "test_list";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<PlayBackService> service;

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Binding comes first, since it registers the binder that a later bindService for
        // PlayBackService receives.
        service = InProcessPlayBackService.bind(app);
        // The recorder is registered before init, so every event from the first song onward is
        // caught.
        AudioPlayerHelper.registReceiver(recorder);
        AudioPlayerHelper.init(app, AudioPlayerConfig.newConfig().openRemoteFilePlay());
        // Init completes on other threads, so the test waits until the player is inited and its
        // play state is no longer 0 before it starts.
        waitFor(() -> AudioPlayerHelper.isAudioPlayerInited() && PlayerEngine.getPlayState() != 0);
    }

    @After
    public void tearDown()
    {
        AudioPlayerHelper.delPlayList(LIST);
        // the hub is one per process: stopped, the next test's first song readies a new engine
        AudioPlayerHelper.stop();
        AudioPlayerHelper.release();
        // The service is destroyed last, after release, and is not unbound.
        service.destroy();
    }

    @Test
    public void playsPausesSeeksAndMovesToTheNextSongOnCompletion() throws Exception
    {
        // 4000 and 5000 are the lengths in ms that the shadow MediaPlayer reports for these files.
        Music one = song("one.mp3", 4000, true);
        Music two = song("two.mp3", 5000, true);
        AudioPlayerHelper.addMuiscs(Arrays.asList(one, two), LIST);
        AudioPlayerHelper.playPlayList(LIST, 0);
        waitFor(() -> playing(one));
        assertTrue(AudioPlayerHelper.isPlayingState());
        // The song's duration is filled in from the registered media info once the song loads.
        assertEquals(4000, one.getDuration());

        AudioPlayerHelper.pause();
        waitFor(() -> !AudioPlayerHelper.isMediaPlayerPlaying());
        assertTrue(AudioPlayerHelper.getCurrentState().hasPaused());
        assertFalse(AudioPlayerHelper.isPlayingState());

        AudioPlayerHelper.seekAndPlay(3000);
        waitFor(() -> playing(one));
        // The seek resumes playback, so after it the play time is at least the 3000 ms sought.
        assertTrue(PlayerEngine.getPlayTime() >= 3000);

        // the rest of the song plays out, then the list (repeat mode) goes on with the second song
        idle(1100);
        waitFor(() -> playing(two));
        assertTrue(recorder.events.contains("complete one.mp3"));
        assertSame(two, AudioPlayerHelper.getCurrentPlayList().getSelectedMusic());
    }

    @Test
    public void aSeekToTheStartGoesBackToTheBeginning() throws Exception
    {
        Music one = song("one.mp3", 4000, true);
        AudioPlayerHelper.addMuiscs(Arrays.asList(one), LIST);
        AudioPlayerHelper.playPlayList(LIST, 0);
        waitFor(() -> playing(one));
        idle(2000);
        assertTrue(PlayerEngine.getPlayTime() >= 2000);

        AudioPlayerHelper.seek(0);
        waitFor(() -> playing(one) && PlayerEngine.getPlayTime() < 1000);
    }

    @Test
    public void followsEachPlayModeWhenASongCompletes() throws Exception
    {
        Music one = song("one.mp3", 2000, true);
        Music two = song("two.mp3", 3000, true);
        AudioPlayerHelper.addMuiscs(Arrays.asList(one, two), LIST);

        // Play starts at index 1, the second song, with repeat set for the whole list.
        AudioPlayerHelper.playPlayList(LIST, 1, PlayMode.PLAY_LIST_REPEAT);
        waitFor(() -> playing(two));
        // 3100 ms covers the 3000 ms second song, and in list repeat the list wraps around to the
        // first.
        idle(3100);
        waitFor(() -> playing(one));

        AudioPlayerHelper.setPlayListPlayMode(LIST, PlayMode.SONG_REPEAT);
        recorder.events.clear();
        // With song repeat, the 2000 ms first song ends and starts again instead of moving on.
        idle(2100);
        waitFor(() -> recorder.events.contains("complete one.mp3") && playing(one));

        AudioPlayerHelper.setPlayListPlayMode(LIST, PlayMode.PLAY_LIST_SHUFFLE);
        // Shuffle over two songs, starting from the first, lands on the second.
        idle(2100);
        waitFor(() -> playing(two));

        // in order mode the last song ends the list: no next song (8012), nothing plays on
        AudioPlayerHelper.setPlayListPlayMode(LIST, PlayMode.PLAY_LIST_ORDER);
        // 3100 ms plays the 3000 ms second song, the last of the list, to its end.
        idle(3100);
        waitFor(() -> recorder.events.contains("error two.mp3 8012"));
        assertFalse(AudioPlayerHelper.isMediaPlayerPlaying());
        assertSame(two, AudioPlayerHelper.getCurrentMusic());
    }

    @Test
    public void theOnlySongOfAShuffledListCanBeRemoved() throws Exception
    {
        Music one = song("one.mp3", 4000, true);
        AudioPlayerHelper.addMuiscs(Arrays.asList(one), LIST);
        AudioPlayerHelper.playPlayList(LIST, 0, PlayMode.PLAY_LIST_SHUFFLE);
        assertSame(one, AudioPlayerHelper.getCurrentMusic());
        // as in a new process: a one-song list builds no shuffle order
        RandomUtils.reset();

        // the list restarts without its removed song and finds none to play
        assertSame(one, AudioPlayerHelper.removeMusic(LIST, 0));
        assertTrue(AudioPlayerHelper.getCurrentPlayList().isEmpty());
    }

    @Test
    public void anUnreadableOnlineSongIsRetriedOnceThenReported() throws Exception
    {
        // files without media info: each open fails while failures lasts
        AtomicInteger opened = new AtomicInteger();
        // Integer.MAX_VALUE as the count makes every open fail in the first part of the test.
        AtomicInteger failures = new AtomicInteger(Integer.MAX_VALUE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.incrementAndGet();
            // While the count taken is above 0 the provider returns null, which fails the open;
            // after that it gives a 5000 ms song.
            return failures.getAndDecrement() > 0 ? null : new ShadowMediaPlayer.MediaInfo(5000, 0);
        });

        // Duration 0 registers no media info for the file, so the provider above decides each
        // open.
        AudioPlayerHelper.playMusic(song("online.mp3", 0, false));
        waitFor(() -> recorder.events.contains("error online.mp3 8001"));
        // Two opens: the first attempt and the one retry an online song gets, after which error
        // 8001 is reported.
        assertEquals(2, opened.get());
        assertTrue(AudioPlayerHelper.hasError());
        assertEquals(8001, AudioPlayerHelper.getErrorCode());

        // a local song is not retried
        opened.set(0);
        AudioPlayerHelper.playMusic(song("local.mp3", 0, true));
        waitFor(() -> recorder.events.contains("error local.mp3 8001"));
        // The counter was reset above, so 1 here is the single open of the local song.
        assertEquals(1, opened.get());

        // a song that could not be read once plays on the retry
        failures.set(1);
        Music flaky = song("flaky.mp3", 0, false);
        AudioPlayerHelper.playMusic(flaky);
        waitFor(() -> playing(flaky));
        assertFalse(recorder.events.contains("error flaky.mp3 8001"));
        assertFalse(AudioPlayerHelper.hasError());
    }

    @Test
    public void readsTheLyricOfTheLoadedSongAndFindsTheLineForATime() throws Exception
    {
        Music one = song("one.mp3", 12000, true);
        File lrc = lyric(one, "one.lrc",
            "[ti:One]\n[offset:500]\n[00:01.00]first line\n[00:05.50]second line\n[00:09.00]third line\n");
        AudioPlayerHelper.playMusic(one);
        // The lyric-ready event with the file's path shows that the lyric of the loaded song was
        // found.
        waitFor(() -> recorder.events.contains("lyric " + lrc.getPath()));

        Lyric lyric = LyricHepler.getLyric(AudioPlayerHelper.getCurrentMusic());
        assertTrue(lyric.hasLyric());
        // the offset tag moves every line 500 ms earlier
        assertEquals(2, lyric.getLRCIndex(5000));
        // The map for 5000 is keyed by the time written in the file, 5500, while the index uses
        // the shifted time: at 5000 the second line (5500 - 500) is current, index 2, and at 4900
        // it is not yet, index 1.
        assertEquals("second line", lyric.getLRCInTime(5000).get(5500).trim());
        assertEquals(1, lyric.getLRCIndex(4900));
        // The next line time after 6000 is the one written in the file, 9000.
        assertEquals(9000, lyric.getNextLyricTime(6000));
    }

    @Test
    public void aLyricWithAnUnusualOffsetOrAnOddByteCountStillReads() throws Exception
    {
        Music one = song("one.mp3", 12000, true);
        lyric(one, "one.lrc", "[offset: 500]\n[00:01.00]first line\n");
        Lyric lyric = LyricHepler.getLyric(one);
        // With a space after the colon the offset is not taken, so it reads as 0 and the line
        // stays at 1000.
        assertEquals(0, lyric.getOffset());
        assertEquals("first line", lyric.getLRCInTime(1000).get(1000).trim());

        // a UTF-16 file cut short by one byte
        File utf16 = folder.newFile("two.lrc");
        byte[] text = "[00:02.00]second line\n".getBytes("UTF-16LE");
        // The text is 22 characters, which is 44 bytes in UTF-16LE; two bytes of byte-order mark
        // and one trailing zero byte give 47, an odd count.
        byte[] bytes = new byte[text.length + 3];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFE;
        System.arraycopy(text, 0, bytes, 2, text.length);
        Files.write(utf16.toPath(), bytes);
        one.setLycPath(utf16.getPath());
        assertEquals("second line", LyricHepler.getLyric(one).getLRCInTime(2000).get(2000).trim());
    }

    private boolean playing(Music music)
    {
        // Song identity, the player's state and the media player itself must all agree, since each
        // can change at a different moment.
        return AudioPlayerHelper.getCurrentMusic() == music && AudioPlayerHelper.getCurrentState().hasPlaying()
            && AudioPlayerHelper.isMediaPlayerPlaying();
    }

    private Music song(String name, int duration, boolean local) throws Exception
    {
        File file = folder.newFile(name);
        // With 0 no media info is added, which leaves the open to whatever provider the test has
        // set.
        if (duration > 0)
        {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        TestMusic music = new TestMusic();
        // The file path is given as the remote URL, which is what name() reads back.
        music.setRemoteUrl(file.getPath());
        // The local flag decides whether an unreadable song is retried, as the retry test shows.
        music.setIsLocal(local);
        return music;
    }

    /**
     * Writes a lyric file with the given text and makes it the song's lyric.
     */
    private File lyric(Music song, String name, String text) throws Exception
    {
        File lrc = folder.newFile(name);
        try (FileWriter out = new FileWriter(lrc))
        {
            out.write(text);
        }
        song.setLycPath(lrc.getPath());
        return lrc;
    }

    /**
     * Runs the main looper (MediaPlayer's events) for the given play time.
     */
    private static void idle(long millis)
    {
        // idleFor advances the looper's clock, so the MediaPlayer events due within that play time
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The player works on its own threads; this runs the main looper until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition)
    {
        // The 10 s limit is wall-clock time, so a stuck test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                fail("timed out");
            }
            // Each round runs the main looper's due messages, then sleeps 5 ms to let the player's
            // threads move on.
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String name(Music music)
    {
        // Only the file name is kept, so events read as "complete one.mp3"; a null song gives
        // "null" in the event text.
        return music == null ? null : new File(music.getRemoteUrl()).getName();
    }

    /**
     * Records what the player reports, as "event song [code]".
     */
    static final class Recorder extends IAudioPlayerCallback
    {
        /**
         * The list is copy-on-write because the player's threads can add events while the test's
         * thread reads and clears it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        protected void onAudioPlayerInitFailed(int what, int extra)
        {
            events.add("init failed " + what);
        }

        @Override
        protected void onAudioPlayerInitSuccess(boolean isRestorePlayer)
        {
        }

        @Override
        protected void onBuffering(int percent)
        {
        }

        @Override
        protected void onChange(Music prevMusic, Music nextMusic)
        {
        }

        @Override
        protected void onComplete(Music m)
        {
            events.add("complete " + name(m));
        }

        @Override
        protected void onError(Music m, int what, int extra)
        {
            events.add("error " + name(m) + " " + what);
        }

        @Override
        protected void onLyricReady(String path)
        {
            events.add("lyric " + path);
        }

        @Override
        protected void onPaused(Music m)
        {
        }

        @Override
        protected void onPlaying(Music m)
        {
        }

        @Override
        protected void onProcess(Music m, int p, int dur)
        {
        }

        @Override
        protected void onStoped(Music m)
        {
        }

        @Override
        protected void onAskRemoteUrlBegin(Music m)
        {
        }

        @Override
        protected void onAskRemoteUrlCanceled(Music m)
        {
        }

        @Override
        protected void onAskRemoteUrlReady(Music m)
        {
        }

        @Override
        protected void onAskRemoteUrlError(Music m)
        {
        }

        @Override
        protected boolean onBeginLoadMusic(Music prevMusic, Music loadMusic)
        {
            return false;
        }

        @Override
        protected void onTotalBuffering(Music m, int percent)
        {
        }
    }

    /**
     * A song played from its file path, as the app's songs are played from the path or URL the
     * player is given.
     */
    static final class TestMusic extends Music
    {
        private String remoteUrl;

        private String localPath;

        private String lycPath;

        private String lycUrl;

        private boolean local;

        @Override
        public String getLocalPath()
        {
            return localPath;
        }

        @Override
        public String getRemoteUrl()
        {
            return remoteUrl;
        }

        @Override
        public boolean isLocalMusic()
        {
            return local;
        }

        @Override
        public void setIsLocal(boolean isLocal)
        {
            local = isLocal;
        }

        @Override
        public void setRemoteUrl(String remoteUrl)
        {
            this.remoteUrl = remoteUrl;
        }

        @Override
        public void setLocalPath(String localPath)
        {
            this.localPath = localPath;
        }

        @Override
        public String getLycPath()
        {
            return lycPath;
        }

        @Override
        public void setLycPath(String lycPath)
        {
            this.lycPath = lycPath;
        }

        @Override
        public String getLycUrl()
        {
            return lycUrl;
        }

        @Override
        public void setLycUrl(String lycUrl)
        {
            this.lycUrl = lycUrl;
        }
    }
}
