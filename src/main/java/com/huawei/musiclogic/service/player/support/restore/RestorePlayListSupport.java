/*
 * Restores the player's play list on demand by asking the shared PlayerCache instance to load it,
 * logging at debug level before and after the load.
 */
package com.huawei.musiclogic.service.player.support.restore;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.player.cache.PlayerCache;
import com.huawei.softclient.common.audioplayer.extrasupport.IRestorePlayListSupport;

public class RestorePlayListSupport implements IRestorePlayListSupport {
    @Override
    public void restorePlayList() {
        Logger2.debug("RestorePlayListSupport", "restorePlayList begin");
        PlayerCache.getInstance().loadPlayList();
        Logger2.debug("RestorePlayListSupport", "restorePlayList end");
    }
}
