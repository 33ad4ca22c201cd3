package com.huawei.softclient.common.audioplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * Robolectric host for the player's bound service. On a device Android creates PlayBackService (in
 * its own process) and hands its onBind binder to AudioPlayerHub's ServiceConnection; Robolectric
 * creates no service for bindService, so this creates it in-process and registers its binder for
 * the service's component. As on Android, unbinding does not report the service disconnected. Never unbind the returned controller after AudioPlayerHelper.release():
 * PlayBackService.onUnbind then runs "kill -9" on Process.myPid(), which is 0 here.
 */
public final class InProcessPlayBackService
{
    private InProcessPlayBackService()
    {
    }

    public static ServiceController<PlayBackService> bind(Application app)
    {
        Intent intent = new Intent(app, PlayBackService.class);
        ServiceController<PlayBackService> service = Robolectric.buildService(PlayBackService.class, intent).create();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayBackService.class),
            service.get().onBind(intent));
        return service;
    }
}
