package com.huawei.ambp.framework.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler in UI Fragment
 *
 *
 */
class FragmentHandler extends Handler {

    final BaseFragment fragment;

    /**
     * Constructor with UI Fragment.
     * @param fragment UI Fragment
     */
    FragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // messageHandler is nulled on destroy, so later messages are dropped instead of reaching
        // the fragment.
        if (this.fragment.messageHandler != null) {
            this.fragment.handleMessage(msg);
        }
    }
};
