/*
 * Back-key handler for the free-song notice: a back press dismisses the notice and notifies the
 * owning MusicClubDialog's finish listener, with the same outcome as the cancel button.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBackListener implements DialogInterface.OnKeyListener {
    final FreeSongDismissListener parent;

    KeyBackListener(FreeSongDismissListener freeSongDismissListener) {
        this.parent = freeSongDismissListener;
    }

    @Override
    public boolean onKey(
            DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent
    ) {
        // 4 is KEYCODE_BACK, 0 is ACTION_DOWN
        if ((keyCode == 4) && (keyEvent.getAction() == 0)) {
            dialogInterface.dismiss();
            parent.dialog.notifyFreeSongEnded();
        }
        // Returns false even after handling, so the key event is not reported as consumed.
        return false;
    }
}
