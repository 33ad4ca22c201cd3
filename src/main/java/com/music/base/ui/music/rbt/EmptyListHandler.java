/*
 * Handler given by RbtActivity to its tone list adapter; a what 0 message shows the activity's
 * empty view, and other messages do nothing further.
 */
package com.music.base.ui.music.rbt;

import android.os.Handler;
import android.os.Message;

import com.huawei.ambp.ability.logging.Logger2;

class EmptyListHandler extends Handler {
  final RbtActivity activity;

  EmptyListHandler(RbtActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // what == 0 asks for the empty list view
    if (msg.what == 0) {
      Logger2.debug("RbtActivity", "Show empty rbt list view!");
      activity.showEmptyView();
    }
  }
}
