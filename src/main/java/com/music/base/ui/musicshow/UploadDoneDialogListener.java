/*
 * Button listener for the upload-success dialog. It passes the title and label to
 * PopMenuClickListener and runs that class's onClick first, then dismisses the dialog and finishes
 * the upload activity.
 */
package com.music.base.ui.musicshow;

import android.content.DialogInterface;

import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

/**
 * Done Dialog Listener
 */
class UploadDoneDialogListener extends PopMenuClickListener {
    final UploadMessageHandler uploadHandler;

    UploadDoneDialogListener(final UploadMessageHandler handler, final String title, final String label) {
        super(title, label);
        uploadHandler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        dialog.dismiss();
        uploadHandler.activity.finish();
    }
}
