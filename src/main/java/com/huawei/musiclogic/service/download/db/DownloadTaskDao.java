package com.huawei.musiclogic.service.download.db;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.softclient.common.download.DownloadStateChangeListener;

import java.util.List;
import java.util.Map;

/**
 * 各种任务的DatabaseMgr,应该继承此接口，以统一调用第三方sdk，
 * 因为存放的表单对应不同的type,提供工厂模式生成。
 *
 * <p>DownloadTaskDao
 */
public interface DownloadTaskDao {
    /**
     * Do task checking and updating.
     */
    void onTaskChanged(DownloadTask task);

    /**
     * update task
     */
    void onTaskUpdated(DownloadTask task);

    /**
     * 查询未完成的任务
     */
    List<DownloadTask> getUnfinishedTasks();

    /**
     * 查询任务列表
     */
    Map<String, List<DownloadTask>> getTaskMapByTask(DownloadTask downloadTask);

    /**
     * 查询DB中所有任务，返回全部任务
     */
    Map<String, List<DownloadTask>> getTaskMap();

    /**
     * 根据task的类型查找，并根据task的各属性找到符合条件的所有任务
     */
    List<DownloadTask> queryTasksByTask(DownloadTask task);

    /**
     * 取消指定的下载任务
     */
    void cancelTask(DownloadTask task, DownloadStateChangeListener stateListener);

    /**
     * 清除成功的下载任务。
     */
    void clearFinishedTasks();

    /**
     * Build foreignKey for specified task.
     * @param task task
     * @return foreignKey for specified task.
     */
    String buildForeignKey(DownloadTask task);

    /**
     * Setup hook with no arguments or result. AbstractDownloadTaskDbMgr's version only logs, so
     * any real preparation has to come from an override in a per-type manager.
     */
    void prepare();

    /**
     * 按地址类型查询已下载完成的任务
     */
    public List<DownloadTask> getTasksByUrlType(UrlType url);
}
