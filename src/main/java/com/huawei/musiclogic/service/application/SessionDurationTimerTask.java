/*
 * Timer task that the session timer runs once a minute. Each run reads
 * key_current_session_duration, treats an empty value as 0, and writes it back one higher, so the
 * stored value counts whole minutes of the current session.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;

import java.util.TimerTask;

/**
 * Session Duration Timer Task
 *
 */
class SessionDurationTimerTask extends TimerTask {

    final ApplicationLogic owner;

    SessionDurationTimerTask(
            final ApplicationLogic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // increase duration by 1 every minute
        String duration = SettingsManager.getInstance().getString(
                "key_current_session_duration");
        // For example, a stored "4" is written back as "5"; parseInt throws on non-numeric text.
        int count = Integer.parseInt(StringUtils
                .isEmpty(duration) ? "0" : duration);
        SettingsManager.getInstance().putString(
                "key_current_session_duration",
                String.valueOf(++count));
    }

}
