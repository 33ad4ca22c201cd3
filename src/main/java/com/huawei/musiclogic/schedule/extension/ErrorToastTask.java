/*
 * Runnable that shows its message as a long Toast using the context held by SdkConfig;
 * SDKCallbackBridge creates it and hands it to MainThread.post.
 */
package com.huawei.musiclogic.schedule.extension;

import android.content.Context;
import android.widget.Toast;

import com.huawei.musicsdk.ability.config.SdkConfig;

class ErrorToastTask implements Runnable {

    final SDKCallbackBridge bridge;

    final String message;

    ErrorToastTask(SDKCallbackBridge target, String msg) {
        bridge = target;
        message = msg;
    }

    @Override
    public void run() {
        Toast.makeText((Context) SdkConfig.getInstance().getContext(), message,
            Toast.LENGTH_LONG).show();
    }

}
