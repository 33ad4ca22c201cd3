/*
 * Turns SDK HTTP callbacks into app-level results. Each callback builds a DownloadRequest2 from
 * the dispatcher, fills in the status code, action name, command type and a tip text, and passes
 * it to the dispatcher's callback through deliverResult. Subclasses supply adjust(), which
 * converts the response into the parameter array sent with the result. Overridable post-hooks then
 * report analytics for responses that did not come from the cache.
 */
package com.huawei.musiclogic.schedule.extension;

import android.content.Context;

import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.MainThread;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.net.HttpURLConnection;

/**
 * sdk返回到应用逻辑的回调桥梁
 * sdk  ----> app package interface
 */
public abstract class SDKCallbackBridge implements BaseCallback {
    /**
     * May be null; the callbacks then skip deliverResult but still run their post-hooks.
     */
    private DownloadDispatcher input;

    /**
     * Copied onto every DownloadRequest2 built here; the one-argument constructor leaves it as
     * CommandType.NotSet.
     */
    private CommandType resultType;

    public SDKCallbackBridge(DownloadDispatcher request) {
        input = request;
        resultType = CommandType.NotSet;
    }

    public SDKCallbackBridge(DownloadDispatcher request, CommandType type) {
        input = request;
        resultType = type;
    }

    /**
     * Marks the result invalid and stores the result code in savePath. If no tip exists for the
     * action name plus code, it falls back to the default error tip, so fileName ends up non-null.
     * adjust() still runs, and its array is delivered without the null check that onServerSuccess
     * applies.
     */
    @Override
    final public void onServerError(BaseRequest httpRequest) {
        BaseResponse resp = httpRequest.getResponse();

        DownloadRequest2 request = new DownloadRequest2(input);
        request.valid = false;
        request.savePath = resp.getResultCode();
        request.url = httpRequest.getActionNameForDynamicTips();
        request.commandType = resultType;
        request.fileName = TipResourceManager.getInstance()
            .getTips(request.url, request.savePath);
        if (request.fileName == null) {
            request.fileName = TipResourceManager.getInstance()
                .getDefaultErrorTips();
        }

        Object[] params = adjust(httpRequest, request);

        if (input != null) {
            input.getCallback().deliverResult(request, params);
        }

        postServerError(httpRequest);
    }

    /**
     * Skips cached responses. Otherwise it logs interface_error labelled "<code>_<message>". When
     * the is_show_server_error flag is on (it defaults to false), it also toasts
     * "<code>|<action>"; for example, code "E1" on action "a/b" shows "E1|a/b".
     */
    protected void postServerError(BaseRequest httpRequest) {
        BaseResponse resp = httpRequest.getResponse();
        if (!resp.isFromCache()) {
            GaTracker.submitEventWithLabel("interface_error",
                GaTracker.lastPathSegment(httpRequest.getActionNameForDynamicTips()),
                resp.getResultCode() + "_" + resp.getResultMessage());

            if (ConfigManager.getInstance().getBoolean("is_show_server_error",
                false)) {
                String errorInf =
                    resp.getResultCode() + "|" + httpRequest.getActionNameForDynamicTips();
                MainThread.post(new ErrorToastTask(this, errorInf));
            }
        }
    }

    /**
     * Stores the HTTP code string instead of a result code and sets resume. The tip is the
     * no-network text when NetworkUtils reports no network, and the network-exception text
     * otherwise. No adjust() call is made.
     */
    @Override
    final public void onConnError(BaseRequest httpRequest) {
        BaseResponse resp = httpRequest.getResponse();

        DownloadRequest2 request = new DownloadRequest2(input);
        request.valid = false;
        request.resume = true;
        request.commandType = resultType;
        request.savePath = resp.getHttpCodeString();
        request.url = httpRequest.getActionNameForDynamicTips();
        if (!NetworkUtils.isNetworkAvailable((Context) SdkConfig.getInstance().getContext())) {
            request.fileName = TipResourceManager.getInstance().getNoNetworkTips();
        }
        else {
            request.fileName = TipResourceManager.getInstance().getNetworkExceptionTips();
        }

        if (input != null) {
            input.getCallback().deliverResult(request);
        }

        postConnError(httpRequest);
    }

    /**
     * Logs the label "<httpCode>_httperror, <message>", with the message looked up by AppTool from
     * the numeric code; no toast is shown.
     */
    protected void postConnError(BaseRequest httpRequest) {
        BaseResponse resp = httpRequest.getResponse();
        if (!resp.isFromCache()) {

            GaTracker.submitEventWithLabel("interface_error",
                GaTracker.lastPathSegment(httpRequest.getActionNameForDynamicTips()),
                resp.getHttpCodeString() + "_httperror, "
                    + AppTool.getNetworkErrorMessage(resp.getHttpCode()));
        }
    }

    /**
     * Analytics are sent first, even for a 304 response, which then returns before any result is
     * built or the hook runs. The tip has no default here, so fileName may be null. Delivery needs
     * both a non-null adjust() array and a dispatcher.
     */
    @Override
    final public void onServerSuccess(BaseRequest httpRequest) {
        submitGAReport(httpRequest);

        BaseResponse resp = httpRequest.getResponse();
        if (resp.getHttpCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return;
        }

        DownloadRequest2 request = new DownloadRequest2(input);
        request.savePath = resp.getResultCode();
        request.commandType = resultType;
        request.url = httpRequest.getActionNameForDynamicTips();
        request.fileName = TipResourceManager.getInstance()
            .getTips(request.url, request.savePath);

        Object[] params = adjust(httpRequest, request);

        if (params != null && input != null) {
            input.getCallback().deliverResult(request, params);
        }

        postServerSuccess();
    }

    /**
     * The event name is "if_" plus the last path segment of the action. The queue is the
     * dispatcher's queue name, or "default" when there is no dispatcher or the name is empty.
     */
    private void submitGAReport(BaseRequest httpRequest) {
        BaseResponse resp = httpRequest.getResponse();
        if (!resp.isFromCache()) {
            String queue = "default";
            if (input != null && !StringUtils.isEmpty(input.getQueueName())) {
                queue = input.getQueueName();
            }

            GaTracker.submitEventWithValue(
                "if_" + GaTracker.lastPathSegment(
                    httpRequest.getActionNameForDynamicTips()),
                queue,
                httpRequest.getGALabelName(),
                TimeFormatter.formatDuration(httpRequest.genRequestCost()));
        }
    }

    /**
     * Runs after every success that is not a 304, whether or not a result was delivered.
     */
    protected void postServerSuccess() {
    }

    /**
     * 适配仅限于转换http返回的json对象 ， 并不处理http异常
     *
     * @param httpRequest sdk的收到的请求
     * @param request 逻辑层的请求
     * @return 数组
     */
    protected abstract Object[] adjust(BaseRequest httpRequest,
        DownloadRequest2 request);

}
