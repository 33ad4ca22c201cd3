/*
 * Logs the user out and restarts the app at the welcome screen when a download request comes back
 * with one of a fixed set of error codes. A null request or any other code does nothing.
 */
package com.music.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.music.base.ui.app.welcome.WelcomeActivity;

public abstract class AuthErrorUtil {

    /**
     * For the logout handle when get fail result.
     * 
     * @param downloadRequest struct
     * @param context Activity
     */
    public static void logoutOnAccountError(DownloadRequest2 downloadRequest, Context context) {
        // The account logic is fetched before the null check, so the lookup happens even when the
        // request is null.
        AccountLogic accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(
                LogicModuleType.AccountLogic);
        if (null != downloadRequest) {
            // The error code is read from the request's savePath field and compared as a string; a
            // null savePath matches no code.
            String errorCodeString = downloadRequest.savePath;
            if ("26301131".equals(errorCodeString) || "26301132".equals(errorCodeString)
                    || "26301133".equals(errorCodeString) || "26301134".equals(errorCodeString)
                    || "26301135".equals(errorCodeString) || "26100007".equals(errorCodeString)) {
                accountLogic.logout(new DownloadDispatcher(null, null));
                // context is cast to Activity here and again below, so calling this with a
                // non-Activity context throws ClassCastException once a code matches.
                ActivityStack.finishOthers((Activity) context);
                Intent intent = new Intent(context, WelcomeActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        }
    }
}
