/*
 * Timer task that refreshes subscription data and resets SubscriptionLogic's download bookkeeping.
 * If the account service reports a login, it reloads user services and ordered radio packages. It
 * then empties the offline and cache task-id and music-code collections, waits, and runs the batch
 * offline-info step only when still logged in. All state it touches lives on the shared
 * SubscriptionLogic fields.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;

import java.util.TimerTask;

class AutoRefreshPackageTask extends TimerTask {
    final SubscriptionLogic logic;

    AutoRefreshPackageTask(SubscriptionLogic logic) {
        this.logic = logic;
    }

    @Override
    public void run() {
        AccountService accountService
                = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        Logger2.debug("SubscriptionLogic", "AutoRefreshPackageTask, isLogin:" + accountService.isLoggedIn());

        if (accountService.isLoggedIn()) {
            logic.loadUserServices(new DownloadDispatcher(null, null));
            logic.queryOrderedRadioPackages(new DownloadDispatcher(null, null));
        }

        // Each collection is cleared only when it exists, so a collection not yet created is
        // skipped rather than causing an exception.
        if (logic.offlineTaskIds != null) {
            logic.offlineTaskIds.clear();
        }
        if (logic.cacheTaskIds != null) {
            logic.cacheTaskIds.clear();
        }
        if (logic.offlineMusicCodes != null) {
            logic.offlineMusicCodes.clear();
        }
        if (logic.cacheMusicCodes != null) {
            logic.cacheMusicCodes.clear();
        }

        try {
            // 5 * 200 is a pause of 1000 ms between the reset and the batch step.
            Thread.sleep(5 * 200);
        } catch (InterruptedException e) {
            Logger2.error("SubscriptionLogic", e.getMessage());
        }

        // Login is checked again after the pause, so a logout during the wait skips the batch.
        if (logic.accountLogic.isLoggedIn()) {
            logic.batchOfflineMusicInfo(musicLogic);
        }

    }
}
