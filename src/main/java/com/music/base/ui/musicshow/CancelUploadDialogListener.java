package com.music.base.ui.musicshow;

import android.content.DialogInterface;

class CancelUploadDialogListener implements DialogInterface.OnClickListener {
    final UGCUploadSongActivity activity;

    CancelUploadDialogListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // Clears the from-URI flag and the upload state before the activity finishes.
        dialog.dismiss();
        activity.musicFromUri = false;
        activity.resetUploadState();
        activity.finish();
    }
}
