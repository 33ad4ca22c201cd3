/*
 * A single no-argument method holds all of the error handling.
 */
package com.huawei.softclient.common.audioplayer.playback;

/**
 * 重试失败或不需重试时执行的action
 */
public interface ErrorAction {
    void doError();
}
