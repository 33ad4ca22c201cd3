/*
 * Shows one track's cover, title, artist and album text and full-track price, and lets the user
 * either buy it (showType 1) or send it as a gift to a phone number (showType 2). The track
 * arrives as JSON and the mode as an int, both from the launching intent. initViews reads the
 * intent and wires the views, and initData asks the download logic for the charge and fills the
 * price views. A buy or gift tap first checks that a phone is bound, then calls the account
 * logic's bindPhone, whose reply decides whether a configured confirmation dialog appears before
 * buySong or sendGift runs. A successful purchase looks up the music content and queues a download
 * task, while orderInProgress blocks taps and back navigation until the purchase reply arrives.
 */
package com.music.base.ui.app.purchase;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.application.SecurityManager;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.download.GrantMethod;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.mymusic.MyMusicCategory;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.store.KeyValueStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicProductInfo;
import com.huawei.musicsdk.request.bean.PresentMusicProductResult;
import com.huawei.musicsdk.request.bean.TransactionInfo;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ContactsBean;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.util.Vector;

public class PurchaseMusicActivity extends MusicBaseActivity
{

    private static final String TAG = "PurchaseMusicActivity";

    /**
     * Screen mode read from the "showtype" extra: 1 (the default) buys and 2 gifts. Any other
     * value leaves the buy button without an action and still hides the phone field; it stays 0
     * when the intent's JSON cannot be parsed.
     */
    int showType = 0;

    // 单位毫秒
    int retryDelayMs = 3000;
    
    /**
     * Product code of the track's full-track product, set in readIntentData. It stays null when
     * the track has no such product, and is then passed as is to the charge query, the purchase
     * call and the gift call.
     */
    private String productCode;
    
    /**
     * Only read, as the second argument of accountService.bindPhone; nothing in this class changes
     * it.
     */
    private String quantity = "1";

    /**
     * Intent extra key whose string value is parsed into musicContent.
     */
    private static final String MUSIC_CONTENT = "key_musiccontent";

    /**
     * Logic modules are looked up from LogicCenter once per activity instance, while its fields
     * are initialised.
     */
    SubscriptionApi subscriptionService = (SubscriptionApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);

