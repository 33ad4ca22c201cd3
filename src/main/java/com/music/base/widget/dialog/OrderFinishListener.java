/*
 * Callback for the end of an order or free-song flow; both dialogs invoke it only when one has
 * been set.
 */
package com.music.base.widget.dialog;

public interface OrderFinishListener {
  void onFinish();
}
