/*
 * Command that reports one audition log entry to the server. doExecute builds an
 * AddUserAuditionLogReq, copies each listening field from the held UserAuditionLog onto it, adds
 * the session id kept in settings and sends it. The reply is routed through a SimpleCallbackBridge
 * over the same dispatcher.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.adduserauditionlog.AddUserAuditionLogReq;

class AddAuditionLogTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final UserAuditionLog log;

    /**
     * The owner, dispatcher and log are only stored here; nothing is sent until the scheduler
     * calls doExecute.
     */
    AddAuditionLogTask(ApplicationLogic owner, DownloadDispatcher dispatcher, UserAuditionLog auditionLog)
    {
        super();
        logic = owner;
        context = dispatcher;
        log = auditionLog;
    }

    protected void doExecute(Object args[])
    {
        AddUserAuditionLogReq request = new AddUserAuditionLogReq(context, new SimpleCallbackBridge(context));
        // The sid is read from settings when the command runs, not when it is built, so the value
        // current at execution is the one sent.
        request.setSid(SettingsManager.getInstance().getValue("key_sid", true, false));
        request.setProvisionType(log.getProvisionType());
        request.setDuration(log.getDuration());
        request.setMusicClubType(log.getMusicClubType());
        request.setPackageCode(log.getPackageCode());
        request.setMusicCode(log.getMusicCode());
        request.setMusicName(log.getMusicName());
        request.setPlayTime(log.getPlayTime());
        request.setProvisionCode(log.getProvisionCode());
        request.setStreamingType(log.getStreamingType());
        request.setSubOperator(log.getSubOperator());
        request.setTradeID(log.getTradeID());
        request.setUrlType(log.getUrlType());
        request.send();
    }

}
