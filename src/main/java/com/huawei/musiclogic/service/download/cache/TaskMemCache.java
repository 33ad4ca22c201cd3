/*
 * Keeps download tasks in memory as a map from provision code to a list of tasks. The map is taken
 * by reference in initCache and dropped in clearCache. Until initCache runs, reads see an empty
 * map, addToCache returns without adding, and queries return empty results. addToCache and
 * removeFromCache are synchronized on the instance. addToCache turns away a task whose id is
 * already listed under its code, and removing the last task of a non-empty code drops that code's
 * key. Filtered queries give each match to a TaskConsumer, which either appends it to a list or
 * regroups it by provision code; subclasses supply only the log tag.
 */
package com.huawei.musiclogic.service.download.cache;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract public class TaskMemCache implements MemCache {
    /**
     * Becomes true once initCache has run, even if the map passed in was null; only clearCache
     * sets it back to false.
     */
    private boolean initialized;

    /**
     * Holds the map exactly as passed to initCache, keyed by provision code. Adds and removes
     * change its lists in place, so anyone else holding the same map sees those changes.
     */
    private Map<String, List<DownloadTask>> taskMap;

    public TaskMemCache() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the live map when the cache is initialized, so callers read and change the cache
     * itself. Otherwise it returns a new empty HashMap, so writes to it are lost and reads find
     * nothing.
     */
    public Map<String, List<DownloadTask>> getCacheMap() {
        Map<String, List<DownloadTask>> cacheMap;
        if (!initialized || taskMap == null) {
            Logger2.warn(getLogTag(), "getAllCaches, cache manager is not inited");
            cacheMap = new HashMap<>();
        } else {
            cacheMap = taskMap;
        }

        return cacheMap;
    }

    public void clearCache() {
        Logger2.debug(getLogTag(), "clearCache beign");
        // Only the reference is dropped; the map object stays intact for any other holder.
        this.taskMap = null;
        initialized = false;
        Logger2.debug(getLogTag(), "clearCache end");
    }

    public void initCache(Map<String, List<DownloadTask>> downloadTaskMap) {
        Logger2.debug(getLogTag(), "initCache beign");
        // Uses the caller's map directly, without copying it, so later adds and removes change
        // that same map.
        this.taskMap = downloadTaskMap;
        initialized = true;
        Logger2.debug(getLogTag(), "initCache end");
    }

    /**
     * Synchronized so that the duplicate check and the append run as one step relative to other
     * adds and removes on this instance.
     */
    public synchronized void addToCache(DownloadTask task) {
        // Before initCache there is no map to add to, so the task is dropped.
        if (!isInitialized()) {
            Logger2.warn(getLogTag(), "addToCache, cache manager is not inited");
            return;
        }

        String provisionCode = task.getProvisionCode();

        Map<String, List<DownloadTask>> cacheMap = getCacheMap();
        List<DownloadTask> existTaskList = cacheMap.get(provisionCode);
        if  (existTaskList != null) {
            // check if already added
            boolean taskAlreadyAdded = false;
            // Two tasks count as duplicates when their ids match under the same provision code.
            // For example, if ids 5 and 6 are listed under one code, adding id 6 is logged and
            // skipped, while adding id 7 appends it.
            for (int i = 0; i < existTaskList.size(); i++) {
                if(existTaskList.get(i).getTaskId() == task.getTaskId()) {
                    Logger2.error(getLogTag(), "addToCache is already added:" + task);
                    taskAlreadyAdded = true;
                    break;
                }
            }

            if (!taskAlreadyAdded) {
                existTaskList.add(task);
                Logger2.debug(getLogTag(), "addToCache to exist task list");
            }
        } else {
            // The first task for a code starts a one-element list stored under that code.
            List<DownloadTask> newTaskList = new ArrayList<>(1);
            newTaskList.add(task);
            cacheMap.put(provisionCode, newTaskList);
            Logger2.debug(getLogTag(), "addToCache to new task list");
        }
    }


    /**
     * When the filter has a provision code, this removes the first task with the same id from that
     * code's list. When the code is empty, it removes by status and id filters across all codes.
     */
    public synchronized void removeFromCache(DownloadTask filterDownloadTask) {
        Logger2.debug(getLogTag(), "removeFromCache begin");
        String provisionCode = filterDownloadTask.getProvisionCode();

        Map<String, List<DownloadTask>> cacheMap = getCacheMap();
        if (StringUtils.isEmpty(provisionCode)) {

            removeMatchingTasks(filterDownloadTask, cacheMap);

        } else {
            List<DownloadTask> existTaskList = cacheMap.get(provisionCode);
            if (existTaskList == null) {
                Logger2.debug(getLogTag(), "removeFromCache no match task in map");
                return;
            } else {
                for (int i = 0; i < existTaskList.size(); i++) {
                    if(existTaskList.get(i).getTaskId() == filterDownloadTask.getTaskId()) {
                        existTaskList.remove(i);
                        // Removing the emptied list means the code no longer appears as a key with
                        // nothing under it.
                        if (existTaskList.isEmpty()) {
                            cacheMap.remove(provisionCode);
                        }
                        Logger2.debug(getLogTag(), "removeFromCache remove from map");
                        // Only the first task with a matching id is removed; addToCache never adds
                        // a second task with the same id under one code.
                        break;
                    }
                }
            }
        }
        Logger2.debug(getLogTag(), "removeFromCache end");
    }

    /**
     * Removes each task that matches every filter field that is set: status when non-null, and
     * task id when above zero. A filter with neither set removes nothing. For example, a filter
     * with status Complete and id 0 removes all Complete tasks under every code.
     */
    private void removeMatchingTasks(DownloadTask filterDownloadTask, Map<String, List<DownloadTask>> cacheMap) {
        // Codes whose lists become empty are collected and removed after the scan rather than
        // during it, so the map is not changed while its entry set is being iterated.
        List<String> needToDeleteProvisionCodeList = new ArrayList<>();


        // no provision code specified, need to check all task list
        for (Map.Entry<String, List<DownloadTask>> entry : cacheMap.entrySet()) {
            List<DownloadTask> existDownloadTasks = entry.getValue();

            // go backward to avoid index mismatch when modify during iterating
            for (int downloadTaskIndex = existDownloadTasks.size() - 1; downloadTaskIndex >= 0; downloadTaskIndex--) {
                // A task matches unless a set condition disagrees with it; hasCondition stops a
                // filter with nothing set from matching every task.
                boolean matchCondition = true;
                boolean hasCondition = false;

                // status
                if (filterDownloadTask.getStatus() != null) {
                    hasCondition = true;
                    if (filterDownloadTask.getStatus() != existDownloadTasks.get(downloadTaskIndex).getStatus()) {
                        matchCondition = false;
                    }
                }

                // task id
                if (filterDownloadTask.getTaskId() > 0) {
                    hasCondition = true;
                    if(filterDownloadTask.getTaskId() != existDownloadTasks.get(downloadTaskIndex).getTaskId()) {
                        matchCondition = false;
                    }
                }


                // has any filter condition and filter condition matched
                if (hasCondition && matchCondition) {
                    Logger2.debug(getLogTag(), "remove download task:" + existDownloadTasks.get(downloadTaskIndex).getTaskId());
                    existDownloadTasks.remove(downloadTaskIndex);
                }
            }

            if (existDownloadTasks.isEmpty()) {
                needToDeleteProvisionCodeList.add(entry.getKey());
            }
        }

        // delete map
        if (!needToDeleteProvisionCodeList.isEmpty()) {
            for (String provisionCode : needToDeleteProvisionCodeList) {
                // Empty codes are skipped here and stay in the map.
                if (!StringUtils.isEmpty(provisionCode)) {
                    cacheMap.remove(provisionCode);
                }
            }
        }
    }


    /**
     * Returns a new list of every task whose status is not Complete, including tasks with no
     * status; the list is empty when the cache is not initialized. Order follows map iteration,
     * then each list's order.
     */
    public List<DownloadTask> queryUnfinishedDownloadTasks() {
        List<DownloadTask> unfinishedDownloadTasks = new ArrayList<>();
        if (!isInitialized()) {
            Logger2.warn(getLogTag(), "queryUnfinishedDownloadTasks, cache manager is not inited");
        } else {
            Map<String, List<DownloadTask>> cacheMap = getCacheMap();
            for (Map.Entry<String, List<DownloadTask>> entry : cacheMap.entrySet()) {
                List<DownloadTask> existTaskList = entry.getValue();
                for (DownloadTask downloadTask : existTaskList) {
                    if (downloadTask.getStatus() != DownloadTask.Status.Complete) {
                        unfinishedDownloadTasks.add(downloadTask);
                    }
                }
            }
        }
        return unfinishedDownloadTasks;
    }


    /**
     * Runs the same scan as queryUnfinishedDownloadTasks but keeps only tasks whose status is
     * Complete.
     */
    public List<DownloadTask> queryFinishedDownloadTasks() {
        Logger2.debug(getLogTag(), "queryFinishedDownloadTasks begin");
        List<DownloadTask> finishedDownloadTasks = new ArrayList<>();
        if (!isInitialized()) {
            Logger2.warn(getLogTag(), "queryUnfinishedDownloadTasks, cache manager is not inited");
        } else {
            Map<String, List<DownloadTask>> cacheMap = getCacheMap();
            for (Map.Entry<String, List<DownloadTask>> entry : cacheMap.entrySet()) {
                List<DownloadTask> downloadTasks = entry.getValue();
                for (DownloadTask downloadTask : downloadTasks) {
                    if (downloadTask.getStatus() == DownloadTask.Status.Complete) {
                        finishedDownloadTasks.add(downloadTask);
                    }
                }
            }
            Logger2.debug(getLogTag(), "queryFinishedDownloadTasks finishedDownloadTasks size:" + finishedDownloadTasks.size());
        }
        return finishedDownloadTasks;
    }



    /**
     * query tasks matching the filter condition
     * @param filter filter condition task
     * @param limit query limit, may be null
     * @return matching tasks
     */
    public List<DownloadTask> queryTasks(DownloadTask filter, QueryLimit limit) {
        List<DownloadTask> results = new ArrayList<>();
        // Results come back in the order collectTasks visits matches.
        TaskConsumer consumer = new ListTaskCollector(this, results);
        collectTasks(filter, consumer, limit);
        return results;
    }

    /**
     * query tasks matching the filter condition and save it to map
     * @param filter filter condition task
     * @param limit query limit, may be null
     * @return matching tasks grouped by provision code
     */
    public Map<String, List<DownloadTask>> queryTaskMap(DownloadTask filter, QueryLimit limit) {
        // Matches are regrouped into a new map that is separate from the cache map, though the
        // task objects themselves are shared with the cache.
        Map<String, List<DownloadTask>> resultMap = new ConcurrentHashMap<>();
        TaskConsumer consumer = new MapTaskCollector(this, resultMap);
        collectTasks(filter, consumer, limit);
        return resultMap;
    }

    /**
     * query tasks matching the filter condition and collect the query result by consumer
     * @param filter filter condition task
     * @param consumer receives each matching task
     * @param limit query limit, may be null
     */
    public void collectTasks(DownloadTask filter, TaskConsumer consumer, QueryLimit limit) {
        String providerCode = filter.getProvisionCode();
        DownloadTask.DownloadType downloadType = filter.getDownloadType();
        DownloadTask.QualityType qualityType = filter.getQualityType();
        DownloadTask.Status status = filter.getStatus();

        // At least one criterion is required, because with none set every task would pass;
        // otherwise IllegalArgumentException is thrown.
        if (StringUtils.isEmpty(providerCode) && downloadType == null && qualityType == null && status == null) {
            throw new IllegalArgumentException("arguments are all empty");
        }

        // There is no initialized check here: before initCache this is an empty map, so nothing is
        // collected.
        Map<String, List<DownloadTask>> cacheMap = getCacheMap();
        // A null provision code scans every list. Any other value, the empty string included,
        // reads only that code's list.
        if (providerCode == null) {
            // The count runs across all lists, so the limit caps the total number of matches, not
            // the number per code.
            long count = 0;
            for (Map.Entry<String, List<DownloadTask>> entry : cacheMap.entrySet()) {
                List<DownloadTask> tasks = entry.getValue();
                for (DownloadTask task : tasks) {
                    // Each criterion that is set must equal the task's value; criteria that are
                    // not set are ignored.
                    if (downloadType != null && downloadType != task.getDownloadType()) {
                        continue;
                    }

                    if (qualityType != null && qualityType != task.getQualityType()) {
                        continue;
                    }

                    if (status != null && status != task.getStatus()) {
                        continue;
                    }

                    // The limit is checked only when a new match is found and the count already
                    // equals the limit. For example, with a limit of 2 the first two matches are
                    // accepted and the third ends the scan. A null limit, or one at or below zero,
                    // never stops the scan.
                    if (limit != null && limit.limit > 0 && count == limit.limit) {
                        Logger2.debug(getLogTag(), "reach query limit:" + limit.limit);
                        return;
                    }

                    consumer.accept(task);
                    count++;
                }
            }
        } else {
            // Applies the same filters and limit as the scan above, but to this one list only.
            List<DownloadTask> tasks = cacheMap.get(providerCode);
            if (tasks != null) {
                long count = 0;
                for (DownloadTask task : tasks) {
                    if (downloadType != null && downloadType != task.getDownloadType()) {
                        continue;
                    }

                    if (qualityType != null && qualityType != task.getQualityType()) {
                        continue;
                    }

                    if (status != null && status != task.getStatus()) {
                        continue;
                    }

                    if (limit != null && limit.limit > 0 && count == limit.limit) {
                        Logger2.debug(getLogTag(), "reach query limit:" + limit.limit);
                        return;
                    }

                    consumer.accept(task);
                    count++;
                }
            } else {
                Logger2.debug(getLogTag(), "getDownloadTasksFromCache cache miss");
            }
        }
    }

    /**
     * Subclasses return the tag used in every log line of this class.
     */
    protected  abstract String getLogTag();

}
