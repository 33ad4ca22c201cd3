/*
 * Holds the single LocalMusicLoader that LocalMusicLoader.getInstance returns.
 */
package com.huawei.musiclogic.tools.localmusic;

/**
 * Loader holder.
 */
class LoaderHolder {
    static LocalMusicLoader instance = new LocalMusicLoader();
}
