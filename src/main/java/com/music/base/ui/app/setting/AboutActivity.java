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
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.util.ToastUtil;

import java.io.File;

/**
 * Shows the version, update check, rating, terms, welcome and notice entries, plus optional social
 * links from settings.
 */
public class AboutActivity extends MusicBaseActivity {
    private ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);
    String facebookUrl;
    private ImageView facebookIcon;
    private int resultCode;
    private View socialHeader;
    private TextView socialLabel;
    private View socialDivider;
    TextView updateStatusText;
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
        return 2130903066;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews(View view) {
        int i;
        ((TextView) view.findViewById(2131492971)).setText(SystemUtil.getVersionName());
        TextView inviteToZaloView = (TextView) view.findViewById(2131492972);
        // The config text replaces the layout's default only when it is non-empty.
        String invitetobbgroup = ConfigManager.getInstance().getString("invitetobbgroup");
        if (!StringUtils.isEmpty(invitetobbgroup)) {
            inviteToZaloView.setText(invitetobbgroup);
        }
        View checkupdateView = view.findViewById(2131492973);
        checkupdateView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(2131165569), null));
        ((TextView) checkupdateView.findViewById(2131494166)).setText(2131165569);
        this.updateStatusText = (TextView) checkupdateView.findViewById(2131494167);
        this.updateStatusText.setVisibility(0);
        // This status text comes from the application logic state, before any check runs. A later
        // check can overwrite it.
        if (this.applicationLogic.isEnabled()) {
            this.updateStatusText.setText(ConfigManager.getInstance().getString("setting_about_have_new_version"));
        } else {
            this.updateStatusText.setText(ConfigManager.getInstance().getString("setting_about_no_new_version"));
        }
        View rateappView = view.findViewById(2131492974);
        rateappView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(2131165567), null));
        ((TextView) rateappView.findViewById(2131494166)).setText(2131165567);
        View touView = view.findViewById(2131492975);
        touView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(2131165568), null));
        ((TextView) touView.findViewById(2131494166)).setText(2131165568);
        View welcomeView = view.findViewById(2131492976);
        welcomeView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(2131165565), null));
        ((TextView) welcomeView.findViewById(2131494166)).setText(2131165565);
        View sourcenoticeView = view.findViewById(2131492977);
        sourcenoticeView.setOnClickListener(new BaseViewClickListener(this, getResources().getString(2131165566), null));
        ((TextView) sourcenoticeView.findViewById(2131494166)).setText(2131165566);
        // Opening this screen marks the about tip as shown.
        TipManager.getInstance().setTipShown(TipType.setting_about_tip, null, false);
        this.socialLabel = (TextView) findViewById(2131492984);
        this.socialHeader = findViewById(2131492979);
        this.socialDivider = findViewById(2131492980);
        this.facebookIcon = (ImageView) findViewById(2131492981);
        this.twitterIcon = (ImageView) findViewById(2131492982);
        this.instagramIcon = (ImageView) findViewById(2131492983);
        this.facebookUrl = SettingsManager.getInstance().getString("key_sysconfig_facebookbbs");
        this.twitterUrl = SettingsManager.getInstance().getString("key_sysconfig_twitterbbs");
        this.instagramUrl = SettingsManager.getInstance().getString("key_sysconfig_instagrambbs");
        // The social section appears if at least one link is set, and then only icons with a link
        // are visible. With only a Facebook link, the label, header, divider and one icon show.
        // With none set, the section keeps its layout state.
        if (!(TextUtils.isEmpty(this.facebookUrl) && TextUtils.isEmpty(this.twitterUrl) && TextUtils.isEmpty(this.instagramUrl))) {
            this.socialLabel.setVisibility(0);
            this.socialHeader.setVisibility(0);
            this.socialDivider.setVisibility(0);
            ImageView imageView = this.facebookIcon;
            if (TextUtils.isEmpty(this.facebookUrl)) {
                i = 8;
            } else {
                i = 0;
            }
            imageView.setVisibility(i);
            imageView = this.twitterIcon;
            if (TextUtils.isEmpty(this.twitterUrl)) {
                i = 8;
            } else {
                i = 0;
            }
            imageView.setVisibility(i);
            imageView = this.instagramIcon;
            if (TextUtils.isEmpty(this.instagramUrl)) {
                i = 8;
            } else {
                i = 0;
            }
            imageView.setVisibility(i);
            // Listeners go on all three icons, but hidden icons cannot be tapped.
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
        return 2131165629;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case 2131492973:
                checkForUpdate();
                return;
            case 2131492974:
                rateApp();
                return;
            case 2131492975:
                openTermsOfUse();
                return;
            case 2131492976:
                openWelcome();
                return;
            case 2131492977:
                openSourceNotice();
                return;
            default:
                return;
        }
    }

    private void checkForUpdate() {
        TipManager.getInstance().setTipShown(TipType.setting_about_tip, null, false);
        // The check receives the current version name. The callback handles success, a "no new
        // version" failure code and other errors separately.
        this.applicationLogic.checkUpdate(new DownloadDispatcher("AboutActivity", new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... args) {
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
     * The first argument must be an Integer or the cast throws. Null is ignored, 0 means up to
     * date, 1 and 2 go to install, and any other value does nothing.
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
        // The upgrade info saved in settings names the download task by its path. If that info is
        // missing or cannot be parsed, nothing happens.
        CheckUpdateRsp upgradeInfo = JsonUtil.strToCheckUpdateRsp(SettingsManager.getInstance().getString("key_app_upgrade_info"));
        if (upgradeInfo != null) {
            String downloadId = upgradeInfo.getPath();
            DownloadTask task = this.downloadLogic.getTaskById(downloadId);
            // Start a fresh download screen when there is no task, it failed, was canceled or
            // paused, or it finished but its file is gone.
            if (task == null || task.getStatus() == Status.Failed || task.getStatus() == Status.Canceled || task.getStatus() == Status.Paused || (task.getStatus() == Status.Complete && !FileUtils2.fileExists(task.getLocalPath()))) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfromhome", false);
                Intent basedata = new Intent(this, UpdateClientActivity.class);
                basedata.putExtras(bundle);
                basedata.addFlags(268435456);
                startActivityForResult(basedata, 1);
                return;
            } else if (task.getStatus() != Status.Complete || !FileUtils2.fileExists(task.getLocalPath())) {
                ToastUtil.showToastRes(2131165754);
                return;
            } else {
                String filePath = task.getLocalPath();
                ToastUtil.showToast(filePath);
                Intent intent = new Intent("android.intent.action.VIEW");
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(1);
                    intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(filePath)), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                }
                startActivity(intent);
                return;
            }
        }
    }

    private void rateApp() {
        Uri uri;
        String str = getApplicationInfo().packageName;
        Intent intent = new Intent("android.intent.action.VIEW");
        ApplicationInfo info = null;
        try {
            // NameNotFoundException means the Play Store app is missing, so info stays null and
            // the web store page is used.
            info = getPackageManager().getApplicationInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info("AboutActivity", "doClickRateApp");
        }
        // Open the store app when installed, otherwise its web page
        if (info != null) {
            uri = Uri.parse("market://details?id=" + str);
            intent.setPackage("com.android.vending");
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + str);
        }
        intent.setData(uri);
        intent.addFlags(268435456);
        startActivity(intent);
    }

    private void openTermsOfUse() {
        startActivity(new Intent(this, TermsOfUseActivity.class));
    }

    private void openWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("key_is_need_login", false);
        startActivity(intent);
    }

    private void openSourceNotice() {
        startActivity(new Intent(this, SourceSoftwareNoticeActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger2.debug("AboutActivity", "requestCode:" + requestCode + " resultCode:" + resultCode);
    }
}
