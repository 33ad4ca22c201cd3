/*
 * Binds a BatchModifyUgcCommand to a SimpleCallbackBridge built from the dispatcher alone, with no
 * CommandType, and adds no behavior of its own.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

class BatchModifyUgcCallback extends SimpleCallbackBridge {
    final BatchModifyUgcCommand outer;

    BatchModifyUgcCallback(BatchModifyUgcCommand batchModifyUgcCommand, DownloadDispatcher dispatcher) {
        super(dispatcher);

        outer = batchModifyUgcCommand;
    }
}
