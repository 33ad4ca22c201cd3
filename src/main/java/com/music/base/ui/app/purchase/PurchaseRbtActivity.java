/*
 * Shows one ring-back tone item passed in as JSON intent extras, and lets the user preview it and
 * subscribe to it. During initViews, loadIntentData parses the extras into fields. initData then
 * fills the views and, when no preview address came in, fetches one. A preview through RbtPlayer
 * pauses the main player and records that in playerPaused, so stopPreview can resume it.
 * Subscribing first checks whether a phone is bound. If not, a dialog asks the user to bind one.
 * If so, the flow goes through bindPhone and an optional second confirmation, then purchaseRbt,
 * which on success shows a follow-up dialog.
 */
package com.music.base.ui.app.purchase;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.h.player.RbtPlayer;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicProductInfo;
import com.huawei.musicsdk.request.bean.RbtUserInfo;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

/**
 * 彩铃订购界面
 */
public class PurchaseRbtActivity extends MusicBaseActivity {
    /** 下载服务 */
    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(
            LogicModuleType.DownloadLogic);

    /** 账号服务 */
    AccountService accountLogic = (AccountService) LogicCenter.getInstance()
            .getLogic(com.huawei.musiclogic.schedule.center.LogicModuleType.AccountLogic);

    /** 播放器服务 */
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
            com.huawei.musiclogic.schedule.center.LogicModuleType.PlayerLogic);

    /** 彩铃价格描述 */
    private TextView priceView;

    /** 试听按钮 */
    private ImageView playButton;

    /** 有效天数描述 */
    private TextView validDaysView;

    /** 所属专辑描述 */
    private TextView artistView;

    /** 彩铃名描述 */
    private TextView titleView;

    /** 产品ID */
    private String productCode;

    /** 彩铃订购按钮 */
    private TextView subscribeButton;

    /** 彩活彩铃订购描述 */
    private TextView orderDescView;

    /** 彩活账号描述 */
    private TextView accountDescView;

    /** 使用指导蒙板容器 */
    ViewGroup maskContainer;

    /** 铃音对象 */
    private ToneInfo toneInfo;

    /** 铃音ID */
    private String toneCode;

    /** 铃音名 */
    private String toneName;

    /** 音乐对象 */
    private MusicContent musicContent;

    /** 音乐全路径 */
    private String fullUrl;

    /** 试听铃音地址 */
    String preListenAddress;

    /** 铃音价格 */
    private String price;

    /** 后向订购关系 */
    private String subscribeType = "1";

    /** 铃音有效期 */
    private String relativeTime;

    /** 试听动画布局 */
    RelativeLayout loadingLayout;

    /** 下载加载图 */
    private ImageView loadingImage;

    /** 下载加载动画 */
    AnimationDrawable loadingAnimation;

    /** 价格货币单位 */
    private String[] priceInfos;

    /** 记录播放是否被暂停 */
    private boolean playerPaused = false;

    @Override
    protected String getLogTag() {
        return "PurchaseRbtActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.purchase_rbt_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.rbt_detail;
    }

    @Override
    protected String getPageName() {
        return "rbtdetail";
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void initViews(View view) {
        // Must run before the listeners below are built, because each one receives toneName at
        // construction time and would otherwise get null.
        loadIntentData();
        playButton = (ImageView) this.findViewById(R.id.rbt_play_btn);
        playButton.setOnClickListener(new BaseViewClickListener(this, "play", toneName));
        loadingLayout = (RelativeLayout) this.findViewById(R.id.rbt_player_style);
        loadingImage = (ImageView) this.findViewById(R.id.purchase_loading_normal_img);
        // The cast requires the layout to give this image an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        titleView = (TextView) findViewById(R.id.rbt_name_text);
        artistView = (TextView) findViewById(R.id.rbt_artist_text);
        validDaysView = (TextView) findViewById(R.id.valid_days_text);
        priceView = (TextView) findViewById(R.id.price_text);
        subscribeButton = (TextView) findViewById(R.id.orderpackage_btn);
        subscribeButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.orderpackage_btn), toneName));
        orderDescView = (TextView) findViewById(R.id.rbt_order_desc);
        // Both description texts come from ConfigManager keys rather than string resources, so
        // they can be empty if the key is absent.
        orderDescView.setText(ConfigManager.getInstance().getString("rbt_order_rbt_desc"));
        accountDescView = (TextView) findViewById(R.id.rbt_account_desc);
        accountDescView.setText(ConfigManager.getInstance().getString("rbt_un_rbt_account_desc"));

        showInstructionMask();
    }

    /**
     * 显示使用指导蒙板
     */
    @SuppressWarnings("deprecation")
    private void showInstructionMask() {
        // The flag is stored as a string, so an empty value or anything Boolean.valueOf does not
        // read as "true" (case-insensitive) shows the mask.
        String flag = SettingsManager.getInstance().getValue("key_has_show_purchase_rbt_instruction_mask", true, false);
        if (StringUtils.isEmpty(flag) || !Boolean.valueOf(flag)) {
            View view = View.inflate(this, R.layout.purchase_rbt_guide, null);
            maskContainer = (ViewGroup) findViewById(R.id.music_instruction_mask_container);
            maskContainer.setVisibility(View.VISIBLE);
            maskContainer.removeAllViews();
            // FILL_PARENT is the older name of MATCH_PARENT, which is why the method carries
            // @SuppressWarnings("deprecation").
            maskContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            view.setOnTouchListener(new HideViewTouchListener(PurchaseRbtActivity.this));
            // Writes "true" as soon as the mask is shown, so later openings of this page skip it
            // even if the user never dismissed it.
            SettingsManager.getInstance().putValue("key_has_show_purchase_rbt_instruction_mask", String.valueOf(true));
        }
    }

    /**
     * 获取前一个页面传入的Intent参数
     */
    private void loadIntentData() {
        String content = this.getIntent().getStringExtra("key_rbt_musiccontent");
        String tone = this.getIntent().getStringExtra("key_rbt_toneinfo");

        musicContent = JsonUtil.strToMusicContent(content);
        toneInfo = JsonUtil.strToToneInfo(tone);
        // Tone fields are read first; a MusicContent extra, when present, overwrites toneName,
        // relativeTime, priceInfos and possibly price below.
        if (toneInfo != null) {
            toneCode = toneInfo.getToneCode();
            toneName = toneInfo.getToneName();
            price = toneInfo.getPrice();
            relativeTime = toneInfo.getRelativeTime();
            preListenAddress = toneInfo.getTonePreListenAddress();
            priceInfos = AppTool.getToneCurrencyInfo(toneInfo);
        }

        if (musicContent != null) {
            MusicProductInfo product = AppTool.findProductInfo(musicContent, ResourceType.Rbt);
            // Price and productCode change only when a product of type Rbt is found. Otherwise the
            // price from toneInfo, if any, is kept.
            if (product != null) {
                productCode = product.getProductCode();
                price = product.getPrice();
            }
            fullUrl = AppTool.getProvisionCode(musicContent, ResourceType.Rbt);
            toneName = musicContent.getMusicName();
            relativeTime = musicContent.getMusicValidTime();

            priceInfos = AppTool.getCurrencyInfo(product);
        }

        // finish() only asks for the activity to close and does not return from here. The rest of
        // initViews and initData still run with these fields unset.
        if (musicContent == null && toneInfo == null) {
            this.finish();
        }
    }

    @Override
    protected void initData() {
        // Views are bound before downloadRbt, so the text shows at once while the preview address
        // may still be loading.
        bindViews();
        downloadRbt();
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        // Runs on every resume, so the account hint can disappear after the user comes back from a
        // binding flow that made them an Rbt user.
        hideAccountDesc();
    }

    /** 绑定彩铃信息 */
    private void bindViews() {
        titleView.setText(toneName);
        String artist = AppTool.getArtistAlbumText(musicContent);
        // The artist line is built from musicContent only; for tone-only input it depends on what
        // getArtistAlbumText returns for null.
        artistView.setText(StringUtils.isEmpty(artist) ? "" : artist);

        String validDay = ConfigManager.getInstance().getString("purchase_rbt_validate_day");

        // A missing validity or a missing template leaves the field blank rather than showing a
        // raw "%number%".
        if (StringUtils.isEmpty(relativeTime) || StringUtils.isEmpty(validDay)) {
            validDaysView.setText("");
        } else {
            // Example: relativeTime "30" gives days 30, which is over 1, so the plural template is
            // used and "%number%" becomes "30". A value of "1", "0" or a negative one keeps the
            // singular template.
            int days = StringUtils.toInt(relativeTime, true);

            // 动态设置天数
            if (days > 1) {
                validDay = ConfigManager.getInstance().getString("purchase_rbt_validate_days");
            }

            validDaysView.setText(validDay.replace("%number%", String.valueOf(days)));
        }

        // Only null is blanked here; an empty price string is still passed to the formatter with
        // the currency info.
        priceView.setText(price == null ? "" : AppTool.formatPriceWithUnit(price, priceInfos));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Routes by view id, so these cases must match the ids of the views given
        // BaseViewClickListener in initViews.
        switch (view.getId()) {
        case R.id.orderpackage_btn:
            onSubscribeClick();
            break;
        case R.id.rbt_play_btn:
            playPreListen();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview audio stops here. loadingLayout and playerPaused are left as they are
        // until stopPreview runs in onDestroy.
        RbtPlayer.getInstance().stop();
    }

    /** 试听 */
    private void playPreListen() {
        // With no preview address yet, which happens while downloadRbt has not returned, tapping
        // play does nothing.
        if (!StringUtils.isEmpty(preListenAddress)) {
            // Tapping while this same address is loaded in RbtPlayer acts as a stop toggle instead
            // of restarting it.
            if (preListenAddress.equals(RbtPlayer.getInstance().getCurrentUrl())) {
                stopPreview();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.stop();
                // Any earlier preview is stopped and the main player paused before the new play
                // call, so the two never sound together.
                RbtPlayer.getInstance().stop();
                pausePlayer();
                RbtPlayer.getInstance().play(preListenAddress, new PurchaseRbtLoadingListener(PurchaseRbtActivity.this));
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the preview and resumes the main player before the base class tears the activity
        // down.
        this.stopPreview();
        super.onDestroy();
    }

    /** 订购彩铃 */
    private void onSubscribeClick() {
        if (!accountLogic.isPhoneBound()) {
            // 未绑定手机弹出引导对话框
            showNoPackageDialog();
        } else {
            // A bound phone still goes through bindPhone in orderRbt(true), which decides between
            // buying straight away and asking for confirmation.
            orderRbt(true);
        }
    }

    /**
     * 后向订购
     * @param byRbt 是否为后向订购
     */
    final void orderRbt(boolean byRbt) {
        if (byRbt) {
            // subscribeType, "1" by default, is passed with the request. The answer comes back to
            // the anonymous callback, which always ends in either a purchase or the confirmation
            // dialog, except on cancel.
            accountLogic.bindPhone(new DownloadDispatcher("PurchaseRbtActivity", new SimpleHostedLogicCallback(PurchaseRbtActivity.this) {
                @Override
                public void onResult(ScheduleResult result, Object ... userObjs) {
                    // The result is cast unchecked, so bindPhone must deliver a DownloadRequest2
                    // or this throws ClassCastException.
                    DownloadRequest2 req = (DownloadRequest2) result;
                    // 返回"0"时直接购买，否则先二次确认
                    if (req.valid && userObjs != null && userObjs.length > 0) {
                        // The first extra must be a non-null String. For example, "0" buys
                        // directly, and "1" or any other value opens the second confirmation.
                        String subscribeType = (String) userObjs[0];
                        if (subscribeType.equals("0")) {
                            orderRbt(false);
                        } else {
                            showSecondaryConfirm();
                        }
                    } else {
                        orderRbt(false);
                    }
                }

                @Override
                public void onPause(PauseReason pr, String operation, Object ... userObjs) {
                    // A paused request also proceeds to purchase, while onCancel below ends the
                    // flow silently.
                    orderRbt(false);
                }

                @Override
                public void onCancel(PauseReason pr) {
                }

            }), subscribeType);
        } else {
            purchaseRbt();
        }
    }

    /** 二次确认 */
    final void showSecondaryConfirm() {
        String tip = ConfigManager.getInstance().getString("purchase_rbt_secondary_confirm_msg");
        // When no confirmation text is configured, the dialog is skipped and the purchase goes
        // ahead at once.
        if (StringUtils.isEmpty(tip)) {
            purchaseRbt();
        } else {
            DialogUtil.showDialogWithCancelFlag(
                PurchaseRbtActivity.this,
                tip,
                new PurchaseRbtConfirmListener(PurchaseRbtActivity.this), null,EventInfo.create(getPageName(), null),
                false);
        }
    }

    /** 购买彩铃 */
    final void purchaseRbt() {
        // 购买彩铃Ga上报
        GaTracker.submitEventWithLabel("buy_rbt",
            GaTracker.getSource(), GaTracker.getLabel());

        // productCode takes precedence; toneCode is used only when no product code was found. With
        // both empty, nothing else happens.
        if (!StringUtils.isEmpty(productCode)) {
            DownloadDispatcher dispatcher = new DownloadDispatcher("PurchaseRbtActivity", new SimpleHostedLogicCallback(PurchaseRbtActivity.this) {
                @Override
                public void onResult(ScheduleResult result, Object ... userObjs) {
                    if (result.valid) {
                        onSubscribeSuccess();
                    } else {
                        ToastUtil.showResultToastShort((DownloadRequest2) result);
                        PurchaseRbtActivity.this.handleError((DownloadRequest2) result);
                    }
                }

            });

            // The dispatcher, named after toneName, goes to removeTasksForOwner with productCode,
            // and its callback shows success or the error toast.
            downloadLogic.removeTasksForOwner(dispatcher.setQueueName(toneName), productCode);
        } else if (!StringUtils.isEmpty(toneCode)) {
            DownloadDispatcher dispatcher = new DownloadDispatcher("PurchaseRbtActivity", new SimpleHostedLogicCallback(PurchaseRbtActivity.this) {
                @Override
                public void onResult(ScheduleResult result, Object ... userObjs) {
                    if (result.valid) {
                        onSubscribeSuccess();
                    } else {
                        ToastUtil.showResultToastShort((DownloadRequest2) result);
                        PurchaseRbtActivity.this.handleError((DownloadRequest2) result);
                    }
                }

            });

            // The toneCode path hands the same kind of callback to removeTaskByIds, with null as
            // the middle argument.
            downloadLogic.removeTaskByIds(dispatcher.setQueueName(toneName), null, toneCode);
        }
    }

    /** 显示非套餐用户绑定手机的对话框 */
    private void showNoPackageDialog() {
        // Shown only to users without a bound phone. The bind button's listener gets the page name
        // and button text for its own use.
        DialogUtil.showSimpleDialog(
            this, ConfigManager.getInstance().getString("download_no_package"),
            R.string.Cancel, R.string.subscribe_bind_phone_btn,
            null,
            new PurchaseRbtBindPhoneListener(PurchaseRbtActivity.this, getPageName(), getString(R.string.subscribe_bind_phone_btn)));
    }

    /** 订购成功回调 */
    final void onSubscribeSuccess() {
        // The rbt_tip flag is set before the dialog appears, so it is recorded even if the user
        // leaves without choosing.
        TipManager.getInstance().setTipShown(TipType.rbt_tip, null, true);
        DialogUtil.showTitledDialog(
            this,
            R.string.Tip,
            ConfigManager.getInstance().getString("rbt_subscribe_succ"),
            R.string.rbt_open_rbt, R.string.rbt_open_rbt_cancel,
            new PurchaseRbtOpenRbtListener(PurchaseRbtActivity.this, getString(R.string.Tip), getString(R.string.rbt_open_rbt)),
            new PurchaseRbtFinishListener(PurchaseRbtActivity.this, getString(R.string.Tip), getString(R.string.rbt_open_rbt_cancel)),
            EventInfo.create(getPageName(), null));
    }

    /** 下载彩铃试听地址 */
    private void downloadRbt() {
        // Runs only when the tone JSON gave no preview address, for example when only a
        // MusicContent extra came in.
        if (StringUtils.isEmpty(preListenAddress)) {
            DownloadDispatcher dispatcher = new DownloadDispatcher("PurchaseRbtActivity", new SimpleHostedLogicCallback(PurchaseRbtActivity.this) {
                @Override
                public void onResult(ScheduleResult result, Object ... userObjs) {
                    if (result.valid) {
                        if (userObjs != null) {
                            // The address is read from index 1 of the extras through
                            // ArrayUtil.getElement. Until it arrives, playPreListen ignores taps.
                            preListenAddress = (String) ArrayUtil.getElement(1, userObjs);
                        }
                    } else {
                        ToastUtil.showToast(ConfigManager.getInstance().getString("get_play_address_failed"));
                        PurchaseRbtActivity.this.handleError((DownloadRequest2) result);
                    }
                }
}

            );

            // fullUrl comes from the provision code found in loadIntentData and is requested as a
            // full URL at normal quality.
            downloadLogic.removeTaskByKey(dispatcher.setQueueName(toneName), fullUrl, UrlType.full, QualityType.normal);
        }
    }

    private void hideAccountDesc() {
        UserInfo userInfo = accountLogic.getUserInfo();
        // When user or Rbt info is missing, the account hint stays visible. Nothing here shows it
        // again once hidden.
        if (userInfo == null) {
            return;
        }
        RbtUserInfo rbtUserInfo = userInfo.getRbtUserInfo();
        if (rbtUserInfo != null) {
            // Only the exact string "1" hides the hint; getIsRbtUser must not return null here.
            if (rbtUserInfo.getIsRbtUser().equals("1")) {
                accountDescView.setVisibility(View.GONE);
            }
        }
    }

    /** 暂停播放器播放 */
    private void pausePlayer() {
        // The main player is paused only if it was playing, so resumePlayer never starts audio the
        // user had stopped themselves.
        if (playerLogic.isPlaying()) {
            playerLogic.pause();
            playerPaused = true;
        }
    }

    /** 恢复播放 */
    final void resumePlayer() {
        // playerPaused is cleared after resuming, so repeated stopPreview calls resume at most
        // once.
        if (playerPaused) {
            playerLogic.resume();
            playerPaused = false;
        }
    }

    /** 停止铃音 */
    private void stopPreview() {
        RbtPlayer.getInstance().stop();
        // Hides the loading layout along with stopping audio; this is the only place in the
        // activity that sets it back to GONE.
        loadingLayout.setVisibility(View.GONE);
        resumePlayer();
    }

    /** 指定请求返回成功结果后继续购买彩铃 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this exact pair of request and result codes continues to purchaseRbt; every result
        // is still passed to the base class.
        if (requestCode == 73729 && resultCode == 73730) {
            purchaseRbt();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
