/*
 * Delivers the found local path, or an error with no details.
 */
package com.huawei.softclient.common.audioplayer.extrasupport.callback;

/**
 * 获取本地路径的结果回调
 */
public interface IGetLocalPathSupportCallBack {
    void onLocalPathready(String localPath);

    void onError();
}
