/*
 * Copies the string list from an AssociateQueryRsp into a new ArrayList and returns it as the one
 * callback argument for an AssociateQueryTask.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.associatequery.AssociateQueryRsp;

import java.util.ArrayList;

class AssociateQueryCallback extends SDKCallbackBridge {
    final AssociateQueryTask outer;
    
    AssociateQueryCallback(AssociateQueryTask associateQueryCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);
        outer = associateQueryCommand;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 downloadRequest) {
        ArrayList<String> associateKeywordList = new ArrayList<String>();
        AssociateQueryRsp rsp = (AssociateQueryRsp)request.getResponse();
        
        if (rsp.getContentsInfoList() != null) {
            associateKeywordList.addAll(rsp.getContentsInfoList());
        }
        
        // Unlike callbacks such as QueryKeyCallback that return a zero-length array, this one
        // always returns exactly one element, so a null or empty server list still arrives as an
        // empty list.
        return new Object[] { associateKeywordList };
    }
};
