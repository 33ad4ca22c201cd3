/*
 * On any checked change, enables or disables submission to match shareCheckBox, reading that box
 * directly instead of the state the event reports.
 */
package com.music.base.ui.musicshow;

import android.widget.CompoundButton;

class ToggleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final UGCUploadSongActivity activity;

    ToggleCheckedChangeListener(final UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        activity.setSubmitEnabled(activity.shareCheckBox.isChecked());
    }
}
