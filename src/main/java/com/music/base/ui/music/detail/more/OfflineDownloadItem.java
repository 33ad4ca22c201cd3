/*
 * Popup item that syncs one song for offline use. Choosing it runs OfflineItemClickListener, which
 * calls syncOffline. That method checks network state, login, the song's international CP flag and
 * several subscription states, then shows a dialog, opens login, or syncs. A sync is addToOffline
 * followed by AppActivityUtil.doOfflineMusic. The item is also the OrderFinishListener handed to
 * the VIP dialogs, and its onFinish re-enters syncOffline. The companion listeners read context,
 * musicContent, handler and applicationService directly.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.R;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.widget.dialog.OrderFinishListener;
import com.music.base.widget.dialog.ProgressListener;
import com.music.base.widget.popup.PopupMenuItem;

/**
 * 同步离线item
 *
 */
public class OfflineDownloadItem extends PopupMenuItem implements OrderFinishListener {

    /**
     * Package-visible: MobileDataConfirmListener stores the mobile-network sync setting through
     * it.
     */
    ApplicationLogicApi applicationService;

    private AccountService accountService;

    private SubscriptionApi subscriptionService;

    private MyMusicLogic myMusicService;

    /**
     * Package-visible: WifiSettingsDialogListener starts the Wi-Fi settings screen with this
     * context.
     */
    Context context;

    PlayerControl playerService;

    /**
     * Package-visible and read by MobileDataConfirmListener; it must be set through
     * setMusicContent before selection, because syncOffline and addToOffline dereference it.
     */
    MusicContent musicContent;

    /**
     * Passed to AppActivityUtil.doOfflineMusic, both here and in MobileDataConfirmListener.
     */
    Handler handler;

    /**
     * Handed to the VIP upgrade dialogs; it stays unset until setDialog receives a non-null
     * listener.
     */
    private ProgressListener progressListener;

    /**
     * One HostRegistry per item, passed to both VIP dialogs built in syncOffline.
     */
    private HostRegistry confirmListener;

