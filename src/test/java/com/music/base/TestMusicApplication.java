package com.music.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.huawei.softclient.common.audioplayer.InProcessPlayBackService;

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
        // read first in a static cache
        try
        {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
