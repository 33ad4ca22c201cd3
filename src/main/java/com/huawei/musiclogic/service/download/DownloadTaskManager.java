package com.huawei.musiclogic.service.download;

import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 任务管理模块接口
 * 管理任务、删除任务，任务选择等
 *
 * <p>DownloadTaskManager
 */
public interface DownloadTaskManager extends CallbackRegistry {

    /**
     * 设置下载类型
     *
     * @param type 下载类型
     * @param value 下载类型对应的值
     */
    void setTypeFlag(DownloadType type, int value);

    /**
     * 设置下载类型
     *
     * @param type 下载类型
     * @param value 下载类型对应的值
     */
    void setTypeEnabled(DownloadType type, int value);

    /**
     * 设置下载类型允许的最大任务数
     * @param type 下载类型
     * @param value 最大任务数
     */
    void setTypeLimit(DownloadType type, int value);

    /**
     * 设置下载类型优先级
     * @param type 下载类型
     * @param value 下载类型优先级
     */
    void setTypePriority(DownloadType type, int value);

    /**
     * 设置该类型任务的下载进度
     * @param progress 进度值
     * @param downloadType 下载类型
     */
    void setTypeProgress(int progress, DownloadType downloadType);

    /**
     * 获取 DownloadType对应进行中的任务个数
     *
     * @param dispatcher 任务分发
     * @param type 下载类型
     * @return 任务个数
     */
    int getTaskCount(DownloadDispatcher dispatcher, DownloadType type);

    /**
     * 查找对应的任务
     *
     * @param task 任务
     * @return 找到的任务
     */
    DownloadTask findTask(DownloadTask task);

    /**
     * 根据 urlType 获取任务列表
     * @param url 地址类型
     * @return 任务列表
     */
    List<DownloadTask> getTasksByUrlType(UrlType url);

    /**
     * 获取队列任务
     * @return 任务列表
     */
    List<DownloadTask> getQueuedTasks();

    /**
     * 获取进行中的任务列表
     *  @return 任务列表
     */
    List<DownloadTask> getRunningTasks();

    /**
     * 获取挂起任务列表
     * @return 任务列表
     */
    List<DownloadTask> getPendingTasks();

    /**
     * 获取全部任务
     * @return 任务列表
     */
    List<DownloadTask> getAllTasks();

    /**
    * start,开始执行下载队列任务
    */
    void start();

    /**
     * 全部暂停
     */
    void pauseAll();

    /**
     * 全部继续下载
     */
    void resumeAll();

    /**
     * 更新任务的下载路径
     *
     * @param dispatcher 任务分发
     * @param taskId 任务ID
     * @param url 地址类型
     */
    void updateTaskPath(DownloadDispatcher dispatcher, String taskId, UrlType url, QualityType qualityType, String path, String foreignKey);

    /**
     * 移除队列中相应的id的任务
     * @param dispatcher 任务分发
     * @param taskId 任务Id
     */
    void removeTaskByIds(DownloadDispatcher dispatcher, String taskId, String foreignKey);

    /**
     * 删除指定任务
     */
    void removeTask(DownloadTask downloadTask);

    /**
     * 根据id和品质获取任务列表
     * @return 任务列表
     */
    List<DownloadTask> getQualityTasks(String songId, QualityType quality);

    /**
     * 获取任务列表
     * @return 任务Map
     */
    Map<String, List<DownloadTask>> getTaskMap();

    /**
     * 获取分组的任务列表
     *
     * @return 任务Map
     */
    Map<String, List<DownloadTask>> getGroupedTasks();

    /**
     * 获取全部任务列表
     *
     * @return 任务Map
     */
    Map<String, List<DownloadTask>> getAllTaskMap();

    /**
     * 根据地址和类型获取对应列表
     * 可能包含多个资源
     */
    List<DownloadTask> getTasksByQuality(String fileId, QualityType qualityType);

    /**
     * 根据地址和类型获取对应列表
     * 可能包含多个资源
     */
    List<DownloadTask> getTasksByUrlAndQuality(String fileId, UrlType url, QualityType qualityType);

    /**
     * 获取所有下载成功的任务
     * @return 下载任务列表
     */
    List<DownloadTask> getCompletedTasks();

    /**
     * 从队列服务列表中根据taskId删除该任务
     * @param dispatcher 任务分发
     */
    void removeTaskByKeyAndId(DownloadDispatcher dispatcher, String fileId, UrlType urlType, QualityType quality, String key);

    /**
    * 批量添加任务
    *
    * @param dispatcher 任务分发
    */
    void batchAddTasks(DownloadDispatcher dispatcher, String provisionId, Vector loadingType, Vector content, String programUrl);

    /**
     * Adds every task in the array through the given dispatcher, like addTaskForOwner does for a
     * single task.
     */
    void addTasks(DownloadDispatcher dispatcher, DownloadTask[] tasks);

    /**
    * 移除指定任务
    * @param dispatcher 任务分发器
    * @param loadingType 地址类型
    * @param quality 品质
    */
    void removeTaskByKey(DownloadDispatcher dispatcher, String provisionId, UrlType loadingType, QualityType quality);

    /**
    * 添加任务
    * @param dispatcher 任务分发器
    * @param task 下载任务对象
    */
    void addTaskForOwner(DownloadDispatcher dispatcher, DownloadTask task);

    /**
     * 移除队列中指定下载任务
     * @param dispatcher 任务分发器
     * @param task 下载任务
     */
    void removeTaskForOwner(DownloadDispatcher dispatcher, DownloadTask task);

    /**
     * 更新任务
     * @param dispatcher 任务分发器
     * @param task 下载任务
     */
    void updateTaskForOwner(DownloadDispatcher dispatcher, DownloadTask task);

    /**
     * 添加授权的任务
     * @param dispatcher 任务分发器
     * @param callback 授权方式
     * @param taskId 任务id
     */
    void addGrantedTask(DownloadDispatcher dispatcher, GrantMethod callback, String taskId, String foreignKey);

    /**
     * @param dispatcher 任务分发器
     */
    void removeTasksForOwner(DownloadDispatcher dispatcher, String urlTalbeIdPrefix);

    /**
     * Adds a task without a dispatcher, unlike the addTaskForOwner and addTasks variants.
     */
    void addTask(DownloadTask task);

    /**
     * Tells whether a task already exists for the given MusicContent; getTaskByContent returns
     * that task itself.
     */
    boolean containsContent(MusicContent content);

    /**
     * Updates the task matched by tempUrl, recording destPath as its path, through the given
     * dispatcher.
     */
    void updateTaskState(DownloadDispatcher dispatcher, String tempUrl, String destPath);

    /**
     * Looks up a single task by its id.
     */
    DownloadTask getTaskById(String id);

    /**
     * Applies the changed task without a dispatcher, unlike updateTaskForOwner.
     */
    void updateTask(DownloadTask downloadTask);

    /**
     * Clears every task of one download type.
     */
    void clearTasksByType(DownloadType type);

    /**
     * Caps how many tasks of one type may run; it takes the same arguments as setTypeLimit.
     */
    void setMaxTasksForType(DownloadType type, int maxCount);

    /**
     * Returns the task for the given MusicContent, the lookup that containsContent answers as a
     * boolean.
     */
    DownloadTask getTaskByContent(MusicContent content);
}
