/*
 * Receives the dialogs' requests to show and hide a loading indicator; both dialogs call it only
 * when one is set.
 */
package com.music.base.widget.dialog;

public interface ProgressListener {
  void onShowLoading();
  void onHideLoading();
}
