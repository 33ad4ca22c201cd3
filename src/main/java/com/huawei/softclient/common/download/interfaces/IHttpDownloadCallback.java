package com.huawei.softclient.common.download.interfaces;

import com.huawei.tep.component.net.http.IHttpCallback;
import com.huawei.tep.component.net.http.IHttpRequest;

/**
 * An HTTP callback that is also told of connection errors, with the error code the download
 * classes give them (1000 refused, 1001 timeout, 1002 no network, 1003 other, or an HTTP code).
 */
public interface IHttpDownloadCallback extends IHttpCallback {

    void onConnError(IHttpRequest request, int errorCode, String errorMsg);
}
