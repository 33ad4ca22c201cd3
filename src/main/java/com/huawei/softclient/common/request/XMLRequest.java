/*
 * Runs an HTTP request whose XML reply is parsed into an object of the class set by setRespClass,
 * then hands the result to the subclass through sendRespInfoToUI. Replies come from the network in
 * onResult or from the HTTP cache in onCacheResult, and both paths parse the bytes and notify the
 * subclass. onResult also refreshes the cache when a cache strategy is set and the parsed reply
 * has result code 0. Parse failures in onResult are rethrown as ParseRespDataException, which
 * handleException turns into onConnError. All instances share one static task pool.
 */
package com.huawei.softclient.common.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.model.HttpMethod;
import com.huawei.softclient.common.model.CommonResp;
import com.huawei.softclient.common.xml.XmlObjectParser;
import com.huawei.tep.component.net.http.HttpRequestTask;
import com.huawei.tep.component.net.http.IHttpRequest;
import com.huawei.tep.component.net.http.IResponse;
import com.huawei.tep.component.task.ITask;
import com.huawei.tep.component.task.TaskManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParserException;

public abstract class XMLRequest<T> extends AbsRequest {
	private static final String TAG = "===XMLRequest===";
	private static final Object LOCKER = new Object();
	private static TaskManager taskManager;
	private static final int THREAD_POOL_SIZE = 1;
	private static final int LOG_THRESHOLD = 60 * 1024;
	/**
	 * Read only when the shared pool is first created; setting it afterwards leaves that pool
	 * unchanged.
	 */
	private static Integer threadPoolSize = THREAD_POOL_SIZE;

	protected T respObject;
	private Class<T> respClass;

	protected String timeStamp;

	private String mActionUrl = "";

	public XMLRequest(Context context, Handler handler, String url) {
		super(context, handler, url);
		mActionUrl = url;
	}

	public XMLRequest(Context context, Handler handler, String url,
			HttpMethod method) {
		super(context, handler, url, method);
		mActionUrl = url;
	}

	/**
	 * 设置线程池大小
	 * 
	 * @param size
	 */
	public static void setThreadPoolSize(int size) {
		synchronized (threadPoolSize) {
			threadPoolSize = size;
		}
	}

	public Class<T> getRespClass() {
		return respClass;
	}

	/**
	 * Finds getResultcode by reflection so any response class defining it can be checked; only a
	 * code of 0 counts as success, and any caught reflection failure gives false.
	 */
	protected boolean isResponseSuccess() {
		try {
			Method getResultcode = respObject.getClass().getMethod("getResultcode");
			if  (null == getResultcode) {
				return false;
			}
			int resultCode = (Integer)(getResultcode.invoke(respObject));
			if (0 == resultCode) {
				return true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e2) {
			e2.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public void onCacheResult(IResponse response)
			throws XmlPullParserException {
		responseCode = response.getResponseCode();
		byte[] data = response.getBytes();
		Logger2.info(TAG, "cache respone");
		Logger2.debug(TAG, data);
		parseResponse(data);

		sendRespInfoToUI();
	}

	@Override
	public void onResult(IHttpRequest request, IResponse response) {
		byte[] data = response.getBytes();

		Logger2.info(TAG, "response size:" + data.length);
		Logger2.info(TAG, "respone:" + mActionUrl);
		Logger2.debug(TAG, data);

		try {
			parseResponse(data);
		} catch (Exception e) {
			// Code 2001 reaches onConnError through handleException below.
			ParseRespDataException exception = new ParseRespDataException(
					2001);
			throw exception;
		}

		// Only replies that pass isResponseSuccess are cached, as raw bytes plus the ETag header,
		// which may be null and is then saved as no ETag by HttpCacheMgr.
		if (getmCacheStategy() != HttpCacheMgr.HTTP_CACHE_STRATEGY_NO_CACHE) {
			Logger2.debug(TAG, "try to update http cache:" + request.getFullRequestUrl());
			if (isResponseSuccess()) {
				//缓存更新成功与否不影响后续流程
				try {
					String etag = response.getHeaderField("ETag");
					HttpCacheMgr.getInstance().updateCache(this, data);
					HttpCacheMgr.getInstance().updateCacheMetaInfo(this, etag);
				} catch (Exception e) {
					Logger2.info(TAG, "update http cache failed:" + e);
				}
			}
		}

		// The subclass is notified even when the cache update fails, because those errors are only
		// logged.
		sendRespInfoToUI();
	}

	@Override
	public void onStart(IHttpRequest request) {
		super.onStart(request);
	}

	public void setRespClass(Class<T> cls) {
		respClass = cls;
	}

	@Override
	protected ITask createTask() {
		return new HttpRequestTask(this, this);
	}

	@Override
	protected TaskManager getTaskManager() {
		synchronized (LOCKER) {
			// One pool serves all XMLRequest subclasses and is separate from the download
			// request's pool.
			if (taskManager == null) {
				taskManager = new TaskManager(threadPoolSize);
			}
			return taskManager;
		}

	}

	protected abstract void sendRespInfoToUI();

	@Override
	protected void handleException(Throwable e) {
		if (e instanceof ParseRespDataException) {
			onConnError(((ParseRespDataException) e).getErrorCode(),
					e.getMessage());
		} else {
			super.handleException(e);
		}
	}

	/**
	 *  将从服务器端接收到的数据解析成内部数据包
	 * @param data 响应的数据包
	 * @throws XmlPullParserException
	 */
	protected void parseResponse(byte[] data) throws XmlPullParserException {
		ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
		parseXMLResponse(dataStream);
	}
	protected void parseXMLResponse(InputStream dataStream) throws XmlPullParserException {
		// Without a response class nothing is parsed and respObject keeps its previous value,
		// which is null for a new request.
		if (respClass == null) {
			Logger2.info(TAG, "没有设置相应class");
			return;
		}

		respObject = XmlObjectParser.parseXml(dataStream, respClass);
		// CommonResp replies also receive this request's alpha map and parameters.
		if (respObject instanceof CommonResp) {
			CommonResp cr = (CommonResp) respObject;
			cr.setAlphaMap(this.getAlphaMap());
			cr.setRequestParams(this.getRequestParams());
		}
	}
	protected void setActionUrl(String actionUrl) {
		mActionUrl = actionUrl;
	}
}
