/*
 * Dismisses the dialog when Back is pressed down and returns false, so the event still reaches the
 * dialog's default key handling; other keys pass through unchanged.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final DialogBuilder builder;

    BackKeyListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onKey(final DialogInterface dlg, final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dlg.dismiss();
        }
        return false;
    }
}
