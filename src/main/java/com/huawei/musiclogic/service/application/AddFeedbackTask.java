package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.addfeedbackinfo.AddFeedBackInfoReq;

/**
 * Command that sends feedback text and an email as given, with no checks. The reply goes to a
 * SimpleCallbackBridge over the same dispatcher, so nothing feedback-specific happens here.
 */
class AddFeedbackTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final String content;
    final String email;

    AddFeedbackTask(ApplicationLogic logiccenter, DownloadDispatcher sessiondispatcher, String s, String s1)
    {
        super();
        logic = logiccenter;
        context = sessiondispatcher;
        content = s;
        email = s1;
    }

    protected void doExecute(Object aobj[])
    {
        AddFeedBackInfoReq addfeedbackinforeq = new AddFeedBackInfoReq(context, new SimpleCallbackBridge(context));
        addfeedbackinforeq.setContent(content);
        addfeedbackinforeq.setEmail(email);
        addfeedbackinforeq.send();
    }

}
