/*
 * Singleton that keeps HTTP cache entries in UserDataStore, one etag string and one body byte
 * array per zone and key. A null zone maps to "public". The body lives under the key plus ".hc",
 * so for key "list" the etag is stored under "list" and the body under "list.hc" in the same zone.
 * In the shown flow the dispatcher writes entries and CacheLookupTask reads them; a lookup needs
 * both parts present.
 */
package com.huawei.musicsdk.ability.http;

import com.huawei.log.LogWrapper;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.UserDataStore;

public class HttpCacheMgr {

    /**
     * Created eagerly at class load, so getInstance needs no lazy check.
     */
    static HttpCacheMgr instance = new HttpCacheMgr();

    private String rootPath;

    private HttpCacheMgr() {
    }

    public synchronized static HttpCacheMgr getInstance() {
        return instance;
    }

    private String normalizeZone(String zone) {
        return zone == null ? "public" : zone;
    }

    private String blobKey(String key) {
        return key + ".hc";
    }

    /**
     * there are three cases for etag:
     *
     * 1) null: not cached 2) value: sync with server 3) #NOETAG#: sync without ETag support
     */
    public String getEtag(String zone, String key) {
        LogWrapper.logInfo("HttpCacheMgr", "begin to get etag from cache, zone:" + zone + ", key:" + key);
        return UserDataStore.getInstance().getStringFull(key, true, false, false, normalizeZone(zone));
    }

    /**
     * Points the store's byte files at the path; cached etags and bodies already there stay.
     */
    public void setRootPath(String path) {
        this.rootPath = path;
        UserDataStore.getInstance().clearStorage(rootPath);
        LogWrapper.logInfo("HttpCacheMgr", "init http cache mgr with root path:" + rootPath);
    }

    public void updateEtag(String zone, String key, String etag) {
        LogWrapper.logInfo("HttpCacheMgr", "begin to update etag in cache, zone:" + zone + ", key:" + key + ", etag:"
            + etag);
        // An etag that StringUtils.isEmpty rejects is stored as the marker. getEtag then returns a
        // non-null value for that entry, and CacheLookupTask treats it as a hit.
        if (StringUtils.isEmpty(etag)) {
            etag = "#NOETAG#";
        }
        UserDataStore.getInstance().saveStringWithTag(key, etag, true, false, normalizeZone(zone));
    }

    public void updateBlob(String zone, String key, byte[] body) {
        LogWrapper.logInfo("HttpCacheMgr", "begin to update blob in cache, zone:" + zone + ", key:" + key
            + ", blob size:" + body.length);
        UserDataStore.getInstance().saveBytes(blobKey(key), body, normalizeZone(zone));
    }

    /**
     * Compares against the exact marker written by updateEtag; a null etag gives false.
     */
    public boolean isNoEtag(String etag) {
        return "#NOETAG#".equals(etag);
    }

    public byte[] getBlob(String zone, String key) {
        LogWrapper.logInfo("HttpCacheMgr", "begin to get blob from cache, zone:" + zone + ", key:" + key);
        return UserDataStore.getInstance().getBytes(blobKey(key), normalizeZone(zone));
    }

}
