package com.music.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.elrotec.framework.foundation.MixedResources;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.db.DbMgrFactory;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.InProcessPlayBackService;
import com.huawei.softclient.common.audioplayer.playback.AudioPlayerHub;
import com.huawei.softclient.common.audioplayer.playback.playerengine.PlayerEngine;
import com.music.base.ui.music.detail.more.MusicMoreManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

import platformserver.PlatformServer;

/**
 * The application of every Robolectric test that runs the real app (Robolectric takes this class
 * for MusicApplication by its name): before MusicApplication's start-up it starts the platform
 * server stand-in and hosts the player service in-process, and grants the runtime permissions the
 * launcher asks for, as a user tapping Allow would, on a device with its SD card mounted (Screens
 * starts the app and follows its screens).
 */
public class TestMusicApplication extends MusicApplication
{
    private static boolean started;

    @Override
    public void onCreate()
    {
        try
        {
            PlatformServer.start();
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        InProcessPlayBackService.bind(this);
        shadowOf(this).grantPermissions(Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // each test has its own external storage directory, but FileProvider keeps the roots it
        // read first in a static cache; and MusicMoreManager (one per process) keeps the song menu
        // an earlier test left open, which it would close before the next menu, failing once
        // Robolectric reset that dialog's looper: a new start of the app has neither
        try
        {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field menu = MusicMoreManager.class.getDeclaredField("dialog");
            menu.setAccessible(true);
            menu.set(MusicMoreManager.getInstance(), null);
            // the player hub and engine (one per process) too: an earlier test left the hub set up
            // for its own application and player service, with its receivers, so the app's start-up
            // would not set it up, and the engine with that test's player, which may still report;
            // the hub lets go of that service without calling it (the call would wait for this
            // application, which is being created)
            Field hub = AudioPlayerHub.class.getDeclaredField("mInstance");
            hub.setAccessible(true);
            Field controller = AudioPlayerHub.class.getDeclaredField("mServiceController");
            controller.setAccessible(true);
            controller.set(hub.get(null), null);
            AudioPlayerHelper.release();
            PlayerEngine.exit();
            // the download DAOs (one per type and process) of an earlier test's download manager
            Field daos = DbMgrFactory.class.getDeclaredField("instances");
            daos.setAccessible(true);
            daos.set(null, null);
            // the music database facade (one per process), open on an earlier test's database
            // file, and the local music loader's running flag (a scan an earlier test left running
            // would stop every later scan; the loader is looked at only after a first start, as it
            // takes the download logic when made)
            Field facade = MusicDatabaseMgr.class.getDeclaredField("musicDatabaseFacade");
            facade.setAccessible(true);
            facade.set(MusicDatabaseMgr.getInstance(), null);
            Field running = LocalMusicLoader.class.getDeclaredField("queryRunning");
            running.setAccessible(true);
            if (started)
            {
                running.set(LocalMusicLoader.getInstance(), false);
            }
            // and the logic modules (one per process, made at the first start) forget the callbacks
            // the screens of an earlier test registered by name (a points page's profile callback)
            Field store = Scheduler.class.getDeclaredField("store");
            store.setAccessible(true);
            for (LogicModuleType type : started ? LogicModuleType.values() : new LogicModuleType[0])
            {
                Object logic = LogicCenter.getInstance().getLogic(type);
                if (logic instanceof Scheduler)
                {
                    store.set(logic, store.getType().getDeclaredConstructor().newInstance());
                }
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        started = true;
        // the Facebook sign-in an earlier test left (the SDK keeps it in the app's storage, which
        // each test starts without)
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        // the plug-in resources the start-up puts in (MixedResources, once the plug-ins are
        // installed) inflate class-named drawables (a ProgressBar's) with the system class loader,
        // which on a device holds the framework's classes and here is the JVM's: before each
        // screen is created they get the app's class loader
        registerActivityLifecycleCallbacks(new PluginResourcesClassLoader());
        super.onCreate();
    }

    private static final class PluginResourcesClassLoader implements ActivityLifecycleCallbacks
    {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState)
        {
            Resources resources = MixedResources.getResource();
            if (resources == null || resources.getClassLoader() == activity.getClassLoader())
            {
                return;
            }
            try
            {
                Field loader = Resources.class.getDeclaredField("mClassLoader");
                loader.setAccessible(true);
                loader.set(resources, activity.getClassLoader());
                Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
                inflater.setAccessible(true);
                inflater.set(resources, null);
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
        }
    }
}
