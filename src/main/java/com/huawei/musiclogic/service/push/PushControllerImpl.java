/*
 * Implements push control: startPush runs the topic subscription on a new PushSubscribeThread, and
 * stopPush unsubscribes from the topic stored under key_gcm_push_topic.
 */
package com.huawei.musiclogic.service.push;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.schedule.api.Scheduler;

public class PushControllerImpl extends Scheduler implements PushController {

  @Override
  public void startPush() {
    // Each call starts a separate thread.
    new PushSubscribeThread().start();
  }
  
  @Override
  public void stopPush() {
    String topic = SettingsManager.getInstance().getString("key_gcm_push_topic", true, false);
    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
  }
}
