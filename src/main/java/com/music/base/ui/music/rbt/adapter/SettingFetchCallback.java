/*
 * Receives the fetched settings for the add, delete and query setting flows, replaces the settings
 * in RbtDataHolder and redraws the list so each row's selected icon follows them. A null result
 * leaves the stored settings and the list untouched.
 */
package com.music.base.ui.music.rbt.adapter;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.ScheduledFetchCallback;
import com.huawei.musicsdk.request.bean.SettingInfo;

import java.util.List;

class SettingFetchCallback
  extends ScheduledFetchCallback
{
  final RbtListAdapter adapter;
  
  public SettingFetchCallback(RbtListAdapter adapter, HostRegistry scheduler)
  {
    super(scheduler);
    this.adapter = adapter;
  }
  
  @Override
  public <E> void deliver(DownloadRequest2 request, List<E> result)
  {
    if (result != null)
    {
      RbtDataHolder.getInstance().setSettings(
                                              (List<SettingInfo>)result);
      this.adapter.notifyDataSetChanged();
    }
  }
}
