/*
 * ScheduleResult carrying one download's source url, save path and file name. It also has a resume
 * flag, an optional Fetchable and a command type, which default to false, null and NotSet.
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.datafetcher.Fetchable;

public class DownloadRequest2 extends ScheduleResult {
    public String url;
    public String savePath;
    public String fileName;
    //是否是断点续传
    public boolean resume = false;

    /**
     * 数据获取器
     */
    public Fetchable fetcher = null;

    public CommandType commandType = CommandType.NotSet;
    public DownloadRequest2(DownloadDispatcher dispatcher) {
        super(dispatcher);
    }
}
