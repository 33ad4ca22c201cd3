/*
 * Reduces a card payment info query response to at most one entry for the owning
 * CardPaymentInfoTask, then moves that task's command chain on when the server call succeeds.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.querycardpaymentinfo.QueryCardPaymentInfoRsp;

import java.util.Vector;

class CardPaymentInfoCallback extends SDKCallbackBridge {
    final CardPaymentInfoTask outer;

    CardPaymentInfoCallback(CardPaymentInfoTask outer, DownloadDispatcher context, CommandType type) {
        super(context, type);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        Vector infoLst = ((QueryCardPaymentInfoRsp) request.getResponse()).getCardPaymentInfos();
        // A null or empty list gives no attachments. Otherwise only the first entry is passed on,
        // so a response [P, Q] yields just P.
        if (infoLst == null || infoLst.isEmpty()) {
            return new Object[0];
        }
        return new Object[]{infoLst.get(0)};
    }

    @Override
    protected void postServerSuccess() {
        // On success the owning task continues with empty parameters.
        this.outer.executeNext(new Object[0]);
    }
}
