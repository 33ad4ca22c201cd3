package com.music.base;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Test shadow: on a device TelephonyManager.listen registers the listener at once and hands it the
 * current state (the call state, ...) later, through the main thread's queue, after the caller (an
 * activity's onCreate) has returned; Robolectric's shadow calls the listener inside listen. This one
 * posts that first delivery. Registered by com/music/base/robolectric.properties for the app's tests.
 */
@Implements(TelephonyManager.class)
public class ShadowQueuedTelephonyManager extends ShadowTelephonyManager
{
    @Override
    protected void initListener(PhoneStateListener listener, int flags)
    {
        new Handler(Looper.getMainLooper()).post(() -> super.initListener(listener, flags));
    }
}
