/*
 * Handles the outcome of a song exchange request for SongExchangeAdapter. A pause for login or
 * phone binding opens the matching screen with the queue name. A successful update shows the
 * adapter's success message for its selected content. A failure shows a toast and checks whether
 * the account must be logged out.
 */
package com.music.base.ui.account.userpoint.adapter;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.config.ChargeType;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.AuthErrorUtil;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

class SongExchangeCallback extends HostedCallback {
    final SongExchangeAdapter adapter;
    final String commodityType;

    SongExchangeCallback(SongExchangeAdapter adapter, HostRegistry scheduler, String commodityType) {
        super(scheduler);
        this.adapter = adapter;
        this.commodityType = commodityType;
    }

    @Override
    public void onPause(PauseReason reason, String queue, Object... opErrMap) {
        // Pause reasons other than Unlogin and UnbindPhone are ignored, and onCancel does nothing.
        if (PauseReason.Unlogin == reason) {
            LoginStarter.startLoginWithCommand(this.adapter.context, queue);
        } else if (PauseReason.UnbindPhone == reason) {
            AppActivityUtil.openBindPhone(this.adapter.context, queue);
        }
    }

    @Override
    public void onResult(ScheduleResult result, Object... opErrMap) {
        DownloadRequest2 req = (DownloadRequest2) result;
        if (result.valid) {
            // Only ForUpdateCommand replies count as success; other valid replies are dropped. The
            // type string is converted to a ChargeType here, and whatever fromCode returns, null
            // included, is passed to showExchangeSuccess.
            if (CommandType.ForUpdateCommand == ((DownloadRequest2) result).commandType) {
                int typeCode = StringUtils.parseInt(this.commodityType, true);
                ChargeType type = ChargeType.fromCode(typeCode);
                this.adapter.showExchangeSuccess(type, this.adapter.selectedContent);
            }
        } else {
            // Any invalid result takes this path, regardless of command or charge type.
            ToastUtil.showResultToastShort(req);
            AuthErrorUtil.logoutOnAccountError(req, this.adapter.context);
        }

    }

    @Override
    public void onCancel(PauseReason reason) {
    }
}
