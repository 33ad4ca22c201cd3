/*
 * Splash screen that starts the app: it makes sure four runtime permissions are granted, shows a
 * promotion image, then routes to the main or welcome screen. On Android M and later, initViews
 * requests any denied permissions, and onRequestPermissionsResult continues only when all are
 * granted, quitting the app otherwise; earlier versions continue at once. handleIntentAndJump
 * reads push and pull parameters from the intent, loads the splash image and its display time, and
 * posts a delayed message whose handling calls jumpToNextPage. A tap on the splash cancels that
 * message and either jumps early or opens a promotion.
 */
package com.music.base.ui.app.load;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.account.AccountType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.lag.LagMonitorManager;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.util.ShortcutUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadActivity extends MusicBaseActivity {

    /**
     * Both logic services are fetched from LogicCenter when the activity object is constructed.
     */
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    
	private ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter
			.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    
    private static final String TAG = "LoadActivity";

    /**
     * Fallback splash time in milliseconds, used when the configured time is not positive.
     */
    private static final int SPLASH_DURATION_TIME = 2500;

    private static final int PERMISSION_REQUEST_CODE = 0x123;

    /**
     * File names looked up under the promotion image directory; the first is preferred over the
     * default one.
     */
    private static final String LOADING_PAGE_FILE_NAME = "load_icon";

    private static final String DEFAULT_LOADING_PAGE_FILE_NAME = "default_load_icon";

    private static final int MSG_ACTIVITY_JUMP_TO_OTHER = 1001;

    /**
     * Push content from the launching intent; null means the launch did not come from a push.
     */
    private PushMessageObject pushMessageObject;

    /**
     * Pull type from the intent; -1 means absent, and only values above 0 send pullId on to the
     * main screen.
     */
    private int outPullType = -1;

    private String pullId;

    /**
     * Path of a local music file passed by PlayLocalMusicFileLoadActivity; when set and no pull
     * type applies, the main screen receives it.
     */
    private String localMusicFilePath;

    private ImageView splashImage;
    private View splashContainer;
    
    /**
     * Delay before the automatic jump in milliseconds; loadSplashImage overwrites it from
     * configuration.
     */
    private int splashDuration = SPLASH_DURATION_TIME;
    
	@Override
	protected String getPageName() {
		return "LoadActivity";
	}

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.load_activity;
    }


	@Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, because a theme must be in place before any
        // views are created.
        setTheme(R.style.SplashTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void initViews(View mRootView) {
        splashImage = (ImageView) mRootView.findViewById(R.id.splashImage);
        // Only the image listener is set here; the container's listener is set later in
        // handleIntentAndJump.
        splashImage.setOnClickListener(this);

        splashContainer = mRootView.findViewById(R.id.splashContainer);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Logger2.debug(TAG, "initViewAndEventListeners | sdkVersion = " + sdkVersion);

        // Runtime permissions are only requested from Android M on
        if (sdkVersion >= android.os.Build.VERSION_CODES.M) {

            String[] permissions = { Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

            // Collects only the permissions not yet granted, so once all four are granted the
            // dialog is skipped and the flow continues at once.
            List<String> requestPermission = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                int state = ContextCompat.checkSelfPermission(this, permissions[i]);
                addPermissionIfDenied(requestPermission, state, permissions[i]);
            }

            int settingPermission = requestPermission.size();
            Logger2.debug(TAG, "initViewAndEventListeners | permissionSize = " + settingPermission);
            if (settingPermission > 0) {
                // request
                ActivityCompat.requestPermissions(this, requestPermission.toArray(new String[settingPermission]),
                        PERMISSION_REQUEST_CODE);
            } else {
                Logger2.debug(TAG, "initViewAndEventListeners, permissionSize is true");

                handleIntentAndJump();
            }
        } else {
            Logger2.debug(TAG, "initViewAndEventListeners, permissionSize is false");

            handleIntentAndJump();
        }

    }

    private void addPermissionIfDenied(List<String> requestPermission, int checkResult, String permission) {

        Logger2.debug(TAG, "addRequestPermission | permission = " + permission + ", checkCode = " + checkResult);

        if (checkResult != PackageManager.PERMISSION_GRANTED) {

            requestPermission.add(permission);
        }

    }

    private void handleIntentAndJump() {
        // Read the push message and pull parameters from the launching intent
        if (getIntent() != null) {
            // The push object comes from a parcelable extra; failing that, plain "type" and
            // "contentid" extras build one when either is non-empty, with type converted by
            // StringUtils.toInt.
            pushMessageObject = getIntent().getParcelableExtra("receive_push_msg_obj");
            if (pushMessageObject == null) {
                Bundle b = getIntent().getExtras();
                if (b != null) {
                    String type = b.getString("type");
                    String contentId = b.getString("contentid");

                    if (!StringUtils.isEmpty(type) || !StringUtils.isEmpty(contentId)) {
                        pushMessageObject = new PushMessageObject("", "", StringUtils.toInt(type), contentId);
                    }
                }
            }

            // These three values are read even when a push object was found; pullType defaults to
            // -1 when absent.
            pullId = getIntent().getStringExtra("pullId");
            localMusicFilePath = getIntent().getStringExtra("key_other_opean_local_music_file_path");
            outPullType = getIntent().getIntExtra("pullType", -1);
        }

        Logger2.debug(TAG, "mLocalMusicFilePath " + localMusicFilePath);

        // Visible only when there is no push object; loadSplashImage, called next, sets the
        // visibility again depending on whether a splash image file is found.
        splashContainer.setVisibility(pushMessageObject == null ? View.VISIBLE : View.GONE);
        splashContainer.setOnClickListener(this);
        loadSplashImage();

        // A configured display time of 0 gives 0 ms after loadSplashImage, so it is reset to 2500
        // ms here; a configured 3 gives 3000 ms and is kept.
        if (splashDuration <= 0) {
            splashDuration = SPLASH_DURATION_TIME;
        }
        Logger2.debug(TAG, "sendEmptyMessageDelayed | MSG_ACTIVITY_JUMP_TO_OTHER");
        // The delayed message reaches handleMessage, which calls jumpToNextPage unless a tap
        // removed the message first.
        handler.sendEmptyMessageDelayed(MSG_ACTIVITY_JUMP_TO_OTHER, splashDuration);

        String executingMeter = (String) ConfigManager.getInstance().get("executing_meter");
        Logger2.debug(TAG, "initViewAndEventListeners | executingMeter = " + executingMeter);
        // A positive executing_meter value starts a lag monitor with that value; zero or less
        // leaves it off.
        if (StringUtils.parseInt(executingMeter) > 0) {
            LagMonitorManager lagMonitor = new LagMonitorManager();
            lagMonitor.start(StringUtils.parseInt(executingMeter));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.debug(TAG, "onRequestPermissionsResult");

        // Starts true, so an empty result array counts as success and the flow continues, while
        // any single denied permission makes the app quit.
        boolean isSuccess = true;
        if (grantResults.length > 0) {
            Logger2.debug(TAG, "onRequestPermissionsResult | grantResults.length = " + grantResults.length);

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Logger2.debug(TAG, "failed permissions = " + permissions[i]);
                    isSuccess = false;
                }
            }
        }

        if (isSuccess) {
            handleIntentAndJump();
        } else {
            MusicApplication.getInstance().quit();
        }
    }

    private void loadSplashImage() {
        // Both display times are configured in seconds and multiplied by 1000 below.
        int defaultDisplayTime = StringUtils.toInt(ConfigManager.getInstance().getString("loadingpage_displaytime"));
        int contentDisplayTime = StringUtils.toInt(ConfigManager.getInstance().getString("loadingpage_content_displaytime"));

        String InternalCacheRootPath = StoragePaths.getInstance().getPromotionImageDir();
        String salePromotionImageFullPath = InternalCacheRootPath + LOADING_PAGE_FILE_NAME;
        String defSalePromotionImageFullPath = InternalCacheRootPath + DEFAULT_LOADING_PAGE_FILE_NAME;

        // if the promotion loading page image exists locally, show it.
        if (FileUtils2.isFileExists(salePromotionImageFullPath)) {
            // The promotion image uses the content display time; the default image and the bundled
            // fallback both use the default display time.
            splashDuration = contentDisplayTime * 1000;
            Bitmap bitmap = BitmapFactory.decodeFile(salePromotionImageFullPath, null);
            splashImage.setImageBitmap(bitmap);
            splashContainer.setVisibility(View.VISIBLE);
            Logger2.debug(TAG, "loadSalesPromotionImage: salePromotionImageFullPath");
        } else if (FileUtils2.isFileExists(defSalePromotionImageFullPath)) {
            splashDuration = defaultDisplayTime * 1000;
            Bitmap bitmap = BitmapFactory.decodeFile(defSalePromotionImageFullPath, null);
            splashImage.setImageBitmap(bitmap);
            splashContainer.setVisibility(View.VISIBLE);
            Logger2.debug(TAG, "loadSalesPromotionImage: defSalePromotionImageFullPath");
        } else {
            // With no image file, the bundled drawable is set but the container is hidden.
            splashDuration = defaultDisplayTime * 1000;
            Logger2.debug(TAG, "loadSalesPromotionImage: local");
            splashImage.setImageResource(R.drawable.bg_cover);
            splashContainer.setVisibility(View.GONE);
        }
    }

    private void jumpToNextPage() {

        Logger2.debug(TAG, "doLoginOrWelcom");

        // if shortcut exists, no need to create it again.

        String title = getString(R.string.shortcut_name);

        // The shortcut is found by its localized title and added only when missing, pointing at
        // this activity's class.
        if (!ShortcutUtil.hasShortcut(this, title)) {
            Logger2.debug(TAG, "ShortCutUtil");

            ShortcutUtil.addShortcut(this, this.getClass().getName(), R.drawable.ic_shortcut, title);
        }

        // The push object is passed on for every route, including when it is null.
        Logger2.debug(TAG, "mPushMsgObj:" + pushMessageObject);
        // if it is push message and need activate music app
        SlidingMainActivity.setPushMessageObject(pushMessageObject);

        Logger2.debug(TAG, "doLoginOrWelcom , mOutPullType:" + outPullType + ", mOutPullId = " + pullId);
        // if it is out pull message and need activate music app
        if (outPullType > 0) {
            // The main screen receives pull data through static setters, which must run before
            // startActivity launches it.
            SlidingMainActivity.setPullId(pullId);
            SlidingMainActivity.setPullType(outPullType);

            Intent intent = new Intent(this, SlidingMainActivity.class);
            startActivity(intent);
            // Every route ends with finish, so Back does not return to the splash screen.
            finish();
        } else if (!TextUtils.isEmpty(this.localMusicFilePath)) {
            Logger2.debug(TAG, "doLoginOrWelcom | mLocalMusicFilePath:" + this.localMusicFilePath);

            SlidingMainActivity.setLocalMusicFilePath(this.localMusicFilePath);

            Intent intent = new Intent(this, SlidingMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Without pull or file data, login state decides: logged-in users reach the main
            // screen tagged "user:fb" when the Facebook account type is supported, else
            // "user:phone", and everyone else reaches the welcome screen tagged "visit".
            boolean isLogin = accountLogic.isLoggedIn();
            if (isLogin) {
                Logger2.debug(TAG, "doLoginOrWelcom | isLogin:" + isLogin);
                String analyticsType = this.accountLogic.isAccountTypeSupported(AccountType.Facebook) ? "user:fb" : "user:phone";
                GaTracker.submitUserId(analyticsType);
                Intent intent = new Intent(this, SlidingMainActivity.class);

                startActivity(intent);

                finish();
            } else {

                Logger2.debug(TAG, "doLoginOrWelcom | isLogin:" + isLogin);
                GaTracker.submitUserId("visit");
                Intent welcomeIntent = new Intent(this, WelcomeActivity.class);
                startActivity(welcomeIntent);
                finish();
            }
        }
    }

    @Override
    protected void initData() {
        // checkAccountState runs when the application logic is not supported, or when it is
        // supported and a current project exists; a supported logic with no project does nothing
        // here.
        if (!applicationLogic.isSupported()) {
            Logger2.debug(TAG, "LoadActivity, initData(), is not Hosting Version. do initDataForLoadActivity");
            checkAccountState();
        } else if (applicationLogic.getCurrentProject() != null) {
            Logger2.debug(TAG, "LoadActivity, initData(), is Hosting Version and ProjectInfo is not null, do initDataForLoadActivity");
            checkAccountState();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Both taps remove the pending jump message first, so jumpToNextPage cannot run a second
        // time when the delay expires.
        if (view.getId() == R.id.splashImage) {
            handler.removeMessages(MSG_ACTIVITY_JUMP_TO_OTHER);
            openSalesPromotion();
        } else if (view.getId() == R.id.splashContainer) {
            handler.removeMessages(MSG_ACTIVITY_JUMP_TO_OTHER);
            jumpToNextPage();
        }
    }

    private void openSalesPromotion() {
        Logger2.debug(TAG, "doLoadImage");
        String sptInfo = SettingsManager.getInstance().getString("key_sale_promotion_info");

        // if no sales promotion info is stored, fall back to the default one
        if (StringUtils.isEmpty(sptInfo)) {
            Logger2.debug(TAG, "doLoadImage , sptInfo is null or empty 1");
            sptInfo = SettingsManager.getInstance().getString("key_def_sale_promotion_info");
        }
        // The main screen starts with the promotion info, but this activity is not finished and
        // stays on the back stack; onClick has already cancelled the automatic jump.
        Intent intent = new Intent(LoadActivity.this, SlidingMainActivity.class);
        intent.putExtra("sales_promotion_content_info", sptInfo);
        startActivity(intent);

    }

    @Override
    protected void handleMessage(Message msg) {

        // super.handleMessage runs first for every message; only the jump message is handled here.
        super.handleMessage(msg);

        switch (msg.what) {

        case MSG_ACTIVITY_JUMP_TO_OTHER:
            jumpToNextPage();
            break;
        default:
            break;

        }
    }

}
