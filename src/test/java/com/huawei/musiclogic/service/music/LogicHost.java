package com.huawei.musiclogic.service.music;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.FetchCallback;
import com.huawei.musiclogic.service.download.db.DbMgrFactory;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.softclient.common.global.Context;
import com.music.base.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import platformserver.PlatformServer;
import sdk.init.SdkInitializer;

/**
 * Test host of the logic modules: starts the platform server stand-in and the modules the way
 * MusicApplication does (config, SDK, database, LogicCenter), and plays the screen that hands a
 * dispatcher to a module and fetches what comes back.
 */
public final class LogicHost {

    private LogicHost() {
    }

    public static Application start() throws Exception {
        PlatformServer.start();
        // each test is a new start of the app, in a JVM that keeps the statics of earlier tests:
        // the download stores of one start are bound to that start's database
        Field stores = DbMgrFactory.class.getDeclaredField("instances");
        stores.setAccessible(true);
        stores.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Properties config = new Properties();
        try (InputStream in = app.getResources().openRawResource(R.raw.config)) {
            config.load(in);
        }
        for (String key : config.stringPropertyNames()) {
            ConfigManager.getInstance().putString(key, config.getProperty(key));
        }
        SdkInitializer.getInstance().init(new Handler(), app, 4);
        Context.init(app, MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(app));
        LogicCenter.getInstance().init2(app);
        ApplicationLogicApi application =
            (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
        if (application.getCurrentProject() == null) {
            // first start: the welcome screen takes the app's project, then starts the modules
            Screen welcome = new Screen();
            application.queryPackageProfiles(welcome.dispatcher());
            @SuppressWarnings("unchecked")
            ProjectInfo project = ((List<ProjectInfo>) welcome.values(0)[0]).get(0);
            application.containsProject(project);
            SdkConfig.getInstance().setProjectInfo(project);
            LogicCenter.getInstance().onEvent(ScheduleEvent.AppStartup);
            application.reset();
        }
        // the start-up queries the system config; requests that carry a password need its secret
        waitFor(() -> !StringUtils.isEmpty(SettingsManager.getInstance().getString("key_publicsharedsecret", true, false)));
        return app;
    }

    /**
     * Logs the user in by phone and password, as the login screen does, and waits until the
     * account module counts him logged in.
     */
    public static void login(String phone, String password) {
        AccountLogic account = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        Screen screen = new Screen();
        account.loginByPhone(screen.dispatcher(), phone, password);
        if (!screen.result(0).valid) {
            fail("login refused: " + screen.result(0).savePath + " " + screen.result(0).fileName);
        }
        waitFor(account::isLoggedIn);
    }

    /**
     * Logs the current user out, as the settings screen does, and waits until nobody is logged in.
     */
    public static void logout() {
        AccountLogic account = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        if (account.isLoggedIn()) {
            account.logout(new Screen().dispatcher());
            waitFor(() -> !account.isLoggedIn());
        }
    }

    /**
     * Runs the main looper, where results reach their hosts, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A screen's callback: keeps every result with its values; a command waiting for a login is
     * cancelled.
     */
    public static final class Screen extends HostedCallback {
        public final List<Object[]> results = new CopyOnWriteArrayList<Object[]>();

        public final List<PauseReason> pauses = new CopyOnWriteArrayList<PauseReason>();

        public Screen() {
            super(new HostRegistry());
        }

        public DownloadDispatcher dispatcher() {
            return new DownloadDispatcher("test", this);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            results.add(new Object[] {result, args});
        }

        @Override
        public void onPause(PauseReason reason, String continueId, Object... args) {
            pauses.add(reason);
        }

        @Override
        public void onCancel(PauseReason reason) {
        }

        /** The result the module handed over n-th, waited for. */
        public DownloadRequest2 result(int n) {
            waitFor(() -> results.size() > n);
            return (DownloadRequest2) results.get(n)[0];
        }

        public Object[] values(int n) {
            result(n);
            return (Object[]) results.get(n)[1];
        }
    }

    /**
     * Fetches the first page of a paged result the way a list screen does; a failed fetch fails the
     * test.
     */
    public static <E> List<E> fetch(DownloadRequest2 request) {
        final Object[] page = new Object[2];
        request.fetcher.fetch(new FetchCallback() {
            @Override
            public <T> void deliver(DownloadRequest2 result, List<T> al) {
                page[0] = result;
                page[1] = al;
            }
        });
        waitFor(() -> page[0] != null);
        if (page[1] == null) {
            fail("fetch failed: " + ((DownloadRequest2) page[0]).savePath + " " + ((DownloadRequest2) page[0]).fileName);
        }
        @SuppressWarnings("unchecked")
        List<E> list = (List<E>) page[1];
        return list;
    }
}
