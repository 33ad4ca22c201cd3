/*
 * Serves the signed-in user's music downloads from an in-memory MusicDownloadMemCache, falling
 * back to the database only to fill it. Each public query first checks the inherited
 * accountManager and returns null when no user is logged in. Otherwise ensureMemCache loads the
 * cache once through the inherited getTaskMap before the query is answered from memory. Task
 * changes and cancellations are mirrored into the cache, and prepare empties it so the next query
 * reloads from the database. Database queries are limited to rows whose userId equals the current
 * access token or account name.
 */
package com.huawei.musiclogic.service.download.db;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.download.cache.MemCache;
import com.huawei.musiclogic.service.download.cache.MusicDownloadMemCache;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.DownloadStateChangeListener;
import com.huawei.softclient.common.download.data.DownloadItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐软件下载任务数据库操作管理类
 */

public class MusicDownloadDBMgr extends AbstractDownloadTaskDbMgr {
    private static final String LOGTAG = "MusicDownloadDBMgr";

    /**
     * Set to a fresh empty map each time ensureMemCache builds the memory cache.
     */
    private Map<String, String> cacheMap;

    /**
     * Created per download type in the constructor. Whether it is initialized decides if queries
     * hit memory or the database.
     */
    private MemCache memCache;


    public MusicDownloadDBMgr(DownloadManager downloadManager, DownloadType downloadType) {
        super(downloadManager, downloadType);
        memCache = new MusicDownloadMemCache(downloadType);
    }

    @Override
    protected String getTaskCondition(DownloadTask task) {
        // Uses the inherited foreign-key condition instead of a custom one like the cache
        // manager's.
        return buildForeignKeyCondition(task);
    }


