/*
 * Entry activity that sets up the framework. If HandlerDispatcher.instance is still null, it calls
 * the subclass's createLogicBuilder and then initFramework with the application context. It then
 * passes control to BaseFragmentActivity.onCreate, which checks readiness and registers the
 * handler.
 */
package com.huawei.ambp.framework.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.ambp.framework.handler.HandlerDispatcher;

/**
 * Launche the logics beans.
 * 
 */
public abstract class LauncheFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!isFrameworkReady()) {
            // The dispatcher that createLogicBuilder returns is not stored here. The readiness
            // check in the superclass looks only at HandlerDispatcher.instance.
            createLogicBuilder(this.getApplicationContext());
            initFramework(this.getApplicationContext());
            Log.i(LauncheFragmentActivity.class.getSimpleName(),
                    "Load logic builder successful");
        }
        // The superclass onCreate runs last, so its readiness check sees the result of this setup.
        super.onCreate(savedInstanceState);
    }
    protected abstract void initFramework(Context context);
    protected abstract HandlerDispatcher createLogicBuilder(Context context);

}
