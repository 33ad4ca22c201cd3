/*
 * Receives the download-URL query result and hands it, as a positional array, to the owning query
 * task's next step. This happens both on success and on connection failure. Success arrays start
 * with true and failure arrays with false, so the next step can branch on index 0.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.musicinfo.querymusicdownurl.QueryMusicDownURLRsp;

import java.util.List;

class DownloadUrlCallback extends SDKCallbackBridge {
    /**
     * Query task whose executeNext receives every result array built here.
     */
    final QueryDownloadUrlTask outer;

    DownloadUrlCallback(QueryDownloadUrlTask outer, DownloadDispatcher callback) {
        super(callback);
        this.outer = outer;
    }

    /**
     * Empty body, so a server error sends nothing to the task from this class.
     */
    protected void postServerError(BaseRequest request) {
    }

    protected Object[] adjust(BaseRequest request, DownloadRequest2 logicRequest) {
        QueryMusicDownURLRsp queryMusicDownURLRsp = (QueryMusicDownURLRsp) request.getResponse();
        List<String> serviceIds = queryMusicDownURLRsp.getServiceIDs();
        // Falls back to an empty service ID when the list is null or empty; otherwise only the
        // first ID is kept.
        String serviceId = "";
        if (serviceIds != null && !serviceIds.isEmpty()) {
            serviceId = serviceIds.get(0);
        }
        // Layout: true, server URL, URL type, trade ID, marketing flag, service ID, save path; the
        // URL type string is converted to an int before lookup.
        Object[] result = {Boolean.valueOf(true), queryMusicDownURLRsp.getServerURL(), DownloadTask.UrlType.get(StringUtils.toInt(queryMusicDownURLRsp.getUrlType())), queryMusicDownURLRsp.getTradeID(), queryMusicDownURLRsp.getForceMarkeTingFlag(), serviceId, logicRequest.savePath};
        // The task advances before this method returns the same array.
        this.outer.executeNext(result);
        return result;
    }

    protected void postConnError(BaseRequest request) {
        // Layout: false, HTTP code string, result message.
        Object[] result = {Boolean.valueOf(false), request.getResponse().getHttpCodeString(), request.getResponse().getResultMessage()};
        this.outer.executeNext(result);
    }
}
