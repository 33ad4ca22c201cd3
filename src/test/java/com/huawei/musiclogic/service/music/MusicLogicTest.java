/*
 * Drives the music request handler through a screen's dispatcher and checks the server's answers:
 * a keyword search, an artist search that finds nothing, a song read by a known code and by an
 * unknown code, and a comment that is added and then listed. Each test gets the module from the
 * logic center after LogicHost.start, so setUp has to run before any call. Results are read by
 * position, one position for each result the screen receives, so the comment add takes positions 0
 * and 1.
 */
package com.huawei.musiclogic.service.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.FetchCallback;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.bean.MusicContent;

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
 * The music module as the search, song and comment screens drive it, against the platform server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicLogicTest {

    private MusicRequestHandler music;

    @Before
    public void setUp() throws Exception {
        LogicHost.start();
        // The module is looked up again in each setUp, after the host has started, and this field
        // shares it with the test methods.
        music = (MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    }

    @Test
    public void searchesReturnTheCatalogueMatches() {
        LogicHost.Screen screen = new LogicHost.Screen();
        // Both matches for "road" are compared only after sorting by name, so the order in which
        // the server returns them does not matter.
        music.searchByKeyword(screen.dispatcher(), "road");
        List<MusicContent> songs = LogicHost.fetch(screen.result(0));
        assertEquals(Arrays.asList("Sunrise Road", "Thunder Road"), sortedNames(songs));

        // no match: the fetch ends in the server's "nothing found"
        music.searchArtists(screen.dispatcher(), "zz-nothing");
        // The one-slot array lets the anonymous callback hand the delivered request back to the
        // test thread, and waitFor polls until the slot is filled because deliver can arrive
        // later.
        final DownloadRequest2[] page = new DownloadRequest2[1];
        screen.result(1).fetcher.fetch(new FetchCallback() {
            @Override
            public <E> void deliver(DownloadRequest2 result, List<E> al) {
                page[0] = result;
            }
        });
        LogicHost.waitFor(() -> page[0] != null);
        // An empty answer is delivered as an invalid request, and the server's result code rides
        // in savePath, not a file path.
        assertFalse(page[0].valid);
        assertEquals("26305101", page[0].savePath);
    }

    @Test
    public void aSongIsReadByItsCodeAndAnUnknownCodeFails() {
        LogicHost.Screen screen = new LogicHost.Screen();
        music.queryMusicContent(screen.dispatcher(), "M001");
        // values(0) gives the objects delivered with the first result, and the song read by code
        // is the first of them.
        Object[] values = screen.values(0);
        assertTrue(screen.result(0).valid);
        assertEquals("Sunrise Road", ((MusicContent) values[0]).getMusicName());

        // an unknown code: the result is invalid and carries the server's code
        music.queryMusicContent(screen.dispatcher(), "NOPE");
        // The second result belongs to the unknown code, and its code differs from the one the
        // empty artist search gives.
        DownloadRequest2 failed = screen.result(1);
        assertFalse(failed.valid);
        assertEquals("26302001", failed.savePath);
    }

    @Test
    public void anAddedCommentIsListedWithItsTextAndScore() {
        LogicHost.login("2348030000001", "sunrise1");
        LogicHost.Screen screen = new LogicHost.Screen();
        // The nanoTime suffix makes the text unique per run, so the loop below finds this run's
        // comment even if comments from earlier runs are still on the server.
        String text = "Great road song " + System.nanoTime();
        // The comment is sent with score "4" and null as the last argument, and the add's own
        // answer is result 0.
        music.addComment(screen.dispatcher(), ContentType.music, "M022", text, "4", null);
        assertTrue(screen.result(0).valid);
        // the comment list follows the add
        CommentInfo added = null;
        // Result 1 is the comment list fetched after the add; if two comments had the same text
        // the last one wins, and if none matches added stays null and the next line throws.
        for (CommentInfo comment : LogicHost.<CommentInfo>fetch(screen.result(1))) {
            if (text.equals(comment.getCommentContent())) {
                added = comment;
            }
        }
        assertEquals("4", added.getCommentScore());
    }

    /**
     * Collects the names and sorts them so that lists compare equal whatever the server's order;
     * an empty song list gives an empty name list.
     */
    static List<String> sortedNames(List<MusicContent> songs) {
        List<String> list = new ArrayList<String>();
        for (MusicContent song : songs) {
            list.add(song.getMusicName());
        }
        Collections.sort(list);
        return list;
    }
}
