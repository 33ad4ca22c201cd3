package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.adduserauditionlog.AddUserAuditionLogReq;

/**
 * Command that uploads one listening log record. Every field is copied from log unchanged and
 * unchecked, so log must not be null when the command runs.
 */
class AddAuditionLogTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final UserAuditionLog log;

    AddAuditionLogTask(ApplicationLogic logiccenter, DownloadDispatcher sessiondispatcher, UserAuditionLog userauditionlog)
    {
        super();
        logic = logiccenter;
        context = sessiondispatcher;
        log = userauditionlog;
    }

    protected void doExecute(Object aobj[])
    {
        AddUserAuditionLogReq adduserauditionlogreq = new AddUserAuditionLogReq(context, new SimpleCallbackBridge(context));
        // The sid is read from settings when the command runs, not when it is built. The record
        // carries whatever sid is stored at that moment.
        adduserauditionlogreq.setSid(SettingsManager.getInstance().getValue("key_sid", true, false));
        adduserauditionlogreq.setProvisionType(log.getProvisionType());
        adduserauditionlogreq.setDuration(log.getDuration());
        adduserauditionlogreq.setMusicClubType(log.getMusicClubType());
        adduserauditionlogreq.setPackageCode(log.getPackageCode());
        adduserauditionlogreq.setMusicCode(log.getMusicCode());
        adduserauditionlogreq.setMusicName(log.getMusicName());
        adduserauditionlogreq.setPlayTime(log.getPlayTime());
        adduserauditionlogreq.setProvisionCode(log.getProvisionCode());
        adduserauditionlogreq.setStreamingType(log.getStreamingType());
        adduserauditionlogreq.setSubOperator(log.getSubOperator());
        adduserauditionlogreq.setTradeID(log.getTradeID());
        adduserauditionlogreq.setUrlType(log.getUrlType());
        adduserauditionlogreq.send();
    }

}
