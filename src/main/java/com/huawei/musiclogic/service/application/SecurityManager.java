/*
 * Process-wide singleton that keeps an active flag and the start time of a timer. It writes the
 * start time to settings under the key security.time, reads it back to confirm the write, and
 * clears it again in stopTimer.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;

public final class SecurityManager {
    private static SecurityManager instance = new SecurityManager();
    // 密保是否生效
    private boolean active = false;

    /**密保安全等级*/
    private int level = 2;

    /**密保安全等级计时器句柄*/
    private Integer timerHandle;
    /**是否正在计时*/
    private boolean timing = false;
    private Long startTime;

    public static SecurityManager getInstance() {
        return instance;
    }

    /**
     * Returns false only when the time just written cannot be read back. The active flag and the
     * stored time are set before that check, so they stay set when it fails.
     */
    public boolean startTimer() {
        long execTime = System.currentTimeMillis();
        setActive(true);
        SettingsManager.getInstance().putString("security.time", String.valueOf(execTime));
        // A second call while timing still overwrites the stored time but keeps the first
        // startTime in memory and returns true.
        if (!timing) {
            String key = SettingsManager.getInstance().getString("security.time");
            if(!StringUtils.isEmpty(key)) {
                timing = true;
                startTime = execTime;
                Logger2.info("SecurityManager", "save Security-startTimer suc! time = " + execTime);
            }
            else {
                Logger2.error("SecurityManager", "save Security-startTimer fail! time = " + execTime);
                return false;
            }
        }
        else {
            Logger2.error("SecurityManager", "save Security-startTimer isTiming!");
        }
        return true;

    }

    /**
     * 设置密保功能是否生效。
     * @param active
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void stopTimer() {
        timerHandle = null;
        active = false;
        SettingsManager.getInstance().removeKey("security.time");
    }

}
