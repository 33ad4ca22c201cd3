/*
 * List adapter behind the sliding menu. A MenuConfig supplies the row count and the row views, and
 * getView then fills each row by its menu type with account, tip, inbox and social-link state. The
 * selected position is passed through so the config can mark that row, and setting new data or a
 * new selection redraws the list. Row click listeners call back into the adapter's package-private
 * methods to open links, request user info or show dialogs. A local broadcast receiver, registered
 * in the constructor, refreshes the unread badge on the message row view that getView last stored.
 */
package com.music.base.ui.app.main.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.bitmap.BitmapUtils;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.account.AccountType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.account.userinfo.MyActivity;
import com.music.base.util.LoginStarter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class SlidingMenuAdapter extends BaseAdapter {

    /**
     * Used for broadcasts, resources, image loading and starting activities; the listeners also
     * read it directly.
     */
    Context context;

    /**
     * Taken once from the logic registry when the adapter is created; login, VIP and subscription
     * state is read from these services each time a row is bound.
     */
    AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    private SubscriptionLogic subscriptionLogic =
            (SubscriptionLogic) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);

    /**
     * Null until setMenuData is called; while it is null the adapter reports zero rows and builds
     * no views.
     */
    private MenuConfig menuData;

    /**
     * Holds the last view bound for the message row, so the inbox receiver can refresh the badge
     * without rebinding the list. It stays null until that row is first shown.
     */
    View inboxView = null;

    /**
     * Starts at 0, so position 0 is passed to the config as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition;

    /**
     * Unregisters the inbox receiver when the adapter is garbage collected, matching the
     * registration made in the constructor.
     */
    @Override
    protected void finalize() throws Throwable {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(inboxReceiver);
        super.finalize();
    };

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    InboxMessageReceiver inboxReceiver = new InboxMessageReceiver(this);

    /**
     * Registers for the unread-inbox local broadcast, using the same action string the receiver
     * checks.
     */
    public SlidingMenuAdapter(Context context) {
        this.context = context;

        IntentFilter filter = new IntentFilter("unread_inbox_message_changed");
        LocalBroadcastManager.getInstance(context).registerReceiver(inboxReceiver, filter);
    }

    /**
     * Only the row whose index equals this value gets the selected flag in getView;
     * notifyDataSetChanged rebinds the list so the highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuData == null ? 0 : menuData.getMenuCount();
    }

    /**
     * Replacing the config changes the row count and the row views; passing null empties the list.
     */
    public void setMenuData(MenuConfig menuData) {
        this.menuData = menuData;
        notifyDataSetChanged();
    }

    /**
     * Items and ids are not used: rows are known only by position, and every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Lets the menu config inflate or reuse the row, then finishes it according to the row's
     * MenuType. A null config or a null row view returns null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (menuData == null) {
            return null;
        }
        // The comparison with selectedPosition is the only selection signal the config receives.
        View menuView = this.menuData.getMenuView(convertView, position, position == selectedPosition);
        if (menuView == null) {
            return null;
        }
        // A position with no item, or an item with no type, keeps the config's view unchanged.
        MenuType t = menuData.getMenuItem(position) != null ? menuData.getMenuItem(position).getType() : null;
        if (t != null) {
            switch (t) {
            case UserInfoActivity:
                initUserInfoView(menuView);
                break;
            case SettingActivity:
                initSettingView(menuView);
                break;
            case MyMusicActivity:
                initMyMusicView(menuView);
                break;
            case RbtActivity:
                initRbtView(menuView);
                break;
            case SNSVisitActivity:
                initSnsView(menuView);
                break;
            case ShareActivity:
                // The share row takes its title from the menu manager by position and opens the
                // more-options menu on click.
                TextView name = (TextView) menuView.findViewById(R.id.slidingmenu_itemname);
                name.setText(SlidingMenuManager.getInstance().getItemTitle(position));
                menuView.setOnClickListener(new ProfileClickListener(this));
                break;
            case MessageActivity:
                // Stored before filling, so a later inbox broadcast redraws this same view.
                inboxView = menuView;
                initInboxView(menuView);
                break;
            default:
            }
        }
        return menuView;
    }

    /**
     * Shows the unread badge as the sum of the stored comment and mention counts, only when the
     * inbox tip is enabled and the sum is positive. For example, counts "60" and "45" give 105,
     * shown as "99+", while "3" and an empty count give "3".
     */
    void initInboxView(View inboxView) {
        Logger2.debug(TAG, "initInboxView");
        if (inboxView != null) {
            boolean isShowTip = TipManager.getInstance().isTipShown(TipType.inbox_tip, null);
            TextView inboxNumView = (TextView) inboxView.findViewById(R.id.slidingmenu_unread_inbox_num);

            String commentnum = SettingsManager.getInstance().getString("inboxcommentnum");
            String mentionnum = SettingsManager.getInstance().getString("inboxmentionnum");
            // An empty or missing count is taken as 0.
            int commentnumint = StringUtils.isEmpty(commentnum) ? 0 : Integer.parseInt(commentnum);
            int mentionnumint = StringUtils.isEmpty(mentionnum) ? 0 : Integer.parseInt(mentionnum);
            int totalnum = commentnumint + mentionnumint;

            Logger2.debug(TAG, "initInboxView,isShowTip: " + isShowTip);

            // In any other case the badge is set to GONE, so it takes no space in the row.
            if (isShowTip && totalnum > 0) {
                if (totalnum > 99) {
                    inboxNumView.setText("99+");
                } else {
                    inboxNumView.setText(totalnum + "");
                }
                inboxNumView.setVisibility(View.VISIBLE);
            } else {
                inboxNumView.setVisibility(View.GONE);
            }
        }
    }

    private static final String TAG = "SlidingMenuAdapter";

    /**
     * Switches the user row between the logged-out and logged-in layouts, sets the name icon by
     * VIP status and attaches one shared listener to both check-in icons.
     */
    private void initUserInfoView(View v) {
        Logger2.debug(TAG, "initUserInfoView");
        View loggingUser = v.findViewById(R.id.slidingmenu_loggin_layout_disabled);
        View loggedInUser = v.findViewById(R.id.slidingmenu_userinfo_layout);
        View userInfo = v.findViewById(R.id.slidingmenu_userinfo);
        View loginCheckIn = v.findViewById(R.id.slidingmenu_loggin_checkin_icon);
        View userCheckIn = v.findViewById(R.id.slidingmenu_checkin_icon);
        ImageView userNameLeftIcon = (ImageView) v.findViewById(R.id.slidingmenu_userinfo_vipicon);

        // The check-in icons need both the app-level score sign switch and the "pointsandmedal"
        // config set to "1"; if either is off they are hidden.
        boolean showMedalIcon = AppTool.isScoreSignOpen();

        String pointsConfig = ConfigManager.getInstance().getString("pointsandmedal");

        Logger2.debug(TAG, "showUserLoginInfo, showCheck = " + pointsConfig);
        if (!"1".equals(pointsConfig)) {
            showMedalIcon = false;
        }

        boolean isVip = accountLogic.isVip();

        LoginClickListener listener = new LoginClickListener(this, isVip);

        int leftIconId = 0;
        if (isVip) {
            leftIconId = R.drawable.slidingmenu_vip_icon;
        } else {
            leftIconId = R.drawable.slidingmenu_common_user_icon;
        }
        userNameLeftIcon.setImageResource(leftIconId);
        loginCheckIn.setOnClickListener(listener);
        userCheckIn.setOnClickListener(listener);

        // Logged out: only the login prompt shows, plus its check-in icon when check-in is
        // enabled.
        if (!accountLogic.isLoggedIn()) {
            loggedInUser.setVisibility(View.GONE);
            userInfo.setVisibility(View.GONE);

            loggingUser.setVisibility(View.VISIBLE);

            if (showMedalIcon) {
                loginCheckIn.setVisibility(View.VISIBLE);
            } else {
                loginCheckIn.setVisibility(View.GONE);
            }
        } else {
            // Logged in: the account layout shows, the login check-in icon is hidden, and
            // showUserLoginInfo fills in the name, avatar, points and package.
            loggedInUser.setVisibility(View.VISIBLE);
            userInfo.setVisibility(View.VISIBLE);

            loggingUser.setVisibility(View.GONE);
            loginCheckIn.setVisibility(View.GONE);

            if (showMedalIcon) {
                userCheckIn.setVisibility(View.VISIBLE);
            } else {
                userCheckIn.setVisibility(View.GONE);
            }

            showUserLoginInfo(v);
        }
    }

    /**
     * Asks the account service to query asset counts. The callback methods are empty, so no row is
     * redrawn from here when the query ends.
     */
    void requestUserInfo() {
        accountLogic.queryAssetsNum(new DownloadDispatcher(TAG, new ScheduleCallback() {

            @Override
            public void onResult(ScheduleResult result, Object... args) {
            }

            @Override
            public void onPause(PauseReason reason, String continueId, Object... args) {
            }

            @Override
            public void onCancel(PauseReason reason) {
            }
        }));
    }

    private void openUrl(String url) {
        LoginStarter.startLoginWithCommand(context, url);
    }

    /**
     * Fills the logged-in part of the user row from the account's cached user info. A null user
     * info or null music info is handled at each step.
     */
    private void showUserLoginInfo(View v) {
        TextView userServiceName = (TextView) v.findViewById(R.id.slidingmenu_userinfo_servicename);
        TextView userSignPoint = (TextView) v.findViewById(R.id.slidingmenu_checkin_signpoint);
        String pointsConfig = ConfigManager.getInstance().getString("pointsandmedal");
        Logger2.debug(TAG, "showUserLoginInfo, showPoints = " + pointsConfig);
        // The points text follows the same "pointsandmedal" switch as the check-in icons.
        if ("1".equals(pointsConfig)) {
            userSignPoint.setVisibility(View.VISIBLE);
        } else {
            userSignPoint.setVisibility(View.GONE);
        }

        TextView userNickName = (TextView) v.findViewById(R.id.slidingmenu_userinfo_nickname);
        ImageView userHeadIcon = (ImageView) v.findViewById(R.id.slidingmenu_userinfo_headsculpture);

        UserInfo userInfo = this.accountLogic.getUserInfo();
        MusicUserInfo musicUserInfo = userInfo == null ? null : userInfo.getMusicUserInfo();
        String headUrl = musicUserInfo == null ? null : musicUserInfo.getHeadFigureURL();

        // With a head URL, the image loads from the network when online and from the locally saved
        // photo file otherwise; without a URL the default icon is used.
        if (!StringUtils.isEmpty(headUrl)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                ImageLoader.loadImageCropped(context, headUrl, userHeadIcon, R.drawable.slidingmenu_user_icon);
            } else {
                loadHeadImage(userHeadIcon);
            }
        } else {
            userHeadIcon.setImageResource(R.drawable.slidingmenu_user_icon);
        }

        userHeadIcon.setSelected(true);
        // Picks the id whose type is "0". If several match, the last one wins; if none match, the
        // number stays empty.
        Vector<UserID> userIDs = userInfo == null ? null : userInfo.getUserIDs();
        String loginNumber = "";
        if (userIDs != null && !userIDs.isEmpty()) {
            for (UserID userID : userIDs) {
                loginNumber = "0".equals(userID.getType()) ? userID.getId() : loginNumber;
            }
        }

        String nickName = musicUserInfo == null ? null : musicUserInfo.getNickName();
        String loginAccount = accountLogic.getLoginType();

        // The name falls back in order: the nickname first. Then, when phone accounts are
        // supported, the type-"0" id or else the user id, shown with a "+" prefix or with the
        // country code stripped. Last comes the login type string.
        if (StringUtils.isEmpty(nickName)) {
            if (accountLogic.isAccountTypeSupported(AccountType.PhoneNumber)) {
                if (StringUtils.isEmpty(loginNumber)) {
                    loginNumber = accountLogic.getUserId();
                }
                if (AppTool.isShowCountryCode())
                    userNickName.setText("+" + loginNumber);
                else userNickName.setText(AppTool.stripCountryCode(loginNumber));
            } else {
                userNickName.setText(StringUtils.isEmpty(loginAccount) ? "" : loginAccount);
            }
        } else {
            userNickName.setText(nickName);
        }
        // Without music info the text is just "0", with no points label.
        userSignPoint.setText(musicUserInfo == null ? "0"
                : musicUserInfo.getUserScore() + " " + context.getString(R.string.slidingmenu_user_point));

        // Package name priority: the first ordered package if it is non-null, otherwise the first
        // radio package unless its sync state is "1". If neither applies, the line is hidden. Only
        // element 0 of each list is checked.
        List<UserOrderServiceInfo> userOIs = subscriptionLogic.getOrderedPackages();
        List<UserOrderServiceInfo> userORIs = subscriptionLogic.getOrderedRadioPackages();
        if (userOIs != null && !userOIs.isEmpty()) {
            UserOrderServiceInfo userOI = userOIs.get(0);
            if (userOI != null) {
                userServiceName.setText(userOI.getMusicServiceInfo().getServiceName());
                userServiceName.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (userORIs != null && !userORIs.isEmpty()) {
            UserOrderServiceInfo userORI = userORIs.get(0);
            if (userORI != null && !"1".equals(userORI.getSdpSyncState())) {
                userServiceName.setText(userORI.getMusicServiceInfo().getServiceName());
                userServiceName.setVisibility(View.VISIBLE);
                return;
            }
        }
        userServiceName.setVisibility(View.GONE);
    }

    /**
     * Reads the saved profile photo through a content URI and shows it as an icon bitmap. It falls
     * back to the default icon when the file does not exist or decoding gives null.
     */
    private void loadHeadImage(ImageView userHeadIcon) {
        ContentResolver resolver = context.getContentResolver();
        File headFile = MyActivity.getPhotoFile();
        byte[] array = null;
        if (headFile.exists()) {
            InputStream inputStream = null;
            try {
                Uri uri;
                // From Android N on, the URI comes from the app's FileProvider authority, the
                // package name plus ".fileProvider"; older versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider
                            .getUriForFile(this.context, this.context.getPackageName() + ".fileProvider", headFile);
                } else {
                    uri = Uri.fromFile(headFile);
                }
                inputStream = resolver.openInputStream(uri);

                array = MyActivity.readStreamToBytes(inputStream);
            } catch (FileNotFoundException e) {
                Logger2.error(TAG, e.toString());
            }
            Bitmap headIconBitmap = MyActivity.decodeBitmapFromBytes(array);
            if (headIconBitmap != null) {
                userHeadIcon.setImageBitmap(BitmapUtils.createIconBitmap(headIconBitmap));
            } else {
                userHeadIcon.setImageResource(R.drawable.slidingmenu_user_icon);
            }
        } else {
            userHeadIcon.setImageResource(R.drawable.slidingmenu_user_icon);
        }
    }

    /**
     * The local-music arrow needs both a logged-in user and the my-music tip enabled.
     */
    private void initMyMusicView(View v) {
        if (v != null) {
            boolean isShowTip = TipManager.getInstance().isTipShown(TipType.mymusic_tip, null);
            View musicLocalArrow = v.findViewById(R.id.slidingmenu_mymusic_local_arrow);
            if (this.accountLogic.isLoggedIn() && isShowTip) {
                musicLocalArrow.setVisibility(View.VISIBLE);
            } else {
                musicLocalArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as the my-music arrow, using the rbt tip.
     */
    private void initRbtView(View v) {
        if (v != null) {
            boolean isShowTip = TipManager.getInstance().isTipShown(TipType.rbt_tip, null);
            View rbtArrow = v.findViewById(R.id.slidingmenu_rbt_local_arrow);
            if (this.accountLogic.isLoggedIn() && isShowTip) {
                rbtArrow.setVisibility(View.VISIBLE);
            } else {
                rbtArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The setting arrow depends only on its tip, not on login.
     */
    private void initSettingView(View v) {
        if (v != null) {
            boolean isShowTip = TipManager.getInstance().isTipShown(TipType.setting_tip, null);
            View settingArrow = v.findViewById(R.id.slidingmenu_setting_local_arrow);
            if (isShowTip) {
                settingArrow.setVisibility(View.VISIBLE);
            } else {
                settingArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For each of the three social links, hides the layout when the configured URL is empty;
     * otherwise it shows the layout and attaches one listener to both the layout and its button.
     */
    private void initSnsView(View v) {
        View fbLayout = v.findViewById(R.id.sns_facebook_layout);
        String fbUrl = SettingsManager.getInstance().getString("key_sysconfig_facebookbbs");
        Logger2.debug(TAG, "fbUrl:" + fbUrl);
        if (StringUtils.isEmpty(fbUrl)) {

            fbLayout.setVisibility(View.GONE);
        } else {

            fbLayout.setVisibility(View.VISIBLE);
            FacebookClickListener listener = new FacebookClickListener(this, fbUrl);
            fbLayout.setOnClickListener(listener);
            Button btn = (Button) v.findViewById(R.id.fb_btn);
            btn.setOnClickListener(listener);
        }

        View twLayout = v.findViewById(R.id.sns_twitter_layout);
        String twUrl = SettingsManager.getInstance().getString("key_sysconfig_twitterbbs");
        Logger2.debug(TAG, "twitterUrl:" + twUrl);
        if (StringUtils.isEmpty(twUrl)) {
            twLayout.setVisibility(View.GONE);
        } else {
            twLayout.setVisibility(View.VISIBLE);
            TwitterClickListener listener = new TwitterClickListener(this, twUrl);
            twLayout.setOnClickListener(listener);
            Button btn = (Button) v.findViewById(R.id.tw_btn);
            btn.setOnClickListener(listener);
        }

        View igLayout = v.findViewById(R.id.sns_instagram_layout);
        String igUrl = SettingsManager.getInstance().getString("key_sysconfig_instagrambbs");
        Logger2.debug(TAG, "instagramUrl:" + igUrl);
        if (StringUtils.isEmpty(igUrl)) {
            igLayout.setVisibility(View.GONE);
        } else {
            igLayout.setVisibility(View.VISIBLE);
            InstagramClickListener listener = new InstagramClickListener(this, igUrl);
            igLayout.setOnClickListener(listener);
            Button btn = (Button) v.findViewById(R.id.ig_btn);
            btn.setOnClickListener(listener);
        }
    }

    /**
     * Opens the URL with a VIEW intent on the adapter's context, then logs a "visitsns" event. The
     * three visit methods differ only in their log text and event label.
     */
    void visitFacebook(String client) {
        Logger2.debug(TAG, "visitFB");
        Uri uri = Uri.parse(client);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(intent);

        GaTracker.submitEvent("visitsns", "facebook");
    }

    void visitTwitter(String client) {
        Logger2.debug(TAG, "visitTwitter");
        Uri uri = Uri.parse(client);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(intent);

        GaTracker.submitEvent("visitsns", "twitter");
    }

    void visitInstagram(String client) {
        Logger2.debug(TAG, "visitInstagram");
        Uri uri = Uri.parse(client);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(intent);

        GaTracker.submitEvent("visitsns", "instgram");
    }
}
