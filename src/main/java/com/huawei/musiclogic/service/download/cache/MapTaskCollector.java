/*
 * Regroups each task it receives by provision code into the caller's map, appending to that code's
 * list or starting a new one.
 */
package com.huawei.musiclogic.service.download.cache;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MapTaskCollector implements TaskConsumer {
    private final Map map;
    private final TaskMemCache owner;

    MapTaskCollector(TaskMemCache owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public void accept(DownloadTask task) {
        // Tasks that share a provision code end up in one list; the first task for a code gets a
        // new one-element list.
        List existTask = (List) map.get(task.getProvisionCode());
        if (existTask != null) {
            existTask.add(task);
        } else {
            List newTaskList = new ArrayList(1);
            newTaskList.add(task);
            map.put(task.getProvisionCode(), newTaskList);
        }
    }
}
