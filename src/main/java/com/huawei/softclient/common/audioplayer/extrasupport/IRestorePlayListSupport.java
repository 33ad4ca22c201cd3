/*
 * One method, with no arguments or result, rebuilds the play list.
 */
package com.huawei.softclient.common.audioplayer.extrasupport;

/**
 * 播放服务仍在播放而播放模块重新初始化时, 恢复歌单的扩展支持
 */
public interface IRestorePlayListSupport {
    void restorePlayList();
}
