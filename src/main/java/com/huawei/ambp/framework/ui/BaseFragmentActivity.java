/*
 * Base activity for the same message-dispatch framework. In onCreate it attaches its
 * ActivityHandler to the shared HandlerDispatcher and calls the subclass's initLogics. This
 * happens only when HandlerDispatcher.instance exists; otherwise it logs an error and skips both.
 * The handler passes messages to handleMessage. Both finish and onDestroy unregister it, and after
 * the first call the handler is null, so the second call does nothing.
 */
package com.huawei.ambp.framework.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.huawei.ambp.framework.handler.HandlerDispatcher;
import com.huawei.ambp.framework.handler.HandlerListener;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * handler for message handling, the handler will be set to null when
     * component end
     */
    Handler messageHandler = new ActivityHandler(this);

    private boolean loaded = false;
    private final Set<HandlerListener> listeners = new HashSet<HandlerListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dispatcher is missing, neither registration nor initLogics happens.
        if(!isFrameworkReady()) {
            Log.e("BaseFragmentActivity", "Launched the first should be the LauncheActivity's subclass:"+getClass().getName(), new Throwable());
        }else {
            if (!isLoaded()) {
                HandlerDispatcher.instance.attachAll(this.getMessageHandler());
            }
            // An exception from initLogics is logged and not rethrown, so the activity still
            // starts.
            try {
                // init the logics.
                initLogics();
            } catch (Exception e) {
                Log.e("BaseFragmentActivity", "Init logics failed :" + e.getMessage(), e);
            }
        }
    }


    /**
     * Get this component handler
     *
     * @return Handler just for UI message process
     */
    protected final Handler getMessageHandler() {
        return this.messageHandler;
    }

    protected final boolean isFrameworkReady()
    {
        return (HandlerDispatcher.instance!=null);
    }

    protected boolean isLoaded() {
        return this.loaded;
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
        // unregister the handler that was registered in onCreate
        this.unregisterHandler();
        // The handler is detached before the activity starts finishing, so it stops getting
        // messages before onDestroy.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        this.unregisterHandler();
        super.onDestroy();
    }
    private void unregisterHandler() {
        if (this.messageHandler != null) {
            // The handler goes through listeners only when some are present and the activity is
            // loaded. Otherwise it is detached from the dispatcher, if one exists.
            if (listeners.size() > 0 && this.isLoaded()) {
                for (HandlerListener listener : this.listeners) {
                    listener.detach(this.messageHandler);
                }
            }else if (HandlerDispatcher.instance!=null) {
                HandlerDispatcher.instance.detachAll(this.messageHandler);
            }
            // ActivityHandler checks this field and drops messages once it is null.
            this.messageHandler = null;
        }
    }
}
