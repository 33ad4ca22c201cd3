/*
 * Drives the download module the way the song menu does: each test starts the modules through
 * LogicHost, logs in, looks a song up through the music module, turns it into a DownloadTask and
 * queues it with a dispatcher that carries an Events listener. The tests then idle the main looper
 * until the listener records "complete" or "error" and check the task's status, its file, the
 * stored record or the server's error code.
 */
package com.huawei.musiclogic.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.AbstractDownloadTaskListener;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.music.LogicHost;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The download module as the song menu drives it: a free song is fetched from the platform server
 * stand-in into a file and kept as a finished download; a paid one fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadControllerTest {

    private DownloadTaskManager downloads;

    @Before
    public void setUp() throws Exception {
        // start must come before login, since login needs the modules and the system secret that
        // start waits for.
        LogicHost.start();
        LogicHost.login("2348030000003", "highlife7");
        downloads = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    }

    @Test
    public void aFreeSongEndsAsAFileAndAFinishedDownload() {
        MusicContent song = song("M005");
        // The provision code is computed before the download and is used afterwards to read the
        // stored task back.
        String provisionCode = AppTool.getProvisionCode(song, ResourceType.FullTrack);
        Events events = new Events();
        DownloadTask task = download(song, events);

        // Waits up to 20 s, idling the main looper, where the listener events arrive.
        LogicHost.waitFor(() -> events.contains("complete"));
        File file = new File(task.getLocalPath());
        assertTrue(file.isFile());
        // The stub media file is opened relative to the working directory, and the downloaded file
        // must have exactly its size.
        assertEquals(new File("stubs/platformserver/media/tone-c.wav").length(), file.length());
        assertEquals(Status.Complete, task.getStatus());

        // the finished download is read back from the database
        List<DownloadTask> done = downloads.getQualityTasks(provisionCode, null);
        // Exactly one stored task must match; a duplicate record would fail here.
        assertEquals(1, done.size());
        assertEquals(task.getLocalPath(), done.get(0).getLocalPath());
        assertEquals("Night Market", done.get(0).getMusic().getMusicName());
    }

    @Test
    public void aPaidSongFailsWithTheServersCode() {
        Events events = new Events();
        DownloadTask task = download(song("M006"), events);
        // A paid song must end in onConnError, recorded as "error".
        LogicHost.waitFor(() -> events.contains("error"));
        assertEquals(Status.Failed, task.getStatus());
        // not purchased
        assertEquals("26306003", task.getLastConnErrCode());
    }

    /** Queues a song for download as AppActivityUtil.downloadMusic does. */
    private DownloadTask download(MusicContent song, Events events) {
        DownloadTask task = DownloadTask.genDownloadTask(song, ResourceType.FullTrack, QualityType.normal,
            AppTool.getTransactionId(song), DownloadType.MusicDownload);
        // The song is set on the task so that getMusic works on the task read back later.
        task.setMusic(song);
        DownloadDispatcher dispatcher = new LogicHost.Screen().dispatcher();
        // The listener is set before the task is queued, so the first events are not missed.
        dispatcher.setTaskListener(events);
        downloads.addTaskForOwner(dispatcher, task);
        return task;
    }

    private static MusicContent song(String code) {
        LogicHost.Screen screen = new LogicHost.Screen();
        ((MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic))
            .queryMusicContent(screen.dispatcher(), code);
        // values(0) waits for the module's first answer; the song is its first value.
        return (MusicContent) screen.values(0)[0];
    }

    /**
     * Records event names in order in a copy-on-write list, because the events come from other
     * threads while the test reads it.
     */
    static final class Events extends AbstractDownloadTaskListener {
        final List<String> names = new CopyOnWriteArrayList<String>();

        Events() {
            // A registry of its own, so these callbacks belong to no screen.
            super(new HostRegistry());
        }

        boolean contains(String name) {
            return names.contains(name);
        }

        @Override
        public void onStart(DownloadTask task) {
            names.add("start");
        }

        @Override
        public void onProgress(DownloadTask task) {
            names.add("progress");
        }

        @Override
        public void onPause(DownloadTask task) {
            names.add("pause");
        }

        @Override
        public void onComplete(DownloadTask task) {
            names.add("complete");
        }

        @Override
        public void onCancel(DownloadTask task) {
            names.add("cancel");
        }

        @Override
        public void onConnError(DownloadTask task) {
            names.add("error");
        }

        @Override
        public void onQueuing(DownloadTask task) {
            names.add("queuing");
        }
    }
}
