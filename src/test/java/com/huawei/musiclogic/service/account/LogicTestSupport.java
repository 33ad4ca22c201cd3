package com.huawei.musiclogic.service.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.huawei.musiclogic.R;
import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.FetchCallback;
import com.huawei.musiclogic.service.common.datafetcher.Fetchable;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.audioplayer.InProcessPlayBackService;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import platformserver.PlatformServer;
import sdk.init.SdkInitializer;

/**
 * What the tests of the logic modules share: the platform server stand-in and the SDK set up as
 * the app does at start, and a screen's callback that collects the results a module hands it.
 */
public final class LogicTestSupport {

    /** A screen's callback: each result (with its values) is queued, a pause too (a failure). */
    public static final class Screen implements ScheduleCallback {
        private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();

        public DownloadDispatcher request() {
            return new DownloadDispatcher("test", this);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            results.add(new Object[] {result, args});
        }

        @Override
        public void onPause(PauseReason reason, String continueId, Object... args) {
            results.add(new Object[] {reason, args});
        }

        @Override
        public void onCancel(PauseReason reason) {
        }

        /** The next result: [0] the DownloadRequest2, [1] the values. */
        public Object[] next() throws InterruptedException {
            Object[] next = waitFor(results);
            assertNotNull("no answer within 10 s", next);
            assertTrue("the command waits: " + next[0], next[0] instanceof DownloadRequest2);
            return next;
        }

        /** The items a fetcher of the next result delivers for its first page. */
        public <E> List<E> fetched() throws InterruptedException {
            Fetchable fetcher = ((DownloadRequest2) next()[0]).fetcher;
            final LinkedBlockingQueue<Object[]> page = new LinkedBlockingQueue<Object[]>();
            fetcher.fetch(new FetchCallback() {
                public <T> void deliver(DownloadRequest2 result, List<T> al) {
                    page.add(new Object[] {result, al});
                }
            });
            Object[] answer = waitFor(page);
            assertNotNull("no page within 10 s", answer);
            assertTrue(((DownloadRequest2) answer[0]).savePath, ((DownloadRequest2) answer[0]).valid);
            @SuppressWarnings("unchecked")
            List<E> items = (List<E>) answer[1];
            return items;
        }
    }

    private LogicTestSupport() {
    }

    /**
     * The next item of the queue within 10 s, or null; the main looper runs meanwhile, as results
     * go to the screens through it once the app has set it up (MainThread).
     */
    static Object[] waitFor(LinkedBlockingQueue<Object[]> queue) throws InterruptedException {
        Object[] next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = queue.poll(20, TimeUnit.MILLISECONDS);
        }
        return next;
    }

    public static <T> T logic(LogicModuleType type) {
        @SuppressWarnings("unchecked")
        T logic = (T) LogicCenter.getInstance().getLogic(type);
        return logic;
    }

    /**
     * Starts the platform server and, as the app's start-up does, loads the settings file, sets the
     * SDK and the player up and loads the system settings (their shared secret encrypts
     * passwords); nobody is logged in.
     */
    public static void start() throws Exception {
        String server = PlatformServer.start();
        // the settings file, as the application loads it
        Properties config = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.config)) {
            config.load(in);
        }
        for (String key : config.stringPropertyNames()) {
            ConfigManager.getInstance().putString(key, config.getProperty(key));
        }
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        SdkConfig.getInstance().setClientUuid("uuid-j");
        SdkConfig.getInstance().setOseServerUrl(server);
        SdkConfig.getInstance().setOseHttpsServerUrl(server);
        SdkConfig.getInstance().applyHttpSetting(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        MainThread.init();
        // and the player, which the modules stop on logout
        InProcessPlayBackService.bind(RuntimeEnvironment.getApplication());
        ((PlayerControl) logic(LogicModuleType.PlayerLogic)).setConfig(AudioPlayerConfig.newConfig());
        AccountLogic account = logic(LogicModuleType.AccountLogic);
        account.clearAccountData();
        Screen screen = new Screen();
        ((ApplicationLogic) logic(LogicModuleType.ApplicationLogic)).querySysConfigInfo(screen.request());
        DownloadRequest2 settings = (DownloadRequest2) screen.next()[0];
        assertTrue(settings.savePath + " " + settings.url, settings.valid);
    }

    /**
     * Logs in by phone number and password as the login screen does; after a login, waits (as a
     * screen registered for it) for the profile refresh it starts to bring the server's answer.
     */
    public static Object[] login(String phone, String password) throws InterruptedException {
        Screen screen = new Screen();
        Screen profile = new Screen();
        AccountLogic account = logic(LogicModuleType.AccountLogic);
        int registered = account.registerCallback("getUserProfile", profile);
        account.loginByPhone(screen.request(), phone, password);
        Object[] result = screen.next();
        if (((DownloadRequest2) result[0]).valid) {
            Object[] refreshed;
            do {
                refreshed = profile.next();
            } while ((Boolean) ((Object[]) refreshed[1])[1]);
        }
        account.unregisterCallback(registered);
        return result;
    }
}
