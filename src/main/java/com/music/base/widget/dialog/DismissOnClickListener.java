/*
 * Handler for MusicClubDialog's cancel button; dismissing also runs the dialog's
 * FreeSongDismissListener.
 */
package com.music.base.widget.dialog;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final MusicClubDialog dialog;

    DismissOnClickListener(MusicClubDialog musicClubDialog) {
        this.dialog = musicClubDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
