/*
 * Handles the reply to RbtListAdapter.deleteSetting. It shows a result toast, then on a valid
 * request fetches the remaining settings through SettingFetchCallback into RbtDataHolder and
 * redraws the list. On an invalid request it passes the request and the adapter's context, cast to
 * Activity, to AuthErrorUtil.
 */
package com.music.base.ui.music.rbt.adapter;

import android.app.Activity;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.music.base.util.AuthErrorUtil;
import com.music.base.util.ToastUtil;

class DelSettingHostedCallBack
  extends SimpleHostedLogicCallback
{
  final RbtListAdapter adapter;
  
  DelSettingHostedCallBack(RbtListAdapter adapter)
  {
    super(adapter);
    this.adapter = adapter;
  }
  
  @Override
  public void onResult(ScheduleResult result, Object... params)
  {
    DownloadRequest2 request = (DownloadRequest2)result;
    
    ToastUtil.showResultToastShort(request);
    if (request.valid)
    {
      // The fetcher is kept in its own adapter field, so each later delete reply replaces it.
      this.adapter.delSettingFetcher = ((DataFetcher)request.fetcher);
      if (this.adapter.delSettingFetcher != null) {
        this.adapter.delSettingFetcher.fetch(new SettingFetchCallback(
                                                                      this.adapter,
                                                                      this.adapter.scheduler));
      }
    }
    else
    {
      AuthErrorUtil.logoutOnAccountError(request,
                                         (Activity)this.adapter.context);
    }
  }
}
