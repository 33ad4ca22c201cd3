/*
 * Enumerates the logic modules, building one module object per constant when the enum loads and
 * wiring each to LogicCenter as its event listener. The same object is exposed as a
 * CallbackRegistry for calls and as a Scheduler for event dispatch.
 */
package com.huawei.musiclogic.schedule.center;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.download.controller.DownloadController2;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.service.push.PushControllerImpl;
import com.huawei.musiclogic.service.rbt.RbtServiceImpl;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;

public enum LogicModuleType {
    ApplicationLogic(new ApplicationLogic()),
    AccountLogic(new AccountLogic()),
    SubscripionLogic(new SubscriptionLogic()),
    RbtLogic(new RbtServiceImpl()),
    DownloadLogic(new DownloadController2()),
    MusicLogic(new MusicLogic()),
    PlayerLogic(new PlayerLogic()),
    MyMusicLogic(new MyMusicLogic()),
    PushLogic(new PushControllerImpl());

    private CallbackRegistry module;

    /**
     * Every module passed in must also be a Scheduler, otherwise this cast throws while the enum
     * is being initialised.
     */
    LogicModuleType(CallbackRegistry module) {
        ((Scheduler) module).setListener(LogicCenter.getInstance());
        this.module = module;
    }

    public CallbackRegistry getModule() {
        return module;
    }

    public Scheduler getController() {
        return (Scheduler) module;
    }
}
