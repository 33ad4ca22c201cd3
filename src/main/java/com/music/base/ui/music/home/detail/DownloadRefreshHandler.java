/*
 * Redraws the song list of HomeMusicMoreActivity when the delayed download-status message posted
 * by updateDownloadStatus arrives.
 */
package com.music.base.ui.music.home.detail;

import android.os.Handler;
import android.os.Message;

/**
 * 下载状态更新后刷新歌曲列表
 */
class DownloadRefreshHandler extends Handler {
    final HomeMusicMoreActivity activity;
    
    DownloadRefreshHandler(HomeMusicMoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and a null adapter, before the views exist, skips the
        // redraw.
        if(msg.what == HomeMusicMoreActivity.UPDATE_STATUS_MSG) {
            if(activity.musicAdapter != null) {
                activity.musicAdapter.notifyDataSetChanged();
            }
        }
    }
}
