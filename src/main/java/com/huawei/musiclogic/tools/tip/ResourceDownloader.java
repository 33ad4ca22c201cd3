/*
 * Downloads one server resource on its own thread. On success it records the resource's URL as the
 * cached one, removes the superseded local file and has TipResourceManager reload resources of
 * that type.
 */
package com.huawei.musiclogic.tools.tip;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.tip.resource.ResourceBean;
import com.huawei.musiclogic.tools.util.SystemUtil;

class ResourceDownloader implements Runnable {
    final TipResourceManager manager;
    final ResourceBean newResource;
    final ResourceBean oldResource;

    ResourceDownloader(TipResourceManager manager, ResourceBean newResource, ResourceBean oldResource) {
        this.manager = manager;
        this.newResource = newResource;
        this.oldResource = oldResource;
    }

    @Override
    public void run() {
        String tempFileName = StoragePaths.getInstance().getResourceDir() + this.newResource.getFileName();
        // When the download fails nothing is recorded, so the next server response still sees the
        // older cached URL and can trigger the download again.
        if(SystemUtil.downloadFile(this.newResource.getUrl(), tempFileName)) {
            SettingsManager.getInstance().putUrl(this.newResource.getKey(), this.newResource.getUrl());
            // An old file with the same name is kept, because deleting it would remove the file
            // just downloaded to that path.
            if(this.oldResource.getFileName() != null && !this.oldResource.getFileName().equals(this.newResource.getFileName())) {
                FileUtils2.delete(StoragePaths.getInstance().getResourceDir() + this.oldResource.getFileName());
            }

            this.manager.loadResourceFiles(this.newResource.getType());
        }

    }
}
