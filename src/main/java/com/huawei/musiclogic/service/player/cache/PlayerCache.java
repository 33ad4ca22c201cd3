/*
 * Singleton that persists player state as strings in SettingsManager under three keys. It stores
 * the play mode as a small integer code, the play index, and the playlist as JSON. The mode and
 * the index are read back on the calling thread. loadPlayList restores the list on a new thread
 * through LoadPlayListTask, which also reads the saved index. PlayPlayListTask writes the list,
 * and usually the mode, each time a list starts.
 */
package com.huawei.musiclogic.service.player.cache;

import com.huawei.common.json.JsonException;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

public final class PlayerCache {
    private static PlayerCache instance = new PlayerCache();

    private PlayerCache() {
    }

    public static PlayerCache getInstance() {
        return instance;
    }

    // Stored as 4 = list order, 3 = shuffle, 2 = song repeat, 1 = list repeat
    public void savePlayMode(PlayMode playMode) {
        Logger2.debug("PlayerCacheMgr", "savePlayMode: " + playMode);
        // Any mode not matched here, including PLAY_LIST_REPEAT and null, is stored as 1.
        SettingsManager.getInstance().putString("key_player_mode", String.valueOf(playMode == PlayMode.PLAY_LIST_ORDER ? 4 : playMode == PlayMode.PLAY_LIST_SHUFFLE ? 3 : playMode == PlayMode.SONG_REPEAT ? 2 : 1));
    }

    public PlayMode loadPlayMode() {
        PlayMode playMode;
        String modeStr = SettingsManager.getInstance().getString("key_player_mode");
        // A missing value counts as 1, so with nothing saved the mode is PLAY_LIST_REPEAT. Any
        // code other than 2 to 4 also falls to the default; for example, a stored "7" gives
        // PLAY_LIST_REPEAT.
        switch (StringUtils.isEmpty(modeStr) ? 1 : StringUtils.parseInt(modeStr)) {
            case 2:
                playMode = PlayMode.SONG_REPEAT;
                break;
            case 3:
                playMode = PlayMode.PLAY_LIST_SHUFFLE;
                break;
            case 4:
                playMode = PlayMode.PLAY_LIST_ORDER;
                break;
            default:
                playMode = PlayMode.PLAY_LIST_REPEAT;
                break;
        }
        Logger2.debug("PlayerCacheMgr", "getPlayMode: " + playMode);
        return playMode;
    }

    public void savePlayIndex(int i) {
        SettingsManager.getInstance().putString("key_player_play_index", String.valueOf(i));
    }

    public void loadPlayList() {
        // Each call starts a new thread, so calling it twice restores and plays the saved list
        // twice.
        new Thread(new LoadPlayListTask(this)).start();
    }

    public int loadPlayIndex() {
        return StringUtils.parseInt(SettingsManager.getInstance().getString("key_player_play_index"));
    }

    public void savePlayList(MusicPlayList musicPlayList) {
        try {
            SettingsManager.getInstance().putString("key_player_play_list", musicPlayList.toJson().toString());
        } catch (JsonException e) {
            Logger2.error("PlayerCacheMgr", "saveCurPlaylist, exception:", e);
        }
    }

    public void clearPlayList() {
        SettingsManager.getInstance().remove("key_player_play_list");
    }
}
