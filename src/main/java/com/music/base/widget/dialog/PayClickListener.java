/*
 * Forwards a click on the pay button to the club dialog's confirm(), which chooses between the
 * bind and subscribe routes.
 */
package com.music.base.widget.dialog;

import android.view.View;

class PayClickListener implements android.view.View.OnClickListener {

    final MusicClubDialog2 dialog;

    PayClickListener(final MusicClubDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.confirm();
    }
}
