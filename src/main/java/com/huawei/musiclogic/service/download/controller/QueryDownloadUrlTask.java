/*
 * Holds everything needed to ask for one download URL and sends it as a QueryMusicDownURLReq when
 * executed. The short constructor leaves pathWay and listCode null, so requests built through it
 * never carry them. The long constructor adds both. Null url and quality types fall back to
 * defaults inside doExecute.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musicsdk.request.musicinfo.querymusicdownurl.QueryMusicDownURLReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * Command that asks for the download URL of one provision code; the response goes to
 * DownloadUrlCallback with this task.
 */
class QueryDownloadUrlTask extends Command {
    private DownloadTask.UrlType urlType;
    private DownloadTask.QualityType qualityType;
    private String provisionCode;
    private DownloadDispatcher context;
    private String transactionId;

    /**
     * Null unless the seven-argument constructor is used. It is sent only when non-empty.
     */
    private String pathWay;
    private String listCode;

    /**
     * Used by the controllers' createRequest. pathWay and listCode stay null, so they are omitted
     * from the request.
     */
    QueryDownloadUrlTask(DownloadDispatcher context, String provisionCode,
            DownloadTask.UrlType urlType,
            DownloadTask.QualityType qualityType, String transactionId) {
        this.context = context;
        this.provisionCode = provisionCode;
        this.urlType = urlType;
        this.qualityType = qualityType;
        this.transactionId = transactionId;
    }

    QueryDownloadUrlTask(DownloadDispatcher context, String provisionCode,
            DownloadTask.UrlType urlType,
            DownloadTask.QualityType qualityType, String transactionId, String pathWay,
            String listCode) {
        this.context = context;
        this.provisionCode = provisionCode;
        this.urlType = urlType;
        this.qualityType = qualityType;
        this.transactionId = transactionId;
        this.pathWay = pathWay;
        this.listCode = listCode;
    }

    @Override
    protected void doExecute(Object... params) {
        // The dispatcher itself is passed here, as in the order tasks.
        QueryMusicDownURLReq req = new QueryMusicDownURLReq(context,
                new DownloadUrlCallback(this, context));
        req.setProvisionCode(provisionCode);
        // A null urlType falls back to UrlType.download, so callers may leave it unset.
        req.setUrlType(
                urlType == null ? DownloadTask.UrlType.download.get() : urlType.get());
        // A null qualityType falls back to QualityType.normal in the same way.
        req.setQualityType(qualityType == null ? DownloadTask.QualityType.normal.get()
                : qualityType.get());
        // Empty strings are treated like null, so passing "" sends the same request as the short
        // constructor.
        if (!StringUtils.isEmpty(pathWay)) {
            req.setPathWay(pathWay);
        }
        if (!StringUtils.isEmpty(listCode)) {
            req.setListCode(listCode);
        }
        // Fixed at 0 for every query, whichever constructor was used.
        req.setCacheStrategy(0);
        // Sent even when null. This method does no validation of it.
        req.setTransactionID(transactionId);
        req.send();
    }
}
