/*
 * Mirrors the sleep timer on the settings screen. Each tick formats its millisecond value with
 * TimeFormatter.formatDuration and shows it in activity.sleepTimerValue, and finishing hides that
 * view.
 */
package com.music.base.ui.app.setting;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.TimeFormatter;

/**
 * The callback of sleep timer.
 */
class SleepTimerListener implements com.music.base.util.SleepTimerListener {

    final SettingActivity activity;

    SleepTimerListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long milliSeconds) {
        String formatTime = TimeFormatter.formatDuration(milliSeconds);

        activity.sleepTimerValue.setVisibility(View.VISIBLE);
        activity.sleepTimerValue.setText(formatTime);
    }

    @Override
    public void onFinished() {
        // INVISIBLE rather than GONE keeps the view's space in the layout, so neighbouring views
        // do not shift when the timer ends.
        activity.sleepTimerValue.setVisibility(View.INVISIBLE);
        Logger2.debug("SettingActivity", "SleepTimmerListener, onFinish ");
    }
}
