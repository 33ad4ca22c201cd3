/*
 * Calls its builder's onDismiss before the platform dismiss runs, so work such as hiding the
 * keyboard happens while the view is still attached; it also keeps the latest input text as a tag
 * set by InputWatcher.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that notifies its builder before it is dismissed.
 */
public class DismissAwareDialog extends Dialog {
    private String tag;

    private DialogBuilder dismissCallback;

    public DismissAwareDialog(final Context context, final int theme) {
        super(context, theme);
    }

    protected void setTag(final String name) {
        this.tag = name;
    }

    protected void setDismissCallback(final DialogBuilder dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void dismiss() {
        if (null != dismissCallback) {
            dismissCallback.onDismiss();
        }
        super.dismiss();
    }
}
