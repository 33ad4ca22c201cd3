/*
 * Dismisses the club payment dialog when its close button is clicked, without any analytics
 * logging.
 */
package com.music.base.widget.dialog;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final MusicClubDialog2 dialog;

    CloseClickListener(final MusicClubDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
