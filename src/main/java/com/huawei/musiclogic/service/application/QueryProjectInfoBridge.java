/*
 * Returns the project list of a finished project-info query as the single result value, but only
 * when the request is valid. An invalid request gives an empty array.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.hotsing.queryprojectinfo.QueryProjectInfoRsp;

import java.util.Vector;

class QueryProjectInfoBridge
    extends SDKCallbackBridge
{
    
    final QueryProjectInfoTask task;
    
    QueryProjectInfoBridge(QueryProjectInfoTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        // The logged value is request.savePath, whatever the label text says.
        Logger2.info("ApplicationLogic", (new StringBuilder()).append("queryProjectInfo,adjust() output.resutlCode = ").append(request.savePath).toString());
        // The response is cast and read before the validity check, so a non-QueryProjectInfoRsp
        // response throws even for an invalid request.
        Vector projects = ((QueryProjectInfoRsp)httpRequest.getResponse()).getProjectList();
        boolean valid = request.valid;
        Object result[] = new Object[0];
        // The returned Vector may itself be null on a valid request, because it is not checked.
        if (valid)
        {
            Object projectResult[] = new Object[1];
            projectResult[0] = projects;
            return projectResult;
        } else
        {
            return result;
        }
    }
}
