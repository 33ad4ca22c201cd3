package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.model.DownloadTask;

import java.util.List;

/**
 * 下载任务列表变化回调接口
 *
 */
public interface OnChangeListener {
	/**
	 * 通知观察者任务列表有变化
	 */
	public void onChange(List<DownloadTask> tasks);
}
