/*
 * The constructor stores every value unchanged, and nothing changes them afterward. doExecute then
 * turns them into one OrderMusicProductExReq and sends it. The response callback receives the task
 * itself, so it can reach logic, context and all the codes through these package-visible fields.
 * Each execution builds and sends a fresh request.
 */
package com.huawei.musiclogic.service.download.controller;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.myrbt.ordermusicproductex.OrderMusicProductExReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadRight;

/**
 * Command that sends one order request for a music product; the response is handled by
 * DownloadLogic$2$1, which is given this task.
 */
class OrderMusicProductTask extends Command {
    /**
     * Not read by doExecute. It is reachable by the callback through the task object it receives.
     */
    DownloadController2 logic;
    DownloadDispatcher context;

    /**
     * Takes precedence over productCode: when non-empty it is the only code sent.
     */
    String toneCode;
    String productCode;
    String checkCode;
    String serviceId;
    String ssoCallbackUrl;
    String creditId;
    /**
     * Optional. When null, the free-order flag is not set on the request at all.
     */
    DownloadRight freeOrderInfo;

    OrderMusicProductTask(final DownloadController2 logic,
            final DownloadDispatcher context,
            final String toneCode, final String productCode, final String checkCode,
            final String serviceId, final String ssoCallbackUrl, final String creditId,
            final DownloadRight freeOrderInfo) {
        this.logic = logic;
        this.context = context;
        this.toneCode = toneCode;
        this.productCode = productCode;
        this.checkCode = checkCode;
        this.serviceId = serviceId;
        this.ssoCallbackUrl = ssoCallbackUrl;
        this.creditId = creditId;
        this.freeOrderInfo = freeOrderInfo;
    }

    @Override
    protected void doExecute(final Object... objs) {
        // The request takes the dispatcher as its context.
        final OrderMusicProductExReq req = new OrderMusicProductExReq(context,
                new DownloadLogic$2$1(this, context));
        // Exactly one code is sent. A null or empty toneCode sends productCode, which may itself
        // be null; otherwise toneCode is sent and productCode is dropped.
        if (StringUtils.isEmpty(toneCode)) {
            req.setProductCode(productCode);
        } else {
            req.setToneCode(toneCode);
        }
        // These four values are set on every request, including when they are null.
        req.setCheckCode(checkCode);
        req.setServiceID(serviceId);
        req.setSsoCallbackURL(ssoCallbackUrl);
        req.setCreditID(creditId);
        if (freeOrderInfo != null) {
            // The flag is the decimal string of getValue(), so a value of 1 is sent as "1".
            req.setIsFreeOrder(String.valueOf(freeOrderInfo.getValue()));
        }
        req.send();
    }
}
