/*
 * Club subscription dialog with two layouts; its order button and its dismiss handling drive the
 * flow through small listener classes. The order button sets confirmed, sets a primary code and
 * calls onConfirmOrder. That method shows loading and sends a request whose response or failure
 * ends in handleSubscribeResult. Every dismissal runs FreeSongDismissListener, which may show a
 * free-song notice that can itself restart the order. subscribeWithPackage and showSecondConfirm
 * form a second loop in which each confirmation reloads the package.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class MusicClubDialog extends Dialog {
    private static final String TAG = "OpenMusicClubDialog";
    /**
     * Services are looked up in LogicCenter once per dialog instance, at construction.
     */
    private SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance().getLogic(
            LogicModuleType.SubscripionLogic);

    AccountService accountLogic =
            (AccountService) LogicCenter.getInstance().getLogic(
                    LogicModuleType.AccountLogic);
    /**
     * Package-visible so helper listeners can start activities and read strings with it.
     */
    Context context;
    private TextView messageView;
    private Button confirmButton;
    /**
     * Chooses the layout in onCreate: freesong_frozen or dialog_activity_musicclub. Both must
     * contain club_card_message, cancel_button and order_button, because initViews uses them
     * without null checks.
     */
    private boolean useAltLayout;
    private String message = null;
    /**
     * Both listeners are optional; every use is null-checked, and a null setter argument keeps the
     * earlier value.
     */
    private ProgressListener progressListener;
    private OrderFinishListener finishListener;
    private EventInfo orderParams;
    /**
     * Package-visible. subscribeWithPackage's callback passes it to showSecondConfirm, which
     * dereferences it, so it must be set before a query result arrives.
     */
    UserOrderServiceInfo orderInfo;
    String defaultCode = "0";
    /**
     * FreeSongDismissListener reads both flags: the free-song notice is considered only when
     * showFreeSongAttention is true and confirmed is still false.
     */
    boolean showFreeSongAttention;
    /**
     * Set to true only by ConfirmClickListener, just before it dismisses. This class never resets
     * it, so later dismissals of the same instance skip the notice.
     */
    boolean confirmed;
    /**
     * Given to each DownloadCallbackImpl2 built here; replacing it affects only requests created
     * afterwards.
     */
    HostRegistry callbackHolder = new HostRegistry();

    public MusicClubDialog(Context context, int themeResId, boolean useAltLayout) {
        super(context, themeResId);
        this.context = context;
        this.useAltLayout = useAltLayout;
    }

    public void setOrderParams(EventInfo orderParams) {
        this.orderParams = orderParams;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFinishListener(OrderFinishListener finishListener) {
        if (null != finishListener) {
            this.finishListener = finishListener;
        }
    }

    public void setCallbackHolder(HostRegistry callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    public void setProgressListener(ProgressListener progressListener) {
        if (null != progressListener) {
            this.progressListener = progressListener;
        }
    }

    public void setShowFreeSongAttention(boolean showFreeSongAttention) {
        this.showFreeSongAttention = showFreeSongAttention;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (useAltLayout) {
            setContentView(R.layout.freesong_frozen);
        } else {
            setContentView(R.layout.dialog_activity_musicclub);
        }

        initViews();
    }

    protected void initViews() {
        messageView = (TextView) findViewById(R.id.club_card_message);
        // A null or empty message shows as empty text.
        messageView.setText(StringUtils.isEmpty(message)?"":message);
        findViewById(R.id.cancel_button).setOnClickListener(new DismissOnClickListener(this));
        confirmButton = (Button) findViewById(R.id.order_button);
        // The tracking action comes from orderParams, so setOrderParams must run before creation
        // to take effect; the label is the button's text from the layout.
        View.OnClickListener clickListener = new ConfirmClickListener(this,
                GaTracker.getAction(orderParams), String.valueOf(confirmButton.getText())
        );
        confirmButton.setOnClickListener(clickListener);
        // Registered on every create, so each dismissal, whatever its cause, goes through the
        // free-song check.
        this.setOnDismissListener(new FreeSongDismissListener(this));
    }

    /**
     * Shared entry for the order button and the free-song notice's confirm button; loading is
     * shown before the request goes out.
     */
    final void onConfirmOrder() {
        showLoading();
        openMusicClubSubscription();
    }

    /**
     * Both response and failure go straight to handleSubscribeResult, so loading is always hidden
     * and a result toast shown. There is no separate empty-result branch.
     */
    private void openMusicClubSubscription() {
        DownloadDispatcher request = new DownloadDispatcher(TAG, new DownloadCallbackImpl2(callbackHolder) {
                    @Override
                    public void onResponse(DownloadRequest2 downloadRequest) {
                        super.onResponse(downloadRequest);
                        handleSubscribeResult(downloadRequest);
                    }

                    @Override
                    public void onFail(DownloadRequest2 downloadRequest) {
                        super.onFail(downloadRequest);
                        handleSubscribeResult(downloadRequest);
                    }
                }
        );

        subscriptionLogic.unsubscribePackage(request);
    }

    /**
     * A non-empty service-info-more value becomes the prompt text. A null map, a missing key or an
     * empty value falls back to the configured second_confirm_message, a space and packageName;
     * with packageName "Gold", the text ends with " Gold". orderInfo and its music service info
     * must be non-null.
     */
    final void showSecondConfirm(final String packageCode, final String packageName, UserOrderServiceInfo orderInfo) {
        final Map<String, String> extensionInfo = orderInfo.getMusicServiceInfo().getExtensionInfo();
        final String message;
        if (extensionInfo != null && extensionInfo.containsKey("service-info-more")) {
            String extensionMessage = extensionInfo.get("service-info-more");
            if (TextUtils.isEmpty(extensionMessage)) {
                message = ConfigManager.getInstance().get("second_confirm_message")+" "+packageName;
            } else {
                message = extensionMessage;
            }
        } else {
            message = ConfigManager.getInstance().get("second_confirm_message")+" "+packageName;        
        }

        // Confirm hides loading and reruns subscribeWithPackage with the same code and name;
        // cancel only hides loading. No tracking info is passed.
        DialogUtil.showDialogWithCancelFlag(context, message, new ConfirmOrderListener(
                        this, packageCode, packageName),
                new CancelOrderListener(this),
                null,true
        );
    }


    /**
     * Skips everything for a null or empty code. Otherwise it shows loading, submits a
     * subs_package event to GaTracker, and loads the user's services for the code, queued under
     * packageName. A failure hides loading and shows a result toast.
     */
    final void subscribeWithPackage(final String packageCode, final String packageName) {
        if (!StringUtils.isEmpty(packageCode)) {
            showLoading();
            GaTracker.submitEventWithLabel("subs_package", GaTracker.getSource(),
                    GaTracker.getLabel());
            DownloadDispatcher request = new DownloadDispatcher(TAG,
                    new DownloadCallbackImpl2(callbackHolder) {
                        public void onResponse(DownloadRequest2 e) {
                            super.onResponse(e);
                            if (e != null) {
                                long responseCount = e.commandType.ordinal();
                                // A query result (ordinal 1) saves the code and moves to the second
                                // confirmation, with loading still shown. Any other result hides
                                // loading and shows fileName as the toast text. A null response
                                // leaves loading shown.
                                if (responseCount == 1) {
                                    AppTool.pushPrimaryCode(packageCode);
                                    // Loading stays shown while the prompt is up;
                                    // ConfirmOrderListener or CancelOrderListener hides it.
                                    showSecondConfirm(packageCode, packageName, orderInfo);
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

            ).setQueueName(packageName);
            subscriptionLogic.loadUserServices(request, packageCode);
        }
    }


    /**
     * Unsubscribes with the fixed argument "2" and reports the outcome by toast. It never shows
     * loading itself, but it hides loading on every non-null response and on failure.
     */
    final void cancelSubscription(String packageCode) {
        DownloadDispatcher request = new DownloadDispatcher(TAG,
                new DownloadCallbackImpl2(callbackHolder) {
                    public void onResponse(DownloadRequest2 e) {
                        super.onResponse(e);
                        if (e != null) {
                            long serviceCount = e.commandType.ordinal();
                            // An update result (ordinal 0) is the success path. Any other value shows the
                            // response as a result toast. Loading is hidden on every non-null
                            // outcome.
                            if (serviceCount == 0L) {
                                // Logout runs only when the account service reports no logged-in
                                // user; the success toast and hiding loading follow in both cases.
                                if (!accountLogic.isLoggedIn()) {
                                    accountLogic.logout(new DownloadDispatcher(
                                            TAG, null));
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
        // The prompt text is the configured premium_bind_phone string. BindPhoneClickListener gets
        // the tip and confirm texts as its tracking action and label, plus continueId.
        String message = ConfigManager.getInstance().getString("premium_bind_phone");
        DialogUtil.showTitledDialog(context, R.string.tip, message, R.string.cancel, R.string.confirm, null, new BindPhoneClickListener(
                        this, context.getString(R.string.tip), context.getString(R.string.confirm), continueId
                ),
                null
        );
    }

    /**
     * Package-visible so prompt listeners can clear loading after this dialog is gone.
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
     * Reached from FreeSongDismissListener, FreeSongCancelListener and KeyBackListener; it does
     * nothing when no finish listener was set.
     */
    final void notifyFreeSongEnded() {
        if (null != finishListener) {
            finishListener.onFinish();
        }
    }

    /**
     * Loading is hidden first; a null request stops there, while a non-null one gets a result
     * toast and its savePath is checked for a forced logout.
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
            Logger2.debug(TAG, "handleAccountKickedout" + " resultCode = " + resultCode);

            accountLogic.logout(new DownloadDispatcher(TAG, null));
            // Activities are finished before WelcomeActivity is started, so the new screen is not
            // closed by finishAll.
            ActivityStack.finishAll();
            Intent intent = new Intent(context, WelcomeActivity.class);
            context.startActivity(intent);
        }
    }
}
