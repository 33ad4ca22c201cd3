package com.huawei.musiclogic.service.common;

import com.huawei.ambp.ability.utils.text.StringUtils;

/**
 * The outcome of a command as BaseDownloadListener hands it on: the server result code as a number
 * (0 for "00000000") and 0 as last error when the command succeeded, 1 otherwise.
 */
public class TaskResponse<T> {

    private int stateCode;

    private int lastError;

    TaskResponse(DownloadRequest2 result) {
        stateCode = StringUtils.toInt(result.savePath);
        lastError = result.valid ? 0 : 1;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getLastError() {
        return lastError;
    }
}
