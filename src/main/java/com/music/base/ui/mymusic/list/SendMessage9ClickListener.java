package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class SendMessage9ClickListener implements View.OnClickListener {

    final ListItemViewTool controller;

    SendMessage9ClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Carries no item or view, only what code 9.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.REFRESH_WITH_SORTUP);
    }

}
