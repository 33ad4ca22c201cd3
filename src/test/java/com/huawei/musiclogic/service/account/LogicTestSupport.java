package com.huawei.musiclogic.service.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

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
import com.huawei.musicsdk.ability.config.SdkConfig;

import java.util.List;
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

    /** A screen's callback: each result (with its values) is queued, a pause too. */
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
            Object[] next = results.poll(10, TimeUnit.SECONDS);
            assertNotNull("no answer within 10 s", next);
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
            Object[] answer = page.poll(10, TimeUnit.SECONDS);
            assertNotNull("no page within 10 s", answer);
            assertTrue(((DownloadRequest2) answer[0]).savePath, ((DownloadRequest2) answer[0]).valid);
            @SuppressWarnings("unchecked")
            List<E> items = (List<E>) answer[1];
            return items;
        }
    }

    private LogicTestSupport() {
    }

    public static <T> T logic(LogicModuleType type) {
        @SuppressWarnings("unchecked")
        T logic = (T) LogicCenter.getInstance().getLogic(type);
        return logic;
    }

    /**
     * Starts the platform server, sets the SDK up and, as the app's start-up does, loads the system
     * settings (their shared secret encrypts passwords); nobody is logged in.
     */
    public static void start() throws Exception {
        String server = PlatformServer.start();
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        SdkConfig.getInstance().setClientUuid("uuid-j");
        SdkConfig.getInstance().setOseServerUrl(server);
        SdkConfig.getInstance().setOseHttpsServerUrl(server);
        SdkConfig.getInstance().applyHttpSetting(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        AccountLogic account = logic(LogicModuleType.AccountLogic);
        account.clearAccountData();
        Screen screen = new Screen();
        ((ApplicationLogic) logic(LogicModuleType.ApplicationLogic)).querySysConfigInfo(screen.request());
        DownloadRequest2 settings = (DownloadRequest2) screen.next()[0];
        assertTrue(settings.savePath + " " + settings.url, settings.valid);
    }

    /** Logs in by phone number and password as the login screen does. */
    public static Object[] login(String phone, String password) throws InterruptedException {
        Screen screen = new Screen();
        AccountService account = logic(LogicModuleType.AccountLogic);
        ((AccountLogic) account).loginByPhone(screen.request(), phone, password);
        return screen.next();
    }
}
