/*
 * Runs the download stack end to end under Robolectric. Each test registers handlers on a
 * LoopbackServer, queues DownloadItem rows through DownloadManager, and waits on the shared events
 * list that the listener fills from download threads. setUp initialises the global Context with
 * the application and a fresh SqliteDatabaseFacadeTest.Facade before it builds the manager. The
 * assertions compare the written file with SONG and read the stored state and size back by foreign
 * key.
 */
package com.huawei.softclient.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacadeTest;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.global.Context;
import com.huawei.tep.component.net.http.LoopbackServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Downloads queued with DownloadManager from a loopback server, to files, with their states in
 * the DownloadItem table and the listener told each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {
    /**
     * setUp fills this array with i cast to byte, so the content repeats every 256 bytes and a
     * resume at the wrong offset shows in the file compare unless the error is a multiple of 256.
     */
    private static final byte[] SONG = new byte[20000];

    private LoopbackServer server;

    private SqliteDatabaseFacadeTest.Facade facade;

    private DownloadManager manager;

    private File dir;

    /**
     * Written from download threads and read by the await lambdas on the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();

    private final DownloadStateChangeListener listener = new DownloadStateChangeListener() {
        public void onWait(DownloadItem item) {
            events.add("wait");
        }

        public void onFirstProcess(DownloadItem item) {
            events.add("first");
        }

        public void onProgress(DownloadItem item) {
            events.add("progress");
        }

        public void onComplete(DownloadItem item) {
            events.add("complete");
        }

        public void onPause(DownloadItem item) {
            // Pause events record the downloaded size, so a test can wait for the exact stop
            // point, such as pause 1000.
            events.add("pause " + item.getDownloadedSize());
        }

        public void onCancel(DownloadItem item) {
            events.add("cancel");
        }

        public void onConnError(DownloadItem item, int errCode, String errMessage) {
            // Error events carry the code, so the refused-download test can match the HTTP status
            // 404.
            events.add("error " + errCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < SONG.length; i++) {
            SONG[i] = (byte) i;
        }
        Application app = RuntimeEnvironment.getApplication();
        facade = new SqliteDatabaseFacadeTest.Facade(app, "download.db", 1);
        Context.init(app, facade);
        manager = new DownloadManager(app);
        dir = new File(app.getFilesDir(), "music");
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
        facade.close();
    }

    private DownloadItem item(String path, String key) {
        DownloadItem item = new DownloadItem();
        item.setName(key);
        item.setForeignKey(key);
        item.setUrl(server.url() + path);
        // Each item writes to dir/key.mp3, so tests with different keys never share a file.
        item.setDownloadPath(new File(dir, key + ".mp3").getPath());
        return item;
    }

    private Integer storedState(String key) {
        // Reads the row back from the table rather than the item passed in, so the assertions see
        // what was stored.
        return manager.getItemByForeignKey(key).getState();
    }

    @Test
    public void queuedDownloadProgressesAndFinishesToItsFile() throws Exception {
        server.on("/song", exchange -> LoopbackServer.send(exchange, 200, SONG));
        DownloadItem item = item("/song", "m1");

        // A positive return means the item was queued; the download then runs on its own, and the
        // test waits for the complete event.
        assertTrue(manager.addItem(item, listener, dir.getPath()) > 0);
        LoopbackServer.await(() -> events.contains("complete"));

        // onWait comes after the request is sent, so before or after the first progress
        assertTrue(events.containsAll(Arrays.asList("wait", "first")));
        assertArrayEquals(SONG, Files.readAllBytes(new File(item.getDownloadPath()).toPath()));
        // 4 is the state the table holds once the complete event has fired.
        assertEquals(Integer.valueOf(4), storedState("m1"));
        assertEquals(Long.valueOf(SONG.length), manager.getItemByForeignKey("m1").getDownloadedSize());
    }

    @Test
    public void pausedDownloadResumesFromWhereItStopped() throws Exception {
        final CountDownLatch paused = new CountDownLatch(1);
        final List<String> ranges = new CopyOnWriteArrayList<String>();
        server.on("/slow", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Only the first request lacks a Range header; the resumed request sends one.
            if (range == null) {
                // the first 1000 bytes, then the rest once the download is paused
                exchange.sendResponseHeaders(200, SONG.length);
                OutputStream out = exchange.getResponseBody();
                out.write(SONG, 0, 1000);
                out.flush();
                try {
                    // Holds back the rest of the body until the test has asked to pause, so the
                    // client stops with 1000 bytes.
                    paused.await(10, TimeUnit.SECONDS);
                    out.write(SONG, 1000, SONG.length - 1000);
                    out.close();
                } catch (Exception e) {
                    exchange.close();
                }
            } else {
                // Cuts off the bytes= prefix and the trailing dash, so bytes=1000- gives 1000, and
                // the 206 answer carries bytes 1000-19999/20000.
                int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                exchange.getResponseHeaders().add("Content-Range",
                        "bytes " + from + "-" + (SONG.length - 1) + "/" + SONG.length);
                exchange.sendResponseHeaders(206, SONG.length - from);
                exchange.getResponseBody().write(SONG, from, SONG.length - from);
                exchange.close();
            }
        });
        DownloadItem item = item("/slow", "m2");
        manager.addItem(item, listener, dir.getPath());
        LoopbackServer.await(() -> events.contains("first"));

        assertTrue(manager.pauseItem(item));
        // The latch opens only after pauseItem returns, so the pause happens while the server is
        // still holding back the rest.
        paused.countDown();
        LoopbackServer.await(() -> events.contains("pause 1000"));
        // 2 is the state the table holds once the pause event has fired.
        assertEquals(Integer.valueOf(2), storedState("m2"));

        DownloadItem stored = manager.getItemByForeignKey("m2");
        // Resumes from the stored row, whose downloaded size of 1000 yields the Range header
        // bytes=1000-.
        assertTrue(manager.resumeItem(stored, listener, dir.getPath()));
        LoopbackServer.await(() -> events.contains("complete"));
        // Exactly two requests were made: the first without a range, and the resume from byte
        // 1000.
        assertEquals(Arrays.asList("null", "bytes=1000-"), ranges);
        assertArrayEquals(SONG, Files.readAllBytes(new File(item.getDownloadPath()).toPath()));
        assertEquals(Integer.valueOf(4), storedState("m2"));
    }

    @Test
    public void downloadsNotYetReportingCanBeCancelledOrPaused() throws Exception {
        final CountDownLatch answer = new CountDownLatch(1);
        // Holds every response until the latch opens, so neither download has reported progress
        // when it is cancelled or paused.
        server.on("/late", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // answers at once
            }
            LoopbackServer.send(exchange, 200, SONG);
        });
        // cancelled before its first progress report
        DownloadItem first = item("/late", "m4");
        manager.addItem(first, listener, dir.getPath());
        manager.cancelItem(first);

        // stored, then resumed by its foreign key alone
        DownloadItem second = item("/late", "m5");
        // Zero sizes make the row look like a download that never started; adding it through the
        // proxy skips addItem and its listener.
        second.setDownloadedSize(0L);
        second.setTotalSize(0L);
        manager.getDownloadItemProxy().add(second);
        assertTrue(manager.resumeItem(second, listener, dir.getPath()));
        assertTrue(manager.pauseItem(second));

        // Opening the latch releases the held responses; the test ends once the cancelled first
        // item reports cancel.
        answer.countDown();
        LoopbackServer.await(() -> events.contains("cancel"));
    }

    @Test
    public void refusedDownloadEndsInErrorState() throws Exception {
        server.on("/gone", exchange -> LoopbackServer.send(exchange, 404, new byte[0]));
        manager.addItem(item("/gone", "m3"), listener, dir.getPath());
        LoopbackServer.await(() -> events.contains("error 404"));
        // 5 is the state the table holds after the error event.
        assertEquals(Integer.valueOf(5), storedState("m3"));
    }
}
