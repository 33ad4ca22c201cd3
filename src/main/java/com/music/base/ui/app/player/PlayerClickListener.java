/*
 * Runs the base click handling with the action and label given at construction, then calls
 * openMusicClub on the player activity.
 */
package com.music.base.ui.app.player;

import android.view.View;

import com.music.base.ui.BaseViewClickListener;

class PlayerClickListener extends BaseViewClickListener {

    PlayerClickListener(PlayerActivity activity, String action, String label) {
        super(activity, action, label);
        playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        playerActivity.openMusicClub();
    }

    final PlayerActivity playerActivity;
}
