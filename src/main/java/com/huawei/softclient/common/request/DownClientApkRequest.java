/*
 * Downloads an APK file into a fixed folder on external storage and reports the outcome to the
 * caller's Handler. createTask picks the target path, deletes any old copy there and hands the
 * path to an HttpDownloadTask. That task then calls back onProcess with progress, onResult when
 * done and onError on failure. Each callback becomes a Message, and success carries a view Intent
 * that opens the downloaded file as a package archive. All instances share one static task pool.
 */
package com.huawei.softclient.common.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.softclient.common.download.interfaces.IHttpDownloadCallback;
import com.huawei.tep.component.net.http.HttpDownloadTask;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskManager;

import java.io.File;

public abstract class DownClientApkRequest extends AbsRequest implements
        IHttpDownloadCallback {
    private static final String TAG = "DownClientApkRequest";
    /**
     * Message what code sent to the handler for any download error.
     */
    public static final int IOEXCEPTION = 1196866;
	public static final int UPDATE_PROGRESSBAR = 1002;
	/**
	 * Full path chosen in createTask; onResult builds its URI from it, so createTask must have run
	 * first.
	 */
	private String apkFile;			// 下载的文件
	private String apkInstallFileName;
	private static final int THREAD_POOL_SIZE = 2;
	/**
	 * Read only when the shared pool is first built, so changing it afterwards leaves an existing
	 * pool unchanged.
	 */
	private static int threadPoolSize = THREAD_POOL_SIZE;
	private static TaskManager taskManager;
	public DownClientApkRequest(Context context, Handler handler, String url, String fileName) {
		super(context, handler, url);
		apkInstallFileName = fileName;
	}
	/**
	 * 设置线程池大小
	 *
	 * @param size
	 */
	public static synchronized void setThreadPoolSize(int size) {
		threadPoolSize = size;
	}
	@Override
	protected TaskManager getTaskManager() {
		synchronized (DownClientApkRequest.class) {
			// Built lazily once under the class lock, so every instance of this class and its
			// subclasses queues on the same pool.
			if (taskManager == null) {
				taskManager = new TaskManager(threadPoolSize);
			}

			return taskManager;
		}
	}
	@Override
	protected ITask createTask() {
		// 将文件保存到指定的路径
		String dir = Environment.getExternalStorageDirectory().getPath() + "/softclient/install";
		// 创建目录
		FileUtils2.makeDirs(dir);
		String fileName = dir + "/" + apkInstallFileName;
		apkFile = fileName;
		File file = new File(apkFile);
		// Clears any file left at the same path by an earlier download before the new one is
		// written.
		FileUtils2.deleteFile(file); // 下载前先删除
		HttpDownloadTask task = new HttpDownloadTask(this, this);
		task.setFileName(fileName);
		return task;
	}
	@Override
	public void onResult(IHttpRequest request, IResponse response) {
		Logger2.info(TAG, "download upgrade apk success");
		Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
		// The what code 0 with the Intent as obj tells the handler the download finished; the
		// file: URI points at the path set in createTask.
		installApkIntent.setDataAndType(Uri.parse("file://" + apkFile),
				"application/vnd.android.package-archive");
		installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendMessage(0, installApkIntent);
	}

	@Override
	public void onError(IHttpRequest request, Throwable e) {
		sendMessage(DownClientApkRequest.IOEXCEPTION);
	}

	@Override
	public void onProcess(IHttpRequest request, long length, long downloaded) {
		// Multiplying before dividing keeps integer precision: 500 of 2000 bytes gives
		// 100*500/2000 = 25, where 500/2000*100 would give 0.
		long percent = 100L * downloaded / length;
		// 這里開始發送消息更新進度
		sendMessage(UPDATE_PROGRESSBAR, percent);
	}
	private void sendMessage(int what)
	{
		sendMessage(what, 0, 0, null);
	}

	private void sendMessage(int what, int arg1, int arg2, Object obj)
	{
		// Without a handler, every message is dropped.
		if(handler != null)
		{
			Message m = Message.obtain();
			m.what = what;
			m.arg1 = arg1;
			m.arg2 = arg2;
			m.obj = obj;
			handler.sendMessage(m);
		}
	}

	private void sendMessage(int what, Object obj)
	{
		sendMessage(what, 0, 0, obj);
	}

}
