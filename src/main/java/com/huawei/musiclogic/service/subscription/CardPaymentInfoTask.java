/*
 * Queries card payment info for a given query type. The request goes through the dispatcher, and
 * its response goes to a CardPaymentInfoCallback tagged ForQueryCommand, which reads back this
 * task to continue the chain.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.request.useroper.querycardpaymentinfo.QueryCardPaymentInfoReq;

class CardPaymentInfoTask extends Command {
    final SubscriptionLogic logic;
    final DownloadDispatcher context;
    final String queryType;

    CardPaymentInfoTask(SubscriptionLogic logic, DownloadDispatcher context, String queryType) {
        this.logic = logic;
        this.context = context;
        this.queryType = queryType;
    }

    @Override
    protected void doExecute(Object... params) {
        QueryCardPaymentInfoReq req = new QueryCardPaymentInfoReq(this.context,
                new CardPaymentInfoCallback(this, this.context, CommandType.ForQueryCommand));
        // queryType is passed through unchanged from the constructor.
        req.setQueryType(this.queryType);
        req.send();
    }
}
