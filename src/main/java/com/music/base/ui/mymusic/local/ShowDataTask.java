package com.music.base.ui.mymusic.local;

/**
 * Posted 250 ms after initData(). It calls hideLoading() and then loadLocalMusic().
 */
class ShowDataTask implements Runnable {
    final LocalMusicActivity activity;

    ShowDataTask(LocalMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();

        activity.loadLocalMusic();
    }
}
