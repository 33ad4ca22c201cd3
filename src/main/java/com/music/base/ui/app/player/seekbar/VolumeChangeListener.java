package com.music.base.ui.app.player.seekbar;

/**
 * Told when the user moves the volume popup's bar.
 */
public interface VolumeChangeListener {

    /**
     * @param volume the new volume in percent of the maximum (0-100)
     */
    void onVolumeChanged(int volume);
}
