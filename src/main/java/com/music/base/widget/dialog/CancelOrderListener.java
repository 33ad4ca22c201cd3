/*
 * Cancel handler for MusicClubDialog's second-confirmation prompt: it hides the loading indicator
 * that subscribeWithPackage left shown, then dismisses the prompt without sending any request.
 */
package com.music.base.widget.dialog;

import android.content.DialogInterface;

class CancelOrderListener implements DialogInterface.OnClickListener {
    final MusicClubDialog dialog;

    CancelOrderListener(MusicClubDialog musicClubDialog) {
        this.dialog = musicClubDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.hideLoading();
        dialogInterface.dismiss();
    }
}
