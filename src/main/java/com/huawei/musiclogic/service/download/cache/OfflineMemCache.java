/*
 * Task cache whose only addition to TaskMemCache is its own log tag.
 */
package com.huawei.musiclogic.service.download.cache;

public class OfflineMemCache extends TaskMemCache {


    /**
     * Default constructor
     */
    public OfflineMemCache() {
    }

    @Override
    protected String getLogTag() {
        return "OfflineMemCacheMgr";
    }
}
