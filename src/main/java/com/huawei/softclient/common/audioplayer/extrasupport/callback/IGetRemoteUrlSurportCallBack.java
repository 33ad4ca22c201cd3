/*
 * Delivers the remote URL, an error code, or the cancelled Music, naming the song whose request
 * stopped.
 */
package com.huawei.softclient.common.audioplayer.extrasupport.callback;

import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 获取远程地址的结果回调
 */
public interface IGetRemoteUrlSurportCallBack {
    void onUrlready(String url);

    void onError(int errCode);

    void onCanceled(Music music);
}
