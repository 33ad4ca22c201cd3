/*
 * Responds to a click by calling DialogUtil.showMusicMoreMenu with the edit-my-song activity,
 * doing on the edit screen what BackClickListener does.
 */
package com.music.base.ui.musicshow;

import android.view.View;

import com.music.base.util.DialogUtil;

class EditBackClickListener implements View.OnClickListener {
    final UGCEditMySongActivity activity;

    EditBackClickListener(final UGCEditMySongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        DialogUtil.showMusicMoreMenu(activity);
    }
}
