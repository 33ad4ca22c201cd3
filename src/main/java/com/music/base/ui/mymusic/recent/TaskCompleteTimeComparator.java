/*
 * Orders download tasks by completion time, newest first, for sorting the recent-play list.
 */
package com.music.base.ui.mymusic.recent;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.Comparator;

class TaskCompleteTimeComparator implements Comparator
{
    final RecentLoadTask loadTask;

    TaskCompleteTimeComparator(RecentLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    @Override
    public int compare(Object item, Object item2)
    {
        // This is a raw Comparator, so the elements must be DownloadTask or the casts throw.
        return compareByCompleteTime((DownloadTask)item, (DownloadTask)item2);
    }

    /**
     * 比较下载项目的完成时间，较新的排在前面<br/>
     * 
     * @param item 比较项
     * @param item2 比较项
     * @return 优先级
     */
    public int compareByCompleteTime(DownloadTask item, DownloadTask item2)
    {
        // A null on either side counts as equal.
        if (item == null || item2 == null)
            return 0;
        int result = 0;
        // Example: completion times of 200 and 100 give -1, so the task that finished at 200 sorts
        // first; equal times give 0.
        if (item.getCompleteTime() > item2.getCompleteTime())
        {
            result = -1;
        }
        else if (item.getCompleteTime() < item2.getCompleteTime())
        {
            result = 1;
        }
        return result;
    }
}
