package com.music.base.ui.musicshow;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Use this listener when click the enter key.
 *
 */
class UploadedKeyListener implements View.OnKeyListener {
    final UGCNewUploadedActivity activity;

    UploadedKeyListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    // search key notification
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        Logger2.debug("UGCNewUploadedActivity", "bindListener, onEditorAction, keyCode = "
            + keyCode + ", event = " + event);
        // Only the key-down of the Enter key reads the field; every other key event is ignored here.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.keyword = activity.searchEditText.getText().toString();
            // Empty text never starts a load; whitespace-only text still does.
            if (!TextUtils.isEmpty(activity.keyword)) {
                activity.loadSongs();
            }
        }
        // Returning false never consumes the key, so default key handling still runs.
        return false;
    }
}
