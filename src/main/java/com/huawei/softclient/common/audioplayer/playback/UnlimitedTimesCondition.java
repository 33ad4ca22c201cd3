/*
 * A single no-argument boolean check, so the condition reads its own state.
 */
package com.huawei.softclient.common.audioplayer.playback;

/**
 * 无限次数重试的限定条件
 */
public interface UnlimitedTimesCondition {
    boolean test();
}
