package com.huawei.ambp.framework.ui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ambp.framework.handler.HandlerDispatcher;

/**
 * Base for activity groups that receive framework messages through a handler attached to
 * HandlerDispatcher until the activity ends.
 */
public abstract class BaseGroupActivity extends ActivityGroup {

    /**
     * handler for message handling, the handler will be set to null when
     * component end
     */
    Handler messageHandler = new GroupActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFrameworkReady()) {
            Log.e("BaseGroupActivity", "Launched the first should be the LauncheActivity's subclass:" + getClass().getName(), new Throwable());
        } else {
            HandlerDispatcher.instance.attachAll(this.messageHandler);
            try {
                // init the logics.
                initLogics();
            } catch (Exception e) {
                Log.e("BaseGroupActivity", "Init logics failed :" + e.getMessage(), e);
            }
        }
    }

    protected final boolean isFrameworkReady() {
        return (HandlerDispatcher.instance != null);
    }

    protected abstract void initLogics();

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
    public void finish() {
        this.unregisterHandler();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        this.unregisterHandler();
        super.onDestroy();
    }

    private void unregisterHandler() {
        if (this.messageHandler != null) {
            if (HandlerDispatcher.instance != null) {
                HandlerDispatcher.instance.detachAll(this.messageHandler);
            }
            this.messageHandler = null;
        }
    }
}
