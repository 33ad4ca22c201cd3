/*
 * Dialog button handler that hides the activity's loading indicator and then dismisses the dialog,
 * doing the same for every button because the which argument is ignored.
 */
package com.music.base.ui;

import android.content.DialogInterface;

class DismissAndRefreshClickListener implements DialogInterface.OnClickListener {
    /**
     * current activity.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     */
    DismissAndRefreshClickListener(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.hideLoading();
        dialog.dismiss();
    }
}
