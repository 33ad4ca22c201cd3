/*
 * Links a DelCommentContentTask to a SimpleCallbackBridge built from a dispatcher and command
 * type, and advances the task from the success hook.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

class DelCommentCallback extends SimpleCallbackBridge {
    final DelCommentContentTask outer;

    DelCommentCallback(DelCommentContentTask delCommentCommand, DownloadDispatcher dispatcher, CommandType cmdTypeImpl) {
        super(dispatcher, cmdTypeImpl);
        outer = delCommentCommand;
    }

    @Override
    protected void postServerSuccess() {
        // Empty array, not null: the next step receives zero arguments.
        outer.executeNext(new Object[0]);
    }
}
