/*
 * Adds nothing to Dialog beyond taking a theme resource in its constructor.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain themed dialog.
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(final Context context, final int theme) {
        super(context, theme);
    }
}
