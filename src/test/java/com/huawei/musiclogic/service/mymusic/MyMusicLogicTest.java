/*
 * Drives the my-music module through a screen's dispatcher, first as a guest and then as a
 * logged-in user, and checks both the server's answers and the counts the module keeps by
 * category. The favourites test picks a song that is not yet collected, adds it, and sees the
 * count and the list grow by one. It then removes the song with addSongs and expects the list to
 * be as it was before. The playlist test creates a uniquely named playlist, fills it first one
 * song at a time and then several in one request, reads it back and deletes two songs, checking
 * the count after each step. Results are read by position, one position for each result the screen
 * receives.
 */
package com.huawei.musiclogic.service.mymusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.music.LogicHost;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PlayListInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The my-music module as the favourites and own-playlist screens drive it, against the platform
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyMusicLogicTest {

    private MyMusicLogic myMusic;

    @Before
    public void setUp() throws Exception {
        LogicHost.start();
        // The module is taken from the logic center after LogicHost.start, once per test.
        myMusic = (MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);
    }

    @Test
    public void aFavouriteSongIsListedAndCountedUntilRemoved() {
        // logged out, the command waits for a login
        LogicHost.logout();
        LogicHost.Screen guest = new LogicHost.Screen();
        myMusic.addMusicFavorite(guest.dispatcher(), "M002");
        // The pause is reported asynchronously, so the test polls until the guest screen holds at
        // least one reason before it reads the first.
        LogicHost.waitFor(() -> !guest.pauses.isEmpty());
        assertEquals(PauseReason.Unlogin, guest.pauses.get(0));

        // the stand-in may have served earlier runs: take a song the user has not collected yet
        LogicHost.login("2348030000001", "sunrise1");
        LogicHost.Screen screen = new LogicHost.Screen();
        myMusic.refreshAll(screen.dispatcher().setAutoStart(false));
        List<String> before = names(LogicHost.<MusicContent>fetch(screen.result(0)));
        // The module's local count must match the list fetched from the server, so the later
        // checks measure changes from a consistent starting point.
        int count = myMusic.countByCategory(MyMusicCategory.favoriteSong, null);
        assertEquals(before.size(), count);
        String[][] candidates = {{"M002", "Paper Planes"}, {"M003", "Golden Hour"}, {"M004", "Call Me Home"}};
        String[] song = candidates[0];
        // The first candidate whose name is missing from the list is chosen; if all three are
        // present, the first candidate is kept as it is.
        for (String[] candidate : candidates) {
            if (!before.contains(candidate[1])) {
                song = candidate;
                break;
            }
        }

        myMusic.addMusicFavorite(screen.dispatcher(), song[0]);
        assertTrue(screen.result(1).valid);
        // A valid add raises the local count by exactly one, from count to count + 1, before any
        // refresh.
        assertEquals(count + 1, myMusic.countByCategory(MyMusicCategory.favoriteSong, null));
        myMusic.refreshAll(screen.dispatcher().setAutoStart(false));
        assertTrue(names(LogicHost.<MusicContent>fetch(screen.result(2))).contains(song[1]));

        // addSongs removes music favourites
        myMusic.addSongs(screen.dispatcher(), Arrays.asList(song[0]));
        assertTrue(screen.result(3).valid);
        // After addSongs the count drops back to its starting value, and the refreshed and sorted
        // list must equal the sorted list taken before the add.
        assertEquals(count, myMusic.countByCategory(MyMusicCategory.favoriteSong, null));
        myMusic.refreshAll(screen.dispatcher().setAutoStart(false));
        assertEquals(before, names(LogicHost.<MusicContent>fetch(screen.result(4))));
    }

    @Test
    public void anOwnPlaylistIsCreatedFilledAndReadBack() {
        LogicHost.login("2348030000002", "harmattan");
        LogicHost.Screen screen = new LogicHost.Screen();
        // queryPlaylistInfo creates a playlist of that name and hands back its id
        String name = "Road Trip " + System.nanoTime();
        // The nanoTime suffix keeps the name unique per run, so the lookup by id below finds only
        // this run's name.
        myMusic.queryPlaylistInfo(screen.dispatcher(), name);
        // The first value of result 0 is the new playlist's id, and every later call targets it.
        String playlistId = (String) screen.values(0)[0];

        myMusic.addPlaylistContent(screen.dispatcher(), "M001", playlistId);
        assertTrue(screen.result(1).valid);
        myMusic.addPlaylistContent(screen.dispatcher(), "M022", playlistId);
        assertTrue(screen.result(2).valid);

        myMusic.queryPlaylistContents(screen.dispatcher(), playlistId);
        // The sorted names in result 3 must be exactly the two songs added, and the module's
        // selflistSong count for this playlist must agree with them.
        assertEquals(Arrays.asList("Sunrise Road", "Thunder Road"),
            names(LogicHost.<MusicContent>fetch(screen.result(3))));
        assertEquals(2, myMusic.countByCategory(MyMusicCategory.selflistSong, playlistId));

        // setPublic(ctx, cacheable) lists the user's own playlists
        myMusic.setPublic(screen.dispatcher(), false);
        PlayListInfo created = null;
        // Result 4 holds all of the user's playlists; the one with the new id is picked out, and
        // if none matches, created stays null and the next line throws.
        for (PlayListInfo list : LogicHost.<PlayListInfo>fetch(screen.result(4))) {
            if (playlistId.equals(list.getPlayListID())) {
                created = list;
            }
        }
        assertEquals(name, created.getPlayListName());

        // songs added or removed in one request are all counted
        AddPlaylistContentsTask add = new AddPlaylistContentsTask();
        // The task is filled field by field (owner, dispatcher, playlist id and three codes) and
        // then run with execute; its answer arrives as result 5.
        add.owner = myMusic;
        add.context = screen.dispatcher();
        add.playlistId = playlistId;
        add.contents = Arrays.asList("M002", "M003", "M004");
        add.execute();
        assertTrue(screen.result(5).valid);
        // The 2 songs added earlier plus the 3 added in one request make 5.
        assertEquals(5, myMusic.countByCategory(MyMusicCategory.selflistSong, playlistId));
        myMusic.delPlaylistContents(screen.dispatcher(), Arrays.asList("M001", "M002"), playlistId);
        assertTrue(screen.result(6).valid);
        // Deleting 2 of the 5 in one request leaves 3.
        assertEquals(3, myMusic.countByCategory(MyMusicCategory.selflistSong, playlistId));
    }

    /**
     * Sorts the names so that lists compare equal whatever order the server uses.
     */
    private static List<String> names(List<MusicContent> songs) {
        List<String> list = new ArrayList<String>();
        for (MusicContent song : songs) {
            list.add(song.getMusicName());
        }
        Collections.sort(list);
        return list;
    }
}
