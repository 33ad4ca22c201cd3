/*
 * Handles the reply to the setting query started by RbtListAdapter.queryRbtSettings. Unlike the
 * add and delete callbacks, it shows no toast. A valid request's fetcher is stored on the adapter
 * and fetched through SettingFetchCallback, which replaces the settings in RbtDataHolder and
 * redraws the list. An invalid request goes to AuthErrorUtil with the adapter's context cast to
 * Activity.
 */
package com.music.base.ui.music.rbt.adapter;

import android.app.Activity;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.music.base.util.AuthErrorUtil;

class QuerySettingHostedCallBack
  extends SimpleHostedLogicCallback
{
  final RbtListAdapter adapter;
  
  QuerySettingHostedCallBack(RbtListAdapter adapter)
  {
    super(adapter);
    this.adapter = adapter;
  }
  
  @Override
  public void onResult(ScheduleResult result, Object... params)
  {
    DownloadRequest2 request = (DownloadRequest2)result;
    if (request.valid)
    {
      this.adapter.querySettingFetcher = ((DataFetcher)request.fetcher);
      if (this.adapter.querySettingFetcher != null) {
        this.adapter.querySettingFetcher.fetch(new SettingFetchCallback(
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
