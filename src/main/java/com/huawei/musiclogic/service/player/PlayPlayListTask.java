/*
 * Runnable that replaces the audio player's playlist with a new one and starts it. It holds
 * PlayerLogic.lock throughout, so it cannot interleave with other code that synchronizes on that
 * lock. It records the attempt time, deletes the previously named list from AudioPlayerHelper,
 * adds the new tracks under the new name, and starts playback at the list's start position. It
 * then persists the play mode and the list through PlayerCache.
 */
package com.huawei.musiclogic.service.player;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.player.cache.PlayerCache;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;

class PlayPlayListTask implements Runnable {
    final PlayerLogic playerLogic;
    final MusicPlayList playList;

    PlayPlayListTask(PlayerLogic playerLogic, MusicPlayList musicPlayList) {
        this.playerLogic = playerLogic;
        this.playList = musicPlayList;
    }

    @Override
    public void run() {
        synchronized (this.playerLogic.lock) {
            // A null or empty list is only logged; nothing is deleted, played or saved.
            if (MusicPlayList.isNotEmpty(this.playList)) {
                this.playerLogic.rememberTryPlayTime();
                String playListName = this.playerLogic.getPlayListName();
                Logger2.debug("PlayerLogic", "playerLogicTag, playMusic, newlistname: " + this.playList.getPlaylistName() + ", oldlistname: " + playListName);
                if (!StringUtils.isEmpty(playListName)) {
                    AudioPlayerHelper.delPlayList(playListName);
                }
                AudioPlayerHelper.addMuiscs(this.playList.getMusicList(), this.playList.getPlaylistName());
                // A list without its own mode falls back to the stored one. For example, a null
                // mode with a stored "3" plays shuffled.
                PlayMode loadPlayMode = this.playList.getPlayMode() == null ? PlayerCache.getInstance().loadPlayMode() : this.playList.getPlayMode();
                AudioPlayerHelper.playPlayList(this.playList.getPlaylistName(), this.playList.getStartPlayPos(), loadPlayMode);
                // Radio playlists do not overwrite the saved play mode
                if (!(this.playList.getPlayMode() == null || this.playList.getPlaylistName().startsWith("radio_playlist_type"))) {
                    PlayerCache.getInstance().savePlayMode(loadPlayMode);
                }
                // The list is saved even for radio lists, so a later PlayerCache.loadPlayList can
                // read it back from key_player_play_list and replay it.
                PlayerCache.getInstance().savePlayList(this.playList);
            } else {
                Logger2.warn("PlayerLogic", "playerLogicTag, playMusic, playList is invalid");
            }
        }
    }
}
