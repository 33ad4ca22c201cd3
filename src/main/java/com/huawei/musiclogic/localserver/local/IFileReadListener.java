package com.huawei.musiclogic.localserver.local;

import com.elrotec.plugable.api.extend.localserver.constant.ServerException;

/**
 * Told by a LocalFileReader what it reads: the total plain length once, the plain bytes from the
 * start position on, then onFinish after the end, a stop or an error.
 */
public interface IFileReadListener {
    void onStart(long totalLength);

    void onProgress(byte[] data, int offset, int length);

    void onFinish();

    void onError(ServerException e);
}
