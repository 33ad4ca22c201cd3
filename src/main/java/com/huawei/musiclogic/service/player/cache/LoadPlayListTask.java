/*
 * Background job started by PlayerCache.loadPlayList that restores the last saved playlist and
 * plays it. After the delay it reads the JSON string stored under key_player_play_list and
 * rebuilds a MusicPlayList from it. It then sets the start position to the saved play index and
 * hands the list to the PlayerControl module.
 */
package com.huawei.musiclogic.service.player.cache;

import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musicsdk.ability.store.SettingsManager;

class LoadPlayListTask implements Runnable {
    final PlayerCache playerCache;

    LoadPlayListTask(PlayerCache playerCache) {
        this.playerCache = playerCache;
    }

    @Override
    public void run() {
        try {
            // Wait a moment before restoring the saved playlist
            Thread.sleep(2000);
            String playListStr = SettingsManager.getInstance().getString("key_player_play_list");
            if (StringUtils.isEmpty(playListStr)) {
                Logger2.debug("PlayerCacheMgr", "loadPlayList | playListStr = null");
                // With no saved list there is nothing to restore, and playback is left untouched.
                return;
            }
            MusicPlayList createEmpty = MusicPlayList.createEmpty();
            createEmpty.loadFromJson(new JsonObject(playListStr));
            createEmpty.setStartPlayPos(this.playerCache.loadPlayIndex());
            ((PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic)).playPlayList(createEmpty);
            Logger2.debug("PlayerCacheMgr", "loadPlayList: " + playListStr);
        } catch (Exception e) {
            Logger2.error("PlayerCacheMgr", "loadPlayList, exception:", e);
        }
    }
}