    DownloadTaskManager downloadService = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);

    AccountService accountService = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    private MusicRequestHandler musicService = (MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    private ApplicationLogic applicationService = (ApplicationLogic) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);

    /**
     * Used after a purchase to count the purchased songs in the user's library.
     */
    MyMusicService myMusicService = (MyMusicService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MyMusicLogic);

    // 界面控件相关

    private ImageView coverImage;

    private TextView songNameView;

    private TextView subtitleView;

    private ImageView subscribedIcon;

    private TextView priceView;

    private RelativeLayout originalPriceLayout;

    private TextView originalPriceView;

    private TextView planButton;

    private TextView buyButton;

    private RelativeLayout contactLayout;

    /**
     * Holds the gift recipient. It is disabled while a contact picked from ContactActivity is
     * shown, so only the clear button makes it editable again.
     */
    EditText phoneEdit;

    private ImageView contactPickIcon;

    private ImageButton clearButton;

    /**
     * Taken from the TransactionInfo of a successful purchase reply and stamped onto the download
     * task built in createDownloadTask; it stays null if the reply carried no info.
     */
    String transactionId;

    /**
     * True from buySong until its reply arrives; while set, onClick and goBack ignore input. The
     * gift flow does not set it.
     */
    boolean orderInProgress;

    /**
     * Set to an empty string by the clear button and to a formatted name-and-number string after a
     * contact pick. onSendGiftClicked stops early when it is empty.
     */
    String phoneNumber;

    /**
     * Picked contact; when set, sendGift dials its raw number rather than the formatted text shown
     * in the field.
     */
    private ContactsBean contactBean;

    MusicContent musicContent;

    @Override
    protected String getLogTag()
    {
        return TAG;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_purchase_music;
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.title_music_purchase;
    }

    @Override
    protected String getPageName()
    {
        // The page name is the title text; it also labels the dialog event info and the bind-phone
        // dialog listener.
        return getTitleText();
    }

    @Override
    protected int getIconResId()
    {
        // Zero means no title icon resource.
        return 0;
    }

    @Override
    protected boolean allowsBack()
    {
        return false;
    }

    @Override
    protected void initViews(View rootView)
    {
        // readIntentData must run first, because the listeners below read musicContent's name and
        // the phone field's visibility depends on showType.
        readIntentData();
        this.coverImage = (ImageView) rootView.findViewById(R.id.image_cover);
        this.songNameView = (TextView) rootView.findViewById(R.id.text_song_name);
        this.subtitleView = (TextView) rootView.findViewById(R.id.text_sub_title);
        this.subscribedIcon = (ImageView) rootView.findViewById(R.id.image_subscribe);
        this.priceView = (TextView) rootView.findViewById(R.id.text_price);
        this.originalPriceView = (TextView) rootView
                .findViewById(R.id.text_original_price);
        this.originalPriceLayout = (RelativeLayout) rootView
                .findViewById(R.id.layout_original_price);
        this.buyButton = (TextView) rootView.findViewById(R.id.button_buy_song);
        // The listener is given an action string and the song name, so each tap can be tagged with
        // the track it concerns.
        this.buyButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.info_click_task_buy), this.musicContent.getMusicName()));
        this.planButton = (TextView) rootView.findViewById(R.id.button_buy_plan);
        this.planButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.info_click_task_webplan), this.musicContent.getMusicName()));

        // 手机号
        this.contactLayout = (RelativeLayout) rootView.findViewById(R.id.layout_contact);
        this.phoneEdit = (EditText) rootView.findViewById(R.id.edittext_search);
        // Both the focus listener and the text watcher receive this activity.
        this.phoneEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        this.phoneEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.clearButton = (ImageButton) rootView.findViewById(R.id.button_clear);
        this.contactPickIcon = (ImageView) rootView.findViewById(R.id.image_contact_pick);
        // 手机号
        if (this.showType == 2)
        {
            this.buyButton.setText(R.string.submit_order);
        }
        else
        {
            this.contactLayout.setVisibility(View.GONE);
        }

        // 隐藏键盘
        findViewById(R.id.layout_purchase).setOnClickListener(new HideKeyboardClickListener(
                this));
    }

    /**
     * Parses the JSON extra into musicContent. Only when parsing succeeds does it take the
     * full-track product code and the showtype extra (default 1); on failure it logs the raw
     * string and calls finish.
     */
    private void readIntentData()
    {
        Intent intent = getIntent();
        String musicContentStr = intent.getStringExtra(MUSIC_CONTENT);
        this.musicContent = JsonUtil.strToMusicContent(musicContentStr);
        if (null == this.musicContent)
        {
            Logger2.warn(TAG, "initData, musicContent is null: " + musicContentStr);
            finish();
        }
        else
        {
            // A track without a full-track product leaves productCode null.
            MusicProductInfo fullTrackProduct = AppTool.findProductInfo(this.musicContent, ResourceType.FullTrack);
            if (null != fullTrackProduct)
            {
                productCode = fullTrackProduct.getProductCode();
            }
            this.showType = intent.getIntExtra("showtype", 1);
        }
    }

    /**
     * The charge query answers through a callback. When that reply carries product info,
     * showPrices runs again with it and replaces the prices that showMusicInfo drew from the
     * intent's product data.
     */
    @Override
    protected void initData()
    {
        // 当前未购买歌曲的价格，需要查询获取
        queryCharge();
        // 显示歌曲信息
        showMusicInfo();
    }

    @Override
    protected void onResumeData()
    {
        super.onResumeData();
        // Re-evaluated on every resume, so a subscription change made on another screen is
        // reflected here.
        updateSubscriptionViews();
    }

    // 显示歌曲信息
    private void showMusicInfo()
    {
        // Guards the case where readIntentData could not parse the track.
        if (null == this.musicContent)
        {
            Logger2.warn(TAG, "showView, musicContent is null");
            return;
        }
        String coverUrl = AppTool.getContentWebIconUrl(this.musicContent);
        ImageLoader.loadImage(this, coverUrl, this.coverImage, R.drawable.default_music);
        this.songNameView.setText(this.musicContent.getMusicName());
        String subTitle = AppTool.getArtistAlbumText(this.musicContent);
        // Null or empty artist and album text becomes an empty string, so the view is set to blank
        // rather than left with old text.
        if (StringUtils.isEmpty(subTitle))
        {
            subTitle = "";
        }
        this.subtitleView.setText(subTitle);
        MusicProductInfo fullTrackProduct = AppTool.findProductInfo(this.musicContent, ResourceType.FullTrack);
        showPrices(fullTrackProduct);
        updateSubscriptionViews();
    }

    /**
     * The plan button and the subscribed icon are exact opposites: when isUpgradable is true the
     * icon shows and the button hides, otherwise the reverse.
     */
    private void updateSubscriptionViews()
    {
        this.planButton.setVisibility(this.subscriptionService.isUpgradable() ? View.GONE
                : View.VISIBLE);
        this.subscribedIcon
                .setVisibility(this.subscriptionService.isUpgradable() ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Shows getRealPrice as the current price and adds getPrice as the original only when the real
     * price is non-empty and different. Example: price "10" and real price "8" show 8 with 10 as
     * original; equal values hide the original row. A null product leaves the views unchanged.
     */
    private void showPrices(MusicProductInfo fullTrackProduct)
    {
        if (null != fullTrackProduct)
        {
            String price = fullTrackProduct.getPrice();
            String productPrice = fullTrackProduct.getRealPrice();
            String[] currencyInfo = AppTool.getCurrencyInfo(fullTrackProduct);
            this.priceView.setText(AppTool.formatPrice(productPrice, currencyInfo));
            if (StringUtils.isEmpty(productPrice) || productPrice.equals(price))
            {
                this.originalPriceLayout.setVisibility(View.GONE);
            }
            else
            {
                this.originalPriceView.setText(AppTool.formatPrice(price, currencyInfo));
                this.originalPriceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 查询歌曲价格
     * */
    private void queryCharge()
    {
        // The query uses the present grant method in gift mode and the purchase method otherwise.
        GrantMethod type = GrantMethod.purchase;
        if (this.showType == 2)
        {
            type = GrantMethod.present;
        }
        DownloadDispatcher dispatcher = new DownloadDispatcher(TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(this)
                {
                    @Override
                    public void onResult(ScheduleResult result, Object... args)
                    {
                        DownloadRequest2 downRequest2 = (DownloadRequest2) result;
                        // A reply is usable when it is valid or when its savePath equals
                        // "26300001"; only then is the first extra argument, if present, used to
                        // redraw the prices.
                        if (downRequest2.valid
                                || StringUtils.isEqual(downRequest2.savePath,
                                        "26300001"))
                        {
                            MusicProductInfo productInfo = (MusicProductInfo) ArrayUtil
                                    .getSafely(0, args);
                            if (productInfo != null)
                            {
                                showPrices(productInfo);
                            }
                        }
                        else
                        {
                            Logger2.debug(TAG, "query charge failed");
                            handleError(downRequest2);
                        }

                    }
                });
        // The song name is used as the dispatcher's queue name, as in every request this screen
        // sends.
        dispatcher.setQueueName(this.musicContent.getMusicName());
        this.downloadService.addGrantedTask(dispatcher, type, productCode, null);
    }

    // 订单处理中不响应返回
    @Override
    protected void goBack()
    {
        // Back is swallowed while a purchase order is pending.
        if (this.orderInProgress)
        {
            return;
        }

        removeLogicCallbacks();
        super.goBack();
    }

    /**
     * Drops this screen's hold on its pending logic callbacks: the registry keeps them alive and
     * the logic holds them only weakly, so late replies no longer reach the screen.
     */
    private void removeLogicCallbacks()
    {
        scheduleCallbackQueue = new HostRegistry();
    }

    @Override
    public void onClick(View v)
    {
        // super.onClick runs before the in-progress check, so the base handling still happens
        // while an order is pending.
        super.onClick(v);
        if (this.orderInProgress)
        {
            return;
        }
        Intent intent;
        switch (v.getId())
        {
            case R.id.button_buy_plan:
                openClubPlans();
                break;
            case R.id.button_buy_song:
                // With any showType other than 1 or 2 the buy button does nothing.
                if (showType == 1)
                {
                    onPurchaseClicked();
                }
                else if (showType == 2)
                {
                    onSendGiftClicked();
                }
                break;
            case R.id.image_contact_pick:
                // onActivityResult does not test request code 0; the picked contact is recognised
                // by result code 10103 instead.
                intent = new Intent(this, ContactActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.button_clear:
                // Clearing forgets the contact and re-enables typing, swapping the clear button
                // back for the contact picker.
                this.phoneNumber = "";
                this.phoneEdit.setText(this.phoneNumber);
                this.contactBean = null;
                this.phoneEdit.setEnabled(true);
                this.clearButton.setVisibility(View.GONE);
                this.contactPickIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the analytics source and label before opening the club screen with the not-first-level
     * flag.
     */
    private void openClubPlans() {
        GaTracker.setSource("download:plan");
        GaTracker.setLabel("more");
        Intent intent = new Intent(this, MusicClubActivity.class);
        intent.putExtra("is_not_first_level", true);
        startActivity(intent);
    }

    private void onPurchaseClicked()
    {
        // Without a bound phone, the no-package dialog is shown and its listener receives true;
        // the gift path passes false here instead.
        if (!this.accountService.isPhoneBound())
        {
            showNoPackageDialog(true);
            return;
        }
        
        startPurchaseFlow(true);
    }

    private void onSendGiftClicked()
    {
        // A gift needs a recipient, so a tap with an empty phone number is ignored without
        // feedback.
        if (StringUtils.isEmpty(this.phoneNumber))
        {
            return;
        }
        
        if (!this.accountService.isPhoneBound())
        {
            showNoPackageDialog(false);
            return;
        }
        
        startPurchaseFlow(true);
    }

    // 为true时先通过账号服务查询，再决定是否需要二次确认
    final void startPurchaseFlow(boolean checkOrderAgreementStatus)
    {
        if (checkOrderAgreementStatus)
        {
            SimpleHostedLogicCallback callBack = new SimpleHostedLogicCallback(this) {
                @Override
                public void onResult(ScheduleResult result, Object... valobjs)
                {
                    DownloadRequest2 downloadRequest = (DownloadRequest2) result;
                    boolean success = downloadRequest.valid;
                    if (success && null != valobjs && valobjs.length > 0)
                    {
                        String value = (String) valobjs[0];
                        // The first extra argument is cast to String and compared with "0"; only
                        // "0" skips the confirmation.
                        if (value.equals("0"))
                        {
                            startPurchaseFlow(false);
                        }
                        else
                        {
                            confirmPurchase();
                        }
                    }
                    else
                    {
                        startPurchaseFlow(false);
                    }
                }

                @Override
                public void onPause(PauseReason reason, String msg, Object... paras)
                {
                    startPurchaseFlow(false);
                }

                // A cancel ends the flow without buying or gifting.
                @Override
                public void onCancel(PauseReason reason)
                {
                    
                }
            };
            DownloadDispatcher dispatcher = new DownloadDispatcher(TAG, callBack);
            this.accountService.bindPhone(dispatcher, this.quantity);
        }
        else
        {
            if (this.showType == 1)
            {
                buySong();
            }
            else if (this.showType == 2)
            {
                sendGift();
            }
        }
    }

    // 购买二次确认
    final void confirmPurchase()
    {
        // The confirmation text comes from the configuration key for the current mode. An empty or
        // missing text skips the dialog and proceeds at once; otherwise DialogChoiceListener
        // handles the user's choice.
        String message = "";
        if (this.showType == 1)
        {
            message = ConfigManager.getInstance().getString("purchase_music_secondary_confirm_msg");
        }
        else if (this.showType == 2)
        {
            message = ConfigManager.getInstance().getString("send_gift_secondary_confirm_msg");
        }
            
        if (StringUtils.isEmpty(message))
        {
            if (this.showType == 1)
            {
                buySong();
            }
            else if (this.showType == 2)
            {
                sendGift();
            }
            return;
        }

        DialogUtil.showDialogWithCancelFlag(this, message, new DialogChoiceListener(this), null,
                EventInfo.create(getPageName(), null), false);
    }

    // 赠送流程相关
    final void sendGift()
    {
        // Prefers the contact's raw number over the formatted field text, drops a single leading
        // 0, then adds the current country code unless the number already starts with it. Example:
        // code "12" and input "0345" give "345" and then "12345".
        String phoneNumber = this.phoneNumber;
        if (null != this.contactBean)
        {
            phoneNumber = this.contactBean.getFriend();
        }
        
        if (phoneNumber.startsWith("0"))
        {
            phoneNumber = phoneNumber.substring(1, phoneNumber.length());
        }
        String regionNumber = AppTool.getCurrentCountryCode();
        if (!TextUtils.isEmpty(regionNumber))
        {
            if (!phoneNumber.startsWith(regionNumber)) {
                phoneNumber = regionNumber + phoneNumber;
            }
        }

        // The batch call takes a vector of recipients; this one carries a single number.
        Vector<String> vec = new Vector<String>();
        vec.addElement(phoneNumber);
        DownloadDispatcher dispather = new DownloadDispatcher(TAG, new PresentMusicLogicUICallBack(this));
        dispather.setQueueName(this.musicContent.getMusicName());
        // Loading is hidden again in PresentMusicLogicUICallBack once the reply arrives.
        showLoading();
        GaTracker.submitEventWithLabel("buy_gift", GaTracker.getSource(), GaTracker.getLabel());

        this.downloadService.batchAddTasks(dispather, productCode, vec, null, null);
    }

    // 购买相关
    final void buySong()
    {
        // The id is captured as final so that the reply callback can fetch the content after the
        // purchase.
        final String musicId = this.musicContent.getMusicCode();
        Logger2.debug(TAG, "musicId = " + musicId);
        // Set before the request is sent, so taps and back are blocked until the reply.
        this.orderInProgress = true;

        showLoading();
        GaTracker.submitEventWithLabel("buy_song", GaTracker.getSource(), GaTracker.getLabel());
        DownloadDispatcher dispather = new DownloadDispatcher(TAG, new MusicBaseActivity.SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult result, Object... valobjs)
            {
                // Cleared first on every reply, so the screen is usable again whatever the
                // outcome.
                orderInProgress = false;
                hideLoading();
                
                DownloadRequest2 downloadRequest = (DownloadRequest2) result;
                // A reply with the resume flag goes only to handleError.
                if (downloadRequest.resume)
                {
                    handleError(downloadRequest);
                }
                else if (downloadRequest.savePath.equals("26306032")
                        || downloadRequest.savePath.equals("00000000"))
                {
                    // For the two codes 26306032 and 00000000, work continues only when extra
                    // arguments exist, and the transaction info is read from the second one.
                    if (null == valobjs || valobjs.length <= 0)
                    {
                        return;
                    }
                    TransactionInfo info = (TransactionInfo) valobjs[1];
                    if (info != null)
                    {
                        transactionId = info.getTransactionID();
                    }
                    if (!StringUtils.isEmpty(musicId))
                    {
                        // For 26306032 the callback sleeps retryDelayMs (3000 ms) on the thread
                        // that delivers the reply before fetching the content.
                        if (downloadRequest.savePath.equals("26306032"))
                        {
                            try
                            {
                                Thread.sleep(retryDelayMs);
                            } catch (InterruptedException e)
                            {
                                Logger2.debug(TAG, "orderMusic, InterruptedException = " + e);
                            }
                        }
                        
                        fetchMusicById(musicId);
                    }
                    //用户付费，清空我的音乐“购买”tab的submenu显示的tip
                    TipManager.getInstance().setTipShown(TipType.mymusic_purchase_tip, null, true);
                    // The stored count is the category count plus one; for example, 4 counted
                    // songs store "5".
                    int purchasedSong = myMusicService.countByCategory(MyMusicCategory.purchasedSong, null);
                    KeyValueStore.getInstance().put("key_purchased_song_num", String.valueOf(purchasedSong + 1));

                    // Shares the track to two social targets, passing false as the last flag.
                    AppActivityUtil.shareMusic(PurchaseMusicActivity.this, musicContent, "facebook", false);
                    AppActivityUtil.shareMusic(PurchaseMusicActivity.this, musicContent, "twitter", false);
                    
                    // handleError is called on every branch of this reply, including the success
                    // codes.
                    handleError(downloadRequest);
                }
                else if (downloadRequest.savePath.equals("26304037"))
                {
                    // For 26304037 the screen finishes first and handleError runs afterwards.
                    finish();
                    handleError(downloadRequest);
                }
                else
                {
                    handleError(downloadRequest);
                }
            }
        });
        dispather.setQueueName(this.musicContent.getMusicName());
        // The purchase is sent through removeTasksForOwner with the product code, and its reply
        // arrives in the callback above.
        this.downloadService.removeTasksForOwner(dispather, productCode);
    }

    // 赠送相关
    final class PresentMusicLogicUICallBack extends SimpleHostedLogicCallback
    {
        
        PresentMusicLogicUICallBack(PurchaseMusicActivity activity)
        {
            super(activity);
        }

        /**
         * Hides loading, then on a valid reply shows the configured tip for result code 26306032
         * or the reply's own toast, starts the security timer, clears the gift tip and finishes.
         * An invalid reply goes to handleError and keeps the screen open.
         */
        public void onResult(ScheduleResult result, Object... args)
        {
            DownloadRequest2 request = (DownloadRequest2) result;
            hideLoading();
            if (result.valid)
            {
                PresentMusicProductResult resultObj = (PresentMusicProductResult) args[0];
                if (resultObj != null)
                {
                    if (resultObj.getResult().getResultCode()
                            .equals("26306032"))
                    {
                        ToastUtil.showToast(ConfigManager.getInstance().getString("present_music_request_tip"));
                    }
                    else
                    {
                        ToastUtil.showResultToastShort(request);
                    }
                }
                SecurityManager.getInstance().startTimer();
                //赠送成功，清空我的音乐“赠送”tab的submenu显示的tip
                TipManager.getInstance().setTipShown(TipType.mymusic_mygift_purchased, null, true);
                finish();
            }
            else
            {
                handleError(request);
            }
        }
    }

    // 下载相关
    private void fetchMusicById(String musicId)
    {
        // Queries the full content of the purchased id. A valid reply with arguments hands the
        // first one to downloadMusic; an invalid reply goes to handleError. The dispatcher is
        // created with auto start set to false.
        DownloadDispatcher dispather = new DownloadDispatcher(TAG, new MusicBaseActivity.SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult result, Object... valobjs)
            {
                if (result.valid)
                {
                    if (null == valobjs || valobjs.length == 0)
                    {
                        return;
                    }
                    MusicContent fromMusicContent = (MusicContent) valobjs[0];
                    Logger2.debug(TAG, "musicContent = " + fromMusicContent.toString());
                    downloadMusic(fromMusicContent);
                }
                else
                {
                    handleError((DownloadRequest2) result);
                }

            }

        }).setAutoStart(false);
        this.musicService.queryMusicContent(dispather, musicId);
    }

    /**
     * Falls back to low quality when the configured quality's string form is empty. It then builds
     * the task, queues it with no owner dispatcher and finishes the screen.
     */
    private void downloadMusic(MusicContent musicContent)
    {
        DownloadTask.QualityType downloadQuality = this.applicationService.getDownloadMusicQuality();
        Log.d(TAG, "downloadMusic,qualityType: " + downloadQuality);
        if (StringUtils.isEmpty(downloadQuality.toString()))
        {
            downloadQuality = QualityType.low;
        }

        DownloadTask task = createDownloadTask(downloadQuality, musicContent);
        this.downloadService.addTaskForOwner(null, task);
        finish();
    }

    /**
     * Returns null for null content; otherwise a full-track music download task carrying
     * transactionId at the given quality.
     */
    private DownloadTask createDownloadTask(DownloadTask.QualityType qualityType,
            MusicContent musicContent)
    {
        DownloadTask task = null;
        if (musicContent == null)
        {
            task = null;
        } 
        else
        {
            task = DownloadTask.genDownloadTask(musicContent,
                    ResourceType.FullTrack, qualityType, this.transactionId,
                    DownloadType.MusicDownload);
            task.setMusic(musicContent);
        }
        return task;
    }

    /**
     * Uses the configured no-package text with the hint title and the save button. The listener
     * receives the page name, the button text and the flag that came from the buy or gift path.
     */
    private void showNoPackageDialog(final boolean checkOrderAgreementStatus)
    {
        String confirmStr = ConfigManager.getInstance().getString("download_no_package");
        DialogUtil.showSimpleDialog(this, confirmStr, R.string.hint,
                R.string.dialog_button_save, null,
                new BindPhoneDialogListener(this, getPageName(), getString(R.string.dialog_button_save), checkOrderAgreementStatus));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request codes 73729 and 73731 with result 73730 resume buying or gifting directly,
        // skipping the agreement check. Result 10103 carries a picked contact, whatever the
        // request code.
        if ((requestCode == 73729)
                && (resultCode == 73730))
        {
            buySong();
        }
        else if ((requestCode == 73731)
                && (resultCode == 73730))
        {
            sendGift();
        }
        else if (resultCode == 10103)
        {
            // A null contact empties the number, but the field is still locked and the clear
            // button shown.
            this.contactBean = (ContactsBean) data.getSerializableExtra("contactbean");
            if (this.contactBean == null)
            {
                this.phoneNumber = "";
            }
            else
            {
                // The field shows the formatted name and number, while contactBean keeps the raw
                // number for sendGift.
                this.phoneNumber = getString(
                        R.string.select_contact_number, this.contactBean.getName(),
                        this.contactBean.getFriend());
            }
            this.phoneEdit.setText(this.phoneNumber);
            this.phoneEdit.setEnabled(false);
            this.clearButton.setVisibility(View.VISIBLE);
            this.contactPickIcon.setVisibility(View.GONE);
        }
        // The base handler runs last, after this screen has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
