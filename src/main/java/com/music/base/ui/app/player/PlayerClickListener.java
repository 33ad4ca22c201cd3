package com.music.base.ui.app.player;

import android.view.View;

import com.music.base.ui.BaseViewClickListener;

/**
 * The base listener handles the click first, then the activity's action runs.
 */
class PlayerClickListener extends BaseViewClickListener {

    PlayerClickListener(PlayerActivity activity, String s, String s1) {
        super(activity, s, s1);
        activity2 = activity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        activity2.openMusicClub();
    }

    final PlayerActivity activity2;
}
