/*
 * Handles the reply to RbtListAdapter.deleteTone. After a result toast, a valid request's fetcher
 * reloads the tone list through ToneFetchCallback, which passes it to setTones. An empty result
 * therefore also triggers the adapter's empty-list handler message. An invalid request goes to
 * AuthErrorUtil with the adapter's context cast to Activity.
 */
package com.music.base.ui.music.rbt.adapter;

import android.app.Activity;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.music.base.util.AuthErrorUtil;
import com.music.base.util.ToastUtil;

class DelToneHostedCallBack
  extends SimpleHostedLogicCallback
{
  final RbtListAdapter adapter;
  
  DelToneHostedCallBack(RbtListAdapter adapter)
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
      this.adapter.delToneFetcher = ((DataFetcher)request.fetcher);
      if (this.adapter.delToneFetcher != null) {
        this.adapter.delToneFetcher.fetch(new ToneFetchCallback(
                                                                this.adapter, this.adapter.scheduler));
      }
    }
    else
    {
      AuthErrorUtil.logoutOnAccountError(request,
                                         (Activity)this.adapter.context);
    }
  }
}
