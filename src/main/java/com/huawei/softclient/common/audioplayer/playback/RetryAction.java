/*
 * Takes the RetryCause, so the retry knows the song and the play state.
 */
package com.huawei.softclient.common.audioplayer.playback;

/**
 * 执行重试的action
 */
public interface RetryAction {
    void retry(RetryCause retryCause);
}
