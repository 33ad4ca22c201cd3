/*
 * Click listener for the my-page row. It sends MYPAGE_ACTION to the handler of the
 * ListItemViewTool it was built with.
 */
package com.music.base.ui.mymusic.list;

import android.view.View;

import com.music.base.ui.mymusic.MyMusicUpdateFragment;

class MyPageClickListener implements View.OnClickListener {

    /**
     * Shared controller whose handler receives the message.
     */
    final ListItemViewTool controller;

    MyPageClickListener(ListItemViewTool controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Sends only MYPAGE_ACTION; the handler gets no row data.
        controller.handler.sendEmptyMessage(MyMusicUpdateFragment.MYPAGE_ACTION);
    }

}
