/*
 * Builds the About screen: version text, an optional invite text from config, five tappable rows,
 * and a social-links section that appears only when at least one configured link is present.
 * onClick dispatches on the row ids to update checking, store rating, or the terms, welcome and
 * source-notice screens. An update check reports through a DownloadDispatcher callback. On
 * success, the first result argument chooses between a latest-version message and
 * installOrOpenUpdate. That method either launches UpdateClientActivity, reports a download in
 * progress, or opens the downloaded package for installation.
 */
package com.music.base.ui.app.setting;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.util.ToastUtil;

import java.io.File;

public class AboutActivity extends MusicBaseActivity {
    private ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    String facebookUrl;
    private ImageView facebookIcon;
    /**
     * Holds the last update-check code read by onUpdateResult: 0 shows the latest-version tip, and
     * 1 or 2 lead to installOrOpenUpdate.
     */
    private int resultCode;
    private View socialHeader;
    private TextView socialLabel;
    private View socialDivider;
    TextView updateStatusText;
    /**
     * Looked up once per instance; installOrOpenUpdate uses it to find the update's download task.
     */
    private DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    String twitterUrl;
    private ImageView twitterIcon;
    String instagramUrl;
    private ImageView instagramIcon;
    
    @Override
    protected String getPageName() {
        return "AboutActivity";
    }

