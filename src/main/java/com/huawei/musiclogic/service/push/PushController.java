package com.huawei.musiclogic.service.push;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;

/**
 * Push topic control; startPush returns before any subscription is attempted.
 */
public interface PushController extends CallbackRegistry
{
  
  /**
   * Starts subscribing to the push topic on a background thread.
   */
  void startPush();
  
  /**
   * Unsubscribes from the stored push topic.
   */
  void stopPush();
}
