package com.huawei.softclient.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A modal dialog in the given style: while it shows, the window under it gets no input.
 */
public class ModelDialog extends Dialog {

    public ModelDialog(Context context, int theme) {
        super(context, theme);
    }
}
