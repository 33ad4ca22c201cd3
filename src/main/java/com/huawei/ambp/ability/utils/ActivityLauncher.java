package com.huawei.ambp.ability.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens a screen of this app from another one.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Starts the target activity with the extras, if any; with finishCurrent, the calling
     * activity is finished after.
     */
    public static void startActivity(Activity activity, Class<?> target, Bundle extras,
            boolean finishCurrent) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }
}
