/*
 * Plays songs through the player module, on top of an in-process playback service and the shared
 * player hub, and watches the events the module sends to a listener. setUp starts the host, logs
 * in and binds the service, then resets the hub by loading and dropping a one-item list before the
 * player module configures it again. tearDown stops and releases the hub and destroys the service.
 * Most tests search for "road", hand the two songs found to the player as a named list, and then
 * wait on events, on the current song and on the download task's cache file. Each check polls with
 * waitFor, because playback, events and downloads arrive outside the test's own call order.
 */
package com.huawei.musiclogic.service.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.LogicHost;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.InProcessPlayBackService;
import com.huawei.softclient.common.audioplayer.playback.AudioPlayerHub;
import com.huawei.softclient.common.audioplayer.playback.callback.AudioPlayerCallbackHub;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The player module as the player screen drives it: a list fetched from the platform server
 * stand-in plays, each song through its fetched URL and cache download, and the next button moves
 * on to the next song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerLogicTest {

    /**
     * Bound in setUp and destroyed in tearDown, so each test gets its own service.
     */
    private ServiceController<PlayBackService> service;

    private PlayerLogic player;

    /**
     * A single listener per test instance, added after the player is configured and removed first
     * in tearDown.
     */
    private final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        // Robolectric's MediaPlayer opens any source as a 5 s song
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        Application app = LogicHost.start();
        LogicHost.login("2348030000001", "sunrise1");
        // Kept in the field so tearDown can destroy the bound service.
        service = InProcessPlayBackService.bind(app);
        // the player hub is one per process: an earlier test of this JVM may have left its last
        // song and its receivers there; the song would reach the player logic as the song before
        AudioPlayerHelper.removeAllReceiver();
        AudioPlayerHelper.init(app, AudioPlayerConfig.newConfig());
        LogicHost.waitFor(AudioPlayerHub::isInited);
        // Loading a blank one-item list and waiting until it is the current music replaces any
        // song left over from an earlier test; the list is then deleted and the hub released
        // before the player module sets it up again.
        MusicPlayInfo blank = new MusicPlayInfo();
        AudioPlayerHelper.addMuiscs(Collections.singletonList(blank), "reset");
        AudioPlayerHelper.loadPlayList("reset", 0);
        LogicHost.waitFor(() -> AudioPlayerHelper.getCurrentMusic() == blank);
        AudioPlayerHelper.delPlayList("reset");
        AudioPlayerHelper.release();
        player = (PlayerLogic) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // The hub is initialised again with a fresh config, and the wait below returns once it
        // reports that it is initialised.
        player.setConfig(AudioPlayerConfig.newConfig());
        LogicHost.waitFor(AudioPlayerHub::isInited);
        player.addListener(events);
    }

    @After
    public void tearDown() {
        player.removeListener(events);
        // Playback is stopped before the hub is released, and the service is destroyed last.
        AudioPlayerHelper.stop();
        AudioPlayerHelper.release();
        service.destroy();
    }

    @Test
    public void aFetchedListPlaysAndTheNextButtonMovesOn() {
        LogicHost.Screen screen = new LogicHost.Screen();
        ((MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic))
            .searchByKeyword(screen.dispatcher(), "road");
        List<MusicContent> songs = LogicHost.fetch(screen.result(0));
        // Exactly two songs are needed, because the next-button check moves from the first to the
        // second.
        assertEquals(2, songs.size());

        player.setPlayList(MusicPlayList.createPlayList("search_road", songs, 0));
        // no music club: the player pauses and the screen shows its dialog; the user plays on
        LogicHost.waitFor(() -> events.names.contains("no club"));
        player.release();
        // Both the current song and the state play are required, so a song that is current but
        // still paused does not pass.
        LogicHost.waitFor(() -> playing(songs.get(0)) && player.getCurrentList() == PlayState.play);
        assertEquals("search_road", player.getPlayListName());
        // the song is fetched into the cache as it plays
        DownloadTaskManager downloads = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
        // The provision code of the first song's full track selects its download task, and cached
        // passes once that task's local file exists.
        String provisionCode = AppTool.getProvisionCode(songs.get(0), ResourceType.FullTrack);
        LogicHost.waitFor(() -> cached(downloads.getTasksByUrlAndQuality(provisionCode, UrlType.full, null)));
        LogicHost.waitFor(() -> events.names.contains("prepared " + songs.get(0).getMusicCode()));

        // the next button
        player.clearPlayList();
        LogicHost.waitFor(() -> playing(songs.get(1)));
        // The changed event carries the old code and then the new one, in the text format that
        // Events builds.
        LogicHost.waitFor(() -> events.names.contains("changed " + songs.get(0).getMusicCode() + " " + songs.get(1).getMusicCode()));
    }

    @Test
    public void anErrorWithoutItsSongMovesOnToTheNextSong() {
        List<MusicContent> songs = playSearchedSongs("search_road_error");
        LogicHost.waitFor(() -> playing(songs.get(0)) && player.getCurrentList() == PlayState.play);

        // the engine's current song is already gone when a retried error is reported
        AudioPlayerCallbackHub.getInstance().onError(null, 8009, -1);
        LogicHost.waitFor(() -> playing(songs.get(1)));
    }

    @Test
    public void aCachedSongWhoseFileHasNoCipherHeaderPlaysAsAPlainFile() throws Exception {
        List<MusicContent> songs = playSearchedSongs("search_road_cached");
        DownloadTaskManager downloads = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
        String provisionCode = AppTool.getProvisionCode(songs.get(0), ResourceType.FullTrack);
        // The first song must be cached before the list moves on, so that its file exists to be
        // overwritten below.
        LogicHost.waitFor(() -> cached(downloads.getTasksByUrlAndQuality(provisionCode, UrlType.full, null)));
        player.clearPlayList();
        LogicHost.waitFor(() -> events.names.contains("changed " + songs.get(0).getMusicCode() + " " + songs.get(1).getMusicCode()));

        // the first song's cache file holds plain bytes, without a cipher header; the song is
        // played again from a new list
        Files.write(Paths.get(downloads.getTasksByUrlAndQuality(provisionCode, UrlType.full, null).get(0).getLocalPath()),
            "plain".getBytes("UTF-8"));
        // Earlier events are cleared so that the wait below can only be satisfied by the new
        // list's prepared event.
        events.names.clear();
        player.setPlayList(MusicPlayList.createPlayList("search_road_again", songs, 0));
        // The new list starts at position 0 and must still reach prepared for the first song even
        // though its cache file now holds plain bytes.
        LogicHost.waitFor(() -> events.names.contains("prepared " + songs.get(0).getMusicCode()));
    }

    @Test
    public void aRadioListBuiltAgainStartsOnItsNewSongs() {
        List<MusicContent> songs = new ArrayList<MusicContent>();
        // Two songs with only a code set are enough to build a radio list.
        for (String code : new String[] {"R1", "R2"}) {
            MusicContent song = new MusicContent();
            song.setMusicCode(code);
            songs.add(song);
        }
        player.playPlayList(MusicPlayList.createRadioPlayList(songs, "radio_road", "Road", 0));
        // The name switches to the radio list's name once playPlayList has taken it.
        LogicHost.waitFor(() -> "radio_road".equals(player.getPlayListName()));

        // the radio's next songs follow the two it holds, and play starts on the first of them
        MusicPlayList more = MusicPlayList.createRadioPlayList(songs, "radio_road", "Road", 0);
        // Building the same list again gives 2 given entries plus 2 following ones, 4 in all, and
        // the start position 2 is the first of the new entries, marked as a user click to play.
        assertEquals(4, more.getPlayInfos().size());
        assertEquals(2, more.getStartPlayPos());
        assertTrue(more.getPlayInfos().get(2).isUserClickToPlay());
    }

    /** Plays the songs that a search for "road" finds, as a list of the given name. */
    private List<MusicContent> playSearchedSongs(String listName) {
        LogicHost.Screen screen = new LogicHost.Screen();
        ((MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic))
            .searchByKeyword(screen.dispatcher(), "road");
        List<MusicContent> songs = LogicHost.fetch(screen.result(0));
        player.setPlayList(MusicPlayList.createPlayList(listName, songs, 0));
        // the music club dialog shows on the first song played since the start; the user plays on
        LogicHost.waitFor(() -> events.names.contains("no club") || events.names.contains("prepared " + songs.get(0).getMusicCode()));
        // release is called only when the dialog appeared, just as the user would play on from it.
        if (events.names.contains("no club")) {
            player.release();
        }
        return songs;
    }

    private static boolean cached(List<DownloadTask> tasks) {
        // A task counts as cached only when the list is non-null and non-empty and the first
        // task's local path names an existing file.
        return tasks != null && !tasks.isEmpty() && new File(tasks.get(0).getLocalPath()).isFile();
    }

    private boolean playing(MusicContent song) {
        MusicPlayInfo current = player.getCurrentInfo();
        // Compares songs by music code, not by object, and also requires the player to be playing;
        // a null current info gives false.
        return current != null && song.getMusicCode().equals(current.getMusicCode()) && player.isPlaying();
    }

    /** A screen's player listener. */
    static final class Events implements PlayerListener {
        /**
         * Copy-on-write, because events are added by the player while the test thread polls
         * contains on the same list.
         */
        final List<String> names = new CopyOnWriteArrayList<String>();

        @Override
        public void onPlayStateChanged() {
        }

        @Override
        public void onProgressChanged() {
        }

        @Override
        public void onPlayCompleted() {
            names.add("completed");
        }

        @Override
        public void onNoMusicClub() {
            names.add("no club");
        }

        @Override
        public void onNotLogin() {
            names.add("not logged in");
        }

        @Override
        public void onMobileNetworkBlocked() {
            names.add("mobile blocked");
        }

        @Override
        public void onNotPlayable() {
            names.add("not playable");
        }

        @Override
        public void onNetworkRoaming() {
            names.add("roaming");
        }

        @Override
        public void onMusicInfoChanged(MusicPlayInfo info) {
            names.add("loading " + info.getMusicCode());
        }

        @Override
        public void onMusicChanged(MusicPlayInfo oldInfo, MusicPlayInfo newInfo) {
            // A null old song is written as "null", so a first change reads "changed null"
            // followed by the new code.
            names.add("changed " + (oldInfo == null ? null : oldInfo.getMusicCode()) + " " + newInfo.getMusicCode());
        }

        @Override
        public void onMusicPrepared(MusicPlayInfo info) {
            names.add("prepared " + info.getMusicCode());
        }

        @Override
        public void onDownloadRequest(DownloadRequest2 request) {
            // The failed request's savePath is recorded as the event text.
            names.add("url failed " + request.savePath);
        }

        @Override
        public void onLyricLoaded(String lyricPath) {
        }
    }
}
