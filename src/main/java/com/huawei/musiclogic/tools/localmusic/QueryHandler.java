/*
 * Runs on the looper of the thread that built the loader and handles the code 1 message from
 * queryAllLocalMusic. It clears queryRunning before handing the result to dispatchSuccess, so a
 * new query can start.
 */
package com.huawei.musiclogic.tools.localmusic;

import android.os.Handler;
import android.os.Message;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;

/**
 * Handle msg of query local music.
 */
class QueryHandler extends Handler {
    final LocalMusicLoader owner;

    QueryHandler(LocalMusicLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (1 == msg.what) {
            Logger2.debug("LogicMusicTools", "handleMessage | QRY_SUCC");
            owner.queryRunning = false;
            owner.dispatchSuccess((LocalMusicQueryResult) msg.obj);
        }
    }
}
