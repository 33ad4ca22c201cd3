/*
 * Timer task that calls the owner's scheduleStatisticReport on each run, using the launch time and
 * IMEI flag captured at construction, so every run reports the same launch.
 */
package com.huawei.musiclogic.service.application;

import java.util.TimerTask;

/**
 * Report Statistic Timer Task
 *
 */
class ReportStatisticTimerTask extends TimerTask {

    final ApplicationLogic owner;
    final String launchTime;
    final boolean shieldImei;

    ReportStatisticTimerTask(
            final ApplicationLogic owner, String launchTime, boolean shieldImei) {
        this.owner = owner;
        this.launchTime = launchTime;
        this.shieldImei = shieldImei;
    }

    @Override
    public void run() {
        owner.scheduleStatisticReport(launchTime, shieldImei);
    }

}
