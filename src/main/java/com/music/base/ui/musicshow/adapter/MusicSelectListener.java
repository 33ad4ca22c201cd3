package com.music.base.ui.musicshow.adapter;

import com.huawei.musiclogic.service.common.DownloadRequest2;

/**
 * 歌曲选定回调接口.
 */
public interface MusicSelectListener {

    /**
     * 歌曲选定.
     *
     * @param content 下载请求对象
     */
    void onItemSelected(DownloadRequest2 content);
}
