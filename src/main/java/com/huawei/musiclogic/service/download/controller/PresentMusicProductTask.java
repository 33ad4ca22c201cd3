/*
 * The constructor stores the product, recipients, receiver message content and codes unchanged.
 * doExecute copies them one-to-one onto a PresentMusicProductReq and sends it. The callback gets
 * the task, so it can read logic and the stored values through the package-visible fields.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.musicsdk.request.useroper.presentmusicproduct.PresentMusicProductReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

import java.util.Vector;

/**
 * Command that sends a present (gift) request for one product to the users in acceptUserIds; the
 * response goes to DownloadLogic$3$1 with this task.
 */
class PresentMusicProductTask extends Command {
    DownloadController2 logic;
    DownloadDispatcher context;

    String productCode;
    /**
     * A raw Vector handed straight to the request. Its element type and contents are not checked
     * here.
     */
    Vector acceptUserIds;
    Vector receiverSmContent;
    String checkCode;
    String ssoCallbackUrl;

    PresentMusicProductTask(final DownloadController2 logic,
            final DownloadDispatcher context,
            final String productCode, final Vector acceptUserIds,
            final Vector receiverSmContent, final String checkCode, final String ssoCallbackUrl) {
        this.logic = logic;
        this.context = context;
        this.productCode = productCode;
        this.acceptUserIds = acceptUserIds;
        this.receiverSmContent = receiverSmContent;
        this.checkCode = checkCode;
        this.ssoCallbackUrl = ssoCallbackUrl;
    }

    /**
     * Unlike the order task, there is no branching here: all five values are set on every send,
     * nulls included, and a new request is built each time.
     */
    @Override
    protected void doExecute(final Object... objs) {
        final PresentMusicProductReq req = new PresentMusicProductReq(context,
                new DownloadLogic$3$1(this, context));
        req.setProductCode(productCode);
        req.setAcceptUserIDs(acceptUserIds);
        req.setReceiverSMContent(receiverSmContent);
        req.setCheckCode(checkCode);
        req.setSsoCallbackURL(ssoCallbackUrl);
        req.send();
    }
}
