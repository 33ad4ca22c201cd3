package com.huawei.softclient.common.audioplayer.extrasupport;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IGetRemoteUrlSurportCallBack;
import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 获取歌曲远程地址的扩展支持, 由使用者提供
 */
public interface IGetRemoteUrlSupport {
    /**
     * 获取歌曲的远程地址, 结果通过callback返回
     */
    void getUrl(Music music, IGetRemoteUrlSurportCallBack callback);

    /**
     * 取消获取
     */
    void cancel(Music music);
}
