/*
 * Base fragment for a message-dispatch framework. Each instance owns a FragmentHandler that passes
 * messages to handleMessage. It registers that handler with the shared HandlerDispatcher when the
 * view is created and unregisters it in onDestroy. Subclasses supply initLogics and the layout id.
 * The framework counts as ready only when HandlerDispatcher.instance is non-null. Otherwise
 * onCreateView logs an error and returns no view, and initLogics is not called.
 */
package com.huawei.ambp.framework.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ambp.framework.handler.HandlerDispatcher;
import com.huawei.ambp.framework.handler.HandlerListener;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends Fragment{

    /**
     * handler for message handling, the handler will be set to null when component
     * end
     */
    Handler messageHandler = new FragmentHandler(this);

    /**
     * While this is false, registerHandler attaches to the dispatcher, and unregisterHandler
     * detaches through the dispatcher rather than through listeners.
     */
    private boolean loaded = false;
    private final Set<HandlerListener> listeners = new HashSet<HandlerListener>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View returnView = null;
        // When the framework is not ready, the method returns a null view.
        if(!isFrameworkReady()) {
            Log.e("BaseFragment","Launched the first should be the LauncheActivity's subclass:"+getClass().getName(), new Throwable());
        }else {
            // The handler is attached before initLogics runs.
            registerHandler();
            // An exception from initLogics is only logged, and the layout is still inflated and
            // returned.
            try {
                // init the logics.
                initLogics();
            } catch (Exception e) {
                Log.e("BaseFragment","Init logics failed :" + e.getMessage(), e);
            }

            // The layout is inflated with no parent, so the container's layout parameters are not
            // applied to the root view.
            returnView = inflater.inflate(this.getLayoutId(),null);
        }
        return returnView;
    }

    /**
     * Register handler, which will auto detach in onDestroy event.
     */
    protected void registerHandler() {
        if (!this.isLoaded()) {
            // attachAll subscribes this fragment's handler through the shared dispatcher.
            HandlerDispatcher.instance.attachAll(this.getMessageHandler());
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
     * Get view ID
     *
     * @return view ID
     */
    public abstract int getLayoutId();

    /**
     * Message process callback method
     *
     * @param msg
     *            Message Object
     */
    protected void handleMessage(Message msg) {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        this.unregisterHandler();
        super.onDestroy();
    }
    private void unregisterHandler() {
        // The handler is set to null at the end, so a second call does nothing.
        if (this.messageHandler != null) {
            // Listeners are used only when some are present and the fragment is loaded. Otherwise
            // the handler is detached from the dispatcher, if one exists.
            if (listeners.size() > 0 && this.isLoaded()) {
                for (HandlerListener listener : this.listeners) {
                    listener.detach(this.messageHandler);
                }
            }else if (HandlerDispatcher.instance!=null) {
                HandlerDispatcher.instance.detachAll(this.messageHandler);
            }
            // Once this is null, FragmentHandler ignores any messages still queued, so
            // handleMessage is not called after destruction.
            this.messageHandler = null;
        }
    }
}
