/*
 * Command that sends one piece of user feedback. doExecute puts the stored text and email on an
 * AddFeedBackInfoReq and sends it, and a SimpleCallbackBridge over the same dispatcher handles the
 * reply.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.addfeedbackinfo.AddFeedBackInfoReq;

class AddFeedbackTask extends Command {
    final ApplicationLogic logic;
    final DownloadDispatcher context;
    final String content;
    final String email;

    /**
     * Both strings reach the request as given; nothing here checks them for null or emptiness.
     */
    AddFeedbackTask(ApplicationLogic owner, DownloadDispatcher dispatcher, String feedback, String emailAddress)
    {
        super();
        logic = owner;
        context = dispatcher;
        content = feedback;
        email = emailAddress;
    }

    protected void doExecute(Object args[])
    {
        AddFeedBackInfoReq request = new AddFeedBackInfoReq(context, new SimpleCallbackBridge(context));
        request.setContent(content);
        request.setEmail(email);
        request.send();
    }

}
