/*
 * Copies the fetched tones into a new list, using an empty list for a null result, and passes it
 * to RbtListAdapter.setTones. Because null becomes empty, setTones clears the tones and sends its
 * empty-list handler message.
 */
package com.music.base.ui.music.rbt.adapter;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.ToneInfo;

import java.util.ArrayList;
import java.util.List;

class ToneFetchCallback
  extends ScheduledFetchCallback
{
  final RbtListAdapter adapter;
  
  public ToneFetchCallback(RbtListAdapter adapter, HostRegistry scheduler)
  {
    super(scheduler);
    this.adapter = adapter;
  }
  
  @Override
  public <E> void deliver(DownloadRequest2 request, List<E> result)
  {
    List<ToneInfo> toneList = new ArrayList<ToneInfo>();
    if (result != null) {
      toneList.addAll((List)result);
    }
    this.adapter.setTones(toneList);
  }
}
