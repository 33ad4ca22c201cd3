package com.huawei.softclient.common.audioplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Robolectric host for the player's bound service. On a device Android creates PlayBackService (in
 * its own process) and hands its onBind binder to AudioPlayerHub's ServiceConnection; Robolectric
 * creates no service for bindService, so this creates it in-process and registers, for the
 * service's component, a binder that stands for the process boundary: the hub gets a Proxy (the
 * binder offers no local interface), and each call runs on a binder thread of the service while the
 * caller waits, as a binder call does (the service's notification loads its cover there). A caller
 * on the main thread keeps the main looper running while it waits, since the service process's
 * main thread, which a device would leave free, is this one here. As on Android, unbinding does
 * not report the service disconnected. Never unbind the returned controller after
 * AudioPlayerHelper.release(): PlayBackService.onUnbind then runs "kill -9" on Process.myPid(),
 * which is 0 here.
 */
public final class InProcessPlayBackService
{
    private static final String BINDER_THREAD = "audioplayer_service binder";

    /**
     * Two binder threads, one for the calls of the app's main thread and one for the others, so
     * that a call waiting for the main thread (the notification's cover) does not hold up one
     * the main thread makes.
     */
    private static final ExecutorService[] BINDER_THREADS = {binderThread(), binderThread()};

    private static ExecutorService binderThread()
    {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, BINDER_THREAD);
            thread.setDaemon(true);
            return thread;
        });
    }

    private InProcessPlayBackService()
    {
    }

    public static ServiceController<PlayBackService> bind(Application app)
    {
        // a new start is a new process: a call an earlier test left waiting on its binder thread
        // (for a cover that the earlier test's main looper, reset since, was to deliver) is
        // interrupted or cancelled, so that its caller lets go of the player's lock, and the
        // service gets new binder threads
        for (int i = 0; i < BINDER_THREADS.length; i++)
        {
            for (Runnable queued : BINDER_THREADS[i].shutdownNow())
            {
                ((Future<?>) queued).cancel(false);
            }
            BINDER_THREADS[i] = binderThread();
        }
        Intent intent = new Intent(app, PlayBackService.class);
        ServiceController<PlayBackService> service = Robolectric.buildService(PlayBackService.class, intent).create();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayBackService.class),
            new ServiceProcess(service.get().onBind(intent)));
        return service;
    }

    /**
     * The service's binder as another process sees it.
     */
    private static final class ServiceProcess extends Binder
    {
        private final IBinder service;

        ServiceProcess(IBinder service)
        {
            this.service = service;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            if (BINDER_THREAD.equals(Thread.currentThread().getName()))
            {
                // a call the service makes back into itself stays on its thread
                return service.transact(code, data, reply, flags);
            }
            boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
            Future<Boolean> call = BINDER_THREADS[mainThread ? 0 : 1].submit(
                () -> service.transact(code, data, reply, flags));
            while (true)
            {
                if (mainThread)
                {
                    ShadowLooper.idleMainLooper();
                }
                try
                {
                    return call.get(10, TimeUnit.MILLISECONDS);
                }
                catch (TimeoutException e)
                {
                    // still running
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    throw new RemoteException("interrupted");
                }
                catch (ExecutionException e)
                {
                    if (e.getCause() instanceof RemoteException)
                    {
                        throw (RemoteException) e.getCause();
                    }
                    if (e.getCause() instanceof RuntimeException)
                    {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
    }
}