    @Override
    public List<DownloadTask> getUnfinishedTasks() {
        Logger2.debug(LOGTAG, "queryUnfinishedDownloadTasks begin");
        // Stays null when logged out, which callers see as different from an empty list.
        List<DownloadTask> result = null;

        //判断用户是否登陆了
        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");

        } else {
            ensureMemCache();
            result = memCache.queryUnfinishedDownloadTasks();
        }
        return result;
    }


    @Override
    protected void attachExtraData(DownloadTask task, String extraData) {
        // Expects at least two parts, so a string without a comma throws
        // ArrayIndexOutOfBoundsException. The URL type is fixed to download whatever the stored
        // string holds.
        String[] strArray = extraData.split(",");
        task.setProvisionCode(strArray[0]);
        task.setUrlType(UrlType.download);
        task.setQualityType(QualityType.get(Integer.parseInt(strArray[1])));  //格式为provisionCode,qualityType
    }

    @Override
    public String buildForeignKey(DownloadTask downloadTask) {
        return ForeignKeyUtils.getProvisionQualityKey(downloadTask);
    }


    @Override
    public Map<String, List<DownloadTask>> getTaskMap() {
        Logger2.debug(LOGTAG, "queryDownloadTaskMap begin");
        Map<String, List<DownloadTask>> downloadTaskMap = null;

        //判断用户是否登陆了
        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");
        } else if (memCache.isInitialized()) {
            Logger2.debug(LOGTAG, "queryDownloadTaskMap hit cache");
            downloadTaskMap = memCache.getCacheMap();
        } else {
            downloadTaskMap = super.getTaskMap();
            memCache.initCache(downloadTaskMap);
            Logger2.debug(LOGTAG, "queryDownloadTaskMap end");
        }
        return downloadTaskMap;
    }



    @Override
    public List<DownloadTask> getTasksByUrlType(UrlType serution) {
        Logger2.debug(LOGTAG, "queryFinishedDownloadTasks begin");

        List<DownloadTask> result = null;

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");

        } else {
            //初始化缓存队列
            ensureMemCache();
            // Finished tasks are answered from memory.
            result = memCache.queryFinishedDownloadTasks();
        }

        return result;
    }

    /**
     * 确保内存缓存中有数据
     */
    private void ensureMemCache() {
        // On first use, initCacheMap runs and then getTaskMap. getTaskMap finds the cache
        // uninitialized, loads from the database and calls initCache. Its own login check passes
        // because every caller of this method has already checked login.
        if (memCache.isInitialized()) {
            Logger2.debug(LOGTAG, "initMemCache cache is already inited");
        } else {
            Logger2.debug(LOGTAG, "initMemCache");
            initCacheMap();
            getTaskMap(); //初始化
        }
    }


    @Override
    public void onTaskChanged(DownloadTask task) {
        //判断用户是否登陆了
        Logger2.debug(LOGTAG, "addDownloadTask begin");
        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");
        } else {
            ensureMemCache();
            // The task is added only after the cache is loaded, so the load cannot overwrite the
            // addition.
            memCache.addToCache(task);
            Logger2.debug(LOGTAG, "addDownloadTask end");
        }
    }

    @Override
    public List<DownloadTask> queryTasksByTask(DownloadTask task) {
        Logger2.debug(LOGTAG, "queryDownloadTasks begin");
        List<DownloadTask> downloadTasks = null;

        //判断用户是否登陆了
        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");
        } else {
            ensureMemCache();
            downloadTasks = memCache.queryTasks(task, null);
        }
        return downloadTasks;
    }


    private void initCacheMap() {
        cacheMap = new HashMap<String, String>();
    }

    @Override
    public Map<String, List<DownloadTask>> getTaskMapByTask(DownloadTask task) {
        Logger2.debug(LOGTAG, "queryDownloadTaskMap begin");
        Map<String, List<DownloadTask>> downloadTaskMap = null;

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");
        } else {
            ensureMemCache();
            downloadTaskMap = memCache.queryTaskMap(task, null);
        }

        return downloadTaskMap;
    }


    @Override
    public void onTaskUpdated(DownloadTask task)
    {
        // No login check or cache load happens here, so the task is removed from whatever the
        // cache currently holds.
        memCache.removeFromCache(task);
    }

    @Override
    public void cancelTask(DownloadTask task, DownloadStateChangeListener downloadStateChangeListener) {
        Logger2.debug(LOGTAG, "removeDownloadTask begin");
        if (!accountManager.isLoggedIn()) {
            Logger2.debug(LOGTAG, "not login");
        } else {
            // The task id and provision-quality foreign key identify the record that the download
            // manager cancels.
            DownloadItem item = new DownloadItem();
            item.setId(task.getTaskId());
            item.setForeignKey(buildForeignKey(task));

            DownloadManager downloadManager = getDownloadManager();
            downloadManager.cancelItem(item, downloadStateChangeListener);

            //清除缓存
            if (memCache.isInitialized()) {
                memCache.removeFromCache(task);
            }
            Logger2.debug(LOGTAG, "removeDownloadTask end");
        }
    }


    @Override
    protected boolean appendTaskCondition(DownloadTask task, DownloadItem downloadItem, StringBuilder selection, List<String> selectionArgs, boolean hasDownloadTypeCondition) {
        // Adds an ownership filter before the inherited conditions. With access token t and
        // account name n, it appends " (T1.userId = ? or T1.userId = ?) " with arguments t and n.
        // If both are null, nothing is added and the flag passes through unchanged.
        AccountService accountService = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        String accessToken = accountService.getAccessToken();
        String userName = accountService.getAccountName();
        StringBuilder userInfoCondition = new StringBuilder();

        if (accessToken != null) {
            userInfoCondition.append("T1.userId = ?");
            selectionArgs.add(accessToken);
        }
        if (userName != null) {
            userInfoCondition.append((userInfoCondition.length() == 0) ? "" : " or ").append("T1.userId = ?");
            selectionArgs.add(userName);
        }

        if (userInfoCondition.length() != 0) {
            // Joins with " and " only when an earlier condition exists. The flag is then set so
            // the superclass knows the selection is not empty.
            if (hasDownloadTypeCondition) {
                selection.append(" and ");
            }
            selection.append(" (").append(userInfoCondition).append(") ");
            hasDownloadTypeCondition = true;
        }

        return super.appendTaskCondition(task, downloadItem, selection, selectionArgs, hasDownloadTypeCondition);
    }

    @Override
    public void prepare() {
        // Clearing the cache forces the next query to reload from the database, for example for a
        // different account.
        memCache.clearCache();
    }


    @Override
    public void clearFinishedTasks() {

    }
}
