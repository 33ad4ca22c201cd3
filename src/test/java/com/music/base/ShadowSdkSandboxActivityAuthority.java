package com.music.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: under Robolectric the activity thread has no system context, so the SDK-sandbox check
 * that ActivityThread.performLaunchActivity makes for each activity (also for the pages the side
 * menu starts inside SlidingMainActivity through LocalActivityManager) fails; no app activity is a
 * sandbox activity. Registered by com/music/base/robolectric.properties for the app's tests.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
    isInAndroidSdk = false, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class ShadowSdkSandboxActivityAuthority
{
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent)
    {
        return false;
    }
}
