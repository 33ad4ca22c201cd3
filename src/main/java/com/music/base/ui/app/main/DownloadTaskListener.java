package com.music.base.ui.app.main;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

/**
 * Watches the downloads that the main screen starts. A finished one marks its "My Music" list as
 * new (the tip that the side menu's My Music arrow shows) and refreshes the menu; the other states
 * change nothing on this screen.
 */
class DownloadTaskListener implements com.huawei.musiclogic.service.common.DownloadTaskListener {

    final SlidingMainActivity activity;

    DownloadTaskListener(SlidingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(DownloadTask task) {
    }

    @Override
    public void onProgress(DownloadTask task) {
    }

    @Override
    public void onPause(DownloadTask task) {
    }

    @Override
    public void onComplete(DownloadTask task) {
        DownloadType type = task.getDownloadType();
        TipType tip = type == DownloadType.OfflineStreaming ? TipType.mymusic_offlinestream_tip
                : type == DownloadType.RingTone ? TipType.mymusic_ringtone_tip
                        : TipType.mymusic_locallibrary_tip;
        TipManager.getInstance().setTipShown(tip, null, true);
        SlidingMenuManager.getInstance().refreshAdapter();
    }

    @Override
    public void onCancel(DownloadTask task) {
    }

    @Override
    public void onConnError(DownloadTask task) {
    }

    @Override
    public void onQueuing(DownloadTask task) {
    }
}
