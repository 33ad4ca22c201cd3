/*
 * Dialog offering an international package; its cancel and order buttons start network requests
 * whose callbacks report back into this dialog. The order button sets a primary code and calls
 * openSubscription. An empty result code there finishes the flow, while any other result or a
 * failure goes to handleSubscribeResult, which hides loading, shows a toast and may log the user
 * out. A second path, subscribe, loads the user's services; a query result leads to
 * showSecondConfirm, whose confirm button calls subscribe again. Loading is shown and hidden
 * through an optional ProgressListener.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadCallbackImpl2;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.util.Map;

public class InternationalPackageDialog  extends Dialog {


    /**
     * Both the subscription and account services are looked up in LogicCenter once, when the
     * dialog is constructed.
     */
    private SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance().getLogic(
            LogicModuleType.SubscripionLogic);

    AccountService accountLogic =
            (AccountService) LogicCenter.getInstance().getLogic(
                    LogicModuleType.AccountLogic);
    /**
     * Package-visible so helper listeners such as PackageBindPhoneListener can start activities
     * with it.
     */
    Context context;
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * title and message are copied into the views only in initViews, so setTitle and setMessage
     * take effect only if called before the dialog is created.
     */
    private String title;
    private String message;
    /**
     * Both listeners stay null unless set, and every use is null-checked, so both are optional.
     */
    private ProgressListener progressListener;
    private OrderFinishListener finishListener;
    /**
     * Used only as the tracking info passed to the second-confirmation prompt in
     * showSecondConfirm.
     */
    private EventInfo orderParams;
    UserOrderServiceInfo orderInfo;
    /**
     * Handed to every DownloadCallbackImpl2 this dialog builds. setCallbackHolder replaces the
     * default instance, and only requests created after that call get the new holder.
     */
    HostRegistry callbackHolder = new HostRegistry();
    /**
     * When set, PackageNegativeClickListener passes the cancel click to this listener instead of
     * dismissing the dialog.
     */
    DialogInterface.OnClickListener negativeListener;


    public InternationalPackageDialog(Context context) {
        // Always uses the AlertDialogCustom style; the context is kept for strings and for
        // starting activities.
        super(context, R.style.AlertDialogCustom);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide dialog_title, dialog_message, dialog_ok and dialog_cancel;
        // initViews calls setText and setOnClickListener on them without null checks.
        setContentView(R.layout.dialog_international_pkg);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        confirmButton = (Button) findViewById(R.id.dialog_ok);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        titleView.setText(title);
        messageView.setText(message);
        // Each button listener gets a null tracking action and the localized button text as its
        // label.
        View.OnClickListener negativeClickListener = new PackageNegativeClickListener(this,
                null, context.getString(R.string.cancel));
        cancelButton.setOnClickListener(negativeClickListener);
        View.OnClickListener orderClickListener = new PackageOrderClickListener(this, null,
                context.getString(R.string.confirm));
        confirmButton.setOnClickListener(orderClickListener);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null argument keeps any earlier listener instead of clearing it; setFinishListener follows
     * the same rule.
     */
    public void setProgressListener(ProgressListener progressListener) {
        if (null != progressListener) {
            this.progressListener = progressListener;
        }
    }

    public void setFinishListener(OrderFinishListener finishListener) {
        if (null != finishListener) {
            this.finishListener = finishListener;
        }
    }

    public void setOrderParams(EventInfo orderParams) {
        this.orderParams = orderParams;
    }

    public void setCallbackHolder(HostRegistry callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * openSubscription calls this for an empty result code, which is treated as the completed
     * case.
     */
    final void onFinish() {
        if (null != finishListener) {
            finishListener.onFinish();
        }
    }

    /**
     * Shows loading, then asks the subscription service to subscribe the marketing service id from
     * AppTool. A non-empty savePath or any failure goes to handleSubscribeResult. An empty
     * savePath calls the finish listener and then hides loading.
     */
    final void openSubscription() {

        if (progressListener != null) {
            progressListener.onShowLoading();
        }
        String marketingId = AppTool.getMarketingServiceId();
        DownloadDispatcher request = new DownloadDispatcher("OrderInternationalPackageDialog", new DownloadCallbackImpl2(callbackHolder) {
            @Override
            public void onResponse(DownloadRequest2 downloadRequest) {
                super.onResponse(downloadRequest);
                // Runs on every response, before the savePath check; the failure path below does
                // not call it.
                AppTool.popAllPrimaryCode();
                // For example, a savePath of "26100007" takes the else branch, and
                // handleSubscribeResult then matches it in handleAccountKickedOut and logs the
                // user out.
                if (StringUtils.isEmpty(downloadRequest.savePath)) {
                    onFinish();
                    hideLoading();
                } else {
                    handleSubscribeResult(downloadRequest);
                }
            }

            @Override
            public void onFail(DownloadRequest2 downloadRequest) {
                super.onFail(downloadRequest);
                handleSubscribeResult(downloadRequest);
            }
        });

        subscriptionLogic.subscribeService(request, marketingId,false);
    }

    /**
     * Package-visible so callbacks and prompt listeners can clear loading even after this dialog
     * has been dismissed; PackageOrderClickListener dismisses it right after openSubscription.
     */
    final void hideLoading() {
        if (null != progressListener) {
            progressListener.onHideLoading();
        }
    }

    private void showLoading() {
        if (null != progressListener) {
            progressListener.onShowLoading();
        }
    }

    /**
     * Builds the prompt text from the service's extension info. A non-empty service-info-more
     * value is used as it is. A null map, a missing key or an empty value all fall back to the
     * configured second_confirm_message, a space and packageName. For example, with no extension
     * map and packageName "Gold", the text is the configured message followed by " Gold".
     */
    final void showSecondConfirm(final String packageCode, final String packageName, UserOrderServiceInfo orderInfo) {
        // orderInfo and its music service info must be non-null; only the extension map itself may
        // be null.
        final Map<String, String> extensionInfo = orderInfo.getMusicServiceInfo().getExtensionInfo();
        final String message;
        if (extensionInfo != null) {
            if (extensionInfo.containsKey("service-info-more")) {
                String extensionMessage = extensionInfo.get("service-info-more");
                if (TextUtils.isEmpty(extensionMessage)) {
                    message = ConfigManager.getInstance().get("second_confirm_message")+" "+packageName;
                } else {
                    message = extensionMessage;
                }
            } else {
                message = ConfigManager.getInstance().get("second_confirm_message")+" "+packageName;
            }
        } else {
            message = ConfigManager.getInstance().get("second_confirm_message")+" "+packageName;
        }
        // Loading is not hidden here. The indicator that subscribe showed stays up until the
        // prompt's cancel button hides it or its confirm button starts another subscribe.
        DialogUtil.showDialogWithCancelFlag(context, message, new PackageConfirmListener(this,
                        packageCode, orderInfo),
                new PackageCancelListener(this),
                orderParams,true
        );
    }

    /**
     * Does nothing for a null or empty packageCode, not even show loading. Otherwise it shows
     * loading, submits a subs_package event to GaTracker, and loads the user's services for the
     * code, queued under the service name. A failure hides loading and shows a result toast.
     * orderInfo must be non-null, because its service name is read when the request is built.
     */
    final void subscribe(final String packageCode, final UserOrderServiceInfo orderInfo) {
        if (!StringUtils.isEmpty(packageCode)) {
            showLoading();
            GaTracker.submitEventWithLabel("subs_package", GaTracker.getSource(),
                    GaTracker.getLabel());
            DownloadDispatcher request = new DownloadDispatcher("OrderInternationalPackageDialog",
                    new DownloadCallbackImpl2(callbackHolder) {
                        public void onResponse(DownloadRequest2 e) {
                            super.onResponse(e);
                            if (e != null) {
                                long responseCount = e.commandType.ordinal();
                                // A query result (ordinal 1) saves the code and moves to the second
                                // confirmation with loading still shown. Any other result hides
                                // loading and toasts fileName. A null response leaves loading
                                // shown.
                                if (responseCount == 1) {
                                    AppTool.pushPrimaryCode(packageCode);
                                    // The service name is passed as the package name, so the
                                    // prompt's fallback text ends with it.
                                    showSecondConfirm(packageCode,orderInfo.getMusicServiceInfo().getServiceName(),orderInfo);
                                } else {
                                    hideLoading();
                                    ToastUtil.showToastWithDuration(e.fileName,
                                            Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        public void onFail(DownloadRequest2 downloadRequest) {
                            super.onFail(downloadRequest);
                            hideLoading();
                            ToastUtil.showResultToastShort(downloadRequest);
                        }
                    }
            ).setQueueName(orderInfo.getMusicServiceInfo().getServiceName());
            subscriptionLogic.loadUserServices(request, packageCode);
        }
    }


    /**
     * Unsubscribes with the fixed argument "2" and reports the outcome by toast. It never shows
     * loading itself, but it hides loading on every non-null response and on failure.
     */
    final void cancelSubscription(String packageCode) {
        DownloadDispatcher request = new DownloadDispatcher("OrderInternationalPackageDialog",
                new DownloadCallbackImpl2(callbackHolder) {
                    public void onResponse(DownloadRequest2 e) {
                        super.onResponse(e);
                        if (e != null) {
                            long serviceCount = e.commandType.ordinal();
                            // An update result (ordinal 0) is the success path. Any other value is shown as a
                            // result toast. Loading is hidden on every non-null outcome.
                            if (serviceCount == 0L) {
                                // Logout runs only when the account service reports no logged-in
                                // user; the success toast and hiding loading follow in both cases.
                                if (!accountLogic.isLoggedIn()) {
                                    accountLogic.logout(new DownloadDispatcher(
                                            "OrderInternationalPackageDialog", null));
                                }
                                ToastUtil.showToastWithDuration(context.getString(R.string.unsubscrible_succ),
                                        Toast.LENGTH_SHORT
                                );
                                hideLoading();
                            } else {
                                hideLoading();
                                ToastUtil.showResultToastShort(e);
                            }
                        }
                    }

                    public void onFail(DownloadRequest2 downloadRequest) {
                        super.onFail(downloadRequest);
                        hideLoading();
                        ToastUtil.showResultToastShort(downloadRequest);
                    }
                }
        );

        subscriptionLogic.unsubscribeService(request, "2");
    }


    final void showBindPhoneDialog(String continueId) {
        // The prompt text is the configured premium_bind_phone string. PackageBindPhoneListener
        // gets the tip and confirm texts as its tracking action and label, along with continueId.
        String message = ConfigManager.getInstance().getString("premium_bind_phone");
        DialogUtil.showTitledDialog(context, R.string.tip, message, R.string.cancel, R.string.confirm, null, new PackageBindPhoneListener(
                        this,context.getString(R.string.tip),context.getString(R.string.confirm),
                        continueId
                ),
                null
        );
    }

    /**
     * Shared end of openSubscription's non-empty-result and failure paths. Loading is hidden
     * first; a null request stops there, while a non-null one gets a result toast and its savePath
     * is checked against the kicked-out codes.
     */
    void handleSubscribeResult(DownloadRequest2 downloadRequest) {
        hideLoading();
        if (null != downloadRequest) {
            ToastUtil.showResultToastShort(downloadRequest);
            String resultCode = downloadRequest.savePath;
            handleAccountKickedOut(resultCode);
        }
    }

    /**
     * Compares resultCode with six fixed codes by calling equals on the literals, so a null code
     * does not match. On a match it logs, logs out, calls ActivityStack.finishAll, and starts
     * WelcomeActivity from this dialog's context.
     */
    private void handleAccountKickedOut(String resultCode) {
        if ("26301131".equals(resultCode)
                || "26301132".equals(resultCode)
                || "26301133".equals(resultCode)
                || "26301134".equals(resultCode)
                || "26301135".equals(resultCode)
                || "26100007".equals(resultCode)) {
            Logger2.debug("OrderInternationalPackageDialog", "handleAccountKickedout" + " resultCode = " + resultCode);

            accountLogic.logout(new DownloadDispatcher("OrderInternationalPackageDialog", null));
            // finishAll runs before the new activity starts, so WelcomeActivity is not among the
            // activities it finishes.
            ActivityStack.finishAll();
            Intent intent = new Intent(context, WelcomeActivity.class);
            context.startActivity(intent);
        }
    }
}
