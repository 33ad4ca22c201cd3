package com.music.base.ui.mymusic.ugc;

/**
 * the listener when the pinned state is changed.
 */
public interface PinnedStateListener {
    /**
     * when the pinned state is changed, call this method.
     *
     * @param shown boolean.
     */
    public void onPinnedStateChanged(boolean shown);
}
