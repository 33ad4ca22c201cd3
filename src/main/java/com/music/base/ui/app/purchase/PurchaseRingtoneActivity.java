/*
 * Screen for buying the ringtone of one track, passed in as JSON. initViews parses the track and
 * binds the views, and initData then queries the ringtone price and fills in the track info.
 * initData relies on initViews having run, and both stop early when parsing failed. Buying takes
 * up to three asynchronous steps: a phone-bound check (or a bind dialog), a phone-status call
 * whose answer decides whether a second confirmation is shown, and the purchase itself. On success
 * the purchase records a ringtone count, queues the download and closes the screen.
 */
package com.music.base.ui.app.purchase;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.download.GrantMethod;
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
import com.huawei.musicsdk.ability.store.StoreManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicProductInfo;
import com.huawei.musicsdk.request.bean.TransactionInfo;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

public class PurchaseRingtoneActivity extends MusicBaseActivity {

    /**
     * Pay mode sent with the phone-status call in doPurchase; nothing here changes it.
     */
    private String payMode = "1";

    private ImageView coverImage;

    private TextView titleView;

    private TextView subtitleView;

    private ImageView vipIcon;

    private TextView priceView;

    private TextView oldPriceView;

    private TextView clubEntryView;

    /**
     * Track being bought. It is null when the intent JSON could not be parsed; in that case the
     * activity finishes and the methods below return early.
     */
    MusicContent musicContent;

    /**
     * Logic modules are fetched from the shared LogicCenter when the activity object is
     * constructed, before any lifecycle method runs.
     */
    SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance().getLogic(
            LogicModuleType.SubscripionLogic);

    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(
            LogicModuleType.DownloadLogic);

    AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    MyMusicService myMusicLogic = (MyMusicService) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);

    @Override
    protected String getLogTag() {
        return "PurchaseRingtoneActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.purchase_ringtone_layout;
    }

    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void initViews(View top) {


        // Parsing comes first; without a track, the views are left unbound.
        loadMusicContent();
        if (musicContent == null) {
            return;
        }

        coverImage = (ImageView) top.findViewById(R.id.coverImage);

        titleView = (TextView) top.findViewById(R.id.trackTitle);

        subtitleView = (TextView) top.findViewById(R.id.albumText);

        vipIcon = (ImageView) top.findViewById(R.id.vipIconC);

        priceView = (TextView) top.findViewById(R.id.price);

        oldPriceView = (TextView) top.findViewById(R.id.oldPrice);

        Button purchaseBtn = (Button) top.findViewById(R.id.btnPurchase);
        purchaseBtn.setOnClickListener(new BaseViewClickListener(
                this, "play", musicContent.getMusicName()));

        clubEntryView = (TextView) top.findViewById(R.id.purchaseClub);

    }

    /**
     * Reads the track JSON from the "key_musiccontent" extra. On failure it logs the raw JSON and
     * calls finish. finish only schedules closing, so callers still check musicContent.
     */
    private void loadMusicContent() {
        String json = getIntent().getStringExtra("key_musiccontent");
        musicContent = JsonUtil.strToMusicContent(json);
        Logger2.debug("PurchaseRingtoneActivity", "musicContent = " + musicContent);
        if (musicContent == null) {
            Logger2.warn("PurchaseRingtoneActivity", "initData, musicContent is null: " + json);
            finish();
        }
    }

    @Override
    protected void initData() {
        if (musicContent == null) {
            return;
        }
        // queryCharge runs first, but showMusicInfo fills the price from the cached product right
        // away. The queried price overwrites it through showPrice whenever that callback runs.
        queryCharge();

        showMusicInfo();
    }

    private void showMusicInfo() {
        if (musicContent == null) {
            Logger2.warn("PurchaseRingtoneActivity", "showView, musicContent is null");
            return;
        }

        // cover image
        String iconUrl = AppTool.getContentLargeWapIconUrl(musicContent);
        // Without an icon URL, the default album art is set as the background instead of loading
        // an image.
        if (!StringUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(this, iconUrl, coverImage, R.drawable.album_default);
        } else {
            coverImage.setBackgroundResource(R.drawable.album_default);
        }

        titleView.setText(musicContent.getMusicName());
        String artistAlbum = AppTool.getArtistAlbumText(musicContent);
        subtitleView.setText(StringUtils.isEmpty(artistAlbum) ? "" : artistAlbum);
        showPrice(AppTool.findProductInfo(musicContent, ResourceType.Ringtone));

        // The club link and the VIP icon are shown one at a time: an upgradable subscription shows
        // the VIP icon and hides the club link, and otherwise the reverse.
        clubEntryView.setVisibility(subscriptionLogic.isUpgradable() ? View.GONE : View.VISIBLE);
        vipIcon.setVisibility(!subscriptionLogic.isUpgradable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the real price. The list price is shown struck through only when the real price is
     * non-empty and differs from it. For example, price "2.00" with real price "1.00" shows 1.00
     * with 2.00 struck out, and equal prices hide the old price. A null product leaves the views
     * as they were.
     */
    private void showPrice(MusicProductInfo product) {
        if (product != null) {
            String oldPrice = product.getPrice();
            String newPrice = product.getRealPrice();
            Logger2.debug("PurchaseRingtoneActivity", "oldPrice = " + oldPrice + ", newPrice= " + newPrice);

            String[] currencyInfo = AppTool.getCurrencyInfo(product);
            priceView.setText(AppTool.formatPriceWithUnit(newPrice, currencyInfo));

            if (!StringUtils.isEmpty(newPrice) && !newPrice.equals(oldPrice)) {
                oldPriceView.setText(AppTool.formatPriceWithUnit(oldPrice, currencyInfo));
                // ORs the strike-through bit into the paint's existing flags so other flags are
                // kept.
                oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceView.setVisibility(View.VISIBLE);
            } else {
                oldPriceView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Asks the download logic for a purchase grant on the ringtone product code; does nothing when
     * the track has no ringtone product.
     */
    private void queryCharge() {

        MusicProductInfo product = AppTool.findProductInfo(musicContent, ResourceType.Ringtone);
        if (product != null) {
            String productId = product.getProductCode();
            Logger2.debug("PurchaseRingtoneActivity", "charge productId = " + productId);

            downloadLogic.addGrantedTask(new DownloadDispatcher("PurchaseRingtoneActivity",
                    new SimpleHostedLogicCallback(this) {
                @Override
                public void onResult(ScheduleResult result, Object... objects) {
                    DownloadRequest2 tmpResult = (DownloadRequest2) result;
                    // A result is usable when it is valid or when its savePath matches "26300001".
                    // The first callback object, if present, is then shown as the updated product
                    // price; any other result goes to handleError.
                    if (tmpResult.valid
                            || StringUtils.matches(tmpResult.savePath, "26300001")) {
                        Object first = ArrayUtil.getOrNull(0, objects);
                        if (first != null) {
                            showPrice((MusicProductInfo) first);
                        }
                    } else {
                        Logger2.debug("PurchaseRingtoneActivity", "query charge failed");
                        handleError((DownloadRequest2) result);
                    }
                }
            }), GrantMethod.purchase, productId, null);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnPurchase:
                onPurchaseClick();
                break;
            case R.id.purchaseClub:
                // Records the analytics source and label before opening the club screen, which is
                // marked as not first level.
                GaTracker.updateSource("download:plan");
                GaTracker.updateLabel("more");
                Intent intentClub = new Intent(this, MusicClubActivity.class);
                intentClub.putExtra("is_not_first_level", true);
                startActivity(intentClub);
                break;
            default:
                break;
        }
    }

    private void onPurchaseClick() {
        Logger2.debug("PurchaseRingtoneActivity", "doClickPurchaseRingtone");
        // Users without a bound phone get the bind dialog; the others go straight to the
        // phone-status check.
        boolean isBound = accountLogic.isPhoneBound();
        if (!isBound) {
            showNoPackageDialog();
        } else {
            doPurchase(true);
        }
    }

    /**
     * Confirm dialog showing the configured "download_no_package" text. Its button uses
     * PurchaseRingtoneBindPhoneListener with this page name and the charge label.
     */
    private void showNoPackageDialog() {
        PurchaseRingtoneBindPhoneListener clickListener =
                new PurchaseRingtoneBindPhoneListener(this,
                        getPageName(), getString(R.string.purchase_charge));

        DialogUtil.showConfirmDialog(this,
                ConfigManager.getInstance().getString("download_no_package"),
                R.string.purchase_charge, clickListener,
                EventInfo.create(getPageName(), null));
    }

    /**
     * With checkPhoneStatus true, calls bindPhone with payMode and decides from the answer. A
     * valid answer whose first object is "0" buys directly, and any other first value asks for a
     * second confirmation. An invalid or empty answer, or a pause, also buys, while a cancel does
     * nothing. Each buying path recurses with false, so the status check runs once per click.
     */
    final void doPurchase(boolean checkPhoneStatus) {
        if (checkPhoneStatus) {
            accountLogic.bindPhone(new DownloadDispatcher("PurchaseRingtoneActivity",
                    new SimpleHostedLogicCallback(this) {
                @Override
                public void onResult(ScheduleResult result, Object... objects) {
                    DownloadRequest2 request = (DownloadRequest2) result;

                    if (request.valid && objects != null && objects.length > 0) {
                        if (((String) objects[0]).equals("0")) {
                            doPurchase(false);
                        } else {
                            showSecondaryConfirm();
                        }
                    } else {
                        doPurchase(false);
                    }
                }

                @Override
                public void onCancel(PauseReason pauseReason) {
                }

                @Override
                public void onPause(PauseReason pauseReason, String s, Object... objects) {
                    doPurchase(false);
                }
            }), payMode);
        } else {
            purchaseRingtone();
        }
    }

    /**
     * Shows the configured confirmation text with PurchaseRingtoneConfirmListener. When no text is
     * configured, the purchase goes ahead without asking.
     */
    final void showSecondaryConfirm() {
        String text = ConfigManager.getInstance().getString("purchase_music_secondary_confirm_msg");
        if(StringUtils.isEmpty(text)) {
            purchaseRingtone();
        } else {
            DialogUtil.showDialogWithCancelFlag(this, text,
                    new PurchaseRingtoneConfirmListener(this),
                    null, EventInfo.create(getPageName(), null), false);
        }
    }

    /**
     * Runs the purchase for the ringtone product and does nothing when the track has no ringtone
     * product. The dispatcher, with its queue named after the track, is passed with the product
     * code to removeTasksForOwner, and the callback below handles the outcome.
     */
    final void purchaseRingtone() {
        MusicProductInfo product = AppTool.findProductInfo(musicContent, ResourceType.Ringtone);
        if (product != null) {
            String productId = product.getProductCode();
            Logger2.debug("PurchaseRingtoneActivity", "productId = " + productId);

            DownloadDispatcher purchaseRequest = new DownloadDispatcher("PurchaseRingtoneActivity", new SimpleHostedLogicCallback(
                    this) {
                @Override
                public void onResult(ScheduleResult result, Object... objects) {
                    // A toast reports the result whatever it is.
                    ToastUtil.showResultToastShort((DownloadRequest2) result);
                    if (result.valid) {
                        // store the number of purchased ringtones
                        int countRingtone = myMusicLogic.countByCategory(MyMusicCategory.purchaseRingTone, null);
                        String ringtoneStr = String.valueOf(countRingtone + 1);
                        StoreManager.getInstance().putString("key_purchased_ringtone_num", ringtoneStr);
                        TipManager.getInstance().setTipShown(TipType.mymusic_ringtone_tip, null, true);

                        // When objects are present, the second one is taken as the transaction.
                        // Its ID goes into a normal-quality ringtone download task for this track,
                        // which is queued with a null owner.
                        if (objects != null) {
                            TransactionInfo transactionInfo = (TransactionInfo) objects[1];
                            String transactionId = transactionInfo.getTransactionID();
                            Logger2.info("PurchaseRingtoneActivity", "transactionId = " + transactionId);
                            DownloadTask task = DownloadTask.genDownloadTask(
                                musicContent,
                                ResourceType.Ringtone, DownloadTask.QualityType.normal, transactionId,
                                DownloadTask.DownloadType.RingTone);
                            task.setMusic(musicContent);

                            Logger2.debug("PurchaseRingtoneActivity", "start download: " + task);
                            downloadLogic.addTaskForOwner(null, task);
                        }

                        // After a valid result the screen closes whether or not a download was
                        // queued; failures stay on screen via handleError.
                        finish();
                    } else {
                        handleError((DownloadRequest2) result);
                    }
                }
            });

            downloadLogic.removeTasksForOwner(purchaseRequest.setQueueName(musicContent.getMusicName()), productId);
        }
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.download_title;
    }

    @Override
    protected String getPageName() {
        return "ringtonedetail";
    }
}
