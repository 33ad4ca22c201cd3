/*
 * Links AuthorizeOperateCommand to SimpleCallbackBridge, passing the dispatcher and command type
 * to the base and keeping a reference to the command.
 */
package com.huawei.musiclogic.service.subscription;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

/**
 * Bridge for AuthorizeOperateCommand. adjust only defers to SimpleCallbackBridge, so results pass
 * through unchanged.
 */
class AuthorizeOperateCallback extends SimpleCallbackBridge {
    /**
     * Command this bridge belongs to, set once in the constructor.
     */
    final AuthorizeOperateCommand outer;

    AuthorizeOperateCallback(AuthorizeOperateCommand outer, DownloadDispatcher context, CommandType type) {
        // The base bridge gets both the dispatcher and the command type.
        super(context, type);
        this.outer = outer;
    }

    @Override
    protected Object[] adjust(BaseRequest request, DownloadRequest2 result) {
        return super.adjust(request, result);
    }
}
