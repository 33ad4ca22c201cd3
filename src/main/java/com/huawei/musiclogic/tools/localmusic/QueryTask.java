package com.huawei.musiclogic.tools.localmusic;

/**
 * The task of query local music.
 */
class QueryTask implements Runnable {
    final LocalMusicLoader owner;

    QueryTask(LocalMusicLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs the entire scan on the worker thread started by startQuery.
        owner.queryAllLocalMusic();
    }
}
