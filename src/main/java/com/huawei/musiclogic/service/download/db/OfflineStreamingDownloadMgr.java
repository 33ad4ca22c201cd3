/*
 * Serves offline-streaming download tasks through an in-memory cache that is filled lazily, on
 * first use, from the superclass's task map. Most public queries and changes first check the
 * account manager's login state; when logged out they return null or do nothing. When logged in,
 * initMemCache loads the cache once, and later reads come from memory. Cancelling and clearing act
 * on the downloader and database first, then remove matching tasks from the cache if it is loaded;
 * prepare empties the cache so the next call reloads it. appendTaskCondition adds download-type
 * and user-id clauses to a SQL condition being built.
 */
package com.huawei.musiclogic.service.download.db;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.download.cache.MemCache;
import com.huawei.musiclogic.service.download.cache.OfflineMemCache;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.DownloadStateChangeListener;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * offline download manager for db and cache
 *
 */
public class OfflineStreamingDownloadMgr extends AbstractDownloadTaskDbMgr {

    private static final String TAG = "OfflineStreamingDBMgr";

    /**
     * Stays uninitialized until the first logged-in query or change calls initMemCache; prepare
     * resets it.
     */
    private MemCache memCache = new OfflineMemCache();

    private Map<String, String> cacheMap;

    /**
     * constructor
     *
     * @param downloadManager downloader
     * @param downloadType    download type
     */
    public OfflineStreamingDownloadMgr(DownloadManager downloadManager, DownloadTask.DownloadType downloadType) {
        super(downloadManager, downloadType);
    }

    /**
     * get the download task condition by task
     *
     * @param downloadTask specified condition task
     * @return download task condition string
     */
    @Override
    protected String getTaskCondition(DownloadTask downloadTask) {
        return buildForeignKeyCondition(downloadTask);
    }

    /**
     * clear the memory cache
     */
    @Override
    public void prepare() {
        Logger2.debug(TAG, "clear begin");
        // After this, the next initMemCache or getTaskMap call reloads the cache from the
        // superclass's task map.
        memCache.clearCache();
        Logger2.debug(TAG, "clear end");
    }

    /**
     * append download task type condition to list
     *
     * @param downloadTask    download task
     * @param downloadItem    donwload item
     * @param sqlStringBuffer sql string
     * @param selectionArgs   selection args
     * @param appendFlag      append flag
     * @return append ing flag
     */
    @Override
    protected boolean appendTaskCondition(DownloadTask downloadTask, DownloadItem downloadItem,
                                       StringBuilder sqlStringBuffer, List<String> selectionArgs, boolean appendFlag) {
        // appendFlag means an earlier clause is already in the buffer, so this one is joined with
        // "and".
        if (appendFlag) {
            sqlStringBuffer.append(" and ");
        }
        // Matches either the OfflineStreaming type index or the literal 7; the two placeholders
        // take the next two args, in this order.
        sqlStringBuffer.append(" (T1.downloadType = ?").append(" or T1.downloadType = ?)").append(" ");
        selectionArgs.add(String.valueOf(DownloadTask.DownloadType.OfflineStreaming.index()));
        selectionArgs.add(String.valueOf(7));

        // Only the user-id values depend on the current account. Each non-null value adds one
        // placeholder and one arg, which keeps the SQL and the args list in step.
        LogicCenter logicCenter = LogicCenter.getInstance();
        AccountService accountService = (AccountService) logicCenter.getLogic(LogicModuleType.AccountLogic);
        String providerToken = accountService.getAccessToken();
        String accountName = accountService.getAccountName();

        StringBuilder userIdBuilder = new StringBuilder();
        if (providerToken != null) {
            userIdBuilder.append("T1.userId = ?");
            selectionArgs.add(providerToken);
        }

        if (accountName != null) {
            // "or" joins the account-name clause only when the token clause was written first.
            userIdBuilder.append(userIdBuilder.length() == 0 ? "" : " or ");
            userIdBuilder.append("T1.userId = ?");
            selectionArgs.add(accountName);
        }

        // When neither value is present, no user filter is added and rows of any user match. When
        // both are present, the buffer gains "and (T1.userId = ? or T1.userId = ?)" and the args
        // end with the token, then the name.
        if (userIdBuilder.length() != 0) {
            sqlStringBuffer.append(" and ").append(" (").append(userIdBuilder).append(") ");
        }

        // Always returns true, since the type clause has been written, so a following condition
        // knows to prepend "and".
        return true;
    }

    /**
     * get unfinished download task list
     *
     * @return list of download task or null
     */
    @Override
    public List<DownloadTask> getUnfinishedTasks() {
        Logger2.debug(TAG, "queryUnfinishedDownloadTasks begin");
        List<DownloadTask> resultList = null;

        // Returns null when logged out, not an empty list, so callers must handle both.
        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            // Loads the cache once if needed; the query then reads only from memory.
            initMemCache();
            resultList = memCache.queryUnfinishedDownloadTasks();
        }

