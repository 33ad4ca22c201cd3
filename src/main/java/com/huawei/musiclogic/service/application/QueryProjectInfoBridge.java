package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.hotsing.queryprojectinfo.QueryProjectInfoRsp;

import java.util.Vector;

/**
 * Returns the project list only for a valid request.
 */
class QueryProjectInfoBridge
    extends SDKCallbackBridge
{
    
    final QueryProjectInfoTask task;
    
    QueryProjectInfoBridge(QueryProjectInfoTask param, DownloadDispatcher downloaddispatcher)
    {
        super(downloaddispatcher);
        task = param;
    }
    
    @Override
    protected Object[] adjust(BaseRequest baserequest, DownloadRequest2 downloadrequest2)
    {
        Logger2.info("ApplicationLogic", (new StringBuilder()).append("queryProjectInfo,adjust() output.resutlCode = ").append(downloadrequest2.savePath).toString());
        // The response is read before the valid check. The list may be null even when it is
        // returned.
        Vector vector = ((QueryProjectInfoRsp)baserequest.getResponse()).getProjectList();
        boolean flag = downloadrequest2.valid;
        Object aobj[] = new Object[0];
        if (flag)
        {
            Object aobj1[] = new Object[1];
            aobj1[0] = vector;
            return aobj1;
        } else
        {
            // An invalid request gives an empty array, not a null element.
            return aobj;
        }
    }
}
