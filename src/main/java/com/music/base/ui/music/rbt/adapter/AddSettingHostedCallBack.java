/*
 * Handles the reply to the add-setting requests sent by RbtListAdapter.addTone and
 * deleteOtherSettings. It first shows a result toast. A valid request's fetcher is stored on the
 * adapter and fetched through SettingFetchCallback, which refreshes the settings in RbtDataHolder.
 * An invalid request goes to AuthErrorUtil.
 */
package com.music.base.ui.music.rbt.adapter;

import android.app.Activity;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.music.base.util.AuthErrorUtil;
import com.music.base.util.ToastUtil;

class AddSettingHostedCallBack
  extends SimpleHostedLogicCallback
{
  final RbtListAdapter adapter;
  
  AddSettingHostedCallBack(RbtListAdapter adapter)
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
      this.adapter.addSettingFetcher = ((DataFetcher)request.fetcher);
      if (this.adapter.addSettingFetcher != null) {
        this.adapter.addSettingFetcher.fetch(new SettingFetchCallback(
                                                                      this.adapter,
                                                                      this.adapter.scheduler));
      }
    }
    else
    {
      // The cast needs the adapter to have been built with an Activity context, otherwise it
      // throws ClassCastException.
      AuthErrorUtil.logoutOnAccountError(request,
                                         (Activity)this.adapter.context);
    }
  }
}