        return resultList;
    }

    /**
     * fill the download task with the provision code and quality stored in the database
     *
     * @param downloadTask return downloadTask
     * @param listenerInfo original listenerInfo
     */

    @Override
    protected void attachExtraData(DownloadTask downloadTask, String listenerInfo) {
        // Expects at least two comma-separated parts: the provision code first and the quality
        // index second. Fewer parts throw ArrayIndexOutOfBoundsException, and a non-numeric second
        // part throws NumberFormatException. For example, "abc,2" sets code abc and
        // QualityType.get(2), and the url type is set to full in every case.
        String[] eventIdentityArray = listenerInfo.split(",");
        downloadTask.setProvisionCode(eventIdentityArray[0]);
        downloadTask.setUrlType(DownloadTask.UrlType.full);
        downloadTask.setQualityType(DownloadTask.QualityType.get(Integer.parseInt(eventIdentityArray[1])));
    }

    /**
     * build foreign key
     *
     * @param downloadTask called for foreign key
     */

    @Override
    public String buildForeignKey(DownloadTask downloadTask) {
        return ForeignKeyUtils.getQualityKey(downloadTask);
    }

    /**
     * get tasks by urlType
     *
     * @param urlType download urlType
     * @return task list
     */

    @Override
    public List<DownloadTask> getTasksByUrlType(DownloadTask.UrlType urlType) {
        Logger2.debug(TAG, "queryFinishedDownloadTasks begin");
        // urlType is not consulted: when logged in this returns the cache's Complete tasks, and
        // null when logged out.
        List<DownloadTask> resultList = null;

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            initMemCache();
            resultList = memCache.queryFinishedDownloadTasks();
        }
        return resultList;
    }

    /**
     * load downloaded tasks in map
     *
     * @return map download task map or null
     */
    @Override
    public Map<String, List<DownloadTask>> getTaskMap() {
        Logger2.debug(TAG, "queryDownloadTaskMap begin");
        Map<String, List<DownloadTask>> downloadTaskMap = null;

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            // Once the cache is loaded, the cached map itself is returned, so callers share the
            // live cache.
            if (memCache.isInitialized()) {
                Logger2.debug(TAG, "queryDownloadTaskMap hit cache");
                downloadTaskMap = memCache.getCacheMap();
            } else {
                // The first logged-in call loads the map from the superclass and adopts it as the
                // cache. If that map is null, the cache is still marked initialized and later
                // reads get empty maps.
                downloadTaskMap = super.getTaskMap();
                memCache.initCache(downloadTaskMap);
                Logger2.debug(TAG, "queryPurchaseDownloadTaskMap end");
            }
        }
        return downloadTaskMap;
    }

    /**
     * Loads the cache through getTaskMap, which fills it only when logged in; every caller here
     * has already checked login.
     */
    private void initMemCache() {
        Logger2.debug(TAG, "initMemCache");
        if (memCache.isInitialized()) {
            Logger2.debug(TAG, "initMemCache cache is already inited");
        } else {
            initCacheMap();
            getTaskMap();
        }
    }

    /**
     * add to the memory cache
     *
     * @param downloadTask task
     */
    @Override
    public void onTaskChanged(DownloadTask downloadTask) {
        Logger2.debug(TAG, "addDownloadTask begin");

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            initMemCache();
            // Adds the task, unless a task with the same id is already listed under its provision
            // code, in which case the cache is left unchanged.
            memCache.addToCache(downloadTask);
            Logger2.debug(TAG, "addDownloadTask end");
        }
    }

    /**
     * query tasks
     *
     * @param condition condition DownloadTask
     * @return list download tasks, may be null
     */
    @Override
    public List<DownloadTask> queryTasksByTask(DownloadTask condition) {
        Logger2.debug(TAG, "queryDownloadTasks begin");
        List<DownloadTask> resultTasks = null;

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            initMemCache();
            // There is no limit, so every match is returned. A condition with no provision code,
            // type, quality or status makes queryTasks throw IllegalArgumentException.
            resultTasks = memCache.queryTasks(condition, null);
        }

        return resultTasks;
    }

    private void initCacheMap() {
        cacheMap = new HashMap<>();
    }

    /**
     * query download tasks and result combined with map
     *
     * @param condition condition task
     * @return map, may be null
     */
    @Override
    public Map<String, List<DownloadTask>> getTaskMapByTask(DownloadTask condition) {
        Logger2.debug(TAG, "queryDownloadTaskMap begin");
        Map<String, List<DownloadTask>> downloadTaskMap = null;

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            initMemCache();
            // The result is a new map grouped by provision code, not the cache map itself.
            downloadTaskMap = memCache.queryTaskMap(condition, null);
        }

        return downloadTaskMap;
    }

    /**
     * canceling
     *
     * @param downloadTask             cancel task
     * @param downloadProgressListener progress listener
     */
    @Override
    public void cancelTask(DownloadTask downloadTask, DownloadStateChangeListener downloadProgressListener) {
        Logger2.debug(TAG, "removeDownloadTask begin");

        if (!accountManager.isLoggedIn()) {
            Logger2.error(TAG, "not login");
        } else {
            // Only the task id is set on the item given to the downloader to cancel.
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setId(downloadTask.getTaskId());
            // The downloader cancel comes first. The cache is updated only if it is loaded,
            // because removal on an unloaded cache would act on an empty throwaway map.
            getDownloadManager().cancelItem(downloadItem, downloadProgressListener);

            if (memCache.isInitialized()) {
                // Removes by task id within the task's provision code, or by status and id across
                // all codes when the code is empty.
                memCache.removeFromCache(downloadTask);
            }
            Logger2.debug(TAG, "removeDownloadTask end");
        }
    }

    /**
     * clear download task already finished
     */
    @Override
    public void clearFinishedTasks() {
        Logger2.debug(TAG, "clearFinishedDownloadTask begin");

        if (!accountManager.isLoggedIn()) {
            Logger2.debug(TAG, "not login");
        } else {
            LogicCenter logicCenter = LogicCenter.getInstance();
            AccountService accountService = (AccountService) logicCenter.getLogic(LogicModuleType.AccountLogic);
            // Deletion is scoped by account name alone, unlike the token-or-name filter in
            // appendTaskCondition.
            String accountName = accountService.getAccountName();

            // An empty name stops here, and nothing is deleted from disk, database or cache.
            if (StringUtils.isEmpty(accountName)) {
                Logger2.error(TAG, "clearFinishedDownloadTask user id cannot be null");
            } else {
                DownloadItemProxy downloadItemProxy = getDownloadManager().getDownloadItemProxy();
                Context context = (Context) SdkConfig.getInstance()
                        .getContext();
                MusicDatabaseFacade musicDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

                // Serves as the listing template: items with state 4, the OfflineStreaming type
                // and this user.
                DownloadItem item = new DownloadItem();
                item.setState(4);
                item.setDownloadType(DownloadTask.DownloadType.OfflineStreaming.index());
                item.setUserId(accountName);
                List<DownloadItem> downloadItemList = downloadItemProxy.list(item);
                if (downloadItemList != null && !downloadItemList.isEmpty()) {
                    int downloadItemSize = downloadItemList.size();
                    for (int index = 0; index < downloadItemSize; ++index) {
                        DownloadItem downloadItem = downloadItemList.get(index);
                        String filePath = downloadItem.getDownloadPath();
                        // Each file deletion result is only logged; a failure does not stop the
                        // loop or the row deletion.
                        if (filePath != null) {
                            Logger2.debug(TAG, "clearFinishedDownloadTask, delete file: " + filePath + ", isSuccess"
                                    + new File(filePath).delete());
                        }
                    }

                    // Rows are deleted only when the listing found items, using the same type,
                    // state and user as the listing.
                    SQLObject downloadItemDeleteSql = new SQLObject(
                            "delete from DownloadItem where downloadType=? and state=?"
                                    + " and userId=?",
                            new String[]{
                                    String.valueOf(DownloadTask.DownloadType.OfflineStreaming.index()),
                                    String.valueOf(4), accountName
                            });
                    musicDatabaseFacade.execSQL(new SQLObject[]{downloadItemDeleteSql});
                }

                // Runs whether or not any items were found: it deletes this user's rows of type 7
                // and moves this user's rows of type 6 to the MusicCache type.
                SQLObject[] sqlObjectArray = new SQLObject[]{new SQLObject("delete from "
                        + "DownloadItem where downloadType=? and userId=?",
                        new String[]{String.valueOf(7), accountName}),

                        new SQLObject(
                                "update DownloadItem"
                                        + " set downloadType = ? where downloadType=? and userId=?",
                                new String[]{String.valueOf(DownloadTask.DownloadType.MusicCache.index()),
                                        String.valueOf(6), accountName})
                };
                musicDatabaseFacade.execSQL(sqlObjectArray);
                // Only status is set on this filter, so the cache removal relies on the new task's
                // other fields being unset in order to match Complete tasks across all codes.
                DownloadTask filterDownloadTask = new DownloadTask();
                filterDownloadTask.setStatus(DownloadTask.Status.Complete);
                if (memCache.isInitialized()) {
                    memCache.removeFromCache(filterDownloadTask);
                }

                Logger2.debug(TAG, "clearFinishedDownloadTask end");
            }
        }
    }

    @Override
    public void onTaskUpdated(DownloadTask newTask) {
        // Skips the login and initialized checks that the other methods make; on an unloaded cache
        // nothing is found, because getCacheMap returns an empty map. The updated task is removed
        // and not added back.
        memCache.removeFromCache(newTask);
    }

}
