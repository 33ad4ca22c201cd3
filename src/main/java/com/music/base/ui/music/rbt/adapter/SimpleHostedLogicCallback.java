/*
 * Base for the adapter's hosted callbacks. It registers with the adapter's scheduler, or with a
 * given one, and ignores pause and cancel events, so subclasses only need onResult.
 */
package com.music.base.ui.music.rbt.adapter;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;

public abstract class SimpleHostedLogicCallback
  extends HostedCallback
{
  final RbtListAdapter adapter;
  
  public SimpleHostedLogicCallback(RbtListAdapter adapter)
  {
    super(adapter.scheduler);
    this.adapter = adapter;
  }
  
  public SimpleHostedLogicCallback(RbtListAdapter adapter,
                                   HostRegistry scheduler)
  {
    super(scheduler);
    this.adapter = adapter;
  }
  
  @Override
  public void onPause(PauseReason reason, String message, Object... params) {}
  
  @Override
  public void onCancel(PauseReason reason) {}
}
