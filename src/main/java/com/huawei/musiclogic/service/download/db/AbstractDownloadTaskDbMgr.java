/*
 * Reads and clears the stored download records of one download type through the download manager's
 * item proxy, turning cursor rows into DownloadTask objects. queryDownloadTasks is the shared
 * path: getTaskMap, queryTasksByTask, getUnfinishedTasks and getTasksByUrlType each build a
 * template task and an optional where clause, then collect results into a map keyed by provision
 * code, a list, or both. Subclasses can narrow queries by overriding appendTaskCondition,
 * getTaskCondition, attachExtraData and buildForeignKey; in this class those hooks add only the
 * download type filter or nothing. The download type and manager are fixed at construction, when
 * the account service is also looked up from LogicCenter.
 */
package com.huawei.musiclogic.service.download.db;

import android.content.Context;
import android.database.Cursor;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.DownloadStateChangeListener;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务数据库管理基类
 *
 * <p>AbstractDownloadTaskDbMgr
 */
public class AbstractDownloadTaskDbMgr implements DownloadTaskDao {
    private static final String TAG = "AbstractDownloadTaskDBMgr";

    /**
     * Account logic module resolved from LogicCenter in the constructor and left reachable by
     * subclasses.
     */
    protected AccountService accountManager;

    /**
     * The single download type this instance serves; every query template and clearFinishedTasks
     * are pinned to it.
     */
    private DownloadType downloadType;

    /**
     * Manager whose item proxy runs the list queries and whose cancelItem handles cancellations.
     */
    private DownloadManager downloadManager;

    AbstractDownloadTaskDbMgr(DownloadManager downloadManager, DownloadType downloadType) {
        this.downloadManager = downloadManager;
        this.downloadType = downloadType;
        accountManager = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }

    /**
     * Get task condition , the database manager which
     * need this method to build sql where phrase.
     * @param task task
     *
     * @return task condition
     */

    protected String getTaskCondition(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);

