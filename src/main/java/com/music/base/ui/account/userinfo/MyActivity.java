/*
 * Runs the personal page, which has two tabs: a my-music list of fixed entries and saved lists,
 * and an account panel with profile, bound phone and Facebook ids, subscription and points.
 * initViews builds the tab bar, adapter and profile views. Every onResume picks the tab; refreshes
 * the profile, title tip and list; starts a background reload and a local music query; and
 * registers a download listener whose id onPause hands back. Server queries use a
 * DownloadDispatcher whose result callback stores a DataFetcher field and fetches, and the
 * onXResult methods rebuild the list. A new head photo goes from pick or camera through crop and
 * upload into a cached photo.png.
 */
package com.music.base.ui.account.userinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.ambp.ability.bitmap.BitmapUtils;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.mymusic.LocalMusicQueryResult;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.account.AccountType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.mymusic.MyMusicCategory;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.localmusic.LocalMusicCallback;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.ability.store.SettingsStore;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.CollectionInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.account.bind.BindPhoneNumActivity;
import com.music.base.ui.account.login.FacebookLoginActivity;
import com.music.base.ui.account.userpoint.PointsActivity;
import com.music.base.ui.app.club.CommonWebViewActivity;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.ui.mymusic.list.ItemSource;
import com.music.base.ui.mymusic.list.ItemType;
import com.music.base.ui.mymusic.list.ListItemData;
import com.music.base.ui.mymusic.list.MyMusicMainListAdapter;
import com.music.base.ui.mymusic.list.SortDirection;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.util.PhotoUtil;
import com.music.base.util.ToastUtil;
import com.music.base.widget.tabs.TabItem;
import com.music.base.widget.tabs.TabListLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the local music loader's callback through onQuerySucceeded and onQueryFailed, and as
 * the more-menu ResultCallback whose accept opens the delete dialog. Several package-private
 * methods are called from the helper callback classes in this package.
 */
public class MyActivity extends MusicBaseActivity implements LocalMusicCallback, ResultCallback {
    /**
     * Each fetcher stays null until the matching result callback receives a valid reply. That
     * callback then stores the reply's fetcher here and starts fetching, with results delivered on
     * scheduleCallbackQueue.
     */
    DataFetcher<PlayListInfo> selfListFetcher;
    DataFetcher<AlbumInfo> albumFetcher;
    DataFetcher<ListResultInfo> playlistFetcher;
    DataFetcher<ArtistInfo> artistFetcher;
    DataFetcher<MusicContent> songFetcher;
    DataFetcher<CollectionInfo> favoriteAlbumFetcher;
    DataFetcher<MusicContent> favoriteSongFetcher;
    ListView listView;
    /**
     * Read by accept to build the delete dialog. It is never assigned in this class, so other code
     * in the package has to set it first. It must be non-null by then, because
     * showDeleteItemDialog dereferences it at once.
     */
    ListItemData selectedItem;
    private TextView nicknameView;
    private TextView signatureView;
    private TextView regionView;
    ImageView headImageView;
    private ImageView serviceIconView;
    private TextView serviceNameView;
    private TextView serviceDescView;
    private View transactionView;
    private TextView phoneView;
    private View phoneLayout;
    private TextView facebookView;
    private View facebookLayout;
    private TextView scoreView;
    /**
     * Holds the last decision made by refreshLoginState about showing the title tip bar.
     */
    private boolean showTitleTips;

    /**
     * Temp file for a new head photo. It is set to PhotoUtil's pending file when a photo is picked
     * or captured, and handleCropResult overwrites it with the cropped PNG. After a successful
     * upload, AccountUploadCallback reads it again and deletes it.
     */
    File photoTempFile;
    /**
     * Bytes read back from photoTempFile by loadPhotoBitmap; handleCropResult uploads them only
     * when they are non-null.
     */
    private byte[] photoBytes;
    private RelativeLayout pointsTipLayout;

    private boolean tipsDisabled;
    private LinearLayout titleTipLayout;
    private ImageView titleTipIcon;
    private TextView titleTipText;

    private ImageView levelIconView;
    private RelativeLayout loggedInLayout;
    private RelativeLayout loggedOutLayout;
    private RelativeLayout pointsLayout;
    /**
     * Created in initAdapter during initViews; refreshItemList does nothing while it is still
     * null.
     */
    public MyMusicMainListAdapter adapter;

    /* tab */
    TabListLayout tabView;
    /**
     * Index into the two tabs from buildTabItems: 0 is the my-music list and 1 is the account
     * panel. It starts at 1, and onResume sets it again from the sliding menu state.
     */
    int tabPosition = 1;
    ScrollView scrollView;

