package com.music.base.ui.musicshow;

import android.content.DialogInterface;

class CancelUploadDialogListener implements DialogInterface.OnClickListener {
    final UGCUploadSongActivity activity;

    CancelUploadDialogListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // Clears the from-URI flag and hides the keyboard before the activity finishes.
        dialog.dismiss();
        activity.musicFromUri = false;
        activity.hideSoftInput();
        activity.finish();
    }
}
