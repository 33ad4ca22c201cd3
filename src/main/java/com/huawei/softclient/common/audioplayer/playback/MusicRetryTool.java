/*
 * Decides after a playback failure whether to replay the track or run an error action, using a
 * retry counter kept on each Music. Local tracks and non-playing states go straight to the error
 * path. Otherwise an optional condition can reset the counter, and Music.isCanBeTry then gates the
 * retry. The retry path raises the counter before calling the action, and the error path resets
 * it.
 */
package com.huawei.softclient.common.audioplayer.playback;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * @category 辅助类，判定是否需要重新播放music，并给出相应操作
 */
public class MusicRetryTool {
    /**
     * 重新播放music，或者是重试次数小于最大重试次数外，默认提供重新播放
     *
     * @param retryCause
     *            重试引起的原因
     * @param retryAction
     *            执行重试的action
     * @param errorAction
     *            执行重试失败action
     * @param condition
     *            限定条件
     */
    public static void retry(RetryCause retryCause, RetryAction retryAction, ErrorAction errorAction,
                              UnlimitedTimesCondition condition) {
        Music music = retryCause.getMusic();
        // Either case skips retrying entirely, and the counter is still reset through doError.
        if (music.isLocalMusic() || !retryCause.isPlayingState()) {
            // 本地music或非播放状态不提供重新播放
            LogUtils.debug("MusicRetryTool -- local music");
            doError(music, errorAction);
        } else {
            if (isUnlimitedTimesCondition(condition)) {
                // 无限次数重新播放
                LogUtils.debug("MusicRetryTool -- retry unlimited times, restore retry times");
                // The reset happens before the isCanBeTry check below, so the check sees a fresh
                // counter on every call while the condition holds.
                music.restoreRetryTimes();
            }

            if (music.isCanBeTry()) {
                // 在次数范围内，可以重新播放
                LogUtils.debug("MusicRetryTool -- retry playing");
                doRetry(retryCause, retryAction);
            } else {
                // 次数过多提示无法播放
                LogUtils.debug("MusicRetryTool --do error action");
                doError(music, errorAction);
            }
        }
    }

    /**
     * 限定条件是否为空，是否测试通过。
     *
     * @param condition
     *            限定条件
     * @return 条件不为空且测试通过时返回true
     */
    private static boolean isUnlimitedTimesCondition(UnlimitedTimesCondition condition) {
        // A null condition means the normal, limited retry count applies.
        return condition != null && condition.test();
    }

    /**
     * 重新播放
     *
     * @param retryCause
     *            重试引起的原因
     * @param retryAction
     *            播放
     */
    private static void doRetry(RetryCause retryCause, RetryAction retryAction) {
        Music music = retryCause.getMusic();

        LogUtils.debug("MusicRetryTool -- doRetry");

        // The counter is raised even when retryAction is null.
        music.increaseRetryTimes();
        if (retryAction != null) {
            retryAction.retry(retryCause);
        }
    }

    /**
     * 执行重试失败action
     *
     * @param music
     * @param errorAction
     */
    private static void doError(Music music, ErrorAction errorAction) {
        LogUtils.debug("MusicRetryTool -- doError");

        // Resetting here lets the same Music start with a fresh count the next time it fails.
        music.restoreRetryTimes();

        if (errorAction != null) {
            errorAction.doError();
        }
    }
}