    /* member logics */
    MyMusicService myMusicLogic =
            (MyMusicService) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);
    /**
     * Like the other logic modules here, looked up once, when the activity instance is created,
     * from the LogicCenter singleton.
     */
    private MusicRequestHandler musicLogic =
            (MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    AccountLogic accountLogic =
            (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    /* my music items */
    public List<ListItemData> itemList = new ArrayList<ListItemData>();

    /**
     * Fixed entries that survive each rebuild of itemList. Song counts set on them by
     * refreshItemCounts and the result methods persist until overwritten.
     */
    public ListItemData localItem = new ListItemData();
    public ListItemData offlineItem = new ListItemData();
    public ListItemData favoriteSongItem = new ListItemData();
    public ListItemData recentPlayItem = new ListItemData();
    public ListItemData uploadedItem = new ListItemData();
    public ListItemData myPageItem = new ListItemData();

    /**
     * Saved-list entries, rebuilt wholesale by setSelfLists, setPlaylists and setAlbums.
     * refreshItemList shows at most three of them combined unless showAllItems is set.
     */
    public List<ListItemData> selfListItems = new ArrayList<ListItemData>();
    public List<ListItemData> albumItems = new ArrayList<ListItemData>();
    public List<ListItemData> playlistItems = new ArrayList<ListItemData>();

    public ListItemData favoriteArtistItem = new ListItemData();
    public ListItemData purchasedItem = new ListItemData();
    public ListItemData ringtoneItem = new ListItemData();
    public ListItemData giftItem = new ListItemData();
    /**
     * Public toggle for listing every saved list; refreshItemList resets it to false whenever the
     * combined saved-list count is three or fewer.
     */
    public boolean showAllItems = false;

    /**
     * Cached head photo file shared by all instances; getPhotoFile creates it lazily through
     * initPhotoFileIfNeeded.
     */
    private static File photoFile;

    /**
     * Only the first onResume passes true to loadDataFromServer; later resumes reload without
     * sync.
     */
    private boolean firstResume = true;
    /**
     * Id returned by getTaskCount in onResume and passed back to setTypeProgress in onPause.
     */
    private int downloadRequestId;
    private DownloadTaskManager downloadLogic =
            (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    private SubscriptionLogic subscriptionLogic =
            (SubscriptionLogic) LogicCenter.getInstance()
                    .getLogic(LogicModuleType.SubscripionLogic);
    /**
     * True only when refreshUserProfile found both a phone id and a Facebook id. In that case
     * onClick offers the unbind dialog instead of the bind screen.
     */
    private boolean hasBoundAccountsFlag = false;
    /**
     * Decoded by loadPhotoBitmap from photoBytes. It is saved to photoFile after a successful
     * upload and recycled by clearUserCache.
     */
    Bitmap headBitmap = null;
    /**
     * Decoded from the cached photoFile when the views are set up; stays null when no cached photo
     * could be read.
     */
    private Bitmap photoBitmap = null;
    /**
     * -1 means no membership tip. refreshLoginState stores a string resource here only for a
     * logged-in user without a radio subscription. onTitleTipClick acts on values of 0 or more,
     * and showTitleTip shows text for values above 0.
     */
    private int tipResId = -1;
    /**
     * Given to the list adapter in initAdapter.
     */
    private Handler handler = new MyActivityMessageHandler(this);
    /**
     * Re-runs refreshLoginState whenever it receives a valid result.
     */
    SimpleHostedLogicCallback loginStateCallback = new LoginStateCallback(this);

    @Override
    protected String getLogTag() {
        return "MyActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mymusic_main;
    }

    @Override
    protected void initViews(View v) {
        // clear tip
        TipManager.getInstance().setTipShown(TipType.mymusic_tip, null, false);

        titleTipLayout = (LinearLayout) v.findViewById(R.id.imageLoadingLayout);
        titleTipIcon = (ImageView) v.findViewById(R.id.title_tip_icon);
        titleTipText = (TextView) v.findViewById(R.id.title_tip_text);
        titleTipLayout.setOnClickListener(new MyActivityClickListener(this, "pop",
                getStatsPageName(), null));
        HorizontalScrollView tabScroll =
                (HorizontalScrollView) v.findViewById(R.id.action_horizontalscroll);
        // The tab bar is built at tabPosition 1, so the account tab shows first. onResume later
        // rebuilds the tab data with the position it chooses.
        tabView = new TabListLayout(this, EventInfo.create(null, getStatsPageName(), getPageName()));
        tabView.setPosition(tabPosition);
        tabView.setData(buildTabItems());
        tabScroll.addView(tabView);
        listView = (ListView) v.findViewById(R.id.actionbar_layout);
        scrollView = (ScrollView) v
                .findViewById(R.id.account_scroll_layout);
        // listView must be looked up above before initAdapter attaches the adapter to it.
        // initViewsAndListeners then finds the profile views and loads the cached photo.
        initAdapter();
        initViewsAndListeners();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        refreshUserProfile();
        refreshVipInfo();
    }

    /**
     * Only the ids listed here have an action; any other id is ignored after the base class
     * handling. The Facebook entries branch on hasBoundAccountsFlag, which the last
     * refreshUserProfile set.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_root_header:
                openSettings();
                break;
            case R.id.head_title_view:
            case R.id.nickname_imageview:
                openProfileEdit();
                break;
            case R.id.account_login_to_layout:
                LoginStarter.startLoginDefault(this);
                break;
            case R.id.pointsandmedal:
                openPoints();
                break;
            case R.id.vip_info_layout:
                openMusicClub();
                break;
            case R.id.vip_info_online_layout:
                openTransactionHistory();
                break;
            case R.id.binded_phone_title:
            case R.id.binded_phone_text:
                openBindPhone();
                break;
            case R.id.facebook_title:
            case R.id.binded_facebook_text:
                if (hasBoundAccountsFlag) {
                    showUnbindFacebookDialog();
                } else {
                    openFacebookBind();
                }
                break;
            case R.id.logout_button:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation is handled by ClearHistoryDialogListener, and the message text comes from
     * config key "unbound_facebook_tip".
     */
    private void showUnbindFacebookDialog() {
        ClearHistoryDialogListener clearHistoryDialogListener =
                new ClearHistoryDialogListener(MyActivity.this,
                        MyActivity.this.getString(R.string.ok), "ok");
        DialogUtil.showMessageDialog(MyActivity.this, MyActivity.this.getString(R.string.ok),
                ConfigManager.getInstance().getString("unbound_facebook_tip"),
                clearHistoryDialogListener, EventInfo.create(getStatsPageName(), null));
    }

    /**
     * Builds the transaction history URL by appending the URL-encoded session id read from
     * settings key "key_sid". Example: a configured "base?a=1" becomes "base?a=1&sid=<encoded>",
     * while "base" becomes "base?sid=<encoded>". An empty configured URL opens nothing;
     * initViewsAndListeners also hides the entry in that case.
     */
    private void openTransactionHistory() {
        String url = ConfigManager.getInstance().getString("transactionhistoryurl");
        String sid =
                SettingsManager.getInstance().getString("key_sid", true,
                        false);
        Logger2.debug("MyActivity", "doClickTransactionHistory url = " + url);
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + "&sid=" + AppTool.encodeUrl(sid);
            } else {
                url = url + "?sid=" + AppTool.encodeUrl(sid);
            }
            Logger2.debug("MyActivity", "doClickTransactionHistory after append sid");
            Intent intent = new Intent(MyActivity.this, CommonWebViewActivity.class);
            intent.putExtra("key_web_url", url);
            startActivity(intent);
        }
    }

    private void openProfileEdit() {
        startActivity(new Intent(MyActivity.this, EditProfileActivity.class));
    }

    private void openPoints() {
        Intent intent = new Intent(this, PointsActivity.class);
        // Uses the same "is_not_first_level" extra as openMusicClub and onTitleTipClick.
        intent.putExtra("is_not_first_level", true);
        startActivity(intent);
    }

    /**
     * Request code 73729 is shared with openBindPhone. onActivityResult refetches the user info
     * when that code comes back with result code 73730.
     */
    private void openFacebookBind() {
        Intent intent = new Intent(MyActivity.this, FacebookLoginActivity.class);
        intent.putExtra("key_is_to_bind", true);
        startActivityForResult(intent, 73729);
    }

    public void openMusicClub() {
        // The analytics source and label are updated before the club screen opens; onTitleTipClick
        // does the same with the label "headtips".
        GaTracker.updateSource("my:plan");
        GaTracker.updateLabel("other");
        Intent intent = new Intent(MyActivity.this, MusicClubActivity.class);
        intent.putExtra("is_not_first_level", true);
        startActivity(intent);
    }

    private void openBindPhone() {
        startActivityForResult(new Intent(MyActivity.this, BindPhoneNumActivity.class),
                73729);
    }

    /**
     * Finds the account-panel views and wires their clicks. Some rows are shown or hidden from
     * configuration. The method ends by preparing the photo directory and showing the cached head
     * photo, which also runs refreshUserProfile.
     */
    private void initViewsAndListeners() {
        findViewById(R.id.userCenterLayout).setBackgroundResource(R.drawable.mymusic_bgpic_bg);
        nicknameView = (TextView) findViewById(R.id.nickname_imageview);
        nicknameView.setOnClickListener(
                new BaseViewClickListener(this, getResources()
                        .getString(R.string.change_nickname), null));
        RelativeLayout rootHeaderLayout = (RelativeLayout) findViewById(R.id.layout_root_header);
        rootHeaderLayout.setOnClickListener(this);
        headImageView = (ImageView) findViewById(R.id.head_imageview);

        ImageView alterNickImage = (ImageView) findViewById(R.id.head_title_view);
        alterNickImage.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.change_nickname), null));
        signatureView = (TextView) findViewById(R.id.signature_textview);
        regionView = (TextView) findViewById(R.id.region_textview);

        loggedInLayout = (RelativeLayout) findViewById(R.id.accountLoggedInLayout);

        loggedOutLayout = (RelativeLayout) findViewById(R.id.account_login_to_layout);
        loggedOutLayout.setOnClickListener(this);

        pointsTipLayout = (RelativeLayout) findViewById(R.id.vip_info_layout);
        pointsTipLayout.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.view_all_vip_list), null));
        serviceIconView = (ImageView) findViewById(R.id.my_music_vip_service_icon);
        serviceNameView = (TextView) findViewById(R.id.my_music_vip_service_name);
        serviceDescView = (TextView) findViewById(R.id.my_music_vip_desc);

        transactionView = findViewById(R.id.vip_info_online_layout);
        transactionView.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.view_online_purchased), null));
        String transactionHistoryUrl =
                ConfigManager.getInstance().getString("transactionhistoryurl");

        // The transaction history row is visible only when the config URL is non-empty, matching
        // the check in openTransactionHistory.
        if (TextUtils.isEmpty(transactionHistoryUrl)) {
            transactionView.setVisibility(View.GONE);
        } else {
            transactionView.setVisibility(View.VISIBLE);
        }

        phoneLayout = findViewById(R.id.binded_phone_title);
        phoneView = (TextView) findViewById(R.id.binded_phone_text);

        facebookLayout = findViewById(R.id.facebook_title);
        facebookView = (TextView) findViewById(R.id.binded_facebook_text);
        // An empty facebook_provider string hides the Facebook row.
        if (TextUtils.isEmpty(getString(R.string.facebook_provider))) {
            facebookLayout.setVisibility(View.GONE);
        }

        scoreView = (TextView) findViewById(R.id.my_music_score);

        /* handle the policy of display the points */
        levelIconView = (ImageView) findViewById(R.id.collection_ioc);
        pointsLayout = (RelativeLayout) findViewById(R.id.pointsandmedal);
        String showPoints = ConfigManager.getInstance().getString("pointsandmedal");
        Logger2.debug("MyActivity", "initViewAndEventListeners, showPoints = "
                + showPoints);
        // The points row and the level icon are shown only when config "pointsandmedal" is exactly
        // "1"; refreshLoginState applies the same test to the title tip.
        if ("1".equals(showPoints)) {
            pointsLayout.setVisibility(View.VISIBLE);
            levelIconView.setVisibility(View.VISIBLE);
        } else {
            pointsLayout.setVisibility(View.GONE);
            levelIconView.setVisibility(View.GONE);
        }

        pointsLayout.setOnClickListener(this);

        findViewById(R.id.logout_button).setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.logout), null));

        // photoFile has to be set before loadPhotoFromStorage builds a Uri from it.
        initPhotoFileIfNeeded();
        loadPhotoFromStorage();
    }

    /**
     * Chooses which package to describe. The first entry of the ordered packages wins; otherwise
     * the first radio package counts, but only as ordered when its sync state is not "1". Example:
     * no ordered packages and a radio package with state "0" describes that package, while state
     * "1" shows the no-order view.
     */
    @SuppressWarnings("deprecation")
    private void refreshVipInfo() {
        boolean isTelSubed = false;
        List<UserOrderServiceInfo> telList = subscriptionLogic.getOrderedPackages();
        UserOrderServiceInfo vipInfo = null;
        if (telList != null && !telList.isEmpty()) {
            vipInfo = telList.get(0);
            // A null first entry leaves isTelSubed false, so the radio list is still checked.
            isTelSubed = vipInfo != null;
        }

        List<UserOrderServiceInfo> radioList = subscriptionLogic.getOrderedRadioPackages();

        boolean isVipOrdered = isTelSubed;
        if (!isTelSubed && radioList != null && !radioList.isEmpty()) {
            vipInfo = radioList.get(0);

            if (vipInfo != null && !"1".equals(vipInfo.getSdpSyncState())) {
                isVipOrdered = true;
            }
        }

        boolean isRestrictionVip = vipInfo != null && isVipOrdered;
        if (isRestrictionVip) {
            serviceIconView.setImageResource(R.drawable.my_mymusic_point_normal);

            String serviceName = vipInfo.getMusicServiceInfo().getServiceName();
            serviceNameView.setText(serviceName);
            // Terminated or active services get the "vip_expired_message" text in red, with %key%
            // replaced by the formatted price. All others get "vip_expire_message" with %key%
            // replaced by the end date. An empty config text hides the description.
            if (AppTool.isServiceTerminated(vipInfo) || AppTool.isServiceActive(vipInfo)) {
                String descString =
                        ConfigManager.getInstance().getString("vip_expired_message");

                if (TextUtils.isEmpty(descString)) {
                    serviceDescView.setVisibility(View.GONE);
                } else {
                    descString = descString.replace("%key%",
                            AppTool.formatPrice(vipInfo.getMusicServiceInfo()
                                    .getPrice(), null));
                    serviceDescView.setTextColor(getResources().getColor(R.color.red));
                    serviceDescView.setText(descString);
                }
            } else {
                String descString =
                        ConfigManager.getInstance().getString("vip_expire_message");

                if (TextUtils.isEmpty(descString)) {
                    serviceDescView.setVisibility(View.GONE);
                } else {
                    // The date is wrapped in a font tag carrying the pink colour as hex, so the
                    // text must go through Html.fromHtml below.
                    String expireDateText =
                            "<font color=\"#"
                                    + AppTool.intToHexString(getResources().getColor(R.color.pink))
                                    + "\">" + TimeFormatter.formatDisplayDate(vipInfo.getEndTime()) + "</font>";
                    descString = descString.replace("%key%", expireDateText);
                    serviceDescView.setTextColor(getResources().getColor(R.color.tip_color));
                    serviceDescView.setText(Html.fromHtml(descString));
                }
            }
        } else {
            // No qualifying package, so the generic invitation texts and the no-order icon are
            // shown.
            serviceIconView.setImageResource(R.drawable.my_mymusic_noorder_normal);
            serviceNameView.setText(getString(R.string.view_all_vip_list));
            serviceDescView.setText(getString(R.string.view_vip_list));
            serviceDescView.setTextColor(getResources().getColor(R.color.secondary_info_color));
        }
    }

    /**
     * Synchronized and static, so concurrent callers set photoFile one at a time. Each call
     * recreates the directory and points photoFile at photo.png in the user head picture
     * directory. getPhotoFile calls it only while photoFile is null.
     */
    public static synchronized void initPhotoFileIfNeeded() {
        String filePath = StoragePaths.getInstance().getUserHeadPicDir();
        Logger2.info("MyActivity", "initPhotoFile, file path: " + filePath);

        FileUtils2.createDirs(filePath);
        photoFile = new File(filePath, "photo.png");
    }

    /**
     * Shows the cached photo, or the logo if none was decoded, then calls refreshUserProfile. For
     * a logged-in user, that call replaces the image again with the profile's photo URL or the
     * logo.
     */
    private void loadPhotoFromStorage() {
        loadPhotoBytesFromUri();
        if (photoBitmap != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(
                    BitmapUtils.copyBitmap(photoBitmap));
            headImageView.setImageDrawable(bitmapDrawable);
        } else {
            headImageView.setImageResource(R.drawable.logo);
        }

        refreshUserProfile();
    }

    /**
     * Empties a directory tree. For each child it first recurses and then deletes the child; a
     * plain file has no listing, so that recursive call does nothing. The directory passed in is
     * itself kept, and a missing or non-directory path does nothing. Delete results are only
     * logged.
     */
    private void deleteFileRecursive(File f) {

        File[] listFile = f.listFiles();
        if (null != listFile) {

            for (File tmpList : listFile) {

                if (tmpList.isDirectory()) {

                    deleteFileRecursive(tmpList);

                    try {
                        boolean deleteResult = tmpList.delete();
                        Logger2.debug("MyActivity", "delete file success = " + deleteResult);
                    } catch (Exception e) {
                        Logger2.error("MyActivity", "Exception: " + e);
                    }

                } else if (tmpList.exists()) {

                    deleteFileRecursive(tmpList);

                    try {
                        boolean deleteResult = tmpList.delete();
                        Logger2.debug("MyActivity", "delete file success = " + deleteResult);
                    } catch (Exception e) {
                        Logger2.error("MyActivity", "Exception: " + e);
                    }
                }
            }
        }
    }

    /**
     * Redraws the account panel. When logged out, only the login entry is shown. When logged in
     * without cached user info, a refresh is requested, and AccountRefreshCallback calls back here
     * when it succeeds. Otherwise phone, Facebook, nickname, photo, score, signature, region and
     * level icon are filled from the cached user info.
     */
    final void refreshUserProfile() {
        if (!accountLogic.isLoggedIn()) {
            loggedInLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            return;
        }

        loggedInLayout.setVisibility(View.VISIBLE);
        loggedOutLayout.setVisibility(View.GONE);

        UserInfo userInfo = accountLogic.getUserInfo();
        if (userInfo == null) {
            Logger2.info("MyActivity", "showUserProfile, userInfo is null");
            requestUserInfo();
            return;
        }

        String mdn = "";
        String uid = "";
        Vector<UserID> userIDs = userInfo.getUserIDs();
        // Ids of type "0" go to mdn and ids of type "13" go to uid; if a type appears more than
        // once, the last one in the list wins.
        if (userIDs != null && !userIDs.isEmpty()) {
            for (UserID userId : userIDs) {
                String id = userId.getId();
                if ("0".equals(userId.getType())) {
                    mdn = id;
                } else if ("13".equals(userId.getType())) {
                    uid = id;
                }
            }
        }

        // Both kinds of id must be present for onClick to offer the unbind option.
        hasBoundAccountsFlag = !TextUtils.isEmpty(mdn) && !TextUtils.isEmpty(uid);

        // Whether Facebook login is supported decides the nickname fallback further down.
        boolean canLogout = accountLogic.isAccountTypeSupported(AccountType.Facebook);
        String socialNetworkName = accountLogic.getLoginType();

        boolean isAppLogin = !StringUtils.isEmpty(mdn);
        String strPhoneTips;
        // An unbound phone shows not_binded_tip. For a bound phone with country codes shown, mdn
        // "44123" displays as "+44123"; otherwise AppTool strips the country code.
        if (AppTool.isShowCountryCode()) {
            strPhoneTips = isAppLogin ? "+" + mdn : getString(R.string.not_binded_tip);
        } else {
            strPhoneTips = isAppLogin ? AppTool.stripCountryCode(mdn) : getString(R.string.not_binded_tip);
        }
        phoneView.setText(strPhoneTips);
        phoneLayout.setOnClickListener(new BaseViewClickListener(this, getResources()
                .getString(R.string.bind_phone_title), null));
        phoneView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(
                R.string.bind_phone_title), null));
        // Once a phone id exists the phone rows are disabled, so the bind screen can be opened
        // only while no phone is bound.
        phoneLayout.setEnabled(!isAppLogin);
        phoneView.setEnabled(!isAppLogin);

        boolean isFb = !StringUtils.isEmpty(uid);
        String strFacebookTips;
        if (isFb) {
            // With a Facebook id the row shows the login type name, falling back to the generic
            // facebook string.
            strFacebookTips =
                    StringUtils.isEmpty(socialNetworkName) ? getString(R.string.facebook) : socialNetworkName;
        } else {
            strFacebookTips = getString(R.string.not_binded_tip);
        }
        facebookView.setText(strFacebookTips);
        facebookLayout.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.bind_provide_Facebook), null));

        facebookView.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.bind_provide_Facebook), null));
        // The rows are disabled only when Facebook is bound without a phone. With both bound, the
        // click leads to the unbind dialog; with no Facebook id, it leads to the bind screen.
        if (isFb && !hasBoundAccountsFlag) {
            facebookLayout.setEnabled(false);
            facebookView.setEnabled(false);
        } else {
            facebookLayout.setEnabled(true);
            facebookView.setEnabled(true);
        }

        String nickname =
                userInfo.getMusicUserInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getNickName();
        // hasNickname is true when the nickname is null or empty, and that case selects a fallback
        // label.
        boolean hasNickname = StringUtils.isEmpty(nickname);

        if (hasNickname) {
            // With Facebook login supported, the fallback is the login type name or the generic
            // username. Otherwise it is the phone number, formatted as above, or the generic
            // username.
            if (canLogout) {
                nicknameView.setText(StringUtils.isEmpty(socialNetworkName) ? getString(R.string.common_string_username) : socialNetworkName);
            } else {
                if (AppTool.isShowCountryCode()) {
                    nicknameView.setText(isAppLogin ? "+" + mdn : getString(R.string.common_string_username));
                } else {
                    nicknameView.setText(isAppLogin ? AppTool.stripCountryCode(mdn) : getString(R.string.common_string_username));
                }
            }
        } else {
            nicknameView.setText(nickname);
        }

        String photoUrl =
                userInfo.getMusicUserInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getHeadFigureURL();
        Logger2.debug("MyActivity", "showUserProfile, user photoUrl:" + photoUrl);
        // No URL shows the logo; otherwise the cropped remote image loads with the logo as its
        // default.
        if (StringUtils.isEmpty(photoUrl)) {
            ImageLoader.loadResourceImage(this, R.drawable.logo, headImageView);
        } else {
            ImageLoader.loadImageCropped(this, photoUrl, headImageView, R.drawable.logo);
        }

        String userScore =
                userInfo.getMusicUserInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getUserScore();
        // A missing score clears the text rather than leaving an earlier value on screen.
        if (StringUtils.isEmpty(userScore)) {
            userScore = "";
        }

        scoreView.setText(userScore);
        String signature =
                userInfo.getMusicUserInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getSignature();

        if (StringUtils.isEmpty(signature)) {
            signatureView.setVisibility(View.GONE);
        } else {
            signatureView.setVisibility(View.VISIBLE);
            signatureView.setText(signature);
        }

        String region =
                userInfo.getMusicUserInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getRegionCode();
        if (StringUtils.isEmpty(region)) {
            regionView.setVisibility(View.GONE);
        } else {
            regionView.setVisibility(View.VISIBLE);
            // The region code is turned into a display name and inserted into the
            // my_music_region_information format string.
            regionView.setText(String.format(getString(R.string.my_music_region_information),
                    AppTool.getUgcRegionName(region)));
        }

        // Null when either the music user info or its score info is missing; that case and an
        // empty URL both show the level 1 icon.
        String levelLogoUrl =
                userInfo.getMusicUserInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getScoreInfo() == null ? null : userInfo.getMusicUserInfo()
                        .getScoreInfo().getLevelLogo();
        if (TextUtils.isEmpty(levelLogoUrl)) {
            ImageLoader.loadResourceImage(this, R.drawable.collection_level_1, levelIconView);
        } else {
            ImageLoader.loadImage(this, levelLogoUrl, levelIconView,
                    R.drawable.collection_level_1);
        }
    }

    /**
     * Asks the account logic to refresh the profile. AccountRefreshCallback redraws the profile
     * and sliding menus on success and hands failures to handleError.
     */
    final void requestUserInfo() {
        DownloadDispatcher dispatcher = new DownloadDispatcher("MyActivity",
                new AccountRefreshCallback(this));

        accountLogic.refreshUserProfile(dispatcher);
    }

    /**
     * Same handling as AccountRefreshCallback, except that a short toast with the request's result
     * is shown first.
     */
    class ProfileUpdateCallback extends SimpleHostedLogicCallback {
        final MyActivity activity;

        ProfileUpdateCallback(MyActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            DownloadRequest2 request = (DownloadRequest2) result;
            ToastUtil.showResultToastShort(request);
            if (result.valid) {
                activity.refreshUserProfile();
                SlidingMenuManager.getInstance().refreshMenus();
            } else {
                activity.handleError(request);
            }
        }
    }

    /**
     * Confirmation goes to LogoutDialogListener, and the text comes from config key
     * "logout_message".
     */
    private void showLogoutDialog() {
        LogoutDialogListener logoutDialogListener =
                new LogoutDialogListener(MyActivity.this, getString(R.string.ok), "ok");
        DialogUtil.showMessageDialog(MyActivity.this, getString(R.string.ok),
                ConfigManager.getInstance().getString("logout_message"),
                logoutDialogListener, EventInfo.create(getStatsPageName(), null));
    }

    /**
     * Turns a crop result into an upload. It empties photoTempFile and takes the image from the
     * result's Uri, else from its "data" extra, else from a fixed small.jpg on external storage.
     * It writes that image into photoTempFile as PNG, reads it back into photoBytes and
     * headBitmap, and uploads the bytes as "png". Nothing happens when photoTempFile is null; the
     * caller passes non-null data.
     */
    private void handleCropResult(Intent data) {
        // get bitmap
        Logger2.debug("MyActivity", "getImageToView ,rawPhotoFile = " + photoTempFile);
        if (photoTempFile != null) {
            try {
                // The file is deleted and created again so the PNG goes into an empty file;
                // failures here are only logged.
                if (photoTempFile.exists()) {
                    boolean isDeleteOk = photoTempFile.delete();
                    if (!isDeleteOk) {
                        Logger2.warn("MyActivity", "getImageToView, delete photo file failed.");
                    }
                }
                boolean isCreated = photoTempFile.createNewFile();
                if (!isCreated) {
                    Logger2.warn("MyActivity", "getImageToView, create photo file failed.");
                }
            } catch (Exception e) {
                Logger2.debug("MyActivity", "getImageToView, exception occurs", e);
            }

            Uri mImageCaptureUri = data.getData();
            Bitmap photo = null;
            if (mImageCaptureUri != null) {
                InputStream imageStream = null;
                try {
                    imageStream = getContentResolver().openInputStream(mImageCaptureUri);
                    photo = BitmapFactory.decodeStream(imageStream);
                } catch (Exception e) {
                    Logger2.error("MyActivity", e.getMessage());
                } finally {
                    FileUtils2.closeQuietly(imageStream);
                }
            } else {
                Bundle extra = data.getExtras();
                if (extra != null) {
                    photo = (Bitmap) extra.getParcelable("data");
                } else {
                    photo = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                            + "/" + "small" + "." + "jpg");
                }
            }

            if (photo != null) {
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(photoTempFile);
                    // Quality 75 has no effect for PNG, which is lossless. The image is then read
                    // back through loadPhotoBitmap, so the uploaded bytes are the encoded PNG.
                    photo.compress(Bitmap.CompressFormat.PNG, 75, fOut);

                    loadPhotoBitmap(photoTempFile);
                } catch (FileNotFoundException e) {
                    Logger2.warn("MyActivity", "getImageToView, file not found", e);
                } finally {
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            Logger2.warn("MyActivity",
                                    "getImageToView, close stream exception, ", e);
                        }
                    }
                }

                if (photoBytes != null) {
                    uploadPhoto("png", photoBytes);
                }
            }
        }
    }

    /**
     * Reads a file through a content Uri. On Android N and later this is a FileProvider Uri with
     * authority package name + ".fileProvider"; on earlier versions it is a plain file Uri. The
     * bytes go to photoBytes and their decoded bitmap to headBitmap. photoBytes is assigned only
     * when the stream opens.
     */
    private void loadPhotoBitmap(File outputFile) {
        ContentResolver contentResolver = getContentResolver();
        try {
            Uri headImageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headImageUri =
                        FileProvider.getUriForFile(this, getPackageName() + ".fileProvider",
                                outputFile);
            } else {
                headImageUri = Uri.fromFile(outputFile);
            }

            photoBytes = readStreamToBytes(contentResolver.openInputStream(headImageUri));
        } catch (FileNotFoundException e) {
            Logger2.warn("MyActivity", "getBitMap, exception occurs", e);
        }

        headBitmap = decodeBitmapFromBytes(photoBytes);
    }

    /**
     * Copies the whole stream in 1024-byte chunks until read returns -1; a 2500-byte stream is
     * read as 1024, 1024 and 452 bytes. Returns null on IOException and closes both streams either
     * way.
     */
    public static byte[] readStreamToBytes(InputStream inputStream) {
        byte[] cache = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            int read = inputStream.read(cache);
            while (read != -1) {
                outputStream.write(cache, 0, read);
                read = inputStream.read(cache);
            }

            return outputStream.toByteArray();
        } catch (IOException e) {
            Logger2.warn("MyActivity", "readStream, exception occurs", e);
            return null;
        } finally {
            FileUtils2.closeQuietly(outputStream);
            FileUtils2.closeQuietly(inputStream);
        }
    }

    /**
     * Returns null for null input or for bytes BitmapFactory cannot decode. RGB_565 stores 2 bytes
     * per pixel with no alpha, half the memory of ARGB_8888.
     */
    public static Bitmap decodeBitmapFromBytes(byte[] data) {
        Bitmap resultBmp = null;
        if (data != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            resultBmp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        return resultBmp;
    }

    /**
     * Deletes the contents of the "nouid" folder under the storage root plus the configured head
     * picture directory, then recycles both cached bitmaps.
     */
    final void clearUserCache() {
        StringBuffer filePath = new StringBuffer();
        filePath.append(StoragePaths.getInstance().getStorageRoot((Context) SdkConfig.getInstance().getContext()))
                .append(ConfigManager.getInstance().getString("user_head_pic_save_dir"))
                .append("nouid");

        deleteFileRecursive(new File(filePath.toString()));

        recycleBitmap(headBitmap);
        recycleBitmap(photoBitmap);
    }

    /**
     * Skips null and already recycled bitmaps, so repeated calls are harmless.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void openSettings() {
        DialogUtil.showBasicDialog(MyActivity.this, EventInfo.create(getStatsPageName(), null));
    }

    /**
     * Replaces photoFile with the given bitmap as PNG; this is the copy loadPhotoBytesFromUri
     * reads when the page is created again. File errors are only logged.
     */
    private void savePhoto(Bitmap photo) {
        try {
            if (getPhotoFile().exists()) {
                boolean deleted = getPhotoFile().delete();
                if (!deleted) {
                    Logger2.warn("MyActivity", "savePhoto, delete old photo file failed.");
                }
            }

            boolean created = getPhotoFile().createNewFile();
            if (!created) {
                Logger2.warn("MyActivity", "savePhoto, create new file failed.");
            }
        } catch (IOException e) {
            Logger2.warn("MyActivity", "savePhoto, delele or create file occurs exception", e);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(getPhotoFile());
            photo.compress(Bitmap.CompressFormat.PNG, 75, fos);
        } catch (FileNotFoundException e) {
            Logger2.warn("MyActivity", "savePhoto, no file exception", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger2.warn("MyActivity", "savePhoto, close stream exception", e);
                }
            }
        }
    }

    /**
     * Applies the same Uri rule as loadPhotoBitmap to photoFile, which must already be set. The
     * decoded image goes to photoBitmap, which stays null when the file is missing or unreadable.
     */
    private void loadPhotoBytesFromUri() {
        ContentResolver contentResolver = getContentResolver();
        byte[] bytes = null;
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri =
                        FileProvider.getUriForFile(this, getPackageName() + ".fileProvider",
                                photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }

            bytes = readStreamToBytes(contentResolver.openInputStream(uri));
        } catch (FileNotFoundException e) {
            Logger2.warn("MyActivity", "getPhotoBitMap, exception occurs", e);
        }

        photoBitmap = decodeBitmapFromBytes(bytes);
    }

    /**
     * The list order gives the tab indexes used by tabPosition: 0 for the my-music tab and 1 for
     * the account tab. Each call creates new listeners.
     */
    final List<TabItem> buildTabItems() {
        List<TabItem> items = new ArrayList<TabItem>();

        TabItem tabItem = new TabItem();
        tabItem.setLabel(getString(R.string.mymusic_profile));
        tabItem.setCallback(new MyMusicItemClickListener(this));
        items.add(tabItem);

        tabItem = new TabItem();
        tabItem.setLabel(getString(R.string.my_account));
        tabItem.setCallback(new MyAccountItemClickListener(this));
        items.add(tabItem);
        return items;
    }

    /**
     * The account logic uploads the bytes as a new head figure, and AccountUploadCallback handles
     * the reply.
     */
    protected void uploadPhoto(String fileType, byte[] bytes) {
        DownloadDispatcher dispatcher =
                new DownloadDispatcher("MyActivity", new AccountUploadCallback(
                        this));

        accountLogic.updateHeadFigure(dispatcher, fileType, bytes);
    }

    /**
     * On success it redraws the profile and reads photoTempFile again into headBitmap. If a bitmap
     * results, it stores that bitmap as the cached photoFile, shows a copy in the header and
     * deletes the temp file. It then refreshes the sliding menus. Failure goes to handleError.
     */
    class AccountUploadCallback extends SimpleHostedLogicCallback {
        final MyActivity activity;

        AccountUploadCallback(MyActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            DownloadRequest2 request = (DownloadRequest2) result;
            ToastUtil.showResultToastShort(request);
            if (result.valid) {
                activity.refreshUserProfile();
                // loadPhotoBitmap refreshes headBitmap from the temp file that handleCropResult
                // wrote.
                activity.loadPhotoBitmap(photoTempFile);

                if (headBitmap != null) {
                    activity.savePhoto(headBitmap);
                    BitmapDrawable bitmapDrawable =
                            new BitmapDrawable(BitmapUtils.copyBitmap(headBitmap));
                    headImageView.setImageDrawable(bitmapDrawable);
                    if (photoTempFile.exists()) {
                        boolean isOK = photoTempFile.delete();
                        if (!isOK) {
                            Logger2.warn("MyActivity",
                                    "sendUpdatePhotoRequest, onResult, delete old photo file failed");
                        }
                    }
                }

                SlidingMenuManager.getInstance().refreshMenus();
            } else {
                activity.handleError(request);
            }
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.point_title_personal;
    }

    @Override
    protected String getStatsPageName() {
        return getPageName();
    }

    protected int getTipResId() {
        return tipResId;
    }

    public boolean isTitleTipEnabled() {
        return !tipsDisabled;
    }

    /**
     * Config text for the profile-update tip; showTitleTip uses it only when no tip resource above
     * 0 is set.
     */
    protected String getUpdateTip() {
        return ConfigManager.getInstance().getString("updateprofileattention");
    }

    /**
     * Acts only while refreshLoginState has set a tip, which happens only for a logged-in user. If
     * the user has logged out since then, it starts login instead of opening the club.
     */
    protected void onTitleTipClick() {
        if (getTipResId() >= 0) {
            if (!accountLogic.isLoggedIn()) {
                LoginStarter.startLoginDefault(MyActivity.this);
            } else {
                GaTracker.updateSource("my:plan");
                GaTracker.updateLabel("headtips");

                Intent intent = new Intent(MyActivity.this, MusicClubActivity.class);
                intent.putExtra("is_not_first_level", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initData() {
        // Registers for local music results, so onQuerySucceeded and onQueryFailed receive the
        // answers to the queries started in loadDataFromServer.
        LocalMusicLoader.getInstance().addCallback(MyActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the sliding content menu is showing, the my-music list tab (index 0) is shown;
        // otherwise the account scroll view (index 1) is shown.
        if (SlidingMainActivity.getInstance().isContentMenuShowing()) {
            tabPosition = 0;
            tabView.setPosition(tabPosition);
            tabView.setData(buildTabItems());
            listView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            tabPosition = 1;
            tabView.setPosition(tabPosition);
            tabView.setData(buildTabItems());
            listView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        // A logged-in user gets a server refresh, whose callback redraws the profile; for a
        // logged-out user the local redraw is enough.
        if (accountLogic.isLoggedIn()) {
            requestUserInfo();
        } else {
            refreshUserProfile();
        }

        refreshLoginState();
        refreshItemList();
        TipManager.getInstance().setTipShown(TipType.mymusic_tip, null, false);
        
        // Syncs only on the first resume; the flag is cleared right after.
        loadDataFromServer(firstResume);
        firstResume = false;

        // A dispatcher without a result callback, whose task listener receives download status;
        // the returned id is kept for onPause.
        DownloadDispatcher dispatcher = new DownloadDispatcher("MyActivity",
                null);
        dispatcher.setTaskListener(new DownloadStatusListener(this));
        downloadRequestId =
                downloadLogic.getTaskCount(dispatcher, DownloadType.MusicDownload);
    }

    @Override
    protected void onPause() {
        super.onPause();
        downloadLogic.setTypeProgress(downloadRequestId, DownloadType.MusicDownload);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 5 only recount entries, and code 2 also re-queries the user's own lists.
        // Code 15, used by startLoginForRefresh, reloads everything with sync. Codes 170, 171 and
        // 172 are the photo pick, camera and crop steps.
        switch (requestCode) {
            case 1:
            case 5:
                refreshItemCounts();
                break;
            case 2:
                querySelfLists();
                refreshItemCounts();
                break;
            case 15:
                loadDataFromServer(true);
                break;
            case 170:
                try {
                    // Exceptions from reading the picked image are logged here and not passed on.
                    handlePickedPhoto(data);
                } catch (Exception e) {
                    Logger2.warn("MyActivity",
                            "onActivityResult, doGetPhotoSuccess, exception occurs", e);
                }
                break;
            case 171:
                // The pending camera file becomes the temp file. It is rotated and cropped only
                // when the capture succeeded and the SD card is available.
                photoTempFile = PhotoUtil.getPendingFile();
                if (resultCode == RESULT_OK && FileUtils.checkSDCardavailable()) {
                    // Cropping the pictures
                    PhotoUtil.rotateImageIfNeeded(photoTempFile);
                    PhotoUtil.cropImage(this, photoTempFile);
                }
                break;
            case 172:
                // Without result data there is nothing to decode, so this step does nothing.
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            default:
                break;
        }

        // update UI immediately after bind to refresh phone and facebook state
        if (requestCode == 73729 && resultCode == 73730) {
            Logger2.info("MyActivity",
                    "onActivityResult, after bind phone or facebook, start refresh userProfile");
            requestUserInfo();
        }
    }

    /**
     * Sets photoTempFile to the pending file that the later crop result is written into. It then
     * looks up the picked image's path in the MediaStore DATA column and starts cropping that
     * file. A missing cursor or an empty path ends without cropping, and other exceptions are
     * logged.
     */
    private void handlePickedPhoto(Intent data) {
        Cursor cursor = null;
        photoTempFile = PhotoUtil.getPendingFile();
        Uri imageCaptureUri = data.getData();

        Logger2.debug("MyActivity", "doGetPhotoSuccess, photofile = " + photoTempFile + ", uri = "
                + imageCaptureUri.getPath());

        String[] proj = {MediaStore.Images.Media.DATA};

        @SuppressWarnings("deprecation")
        CursorLoader loader = new CursorLoader(this, imageCaptureUri, proj, null, null, null);
        try {
            // loadInBackground is called directly, so the query runs on the calling thread.
            cursor = loader.loadInBackground();
            if (cursor == null) {
                return;
            }

            cursor.moveToFirst();
            int index = cursor.getColumnIndex(proj[0]);
            String path = cursor.getString(index);

            if (!StringUtils.isEmpty(path)) {
                PhotoUtil.cropImage(this, new File(path));
            }
        } catch (Exception e) {
            Logger2.warn("MyActivity", "doGetPhotoSuccess, exception occurs", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each call starts a new thread for MyActivityRefreshTask, and also a local music query whose
     * answer comes to onQuerySucceeded or onQueryFailed.
     */
    private void loadDataFromServer(boolean startSync) {
        Thread refreshThread = new Thread(new MyActivityRefreshTask(this, startSync));
        refreshThread.start();
        LocalMusicLoader.getInstance().startQuery(MyActivity.this);
    }

    /**
     * Fills the fixed entries' song counts from local category counts and rebuilds the list; the
     * gift and my-page entries are not counted.
     */
    final void refreshItemCounts() {
        Logger2.debug("MyActivity", "researchItemNumber begin");

        int songCount = myMusicLogic.countByCategory(MyMusicCategory.localListSong, null);

        localItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.offlineSong, null);
        offlineItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.recentPlaySong, null);
        recentPlayItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.favoriteSong, null);
        favoriteSongItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.favoriteArtist, null);
        favoriteArtistItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.purchasedSong, null);
        purchasedItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.purchaseRingTone, null);
        ringtoneItem.setSongCount(songCount);
        songCount = myMusicLogic.countByCategory(MyMusicCategory.myUploadedSongs, null);
        uploadedItem.setSongCount(songCount);
        refreshItemList();
        Logger2.debug("MyActivity", "researchItemNumber end");
    }

    private void initAdapter() {
        adapter = new MyMusicMainListAdapter(this, handler);
        listView.setAdapter(adapter);

        initItemLists();
    }

    /**
     * Sets the type and source of each fixed entry. The uploaded and my-page entries are set up
     * only with UGC support, the same condition under which refreshItemList adds them.
     */
    private void initItemLists() {
        initLocalItem();
        initOfflineItem();
        initRecentPlayItem();
        initFavoriteSongItem();
        initFavoriteArtistItem();
        initPurchasedItem();
        initRingtoneItem();
        initGiftItem();
        if (AppTool.isSupportUgc()) {
            initUploadedItem();
            initMyPageItem();
        }
    }

    private void initMyPageItem() {
        myPageItem.setItemType(ItemType.normal);
        myPageItem.setSource(ItemSource.mypage);
    }

    final void initUploadedItem() {
        uploadedItem.setItemType(ItemType.normal);
        uploadedItem.setSource(ItemSource.myuploadedsongs);
    }

    private void initLocalItem() {
        localItem.setItemType(ItemType.normal);
        localItem.setSource(ItemSource.local);
    }

    private void initOfflineItem() {
        offlineItem.setItemType(ItemType.normal);
        offlineItem.setSource(ItemSource.offlinestreaming);
    }

    private void initRecentPlayItem() {
        recentPlayItem.setItemType(ItemType.normal);
        recentPlayItem.setSource(ItemSource.recentplay);
    }

    private void initFavoriteSongItem() {
        favoriteSongItem.setItemType(ItemType.normal);
        favoriteSongItem.setSource(ItemSource.favorite);
    }

    private void initFavoriteArtistItem() {
        favoriteArtistItem.setItemType(ItemType.normal);
        favoriteArtistItem.setSource(ItemSource.favorartist);
    }

    private void initPurchasedItem() {
        purchasedItem.setItemType(ItemType.normal);
        purchasedItem.setSource(ItemSource.mypurchase);
    }

    private void initGiftItem() {
        giftItem.setItemType(ItemType.normal);
        giftItem.setSource(ItemSource.mygift);
    }

    private void initRingtoneItem() {
        ringtoneItem.setItemType(ItemType.normal);
        ringtoneItem.setSource(ItemSource.myringtones);
    }

    /**
     * flagged is true in the collapsed case with three or fewer saved lists, and false when every
     * list is shown.
     */
    private ListItemData createAddSelfListItem(boolean showAddSelfListItem) {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.normal);
        listItemData.setSource(ItemSource.addselflist);
        listItemData.setFlagged(showAddSelfListItem);
        return listItemData;
    }

    /**
     * Operation row with down direction, added by refreshItemList when more than three saved lists
     * exist and only three are shown; createUpOperItem is used when all are shown.
     */
    private ListItemData createDownloadOperItem() {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.oper);
        listItemData.setSortDirection(SortDirection.down);
        return listItemData;
    }

    private ListItemData createUpOperItem() {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.oper);
        listItemData.setSortDirection(SortDirection.up);
        return listItemData;
    }

    /**
     * Blank rows are placed between groups of entries by refreshItemList.
     */
    private ListItemData createBlankItem() {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.blank);
        return listItemData;
    }

    /**
     * Rebuilds itemList in a fixed order: local, offline, recent play, blank; then uploaded, my
     * page and blank with UGC support; then favourite songs, saved lists, the add-list and
     * operation rows, blank, favourite artists, blank, purchases, gifts. Finally it pushes the
     * list and edit mode to the adapter.
     */
    public void refreshItemList() {
        boolean editMode;

        if (adapter == null) {
            return;
        }
        itemList.clear();

        itemList.add(localItem);

        itemList.add(offlineItem);
        itemList.add(recentPlayItem);
        ListItemData blankListItem = createBlankItem();
        itemList.add(blankListItem);

        if (AppTool.isSupportUgc()) {
            itemList.add(uploadedItem);
            itemList.add(myPageItem);
            ListItemData blankListItem0 = createBlankItem();
            itemList.add(blankListItem0);
        }

        itemList.add(favoriteSongItem);

        // Example: 2 self lists, 1 playlist and 2 albums give 5. Collapsed, the loops add both
        // self lists and the playlist, stop at 3, append the down row and turn edit mode off. With
        // 3 or fewer lists, all are shown, the flagged add row follows, no operation row is added
        // and edit mode is on.
        int selfCount =
                selfListItems.size() + playlistItems.size() + albumItems.size();
        if (selfCount <= 3) {
            showAllItems = false;
        }
        // count is shared across the three loops, so the cap of three covers all saved lists
        // together, taken in the order self lists, playlists, albums.
        int count = 0;

        for (ListItemData listItemData : selfListItems) {
            if (!showAllItems && count >= 3) {
                break;
            }

            itemList.add(listItemData);
            ++count;
        }

        for (ListItemData listItemData : playlistItems) {
            if (!showAllItems && count >= 3) {
                break;
            }

            itemList.add(listItemData);
            ++count;
        }

        for (ListItemData listItemData : albumItems) {
            if (!showAllItems && count >= 3) {
                break;
            }

            itemList.add(listItemData);
            ++count;
        }

        if (showAllItems) {
            itemList.add(createAddSelfListItem(false));
        } else {
            if (selfCount <= 3) {
                itemList.add(createAddSelfListItem(true));
            }
        }

        if (selfCount > 3) {
            if (showAllItems) {
                itemList.add(createUpOperItem());
            } else {
                itemList.add(createDownloadOperItem());
            }
        }

        // Offline counts are applied to the entries added so far, before the trailing groups are
        // appended.
        reloadFavoriteCounts();

        ListItemData blankListItem1 = createBlankItem();
        itemList.add(blankListItem1);

        itemList.add(favoriteArtistItem);
        ListItemData blankListItem2 = createBlankItem();
        itemList.add(blankListItem2);

        itemList.add(purchasedItem);

        itemList.add(giftItem);
        if (selfCount > 3) {
            editMode = false;
        } else {
            editMode = true;
        }

        // Edit mode is on exactly when no operation row was added.
        adapter.setEditMode(editMode);
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * For each normal entry, reads an offline song count stored as a string under
     * "key_offline_song_num" plus a per-source key, and sets it with StringUtils.toInt. Example: a
     * self list with id "42" reads key "key_offline_song_numkey_self_list_list_id42". Entries
     * lacking their info object, and other sources, are left unchanged.
     */
    public void reloadFavoriteCounts() {
        Logger2.debug("MyActivity", "doGetOfflineAvailSuc");

        for (ListItemData listItemData : itemList) {
            if (listItemData.getItemType() != ItemType.normal) {
                continue;
            }

            switch (listItemData.getSource()) {
                case favorite:
                    String offlineSongNum =
                            SettingsStore.getInstance().getString(
                                    "key_offline_song_num"
                                            + "key_favourite_songs_list_id");
                    listItemData.setCount(StringUtils.toInt(offlineSongNum));
                    break;
                case selflist:
                    if (listItemData.getPlayListInfo() == null) {
                        break;
                    }

                    String selfListId =
                            "key_self_list_list_id"
                                    + listItemData.getPlayListInfo().getPlayListID();

                    offlineSongNum =
                            SettingsStore.getInstance().getString(
                                    "key_offline_song_num" + selfListId);
                    listItemData.setCount(StringUtils.toInt(offlineSongNum));
                    break;
                case sysalbums:
                    if (listItemData.getAlbumInfo() == null) {
                        break;
                    }

                    selfListId =
                            "key_favourite_album_list_id"
                                    + listItemData.getAlbumInfo().getAlbumCode();

                    offlineSongNum =
                            SettingsStore.getInstance().getString(
                                    "key_offline_song_num" + selfListId);
                    listItemData.setCount(StringUtils.toInt(offlineSongNum));
                    break;
                case playlist:
                    if (listItemData.getListResultInfo() == null) {
                        break;
                    }

                    selfListId =
                            "key_system_list_list_id"
                                    + listItemData.getListResultInfo().getCoreInfo()
                                    .getListCode();

                    offlineSongNum =
                            SettingsStore.getInstance().getString(
                                    "key_offline_song_num" + selfListId);
                    listItemData.setCount(StringUtils.toInt(offlineSongNum));
                    break;
                default:
                    break;
            }
        }
    }

    final void registerCallback() {
        // Passes this activity as the ResultCallback for self-list deletion; its accept opens the
        // delete dialog for selectedItem.
        MusicMoreManager.getInstance().showSelflistDeleteMore(MyActivity.this, this);
    }

    <T> void openActivity(Class<T> cls) {
        Logger2.debug("MyActivity", "jumpToAcitivty | targetActivity = " + cls.getName());
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    final void startLoginForRefresh() {
        // Request code 15 makes onActivityResult run a full reload with sync when login returns.
        LoginStarter.startLoginForResult(this, 15);
    }

    /**
     * On success it keeps the fetcher as favoriteAlbumFetcher and fetches with results delivered
     * on scheduleCallbackQueue. On failure it shows the request error.
     */
    class FavoritePlaylistAndAlbumResultCallback extends
            SimpleHostedLogicCallback {

        FavoritePlaylistAndAlbumResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            Logger2.debug("MyActivity", "queryFavoritePlaylistAndAlbum | onResult");
            DownloadRequest2 request = (DownloadRequest2) result;
            if (request.valid) {
                Logger2.debug("MyActivity", "queryFavoriteAlbums | success!");
                favoriteAlbumFetcher = (DataFetcher<CollectionInfo>) request.fetcher;
                favoriteAlbumFetcher.fetch(new FavoritePlaylistAndAlbumFetchCallback(
                        MyActivity.this, scheduleCallbackQueue));
            } else {
                handleError(request);
            }
        }
    }

    /**
     * Failure leaves localItem's count as it was.
     */
    @Override
    public void onQueryFailed() {
    }

    @Override
    public void onQuerySucceeded(LocalMusicQueryResult result) {
        // The count is read again from the logic module; the query result itself is not used.
        int songCount = myMusicLogic.countByCategory(MyMusicCategory.localListSong, null);
        localItem.setSongCount(songCount);
        refreshItemList();
    }

    @Override
    public void accept(Object result) {
        // The result argument is ignored; the dialog is built from selectedItem.
        showDeleteItemDialog(selectedItem);
    }

    /**
     * Builds the confirmation text. The item's name, wrapped in a font tag, replaces
     * %playlistname% in the configured hint, or %albumname% for albums. Example: hint "Delete
     * %albumname%?" for album X becomes "Delete <font ...>X</font>?", rendered through
     * Html.fromHtml. Sources other than self list, album and playlist get an empty name.
     */
    private void showDeleteItemDialog(ListItemData selectedItem) {
        String selfListName = "";

        if (selectedItem.getSource() == ItemSource.selflist) {
            selfListName =
                    "<font color=\"#D24C63\">"
                            + selectedItem.getPlayListInfo().getPlayListName() + "</font>";
        } else if (selectedItem.getSource() == ItemSource.sysalbums) {
            selfListName =
                    "<font color=\"#D24C63\">" + selectedItem.getAlbumInfo().getAlbumName()
                            + "</font>";
        } else if (selectedItem.getSource() == ItemSource.playlist) {
            selfListName =
                    "<font color=\"#D24C63\">"
                            + selectedItem.getListResultInfo().getCoreInfo().getListName()
                            + "</font>";
        }

        String deleteMessage =
                ConfigManager.getInstance().getString("playlist_delete_hint");
        String labelName = "playlistname";
        if (selectedItem.getSource() == ItemSource.sysalbums) {
            deleteMessage =
                    ConfigManager.getInstance().getString("album_delete_hint");
            labelName = "albumname";
        }

        if (null != deleteMessage) {
            deleteMessage =
                    deleteMessage.replace("%" + labelName + "%", selfListName);
        }

        // The chosen item travels with the listener, which handles the confirmed delete.
        DeleteItemDialogListener deleteListener =
                new DeleteItemDialogListener(MyActivity.this, getString(R.string.ok), "ok",
                        selectedItem);
        DialogUtil.showMessageDialog(MyActivity.this, getString(R.string.ok),
                Html.fromHtml(deleteMessage), deleteListener,
                EventInfo.create(getStatsPageName(), null));
    }

    /**
     * Each query method below pairs a logic call with a result callback. On success the callback
     * stores the returned fetcher in its field and fetches with a per-type fetch callback on
     * scheduleCallbackQueue; failures go to handleError. These dispatchers carry a null tag.
     */
    final void queryFavoritePlaylistAndAlbum() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                null, new FavoritePlaylistAndAlbumResultCallback(this));

        myMusicLogic.markRead(dispatcher);
    }

    /**
     * Refreshes playlistFetcher through SonglistQueryResultCallback;
     * DeleteFavoriteSonglistCallback calls this after a successful delete.
     */
    final void queryFavoriteSonglists() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                null, new SonglistQueryResultCallback(this));

        myMusicLogic.reload(dispatcher);
    }

    class SonglistQueryResultCallback extends SimpleHostedLogicCallback {
        SonglistQueryResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            Logger2.debug("MyActivity", "queryFavoriteSonglists | onResult");
            DownloadRequest2 request = (DownloadRequest2) result;
            if (request.valid) {
                Logger2.debug("MyActivity", "queryFavoriteSonglists | success!");
                playlistFetcher = (DataFetcher<ListResultInfo>) request.fetcher;
                playlistFetcher.fetch(new SystemListFetchCallback(MyActivity.this, scheduleCallbackQueue));
            } else {
                handleError(request);
            }
        }
    }

    /**
     * Refreshes favoriteSongFetcher through FavoriteSongResultCallback.
     */
    final void queryFavoriteSongs() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                null, new FavoriteSongResultCallback(this));

        myMusicLogic.refreshAll(dispatcher);
    }

    class FavoriteSongResultCallback extends SimpleHostedLogicCallback {

        FavoriteSongResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            Logger2.debug("MyActivity", "queryFavoriteSongs | onResult");
            DownloadRequest2 request = (DownloadRequest2) result;
            if (request.valid) {
                Logger2.debug("MyActivity", "queryFavoriteSongs | success!");
                favoriteSongFetcher = (DataFetcher<MusicContent>) request.fetcher;
                favoriteSongFetcher.fetch(new FavoriteSongFetchCallback(MyActivity.this, scheduleCallbackQueue));
            } else {
                handleError(request);
            }
        }
    }

    /**
     * Refreshes albumFetcher through FavoriteAlbumResultCallback; DeleteFavoriteAlbumCallback
     * calls this after a successful delete.
     */
    final void queryFavoriteAlbums() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                null, new FavoriteAlbumResultCallback(this));

        myMusicLogic.clearAll(dispatcher);
    }

    class FavoriteAlbumResultCallback extends SimpleHostedLogicCallback {

        FavoriteAlbumResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            Logger2.debug("MyActivity", "queryFavoriteAlbums | onResult");
            DownloadRequest2 request = (DownloadRequest2) result;
            if (request.valid) {
                Logger2.debug("MyActivity", "queryFavoriteAlbums | success!");
                albumFetcher = (DataFetcher<AlbumInfo>) request.fetcher;
                albumFetcher.fetch(new FavoriteAlbumsFetchCallback(MyActivity.this, scheduleCallbackQueue));
            } else {
                handleError(request);
            }
        }
    }

    /**
     * Refreshes artistFetcher through FavoriteSingerResultCallback.
     */
    final void queryFavoriteSingers() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                null, new FavoriteSingerResultCallback(this));

        myMusicLogic.sync(dispatcher);
    }

    class FavoriteSingerResultCallback extends SimpleHostedLogicCallback {

        FavoriteSingerResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            Logger2.debug("MyActivity", "queryFavoriteSingers | onResult");
            DownloadRequest2 request = (DownloadRequest2) result;
            if (request.valid) {
                Logger2.debug("MyActivity", "queryFavoriteSingers | success!");
                artistFetcher = (DataFetcher<ArtistInfo>) request.fetcher;
                artistFetcher.fetch(new SingerListFetchCallback(MyActivity.this, scheduleCallbackQueue));
            } else {
                handleError(request);
            }
        }
    }

    /**
     * Refreshes selfListFetcher through SelfListResultCallback. It is also called after one of the
     * user's lists is deleted and on request code 2.
     */
    final void querySelfLists() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                null, new SelfListResultCallback(this));

        myMusicLogic.setPublic(dispatcher, false);
    }

    class SelfListResultCallback extends SimpleHostedLogicCallback {

        SelfListResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            Logger2.debug("MyActivity", "querySelfLists | onResult");
            DownloadRequest2 request = (DownloadRequest2) result;

            if (request.valid) {
                Logger2.debug("MyActivity", "querySelfLists | success!");
                selfListFetcher = (DataFetcher<PlayListInfo>) request.fetcher;
                selfListFetcher.fetch(new SelflistFetchCallback(MyActivity.this, scheduleCallbackQueue));
            } else {
                handleError(request);
            }
        }
    }

    /**
     * Queries uploaded songs with both filters null; unlike the queries above, its dispatcher is
     * tagged "MyActivity".
     */
    final void queryMusicList() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(
                "MyActivity", new MusicListResultCallback(MyActivity.this));

        musicLogic.queryUgcMusicContent(dispatcher, (String) null, (String) null);
    }

    /**
     * Keeps the returned fetcher and fetches uploaded songs with results delivered on
     * scheduleCallbackQueue.
     */
    class MusicListResultCallback extends SimpleHostedLogicCallback {
        public MusicListResultCallback(MyActivity activity) {
            super(activity);
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            DownloadRequest2 request = (DownloadRequest2) result;

            // An invalid reply is dropped without calling handleError.
            if (!request.valid) {
                return;
            }
            songFetcher = (DataFetcher<MusicContent>) request.fetcher;
            songFetcher.fetch(
                    new UploadedSongsFetchCallback(MyActivity.this, scheduleCallbackQueue));
        }
    }

    /**
     * Replaces all self-list entries. Both branches rebuild the list, so a null or empty result
     * also removes entries shown before.
     */
    public void setSelfLists(List<PlayListInfo> rsList) {
        selfListItems.clear();
        if (rsList != null && !rsList.isEmpty()) {
            for (PlayListInfo playListInfo : rsList) {
                selfListItems.add(toSelfListItem(playListInfo));
            }

            refreshItemList();
        } else {
            refreshItemList();
        }
    }

    /**
     * Self-list entries carry the playlist info, which reloadFavoriteCounts and the delete dialog
     * read, and use its content count as the song count.
     */
    private ListItemData toSelfListItem(PlayListInfo playListInfo) {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.normal);
        listItemData.setSource(ItemSource.selflist);
        listItemData.setPlayListInfo(playListInfo);
        listItemData.setSongCount(playListInfo.getContentCount());
        return listItemData;
    }

    /**
     * Entry points for the fetch callbacks. Each turns the fetched list into entries or a count
     * and rebuilds the list.
     */
    void onSelfListsResult(List<PlayListInfo> rsList) {
        setSelfLists(rsList);
    }

    /**
     * The type and source are set again before the count, which is the number of artists, or 0 for
     * a null or empty list.
     */
    void onArtistsResult(List<ArtistInfo> rsList) {
        initFavoriteArtistItem();
        if (rsList != null && !rsList.isEmpty()) {
            favoriteArtistItem.setSongCount(rsList.size());
        } else {
            favoriteArtistItem.setSongCount(0);
        }

        refreshItemList();
    }

    void onFavoriteAlbumsResult(List<AlbumInfo> rsList) {
        setAlbums(rsList);
    }

    /**
     * The favourite song count is the list size, or 0 for a null or empty list.
     */
    void onFavoriteSongsResult(List<MusicContent> rsList) {
        if (rsList != null && !rsList.isEmpty()) {
            favoriteSongItem.setSongCount(rsList.size());
        } else {
            favoriteSongItem.setSongCount(0);
        }

        refreshItemList();
    }

    void onPlaylistsResult(List<ListResultInfo> rsList) {
        setPlaylists(rsList);
    }

    /**
     * Same pattern as setSelfLists: clear, convert each result, then rebuild in either branch.
     */
    private void setPlaylists(List<ListResultInfo> rsList) {
        playlistItems.clear();
        if (rsList != null && !rsList.isEmpty()) {
            for (ListResultInfo listResultInfo : rsList) {
                playlistItems.add(toPlaylistItem(listResultInfo));
            }

            refreshItemList();
        } else {
            refreshItemList();
        }
    }

    private ListItemData toPlaylistItem(ListResultInfo listResultInfo) {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.normal);
        listItemData.setSource(ItemSource.playlist);
        listItemData.setListResultInfo(listResultInfo);
        listItemData.setSongCount(listResultInfo.getContentCount());
        return listItemData;
    }

    private void setAlbums(List<AlbumInfo> rsList) {
        albumItems.clear();
        if (rsList != null && !rsList.isEmpty()) {
            for (AlbumInfo albumInfo : rsList) {
                albumItems.add(toAlbumItem(albumInfo));
            }

            refreshItemList();
        } else {
            refreshItemList();
        }
    }

    /**
     * Album entries use the album's music count as their song count.
     */
    private ListItemData toAlbumItem(AlbumInfo albumInfo) {
        ListItemData listItemData = new ListItemData();
        listItemData.setItemType(ItemType.normal);
        listItemData.setSource(ItemSource.sysalbums);
        listItemData.setAlbumInfo(albumInfo);
        listItemData.setSongCount(albumInfo.getMusicCount());
        return listItemData;
    }

    /**
     * Decides the title tip. The profile counts as complete only with a nickname and either a head
     * URL or head bytes. Example: a logged-in user without a radio subscription gets the
     * membership tip. With config "pointsandmedal" = "1" that tip then shows even for a complete
     * profile; with any other config value no tip is ever shown.
     */
    final void refreshLoginState() {
        boolean isProfilePerfected = true;

        if (accountLogic.getUserInfo() != null
                && accountLogic.getUserInfo().getMusicUserInfo() != null) {
            String nickName =
                    accountLogic.getUserInfo().getMusicUserInfo().getNickName();
            String headUrl =
                    accountLogic.getUserInfo().getMusicUserInfo().getHeadFigureURL();
            byte[] headBytes =
                    accountLogic.getUserInfo().getMusicUserInfo().getHeadFigure();

            if (TextUtils.isEmpty(nickName)
                    || (TextUtils.isEmpty(headUrl) && headBytes == null)) {
                isProfilePerfected = false;
            }
        } else {
            isProfilePerfected = false;
        }

        if (accountLogic.isLoggedIn() && !subscriptionLogic.isRadioSubscribed()) {
            tipResId = R.string.pointsnotice_point_dot_not_Tophit_by_member_detail;
        } else {
            tipResId = -1;
        }

        String showPoints =
                ConfigManager.getInstance().getString("pointsandmedal");

        Logger2.debug("MyActivity", "showUserLoginInfo, showPoints = " + showPoints);

        if ("1".equals(showPoints)) {
            showTitleTips = tipResId > 0 || !isProfilePerfected;
        } else {
            showTitleTips = false;
        }

        showTitleTip(showTitleTips);
    }

    class LoginStateCallback extends SimpleHostedLogicCallback {
        final MyActivity activity;

        LoginStateCallback(MyActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onResult(ScheduleResult result, Object... args) {
            if (result.valid) {
                activity.refreshLoginState();
            }
        }
    }

    /**
     * Text rule: a tip resource above 0 wins over the config update text, and with neither the
     * text view is hidden. The icon is hidden only for a resource id of 0 or less.
     */
    private void showTitleTip(boolean isShowTitleTips1) {
        Logger2.debug("MyActivity", "refreshUserTitleTipView, isShowTitleTips = "
                    + isShowTitleTips1);

        titleTipLayout.setVisibility(isShowTitleTips1 ? View.VISIBLE : View.GONE);

        // bringToFront keeps the tip bar above its sibling views in the parent.
        titleTipLayout.bringToFront();

        int tipTextResId = getTipResId();
        String tipTextStr = getUpdateTip();
        int tipIconResId = getTipIconResId();

        Logger2.debug("MyActivity", "refreshUserTitleTipView , tipTextResId = "
                    + tipTextResId + ", tipTextStr = " + tipTextStr + ", tipIconResId = "
                    + tipIconResId);

        if (tipTextResId > 0 || !TextUtils.isEmpty(tipTextStr)) {
            titleTipText.setVisibility(View.VISIBLE);
            if (tipTextResId > 0) {
                Logger2.debug("MyActivity", "refreshUserTitleTipView , show musicclub tip");
                titleTipText.setText(tipTextResId);
            } else {
                Logger2.debug("MyActivity", "refreshUserTitleTipView , show update profile tip");
                titleTipText.setText(tipTextStr);
            }
        } else {
            Logger2.debug("MyActivity", "refreshUserTitleTipView , not show tip");
            titleTipText.setVisibility(View.GONE);
        }

        if (tipIconResId <= 0) {
            titleTipIcon.setVisibility(View.GONE);
        } else {
            titleTipIcon.setVisibility(View.VISIBLE);
            titleTipIcon.setImageResource(tipIconResId);
        }
    }

    protected int getTipIconResId() {
        return R.drawable.mymusic_appbackground;
    }

    /**
     * Creates photoFile lazily on first use, so static callers work before any activity has set
     * it.
     */
    public static File getPhotoFile() {
        if (photoFile == null) {
            initPhotoFileIfNeeded();
        }

        return photoFile;
    }
}
