/*
 * The local path of a song arrives later through the callback, and a pending lookup can be
 * cancelled per song.
 */
package com.huawei.softclient.common.audioplayer.extrasupport;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IGetLocalPathSupportCallBack;
import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 异步获取歌曲本地路径的扩展支持, 由使用者提供
 */
public interface IGetLocalPathSupport {
    void getLocalPath(Music music, IGetLocalPathSupportCallBack callback);

    void cancel(Music music);
}