    @Override
    protected String getLogTag() {
        return "AboutActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews(View view) {
        int visibility;
        ((TextView) view.findViewById(R.id.about_version_text)).setText(SystemUtil.getVersionName());
        TextView inviteToZaloView = (TextView) view.findViewById(R.id.about_invite_text);
        // The invite row keeps its layout text unless config supplies a non-empty replacement.
        String invitetobbgroup = ConfigManager.getInstance().getString("invitetobbgroup");
        if (!StringUtils.isEmpty(invitetobbgroup)) {
            inviteToZaloView.setText(invitetobbgroup);
        }
        View checkupdateView = view.findViewById(R.id.about_check_update_row);
        // onClick below dispatches on this row's id, and the listener is given the same title
        // string the row shows.
        checkupdateView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.about_check_update), null));
        ((TextView) checkupdateView.findViewById(R.id.about_row_title)).setText(R.string.about_check_update);
        this.updateStatusText = (TextView) checkupdateView.findViewById(R.id.about_row_status);
        this.updateStatusText.setVisibility(View.VISIBLE);
        // The initial status only reflects applicationLogic.isEnabled(); a later result in
        // checkForUpdate may overwrite it.
        if (this.applicationLogic.isEnabled()) {
            this.updateStatusText.setText(ConfigManager.getInstance().getString("setting_about_have_new_version"));
        } else {
            this.updateStatusText.setText(ConfigManager.getInstance().getString("setting_about_no_new_version"));
        }
        View rateappView = view.findViewById(R.id.about_rate_app_row);
        rateappView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.about_rate_app), null));
        ((TextView) rateappView.findViewById(R.id.about_row_title)).setText(R.string.about_rate_app);
        View touView = view.findViewById(R.id.about_terms_row);
        touView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.about_terms), null));
        ((TextView) touView.findViewById(R.id.about_row_title)).setText(R.string.about_terms);
        View welcomeView = view.findViewById(R.id.about_welcome_row);
        welcomeView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.about_welcome), null));
        ((TextView) welcomeView.findViewById(R.id.about_row_title)).setText(R.string.about_welcome);
        View sourcenoticeView = view.findViewById(R.id.about_source_notice_row);
        sourcenoticeView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.about_source_notice), null));
        ((TextView) sourcenoticeView.findViewById(R.id.about_row_title)).setText(R.string.about_source_notice);
        TipManager.getInstance().setTipShown(TipType.setting_about_tip, null, false);
        // These lookups go through the activity rather than the passed view, so the social views
        // must already be in the activity's content hierarchy at this point.
        this.socialLabel = (TextView) findViewById(R.id.about_social_label);
        this.socialHeader = findViewById(R.id.about_social_header);
        this.socialDivider = findViewById(R.id.about_social_divider);
        this.facebookIcon = (ImageView) findViewById(R.id.about_facebook_icon);
        this.twitterIcon = (ImageView) findViewById(R.id.about_twitter_icon);
        this.instagramIcon = (ImageView) findViewById(R.id.about_instagram_icon);
        this.facebookUrl = SettingsManager.getInstance().getString("key_sysconfig_facebookbbs");
        this.twitterUrl = SettingsManager.getInstance().getString("key_sysconfig_twitterbbs");
        this.instagramUrl = SettingsManager.getInstance().getString("key_sysconfig_instagrambbs");
        // The section shows if any of the three URLs is non-empty, and each icon is then shown
        // only for its own URL. For example, with only a twitter URL set, the label, header and
        // divider appear, twitter is visible, and facebook and instagram are gone.
        if (!(TextUtils.isEmpty(this.facebookUrl) && TextUtils.isEmpty(this.twitterUrl) && TextUtils.isEmpty(this.instagramUrl))) {
            this.socialLabel.setVisibility(View.VISIBLE);
            this.socialHeader.setVisibility(View.VISIBLE);
            this.socialDivider.setVisibility(View.VISIBLE);
            ImageView imageView = this.facebookIcon;
            if (TextUtils.isEmpty(this.facebookUrl)) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            imageView.setVisibility(visibility);
            imageView = this.twitterIcon;
            if (TextUtils.isEmpty(this.twitterUrl)) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            imageView.setVisibility(visibility);
            imageView = this.instagramIcon;
            if (TextUtils.isEmpty(this.instagramUrl)) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            imageView.setVisibility(visibility);
            // Listeners go on all three icons, including hidden ones, which cannot receive taps
            // while GONE.
            this.facebookIcon.setOnClickListener(new FacebookLinkListener(this));
            this.twitterIcon.setOnClickListener(new TwitterLinkListener(this));
            this.instagramIcon.setOnClickListener(new InstagramLinkListener(this));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.about_title;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Row ids decide the action; any other id is ignored after super has handled the click.
        switch (view.getId()) {
            case R.id.about_check_update_row:
                checkForUpdate();
                return;
            case R.id.about_rate_app_row:
                rateApp();
                return;
            case R.id.about_terms_row:
                openTermsOfUse();
                return;
            case R.id.about_welcome_row:
                openWelcome();
                return;
            case R.id.about_source_notice_row:
                openSourceNotice();
                return;
            default:
                return;
        }
    }

    /**
     * Clears the about tip, then asks applicationLogic to check for an update against the
     * installed version name. The result arrives in the anonymous callback below.
     */
    private void checkForUpdate() {
        TipManager.getInstance().setTipShown(TipType.setting_about_tip, null, false);
        this.applicationLogic.checkUpdate(new DownloadDispatcher("AboutActivity", new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... args) {
                // A result toast is shown for every outcome before branching.
                ToastUtil.showResultToastShort((DownloadRequest2) result);
                if (result.valid) {
                    AboutActivity.this.onUpdateResult(args);
                } else if ("26313003".equalsIgnoreCase(((DownloadRequest2) result).savePath)) {
                    AboutActivity.this.updateStatusText.setText(ConfigManager.getInstance().getString("setting_about_no_new_version"));
                } else {
                    AboutActivity.this.handleError((DownloadRequest2) result);
                }
            }
        }), SystemUtil.getVersionName());
    }

    /**
     * Reads an Integer from the first callback argument and stores it in resultCode. A null first
     * argument does nothing, codes other than 0, 1 and 2 are ignored, and a non-Integer value
     * would fail the cast.
     */
    private void onUpdateResult(Object... args) {
        Object type = ArrayUtil.get(0, args);
        if (type != null) {
            this.resultCode = ((Integer) type).intValue();
            switch (this.resultCode) {
                case 0:
                    ToastUtil.showToast(ConfigManager.getInstance().getString("about_latest_version_tip"));
                    this.updateStatusText.setText(ConfigManager.getInstance().getString("setting_about_no_new_version"));
                    return;
                case 1:
                case 2:
                    installOrOpenUpdate();
                    return;
                default:
                    return;
            }
        }
    }

    private void installOrOpenUpdate() {
        // Upgrade info is kept as JSON in settings; if the parse yields null, nothing happens.
        CheckUpdateRsp upgradeInfo = JsonUtil.strToCheckUpdateRsp(SettingsManager.getInstance().getString("key_app_upgrade_info"));
        if (upgradeInfo != null) {
            // The upgrade path also serves as the download task id.
            String downloadId = upgradeInfo.getPath();
            DownloadTask task = this.downloadLogic.getTaskById(downloadId);
            // Launches UpdateClientActivity, with isfromhome false and request code 1, when there
            // is nothing usable. That means no task, a failed, canceled or paused task, or a
            // complete task whose file is gone. The result of that launch only reaches
            // onActivityResult, which just logs it.
            if (task == null || task.getStatus() == Status.Failed || task.getStatus() == Status.Canceled || task.getStatus() == Status.Paused || (task.getStatus() == Status.Complete && !FileUtils2.fileExists(task.getLocalPath()))) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfromhome", false);
                Intent basedata = new Intent(this, UpdateClientActivity.class);
                basedata.putExtras(bundle);
                basedata.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(basedata, 1);
                return;
            } else if (task.getStatus() != Status.Complete || !FileUtils2.fileExists(task.getLocalPath())) {
                ToastUtil.showToastRes(R.string.about_update_downloading);
                return;
            } else {
                String filePath = task.getLocalPath();
                ToastUtil.showToast(filePath);
                Intent intent = new Intent("android.intent.action.VIEW");
                // From Android N, file URIs cannot be shared with other apps. So a FileProvider
                // content URI under the package name plus ".fileProvider" is passed with a read
                // grant, while older versions pass the file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(filePath)), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                }
                startActivity(intent);
                return;
            }
        }
    }

    /**
     * Opens this app's store listing, looked up by its package name.
     */
    private void rateApp() {
        Uri uri;
        String packageName = getApplicationInfo().packageName;
        Intent intent = new Intent("android.intent.action.VIEW");
        ApplicationInfo info = null;
        try {
            // A NameNotFoundException only logs and leaves info null, which selects the web page
            // below.
            info = getPackageManager().getApplicationInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info("AboutActivity", "doClickRateApp");
        }
        // Open the store app when installed, otherwise its web page
        if (info != null) {
            uri = Uri.parse("market://details?id=" + packageName);
            // Pinning the package makes the market URI open in the store app rather than in some
            // other handler.
            intent.setPackage("com.android.vending");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
        }
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void openTermsOfUse() {
        startActivity(new Intent(this, TermsOfUseActivity.class));
    }

    private void openWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // When opened from About, the welcome screen is told that no login is needed.
        intent.putExtra("key_is_need_login", false);
        startActivity(intent);
    }

    private void openSourceNotice() {
        startActivity(new Intent(this, SourceSoftwareNoticeActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The resultCode parameter shadows the field, which stays unchanged here.
        Logger2.debug("AboutActivity", "requestCode:" + requestCode + " resultCode:" + resultCode);
    }
}
