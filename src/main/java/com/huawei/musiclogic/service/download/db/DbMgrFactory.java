/*
 * Lazily creates and caches one DownloadTaskDao per download type, keyed by the type's index.
 * OfflineStreaming, MusicCache and Lyric each get their own manager class, MusicDownload and
 * RingTone both use MusicDownloadDBMgr, and any other type gets the base
 * AbstractDownloadTaskDbMgr.
 */
package com.huawei.musiclogic.service.download.db;

import android.util.SparseArray;

import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.softclient.common.download.DownloadManager;

/**
 * 实例化不同的数据库连接
 *
 * <p>DbMgrFactory
 */
public abstract class DbMgrFactory {
    /**
     * Cache shared by all callers; it is created on the first call and only touched inside the
     * synchronized getDbMgr.
     */
    private static SparseArray<DownloadTaskDao> instances;

    /**
     * Get the database manager of specified download type, created once per type
     *
     * @param manager downloadManager
     * @param type specified download type
     *
     * @return database manager of specified download type
     */

    public synchronized static DownloadTaskDao getDbMgr(DownloadManager manager, DownloadType type) {
        if (instances == null) {
            instances = new SparseArray<DownloadTaskDao>(10);
        }

        // A cached instance is returned as is, so the manager argument only matters on the first
        // call for a type; later calls with another DownloadManager get the instance bound to the
        // first one. A null type throws NullPointerException here.
        DownloadTaskDao managerType = instances.get(type.index());

        switch (type) {
            case OfflineStreaming:
                if (managerType == null) {
                    managerType = new OfflineStreamingDownloadMgr(manager, DownloadType.OfflineStreaming);
                    instances.put(type.index(), managerType);
                }
                break;
            case MusicCache:
                if (managerType == null) {
                    managerType = new MusicCacheDBMgr(manager, DownloadType.MusicCache);
                    instances.put(type.index(), managerType);
                }
                break;
            case MusicDownload:
                if (managerType == null) {
                    managerType = new MusicDownloadDBMgr(manager, DownloadType.MusicDownload);
                    instances.put(type.index(), managerType);
                }
                break;
            case Lyric:
                if (managerType == null) {
                    managerType = new LyricDownloadDBMgr(manager, DownloadType.Lyric);
                    instances.put(type.index(), managerType);
                }
                break;
            case RingTone:
                if (managerType == null) {
                    // RingTone reuses the MusicDownloadDBMgr class but gets its own instance bound
                    // to RingTone, cached under RingTone's index.
                    managerType = new MusicDownloadDBMgr(manager, DownloadType.RingTone);
                    instances.put(type.index(), managerType);
                }
                break;
            default:

                if (managerType == null) {
                    // Any type without a dedicated case gets a base instance bound to that type,
                    // cached like the others.
                    managerType = new AbstractDownloadTaskDbMgr(manager, type);
                    instances.put(type.index(), managerType);
                }

                break;
        }

        return managerType;
    }
}
