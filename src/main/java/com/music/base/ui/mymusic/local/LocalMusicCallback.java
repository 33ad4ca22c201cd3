package com.music.base.ui.mymusic.local;

/**
 * Declares no members. Scan results reach LocalMusicActivity through tools.localmusic.LocalMusicCallback
 * instead.
 */
public interface LocalMusicCallback {
}
