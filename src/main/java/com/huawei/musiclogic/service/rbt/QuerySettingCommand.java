/*
 * Builds a setting query for the stored phone number and delivers it, wrapped in a DataFetcher and
 * a DownloadRequest2, to the context's callback; no send() happens here. The base class receives
 * the same callback, so context must be non-null at construction.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.SettingInfo;
import com.huawei.musicsdk.request.myrbt.querysetting.QuerySettingReq;
import com.huawei.musicsdk.request.myrbt.querysetting.QuerySettingRsp;

import java.util.ArrayList;

class QuerySettingCommand extends PhoneBindCheckedTask
{
  
  private DownloadDispatcher context;

  public QuerySettingCommand(DownloadDispatcher context)
  {
    super(context.getCallback());
    this.context = context;
  }

  @Override
  protected void execute2(Object... args)
  {
    QuerySettingReq req = new QuerySettingReq(context, null);
    req.setTimeType("1");
    req.setSetType("2");
    // The called user id is read from settings each time the command executes.
    req.setCalledUserID(SettingsManager.getInstance().readString("key_phonenum", true, true, true));
    // Uses the no-argument DataFetcher constructor and sets no cache strategy, unlike the other
    // query commands shown.
    DataFetcher<SettingInfo> fetcher = new DataFetcher<SettingInfo>()
    {
      @Override
      protected ArrayList<SettingInfo> transferData(BaseRequest reqReturnObj)
      {
        QuerySettingRsp response = (QuerySettingRsp)reqReturnObj.getResponse();
        // The list is empty, not null, when the response has no settings.
        ArrayList setting = new ArrayList();
        if (response.getSettingInfos() != null)
        {
          setting.addAll(response.getSettingInfos());
        }
        return setting;
      }
    };
    fetcher.setRequest(req);
    DownloadRequest2 download = new DownloadRequest2(context);
    download.fetcher = fetcher;
    context.getCallback().deliverResult(download);
  }
}
