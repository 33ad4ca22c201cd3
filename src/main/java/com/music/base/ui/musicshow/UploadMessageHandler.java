/*
 * Runs the upload activity's UI updates for an HTTP upload, choosing the action by message code.
 * Progress messages update the loading text, while error and finish messages hide the loading
 * view. The result message parses the JSON response body: a success code either shows a
 * confirmation dialog and asks loadSongList for the upload, or finishes the activity, and any
 * other outcome ends in a toast. Unknown codes are logged and also hide the loading view.
 */
package com.music.base.ui.musicshow;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.tep.component.net.http.HttpConstant;
import com.huawei.tep.component.net.http.Response;
import com.music.base.R;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新界面数据
 */
class UploadMessageHandler extends Handler {
    final UGCUploadSongActivity activity;

    UploadMessageHandler(UGCUploadSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == HttpConstant.ON_PROCESS) {
            @SuppressWarnings("unchecked")
            final Pair<Long, Long> progressPair = (Pair<Long, Long>) msg.obj;
            final String nn = AppTool.formatFileSize(activity, progressPair.first);
            final String pn = AppTool.formatFileSize(activity, progressPair.second);
            activity.loadingView.setLoadingText(pn + "/" + nn);

        } else if (msg.what == HttpConstant.ON_ERROR) {
            @SuppressWarnings("unchecked")
            final Pair<Object, Throwable> p = (Pair<Object, Throwable>) msg.obj;
            Logger2.debug("UGCUploadSongActivity", "throwable = " + p.second.toString());
            ToastUtil.showToast("Upload Failed!");
            activity.hideLoading();
        } else if (msg.what == HttpConstant.ON_START) {
            Logger2.debug("UGCUploadSongActivity", "ON_START");
        } else if (msg.what == HttpConstant.ON_FINISH) {
            activity.hideLoading();
            Logger2.debug("UGCUploadSongActivity", "ON_FINISH");
        } else if (msg.what == HttpConstant.ON_RESULT) {
            Logger2.debug("UGCUploadSongActivity", "ON_RESULT");
            @SuppressWarnings("unchecked")
            Pair<Object, Response> pair = (Pair<Object, Response>) msg.obj;
            final Response resp = pair.second;
            final int code = resp.getResponseCode();
            // Stays "" if decoding fails, so the JSON parse below throws and the failure is logged
            // and toasted.
            String str = "";
            try {
                str = new String(resp.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.error("UGCUploadSongActivity", e.getMessage());
            }
            Logger2.debug("UGCUploadSongActivity", "code = " + code + "," + "str = " + str);
            try {
                JSONObject data = new JSONObject(str);
                // The body must hold a top-level result object that contains resultCode; if either
                // is missing, control reaches the generic failure toast after this if.
                if (data.has("result")) {
                    data = data.getJSONObject("result");
                    if (data.has("resultCode")) {
                        String resultCode = data.getString("resultCode");
                        // The tip text is looked up before the code is checked, and it is used
                        // only when the code is not the success value.
                        String toastMsg = TipResourceManager.getInstance()
                            .getTips("/saes_appserver/UGCMusicContentManage/uploadUgcMusicFile", resultCode);
                        if (resultCode.equals("00000000")) {
                            activity.hideSoftInput();
                            final String message = ConfigManager.getInstance()
                                .getString("upload_ugc_song_success_message");
                            // With a configured success message, the user confirms in a dialog
                            // whose listener finishes the activity; without one, the activity
                            // finishes right away.
                            if (!StringUtils.isEmpty(message)) {
                                final UploadDoneDialogListener doneCallback =
                                    new UploadDoneDialogListener(this, activity.title, "ok");
                                DialogUtil.showDialogWithButtons(activity, message, R.string.dialog_ok_label, -1,
                                    doneCallback, null, null);
                                // When ugcOprInfo is set, a one-element vector holding its upload
                                // ID is passed to loadSongList, together with the UGC name.
                                if (activity.ugcOprInfo != null) {
                                    Vector<String> ids = new Vector<String>();
                                    ids.addElement(activity.ugcOprInfo.getUploadID());
                                    activity.loadSongList(ids, activity.ugcOprInfo.getUgcName());
                                }
                            } else {
                                activity.finish();
                            }
                        } else {
                            // A server error without a mapped tip falls back to the default error
                            // text.
                            if (StringUtils.isEmpty(toastMsg)) {
                                toastMsg = TipResourceManager.getInstance().getDefaultErrorTips();
                            }
                            ToastUtil.showToast(toastMsg);
                        }
                        // Returning here keeps a parsed resultCode from also reaching the generic
                        // failure toast.
                        return;
                    }
                }
                ToastUtil.showToast("Upload Failed!");
            } catch (JSONException e) {
                Logger2.debug("UGCUploadSongActivity", "e = " + e.toString());
                ToastUtil.showToast("Upload Failed!");
            }
        } else {
            Logger2.debug("UGCUploadSongActivity", "msg.what = " + msg.what);
            activity.hideLoading();
        }
    }
}
