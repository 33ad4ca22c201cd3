/*
 * Confirm handler for MusicClubDialog's second-confirmation prompt; showSecondConfirm builds it
 * with the package code and name it needs to rerun subscribeWithPackage.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
    final MusicClubDialog dialog;
    final String packageCode;
    final String packageName;

    ConfirmOrderListener(
            MusicClubDialog musicClubDialog, String packageCode, String packageName) {
        this.dialog = musicClubDialog;
        this.packageCode = packageCode;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Hidden here, but subscribeWithPackage shows loading again when the code is non-empty.
        dialog.hideLoading();
        dialog.subscribeWithPackage(packageCode,packageName);
        dialogInterface.dismiss();
    }
}
