/*
 * Base for download task listeners that also register as hosts with a HostRegistry; concrete
 * subclasses implement every DownloadTaskListener callback.
 */
package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.RegisteredHost;

/**
 * 下载任务监听器抽象类
 */
public abstract class AbstractDownloadTaskListener extends RegisteredHost implements DownloadTaskListener {
	public AbstractDownloadTaskListener(HostRegistry registry) {
		super(registry);
	}
}