    /**
     * Each service is fetched from LogicCenter by module type and cast. context is assigned before
     * initItem because the label is read from it.
     */
    public OfflineDownloadItem(Context context, Handler handler) {
        applicationService = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(
            LogicModuleType.ApplicationLogic);
        accountService = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);
        subscriptionService = (SubscriptionApi) LogicCenter.getInstance().getLogic(
            LogicModuleType.SubscripionLogic);
        myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);
        playerService = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);
        confirmListener = new HostRegistry();
        this.context = context;
        this.handler = handler;
        initItem();
    }

    private void initItem() {
        setIconRes(R.drawable.selector_download);
        setLabel(context.getString(R.string.offline_downloaded));
        setListener(new OfflineItemClickListener(this));
    }

    /**
     * Without network, a dialog offers the Wi-Fi settings screen. If the user is logged out, the
     * login screen opens. Otherwise the international CP flag picks one of two subscription trees.
     * Both trees end in the same guard: on mobile data without Wi-Fi and with isMobile false the
     * mobile-data warning appears, else the song is added and synced. Example: logged in, flag
     * "0", VIP valid, Wi-Fi on, so addToOffline and doOfflineMusic run.
     */
    final void syncOffline() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            String contectToast = ConfigManager.getInstance().getString(
                "network_not_connection");
            // WifiSettingsDialogListener, given the title and button labels for its event, handles
            // this dialog's button.
            DialogUtil.showTitledDialog(context, R.string.radioheader, contectToast,
                R.string.delete_accountforbidden, R.string.popmenulistener_cancel,
                new WifiSettingsDialogListener(this,
                    context.getString(R.string.radioheader),
                    context.getString(R.string.delete_accountforbidden)), null, model);
        } else if (accountService.isLoggedIn()) {
            // isMobile is whatever saveSetting returns for key_sync_via_mobile_net; it is read by
            // both subscription trees below.
            boolean isMobile = applicationService.saveSetting(
                "key_sync_via_mobile_net", true);
            // Any value other than "1" from getWhetherIntlCPMusic takes this branch.
            if (!"1".equals(musicContent.getWhetherIntlCPMusic())) {
                // A valid VIP is the only case in this tree that can sync. The else-ifs after it
                // are tried in this order, and each shows a different dialog.
                if (subscriptionService.isVipValid()) {

                    if (!NetworkUtils.isWifiConnected(context)
                        && NetworkUtils.isMobileConnected(context) && !isMobile) {
                        showMobileDataWarning();
                    } else {
                        addToOffline();
                        AppActivityUtil.doOfflineMusic(musicContent, handler);
                    }
                } else if (subscriptionService.isLiveRadioAllowed()) {
                    DialogUtil.showClubDialog(context, model);
                } else if (subscriptionService.isSyncing()) {
                    showGracePeriodTip();
                } else if (subscriptionService.isRadioSubscribed()) {
                    showNoPackageTip();
                } else {
                    // Fallback upgrade prompt: if the subsbeforesynctips text is empty, nothing is
                    // shown at all.
                    String subsTip = ConfigManager.getInstance().getString(
                        "subsbeforesynctips");
                    if (!StringUtils.isEmpty(subsTip)) {
                        DialogUtil.showUpdateToVipDialog(context, subsTip, this, progressListener,
                            false, false, confirmListener, null);
                    }
                }
            } else {
                // For "1" songs, syncing needs isQueryPending true, isDirty false and isCancelable
                // true; isDirty is tested before isCancelable.
                if (subscriptionService.isQueryPending()) {
                    if (subscriptionService.isDirty()) {
                        showGracePeriodTip();
                    } else if (!subscriptionService.isCancelable()) {
                        showNoPackageTip();
                    } else {
                        if (!NetworkUtils.isWifiConnected(context)
                            && NetworkUtils.isMobileConnected(context) && !isMobile) {
                            showMobileDataWarning();
                        } else {
                            addToOffline();
                            AppActivityUtil.doOfflineMusic(musicContent, handler);
                        }
                    }
                } else {
                    // Without a pending query, a confirmation built from second_confirm_title and
                    // offline_international_package is shown. This item is its finish listener, so
                    // onFinish restarts the whole check chain.
                    String title = ConfigManager.getInstance().getString(
                        "second_confirm_title");
                    String contentStr = ConfigManager.getInstance().getString(
                        "offline_international_package");
                    DialogUtil.showDialogWithVipCallbacks(context, title, contentStr,
                        null, this, progressListener, model, confirmListener);
                }
            }
        } else {
            // Logged out: only the default login screen is opened.
            LoginStarter.startLoginDefault(context);
        }
    }

    /**
     * Skips the request when the song's relation reports collected status 1. A missing relation
     * counts as not collected, so relation null or status 0 both lead to downloadOffline.
     */
    final void addToOffline() {
        UserContentRelation relation = musicContent.getRelation();
        boolean isLoved = false;
        if (relation != null) {
            isLoved = 1 == relation.getCollectedStatus();
        }

        if (!isLoved) {
            downloadOffline();
        }
    }

    /**
     * OfflineDownloadCallback takes the reply. The value returned by setQueueName, keyed by song
     * name, is passed to addMusicFavorite together with the song code.
     */
    private void downloadOffline() {
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher("OfflineItem",
            new OfflineDownloadCallback(this));
        myMusicService.addMusicFavorite(downloadDispatcher.setQueueName(musicContent
            .getMusicName()), musicContent.getMusicCode());
    }

    /**
     * Null leaves the current listener in place. This overload takes a ProgressListener; calls
     * that pass a PopupMenuDialog reach the setDialog inherited from PopupMenuItem.
     */
    public void setDialog(ProgressListener listener) {
        if (null != listener) {
            this.progressListener = listener;
        }
    }

    public void setMusicContent(MusicContent item) {
        Logger2.debug("OfflineItem", "setMusicContent : " + item);
        musicContent = item;
    }

    @Override
    protected String getModelTitle() {
        return context.getString(R.string.offline_downloaded);
    }

    /**
     * Called back by the VIP dialogs this item was handed to; it re-runs every check in
     * syncOffline rather than syncing directly.
     */
    @Override
    public void onFinish() {
        syncOffline();
    }

    /**
     * If the config message is empty, no dialog appears and the song is not synced. Otherwise
     * MobileDataConfirmListener handles the confirm button.
     */
    private void showMobileDataWarning() {

        String message = ConfigManager.getInstance().getString(
            "msg_offlinestreaming_offlinelist_message_mobile_data_not_support");
        if (!StringUtils.isEmpty(message)) {
            DialogUtil.showDialogWithCustomButtons(context, context
                .getString(R.string.mobile_data_sync_title), message,
                R.string.button_text_ok, R.string.mobile_data_sync_confirm, null,
                new MobileDataConfirmListener(this,
                    context.getString(R.string.mobile_data_sync_title),
                    context.getString(R.string.mobile_data_sync_confirm)), model);
        }
    }

    /**
     * Shown without an emptiness check on the config text, unlike the grace-period and mobile-data
     * dialogs.
     */
    private void showNoPackageTip() {
        String contentMessage = ConfigManager.getInstance().getString(
            "offline_no_package");
        DialogUtil.showOkDialog(context, contentMessage, null, model);
    }

    /**
     * Shown only when subscribers_in_grace_period_tips is non-empty; no button listener is
     * attached.
     */
    private void showGracePeriodTip() {
        String contectToast = ConfigManager.getInstance().getString(
            "subscribers_in_grace_period_tips");
        if (!StringUtils.isEmpty(contectToast)) {
            DialogUtil.showDialogWithCustomButtons(context, context
                .getString(R.string.dialog_titled_tips), contectToast, -1,
                R.string.popmenulistener_cancel, null, null, model);
        }
    }

}
