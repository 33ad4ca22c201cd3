/*
 * Takes the score info from a finished add-user-score response as the single result value, and
 * signals the score change through the owning task's logic.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.market.adduserscore.AddUserScoreRsp;

class AddUserScoreBridge
    extends SDKCallbackBridge
{
    
    final AddUserScoreTask task;
    
    AddUserScoreBridge(AddUserScoreTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        Object result[] = new Object[1];
        result[0] = ((AddUserScoreRsp)httpRequest.getResponse()).getScoreInfo();
        // The event goes out on every call, with no check of request.valid, and it is sent before
        // the result array is returned.
        task.logic.dispatchEvent(ScheduleEvent.AddUserScore);
        return result;
    }
}
