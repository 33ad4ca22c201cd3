/*
 * A PendingAction that repeats DownloadClickListener's work later: it passes that listener's
 * content, with its code and name, to the activity's deleteMusic.
 */
package com.music.base.ui.music.detail;

class DeferredDownload implements PendingAction {

    final DownloadClickListener clickListener;

    DeferredDownload(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void execute() {
        // The code and name are read when execute runs, not when the action is queued.
        String resCode = clickListener.content.getMusicCode();
        String musicName = clickListener.content.getMusicName();
        clickListener.activity.deleteMusic(resCode, musicName, clickListener.content);
    }
}
