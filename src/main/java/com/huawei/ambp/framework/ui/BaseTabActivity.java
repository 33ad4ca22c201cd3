package com.huawei.ambp.framework.ui;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ambp.framework.handler.HandlerDispatcher;

/**
 * Base for tab activities that receive framework messages through a handler attached to
 * HandlerDispatcher from onCreate to onDestroy.
 */
public abstract class BaseTabActivity extends TabActivity {

    private final Handler messageHandler = new TabActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HandlerDispatcher.instance == null) {
            Log.e("BaseTabActivity", "Launched the first should be the LauncheActivity's subclass:" + getClass().getName(), new Throwable());
        } else {
            HandlerDispatcher.instance.attachAll(this.messageHandler);
        }
    }

    /**
     * Message process callback method
     *
     * @param msg
     *             Message Object
     */
    protected void handleMessage(Message msg) {
        // Do nothing
    }

    @Override
    protected void onDestroy() {
        if (HandlerDispatcher.instance != null) {
            HandlerDispatcher.instance.detachAll(this.messageHandler);
        }
        super.onDestroy();
    }
}
