package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.getmsisdn.GetMsisdnRsp;

class MsisdnQueryCallback extends SDKCallbackBridge
{
  final MsisdnQueryTask task;

  MsisdnQueryCallback(MsisdnQueryTask paramMsisdnQueryTask, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.task = paramMsisdnQueryTask;
  }

  /**
   * Stores the response account under key_wap_phonenum with both options false and returns it.
   * There is no success check, so this runs on every outcome.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    GetMsisdnRsp localGetMsisdnRsp = (GetMsisdnRsp)paramBaseRequest.getResponse();
    SettingsManager.getInstance().putValueWithOptions("key_wap_phonenum", localGetMsisdnRsp.getAccount(), false, false);
    return new Object[] { localGetMsisdnRsp.getAccount() };
  }
}