        // Returning null makes queryDownloadTasks append no extra SQL fragment; a subclass returns
        // text here to narrow the where clause.
        return null;
    }

    /**
     * Queries and cancellations go through this accessor rather than the field, so an override
     * changes where all of them are sent.
     */
    protected DownloadManager getDownloadManager() {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        return this.downloadManager;
    }

    /**
     * Fills outputTaskMap, grouped by provision code, and/or result with matching records; either
     * may be null to skip it. The SQL where clause is the caller's where plus the getTaskCondition
     * fragment joined by " and ", with whereArgs as positional arguments, while the template's
     * status and, for ApkDownload, extraData1 go onto the DownloadItem condition object instead.
     */
    public void queryDownloadTasks(DownloadTask task, Map<String, List<DownloadTask>> outputTaskMap, List<DownloadTask> result,
                            String where, String[] whereArgs) {
        Logger2.debug(TAG, "queryDownloadTasks begin");

        // A null template becomes an empty task so the steps below can dereference it; a non-null
        // caller task is modified, since its download type is overwritten with this instance's
        // type.
        if (task == null) {
            task = new DownloadTask();
        }
        // 筛选条件
        task.setDownloadType(downloadType);
        DownloadItem condition = new DownloadItem();
        StringBuilder whereBuilder = new StringBuilder("");
        List<String> argValues = new ArrayList<String>();
        boolean hasCondition = false;
        if (where != null) {
            whereBuilder.append(where);
            hasCondition = true;
        }
        if (whereArgs != null && whereArgs.length > 0) {
            for (String whereArg : whereArgs) {
                argValues.add(whereArg);
            }
        }
        // The returned flag tells the next step whether whereBuilder already holds text. The base
        // hook only puts the download type index on the condition object and returns true.
        hasCondition = appendTaskCondition(task, condition, whereBuilder, argValues, hasCondition);
        // A null status leaves the state filter unset; otherwise statusToState converts it, for
        // example Complete becomes 4.
        if (task.getStatus() != null) {
            condition.setState(statusToState(task.getStatus()));
        }
        // extraData1 only becomes a filter for an ApkDownload instance; other types ignore it
        // here.
        if (downloadType == DownloadType.ApkDownload && task.getExtraData1() != null) {
            condition.setExtraData1(task.getExtraData1());
        }
        String taskCondition = getTaskCondition(task);
        if (taskCondition != null) {
            // The " and " joiner is added only when earlier text is present.
            if (hasCondition) {
                whereBuilder.append(" and ");
            }
            whereBuilder.append(taskCondition);
        }

        String[] argValuesArr = argValues.toArray(new String[argValues.size()]);
        Logger2.debug(TAG, "queryDownloadTasks, whereArgs: " + whereBuilder.toString() + ", argValuesArr: " + Arrays.toString(argValuesArr) + ", condition: " + condition);

        // Checked after building the conditions; with no manager or proxy the method logs and
        // returns, leaving both outputs as they were.
        if (getDownloadManager() == null || getDownloadManager().getDownloadItemProxy() == null) {
            Logger2.warn(TAG, "downloadManager is null");
            return;
        }
        // 查询
        Cursor cursor = getDownloadManager().getDownloadItemProxy().queryList(condition, whereBuilder.toString(), null, argValuesArr);
        // The finally block closes the cursor even if mapping a row throws.
        try {
        // A null or empty cursor yields no tasks, and the outputs stay unchanged.
        if (cursor != null && cursor.getCount() > 0) {
            Logger2.debug(TAG, "queryDownloadTasks result count:" + cursor.getCount());

            cursor.moveToFirst();
            do {
                DownloadTask resultTask = DownloadTask.dowloadTaskByCursor(cursor);
                // After the row is mapped, the task's download type is set from the index in
                // column 10, translated by indexToDownloadType.
                resultTask.setDownloadType(indexToDownloadType(cursor.getInt(10)));
                // Column 7 is read as extraData1 and passed to the attachExtraData hook only when
                // it is not null.
                String extraData1 = cursor.getString(7);
                if (extraData1 != null) {
                    attachExtraData(resultTask, extraData1);
                }
                // 按provisionCode拆分map
                if (outputTaskMap != null) {
                    // Rows sharing a provision code are appended to one list, created with
                    // capacity 2 on first sight; two rows with code "A" end up as a two-element
                    // list under "A".
                    List<DownloadTask> taskList = outputTaskMap.get(resultTask.getProvisionCode());
                    if (taskList == null) {
                        taskList = new ArrayList<DownloadTask>(2);
                    }
                    taskList.add(resultTask);
                    outputTaskMap.put(resultTask.getProvisionCode(), taskList);
                }
                // The list receives the same task objects that were placed in the map.
                if (result != null) {
                    result.add(resultTask);
                }
            } while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Logger2.debug(TAG, "queryDownloadTasks end");

    }

    /**
     * Codes 7 and 6 map directly to OfflineStreaming and MusicCache; any other code is resolved by
     * DownloadType.get. The local variable shadows the field, so the result depends only on the
     * argument.
     */
    private DownloadType indexToDownloadType(int type) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        DownloadType downloadType;
        switch (type) {
            case 7:
                downloadType = DownloadType.OfflineStreaming;
                break;
            case 6:
                downloadType = DownloadType.MusicCache;
                break;
            default:
                downloadType = DownloadType.get(type);
                break;
        }
        return downloadType;
    }

    protected boolean appendTaskCondition(DownloadTask task, DownloadItem condition, StringBuilder whereBuilder, List<String> argValues, boolean hasCondition) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        // Requires a non-null download type on the task; queryDownloadTasks sets it just before
        // calling this.
        condition.setDownloadType(task.getDownloadType().index());
        return true;
    }

    /**
     * Maps Queuing to 6, Downloading to 1, Failed to 5, Paused to 2 and Complete to 4; any other
     * status yields 0.
     */
    private int statusToState(Status status) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        int state = 0;

        switch (status) {
            case Queuing:
                state = 6;
                break;
            case Downloading:
                state = 1;
                break;
            case Failed:
                state = 5;
                break;
            case Paused:
                state = 2;
                break;
            case Complete:
                state = 4;
                break;
            default:
                break;
        }

        return state;
    }

    /**
     * The base version does nothing with the extraData1 column; a subclass override receives each
     * non-null value.
     */
    protected void attachExtraData(DownloadTask task, String extraData1) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
    }

    /**
     * 获取该下载类型的所有任务
     * @return 任务Map列表
     */
    @Override
    public Map<String, List<DownloadTask>> getTaskMap() {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        Logger2.debug(TAG, "queryDownloadTaskMap begin");

        Map<String, List<DownloadTask>> taskMap = new ConcurrentHashMap<String, List<DownloadTask>>();
        // The empty template leaves only the download type filter, so every record of this type is
        // returned, grouped by provision code.
        queryDownloadTasks(new DownloadTask(), taskMap, null, null, null);

        Logger2.debug(TAG, "queryDownloadTaskMap end");

        return taskMap;
    }

    /**
     * 获取指定任务
     * @param task 任务
     * @return 任务列表
     */
    @Override
    public Map<String, List<DownloadTask>> getTaskMapByTask(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        // The base version always returns null, so a caller must handle a null map.
        return null;
    }

    /**
     * 任务变化
     * @param task 任务
     */
    @Override
    public void onTaskChanged(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
    }

    /**
     * 查询任务
     * @param task 查询条件
     * @return 任务列表
     */
    @Override
    public List<DownloadTask> queryTasksByTask(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        Logger2.debug(TAG, "queryDownloadTasks begin");

        List<DownloadTask> downloadTaskList = new ArrayList<DownloadTask>();
        // The given task's non-null fields become the filters, after its type is replaced by this
        // instance's type.
        queryDownloadTasks(task, null, downloadTaskList, null, null);

        Logger2.debug(TAG, "queryDownloadTasks end");
        return downloadTaskList;
    }

    /**
     * 取消任务
     * @param task 任务
     * @param listener 状态监听
     */
    @Override
    public void cancelTask(DownloadTask task, DownloadStateChangeListener listener) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        Logger2.debug(TAG, "removeDownloadTask begin");
        // The item is identified by task id plus the buildForeignKey value, which is null in this
        // class. The task must be non-null.
        DownloadItem condition = new DownloadItem();
        condition.setId(task.getTaskId());
        condition.setForeignKey(buildForeignKey(task));
        getDownloadManager().cancelItem(condition, listener);
        Logger2.debug(TAG, "removeDownloadTask end");
    }

    @Override
    public void prepare() {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
    }

    /**
     * 查询未完成的任务
     * @return downloadTaskList 任务列表
     */
    @Override
    public List<DownloadTask> getUnfinishedTasks() {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        Logger2.debug(TAG, "queryUnfinishedDownloadTasks begin");

        List<DownloadTask> downloadTaskList = new ArrayList<DownloadTask>();
        // The raw clause excludes state 4, the value statusToState gives Complete, so queued,
        // running, paused and failed records all qualify.
        queryDownloadTasks(null, null, downloadTaskList, "T1.state <> 4", null);

        Logger2.debug(TAG, "queryUnfinishedDownloadTasks end");
        return downloadTaskList;
    }

    /**
     * Returns completed tasks of this type. The url type is only set on the template, and the base
     * appendTaskCondition does not read it; a null url leaves it unset.
     */
    @Override
    public List<DownloadTask> getTasksByUrlType(UrlType url) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        Logger2.debug(TAG, "queryFinishedDownloadTasks begin");
        DownloadTask task = new DownloadTask();
        task.setStatus(Status.Complete);
        if (url != null) {
            task.setUrlType(url);
        }
        ArrayList<DownloadTask> downloadTaskList = new ArrayList<DownloadTask>();
        queryDownloadTasks(task, null, downloadTaskList, null, null);

        Logger2.debug(TAG, "queryFinishedDownloadTasks end");
        return downloadTaskList;
    }

    /**
     * Base version returns null, so cancelTask sends no foreign key unless a subclass overrides
     * this.
     */
    @Override
    public String buildForeignKey(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        return null;
    }

    /**
     * Lists completed items (state 4) of this type, deletes each item's file, then removes the
     * matching rows with one SQL delete. When the list is null or empty, no rows are deleted.
     */
    @Override
    public void clearFinishedTasks() {
        DownloadManager downloadManager = getDownloadManager();
        DownloadItemProxy downloadItemProxy = downloadManager.getDownloadItemProxy();
        MusicDatabaseFacade databaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade((Context) SdkConfig.getInstance().getContext());
        DownloadItem condition = new DownloadItem();
        condition.setState(4);
        condition.setDownloadType(getDownloadType().index());
        List<DownloadItem> downloadItems = downloadItemProxy.list(condition);
        if (downloadItems != null && !downloadItems.isEmpty()) {
            for (int i = 0; i < downloadItems.size(); i++) {
                String path = downloadItems.get(i).getDownloadPath();
                if (null != path) {
                    // The outcome of File.delete is only logged, so a file that cannot be removed
                    // does not stop its row from being deleted below.
                    boolean isSuccess = (new File(path)).delete();
                    Logger2.debug(TAG, "clearFinishedDownloadTask, delete file: " + path + ", isSuccess" + isSuccess);
                }
            }
            // The delete uses the same type and state as the listing above, so it removes exactly
            // the group whose files were processed.
            databaseFacade.execSQL("delete from DownloadItem where downloadType = " + getDownloadType().index() + " and state=4");
        }
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    @Override
    public void onTaskUpdated(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
    }

    /**
     * Builds a T1.foreignKey clause in the "provision,quality" form that ForeignKeyUtils produces,
     * or returns null when both parts are missing. Each missing part becomes a % wildcard and
     * switches the operator to like. For example, provision "P1" with a null quality gives
     * T1.foreignKey like 'P1,%', while both present give = 'P1,' followed by the quality's get()
     * value.
     */
    protected String buildForeignKeyCondition(DownloadTask task) {
        Logger2.verbose(TAG, "mDownloadType = " + downloadType);
        Logger2.debug(TAG, "buildForeignKeyCondition begin");

        String foreignKeyCondition = null;

        final String provisionKey = task.getProvisionCode();
        final QualityType quality = task.getQualityType();

        if (StringUtils.isEmpty(provisionKey) && quality == null) {
            Logger2.debug(TAG, "no foreignKey items");
        } else {
            StringBuilder whereArgs = new StringBuilder("T1.foreignKey");

            boolean like = false;

            final String SEPARATOR = ",";
            StringBuilder argValue = new StringBuilder();

            if (StringUtils.isEmpty(provisionKey)) {
                like = true;
                argValue.append('%').append(SEPARATOR);

            } else {
                // escape quotes, the value is placed inside a SQL string literal
                argValue.append(provisionKey.replace("'", "''")).append(SEPARATOR);
            }

            if (quality == null) {
                like = true;
                argValue.append('%');

            } else {
                argValue.append(task.getQualityType().get());

            }

            // The value is wrapped in single quotes inline rather than passed as an argument.
            whereArgs.append(like ? " like " : " = ")
                     .append('\'').append(argValue).append('\'');

            foreignKeyCondition = whereArgs.toString();

            Logger2.debug(TAG, "buildForeignKeyCondition end whereArgs=" + whereArgs);
        }

        return foreignKeyCondition;
    }
}
