/*
 * Subscribes to a Firebase Cloud Messaging topic on its own thread, trying up to three times.
 * subscribeTopic acts only when the ApplicationLogic saveSetting result and the fcm_open flag are
 * both true. It creates and stores the topic name on first use. It returns false only when an
 * exception is caught, and only that case causes another attempt.
 */
package com.huawei.musiclogic.service.push;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.SystemUtil;

import java.util.concurrent.atomic.AtomicInteger;

class PushSubscribeThread extends Thread {

  /**
   * Starts at 3, so across the attempts the debug log shows 2, 1 and 0.
   */
  private AtomicInteger retriesLeft = new AtomicInteger(3);

  @Override
  public void run() {
    boolean done = false;
    while (retriesLeft.getAndDecrement() > 0 && ! done) {
      Logger2.debug("PushLogic", "startGCMPush, left retry times: " + retriesLeft.get());
      done = subscribeTopic();
    }
  }

  private boolean subscribeTopic() {
    boolean notificationType = ((ApplicationLogic) LogicCenter.getInstance()
        .getLogic(LogicModuleType.ApplicationLogic))
        .saveSetting("key_notification_type", true);

    boolean isFcmPushOpen = ConfigManager.getInstance()
        .getBoolean("fcm_open", false);

    if ( notificationType && isFcmPushOpen ) {
      try {
        String topic = SettingsManager.getInstance().getString(
            "key_gcm_push_topic", true, false);
        if ( StringUtils.isEmpty(topic) ) {
          // Spread clients over 20 topics by their client id hash
          topic = "/topics/hw-musicapp-topic"
              + ( (SystemUtil.getClientIdHash() % 20) + 1 );
          // Stored so that later runs and stopPush use the same topic.
          SettingsManager.getInstance().putString("key_gcm_push_topic", topic);
        }
        Logger2.debug("PushLogic", "startGCMPush, topic: " + topic);
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        Logger2.debug("PushLogic", "startGCMPush, subscribe topic success.");
      } catch ( Exception ex ) {
        Logger2.error("PushLogic", "startGCMPush, Exception occurs. ", ex);
        return false;
      }
    }
    // Also true when push is turned off, so that case is never retried.
    return true;
  }
}
