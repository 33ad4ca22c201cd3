/*
 * Turns the HTTP progress messages from saving an edited song into feedback on the owning edit
 * activity. It branches on msg.what. An error logs the Throwable from the Pair payload, shows a
 * failure toast and hides loading. A finish message hides loading. A result decodes the response
 * body as UTF-8 JSON and picks a toast from result.resultCode. Any other code is logged and also
 * hides loading. The result branch never hides loading itself, and only its success path calls the
 * activity's goBack.
 */
package com.music.base.ui.musicshow;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.tep.component.net.http.HttpConstant;
import com.huawei.tep.component.net.http.Response;
import com.music.base.util.ToastUtil;

import java.io.UnsupportedEncodingException;

/**
 * Handles the upload messages sent while editing one of the user's songs.
 */
class EditSongHandler extends Handler {

    /**
     * The activity that receives hideLoading and goBack from every branch below.
     */
    final UGCEditMySongActivity rsc;

    EditSongHandler(UGCEditMySongActivity rsc) {
        this.rsc = rsc;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == HttpConstant.ON_ERROR) {
            // For ON_ERROR, msg.obj is cast to Pair<Integer, Throwable> and only its second
            // element is logged.
            Logger2.debug("UGCEditMySongActivity", "throwable = " + ((Pair<Integer, Throwable>) msg.obj).second.toString());
            ToastUtil.showToast("Edit  Failed!");
            rsc.hideLoading();
        } else if (msg.what == HttpConstant.ON_START) {
            Logger2.debug("UGCEditMySongActivity", "ON_START");
        } else if (msg.what == HttpConstant.ON_FINISH) {
            // Loading is cleared here and in the error and fallback branches, never in the
            // ON_RESULT branch.
            rsc.hideLoading();
            Logger2.debug("UGCEditMySongActivity", "ON_FINISH");
        } else if (msg.what == HttpConstant.ON_RESULT) {
            Logger2.debug("UGCEditMySongActivity", "ON_RESULT");
            // For ON_RESULT, msg.obj carries the HTTP Response as the pair's second element; the
            // first element is not read.
            Pair<Integer, Response> pair = (Pair<Integer, Response>) msg.obj;
            int code = pair.second.getResponseCode();
            // Stays empty if decoding fails, and that empty text is still passed to the JSON parse
            // below.
            String str = "";
            try {
                str = new String(pair.second.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.error("UGCEditMySongActivity", e.getMessage());
            }
            Logger2.debug("UGCEditMySongActivity", "code = " + code + ",str = " + str);
            // Only result.resultCode "00000000" shows the tip and exits the activity. Other codes
            // show the mapped tip, or the default error tip if none is mapped. A missing result or
            // resultCode shows "Upload Failed!". A JSON error is logged and shows "Upload Failed!".
            try {
                JsonObject jsonObject = new JsonObject(str);
                if (jsonObject.has("result")) {
                    JsonObject resultObject = jsonObject.getJsonObject("result");
                    if (resultObject.has("resultCode")) {
                        String resultCode = resultObject.getString("resultCode");
                        // The tip is looked up by the modify endpoint path plus the resultCode,
                        // for both the success and the failure branch.
                        String message = TipResourceManager.getInstance().getTips("/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile", resultCode);
                        if (resultCode.equals("00000000")) {
                            ToastUtil.showToast(message);
                            rsc.goBack();
                        } else {
                            ToastUtil.showToast(StringUtils.isEmpty(message) ? TipResourceManager.getInstance()
                                .getDefaultErrorTips() : message);
                        }
                    } else {
                        ToastUtil.showToast("Upload Failed!");
                    }
                } else {
                    ToastUtil.showToast("Upload Failed!");
                }
            } catch (JsonException e) {
                Logger2.debug("UGCEditMySongActivity", "e = " + e.toString());
                ToastUtil.showToast("Upload Failed!");
            }
        } else {
            // Unrecognised message codes still hide loading, so the loading view does not stay up
            // for a message this handler does not know.
            Logger2.debug("UGCEditMySongActivity", "msg.what = " + msg.what);
            rsc.hideLoading();
        }
    }
}
