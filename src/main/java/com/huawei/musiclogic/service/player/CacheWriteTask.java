/*
 * Runnable whose run asks FileUtils2.createDirs for the external application directory reported by
 * the StoragePaths singleton; the PlayerLogic passed at construction is kept in a field.
 */
package com.huawei.musiclogic.service.player;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musiclogic.tools.client.StoragePaths;

class CacheWriteTask implements Runnable {
    final PlayerLogic playerLogic;

    CacheWriteTask(PlayerLogic playerLogic) {
        this.playerLogic = playerLogic;
    }

    @Override
    public void run() {
        FileUtils2.createDirs(StoragePaths.getInstance().getExternalAppDir());
    }
}
