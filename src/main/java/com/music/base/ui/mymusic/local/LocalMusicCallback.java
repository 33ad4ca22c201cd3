package com.music.base.ui.mymusic.local;

/**
 * Declares no members. Scan results reach LocalMusicActivity through LocalMusicScanCallback
 * instead.
 */
public interface LocalMusicCallback {
}
