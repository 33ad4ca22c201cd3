/*
 * Checks what the application's start-up leaves in the process: the application singleton, a value
 * from the raw config, a module for each listed logic type, a listening local play server, an
 * initialised audio player, a started lock screen service and the crash handler. The test drives
 * only the main looper, so that start-up work posted there can finish before the checks.
 */
package com.music.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.musiclogic.localserver.bean.ServerConfig;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.music.base.reciever.LockScreenService;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MusicApplication's start-up, as Robolectric runs it from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicApplicationTest
{
    @Test
    public void startUpLoadsConfigMakesModulesStartsServerAndPlayer() throws Exception
    {
        // Robolectric creates the application from the manifest before the test, so getInstance
        // must return that same object.
        MusicApplication app = (MusicApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, MusicApplication.getInstance());
        // config: the raw config's server address
        assertEquals("http://127.0.0.1:18089", ConfigManager.getInstance().getString("ose_http_url"));
        // logic modules
        for (LogicModuleType type : new LogicModuleType[] {LogicModuleType.PlayerLogic,
            LogicModuleType.AccountLogic, LogicModuleType.ApplicationLogic})
        {
            // The type name is the failure message, naming which module is missing.
            assertNotNull(type.name(), LogicCenter.getInstance().getLogic(type));
        }
        // plug-ins done: the local play server listens
        Screens.idle(1000);
        int port = ServerConfig.getInstance().getServerPort();
        // A port of zero or less means the play server has not bound within the second of looper
        // time above.
        assertTrue("port " + port, port > 0);
        // Connecting proves something accepts connections on that port; a refused connection
        // throws and fails the test.
        new Socket("127.0.0.1", port).close();
        // player configured (its service started too), lock screen service started
        // (lockscreen_player_enabled=true), crash handler
        assertTrue(AudioPlayerHelper.isAudioPlayerInited());
        // Robolectric queues each startService intent; the loop drains that queue until it returns
        // null, so the failure message lists every started service.
        List<String> started = new ArrayList<String>();
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
            service = shadowOf(app).getNextStartedService())
        {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LockScreenService.class.getName()));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler);
    }
}
