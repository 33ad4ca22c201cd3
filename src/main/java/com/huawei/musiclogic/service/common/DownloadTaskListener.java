package com.huawei.musiclogic.service.common;

import com.huawei.musiclogic.model.DownloadTask;

/**
 * Download task state callbacks. When sent through DownloadTaskDispatcher, each one is posted to
 * the main thread instead of being called on the notifying thread.
 */
public interface DownloadTaskListener {
	/**
	 * 任务开始
	 * @param task 下载任务
	 */
	public void onStart(DownloadTask task);
	
	/**
	 * 下载进度
	 * @param task 下载任务
	 */
	public void onProgress(DownloadTask task);
	
	/**
	 * 下载暂停
	 * @param task 下载任务
	 */
	public void onPause(DownloadTask task);
	
	/**
	 * 下载完成
	 * @param task 下载任务
	 */
	public void onComplete(DownloadTask task);
	
	/**
	 * 任务取消
	 * @param task 下载任务
	 */
	public void onCancel(DownloadTask task);
	
	/**
	 * 网络连接错误
	 * @param task 下载任务
	 */
	public void onConnError(DownloadTask task);

	/**
	 * 等待中
	 * @param task 下载任务
	 */
	public void onQueuing(DownloadTask task);
}
