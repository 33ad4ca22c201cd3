package com.elrotec.framework.foundation;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * Base of the components a plugin brings (activities). It is not created by the system: its proxy
 * component creates it, hands itself over as proxyComponent and becomes its base context.
 */
public class BasePluginComponent<T extends Context> extends ContextWrapper {

    protected T proxyComponent;

    private Bundle extras;

    public BasePluginComponent() {
        super(null);
    }

    public void setProxy(T proxyComponent) {
        this.proxyComponent = proxyComponent;
    }

    public void setBaseContext(Context base) {
        attachBaseContext(base);
    }

    /**
     * The extras of the intent that started the component.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
