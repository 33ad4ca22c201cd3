package com.music.base.ui.mymusic.local;

/**
 * Posted 250 ms after ae(). It calls K() and then loadLocalMusic().
 */
class ShowDataTask implements Runnable {
    final LocalMusicActivity activity;

    ShowDataTask(LocalMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.K();

        activity.loadLocalMusic();
    }
}
