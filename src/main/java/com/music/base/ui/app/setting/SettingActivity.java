/*
 * Builds the top-level settings list and sends each row tap to its own screen or action. initViews
 * labels every row through the shared tv_title and tv_des child ids, decides the auto-share row's
 * visibility and whether About gets a long-press handler, and registers a sleep-timer listener
 * that onDestroy removes. Values that can change while another screen is open are refreshed in
 * onResume: the about tip, the quality labels, and the project and inbox rows. The two screens
 * started with request codes 10001 and 10002 are also handled in onActivityResult. Cache size is
 * computed in initData and again when the clear-cache screen returns.
 */
package com.music.base.ui.app.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.LoginStarter;
import com.music.base.util.SleepTimerManager;

import java.util.List;

/**
 * Setting activity.
 */
public class SettingActivity extends MusicBaseActivity {

    @Override
    protected java.lang.String getPageName() {
        return "SettingActivity";
    }

    @Override
    protected String getLogTag() {
        return "SettingActivity";
    }

    /**
     * Constructed with this activity, added to SleepTimerManager at the end of initViews and
     * removed again in onDestroy.
     */
    private com.music.base.util.SleepTimerListener cacheListener = new SleepTimerListener(this);

    private ApplicationLogic applicationService = (ApplicationLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);

    private AccountLogic accountService = (AccountLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    /**
     * Shown or hidden together with projectSwitchDivider by updateProjectVisibility.
     */
    private View projectSwitchView;

    private View projectSwitchDivider;

    /**
     * Shown or hidden together with inboxSettingDivider by updateInboxVisibility.
     */
    private View inboxSettingView;

    private View inboxSettingDivider;

    /**
     * Kept so onResume can re-check the About tip badge inside it.
     */
    private View aboutView;

    /**
     * Filled by updateCacheSize.
     */
    private TextView cacheSizeText;

    /**
     * Set by refreshQualityLabels on every resume, as is downloadQualityText.
     */
    private TextView streamQualityText;

    private TextView downloadQualityText;

    /**
     * Shows the current project name; updated when SwitchProjectActivity returns.
     */
    private TextView projectNameText;

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected void initViews(View v) {
        // set switch project info
        this.projectSwitchView = v.findViewById(R.id.project_switch_layout);
        this.projectSwitchDivider = v.findViewById(R.id.project_switch_divider);
        projectSwitchView.setOnClickListener(this);
        // Looked up from the root v rather than from projectSwitchView.
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        title.setText(R.string.switch_project);
        this.projectNameText = (TextView) v.findViewById(R.id.tv_des);
        ProjectInfo project = applicationService.getCurrentProject();
        // The name is hidden when there is no current project or its name is empty.
        if (project == null || TextUtils.isEmpty(project.getProjectName())) {
            projectNameText.setVisibility(View.GONE);
        } else {
            projectNameText.setVisibility(View.VISIBLE);
            projectNameText.setText(applicationService.getCurrentProject().getProjectName());
        }

        // set network mode
        final View networkModeView = v.findViewById(R.id.network_mode_layout);
        networkModeView.setOnClickListener(this);
        TextView networkModeTitle = (TextView) networkModeView.findViewById(R.id.tv_title);
        networkModeTitle.setText(R.string.network_mode);

        // set stream quality
        final View streamQualityView = v.findViewById(R.id.stream_quality_layout);
        streamQualityView.setOnClickListener(this);
        TextView streamQualityTitle = (TextView) streamQualityView.findViewById(R.id.tv_title);
        streamQualityTitle.setText(R.string.stream_quality);
        // tv_des is made visible only on rows that show a value: stream quality, download quality
        // and cache size.
        this.streamQualityText = (TextView) streamQualityView.findViewById(R.id.tv_des);
        streamQualityText.setVisibility(View.VISIBLE);

        // set download quality
        final View downloadQualityLayout = v.findViewById(R.id.download_quality_layout);
        downloadQualityLayout.setOnClickListener(this);
        TextView downloadQualityTitle = (TextView) downloadQualityLayout.findViewById(R.id.tv_title);
        downloadQualityTitle.setText(R.string.download_quality);
        this.downloadQualityText = (TextView) downloadQualityLayout.findViewById(R.id.tv_des);
        downloadQualityText.setVisibility(View.VISIBLE);

        // Clear cache
        View clearCacheLayout = v.findViewById(R.id.clear_cache_layout);
        clearCacheLayout.setOnClickListener(this);
        TextView clearCacheTitle = (TextView) clearCacheLayout.findViewById(R.id.tv_title);
        clearCacheTitle.setText(R.string.app_clear_cache);
        this.cacheSizeText = (TextView) clearCacheLayout.findViewById(R.id.tv_des);
        cacheSizeText.setVisibility(View.VISIBLE);

        // inbox setting
        this.inboxSettingView = v.findViewById(R.id.inbox_setting_layout);
        inboxSettingView.setOnClickListener(this);
        this.inboxSettingDivider = v.findViewById(R.id.inbox_setting_divider);
        TextView inboxTitle = (TextView) inboxSettingView.findViewById(R.id.tv_title);
        inboxTitle.setText(R.string.setting_inbox_setting);

        // Sleep timer.
        final View sleepTimerLayout = v.findViewById(R.id.sleep_timer_layout);
        sleepTimerLayout.setOnClickListener(this);
        final TextView sleepTimerTitle = (TextView) sleepTimerLayout.findViewById(R.id.tv_title);
        sleepTimerTitle.setText(R.string.sleep_timer);
        // Stored in the package-private field sleepTimerValue; this class writes no text to it.
        sleepTimerValue = (TextView) sleepTimerLayout.findViewById(R.id.tv_des);

        final View sns_auto_share_layout = v.findViewById(R.id.sns_auto_share_layout);
        // Read here but used only in the second visibility check below.
        final String snsAutoShare = ConfigManager.getInstance().getString("snsautoshare");
        sns_auto_share_layout.setOnClickListener(this);
        final TextView snsAutoShareTitle = (TextView) sns_auto_share_layout
                .findViewById(R.id.tv_title);
        snsAutoShareTitle.setText(R.string.sns_auto_share);

        // The first pass hides the row only when the sns_twitter_consumer_key resource is empty
        // and the config lacks either twitter_consumer_key or twitter_consumer_secret. Example:
        // resource empty, key set, secret empty gives hidden; a non-empty resource gives visible
        // whatever the config holds.
        if (TextUtils.isEmpty(getString(R.string.sns_twitter_consumer_key))
                && (TextUtils.isEmpty(ConfigManager.getInstance().getString("twitter_consumer_key")) || TextUtils
                .isEmpty(ConfigManager.getInstance().getString("twitter_consumer_secret")))) {
            sns_auto_share_layout.setVisibility(View.GONE);
        } else {
            sns_auto_share_layout.setVisibility(View.VISIBLE);
        }
        // This check runs after the consumer-key check and sets visibility on both branches. The
        // row is shown only when the consumer-key check passed and snsautoshare is "1".
        if ("1".equals(snsAutoShare) && sns_auto_share_layout.getVisibility() == View.VISIBLE) {
            sns_auto_share_layout.setVisibility(View.VISIBLE);
        } else {
            sns_auto_share_layout.setVisibility(View.GONE);
        }

        // FAQ
        final View faq_layout = v.findViewById(R.id.faq_layout);
        faq_layout.setOnClickListener(this);
        final TextView faqLayoutTitle = (TextView) faq_layout.findViewById(R.id.tv_title);
        faqLayoutTitle.setText(R.string.faq);

        // Share
        final View share_layout = v.findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        final TextView shareLayoutTitle = (TextView) share_layout.findViewById(R.id.tv_title);
        shareLayoutTitle.setText(R.string.share);

        // Feedback
        final View feedbackLayout = v.findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        final TextView feedbackLayoutTitle = (TextView) feedbackLayout.findViewById(R.id.tv_title);
        feedbackLayoutTitle.setText(R.string.feed_back);

        // long click on About is only wired up when log writing is enabled
        aboutView = v.findViewById(R.id.about_layout);
        aboutView.setOnClickListener(this);
        // With the default of false, the long-press listener on About is not attached.
        boolean isWriteLog = ConfigManager.getInstance().getBoolean("write_log", false);
        Logger2.debug("SettingActivity", "isWriteLog:" + isWriteLog);
        if (isWriteLog) {
            SettingLongClickListener listener = new SettingLongClickListener(this);
            aboutView.setOnLongClickListener(listener);
        }

        final TextView about = (TextView) aboutView.findViewById(R.id.tv_title);
        about.setText(R.string.about);
        // The About badge follows isTipShown for setting_about_tip; onResume repeats this check.
        final boolean isShowAboutTip = TipManager.getInstance().isTipShown(
                TipType.setting_about_tip, null);
        final ImageView about_tips = (ImageView) aboutView.findViewById(R.id.widget_tips_for_about);
        if (isShowAboutTip) {
            about_tips.setVisibility(View.VISIBLE);
        } else {
            about_tips.setVisibility(View.GONE);
        }
        // Clears the setting_tip flag each time the views are built.
        TipManager.getInstance().setTipShown(TipType.setting_tip, null, false);
        SleepTimerManager.addListener(cacheListener);
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected int getTitleResId() {
        return R.string.setting;
    }

    /**
     * Reads the mail_host through mail_cc values from ConfigManager and passes them to
     * queryFullPackageInfo, with a DownloadDispatcher tagged SettingActivity as the callback.
     */
    final void sendLogByEmail() {
        Logger2.debug("SettingActivity", "sendLogByEmail begin");
        String mailHost = ConfigManager.getInstance().getString("mail_host");
        String mailPort = ConfigManager.getInstance().getString("mail_port");
        String username = ConfigManager.getInstance().getString("mail_user");
        String password = ConfigManager.getInstance().getString("mail_pass");
        String mailFrom = ConfigManager.getInstance().getString("mail_from");
        String mailTo = ConfigManager.getInstance().getString("mail_to");
        String mailCC = ConfigManager.getInstance().getString("mail_cc");
        // Both lists are comma-separated: a mail_to of "a,b" gives two recipients. ccs stays null
        // when mail_cc comes back null; otherwise it is split the same way.
        String[] recipients = mailTo.split(",");
        String[] ccs = null;
        if (mailCC != null) {
            ccs = mailCC.split(",");
        }
        DownloadDispatcher callabck = new DownloadDispatcher("SettingActivity", null);

        applicationService.queryFullPackageInfo(callabck, mailHost, mailPort, username,
                password, mailFrom, recipients, ccs);

        Logger2.debug("SettingActivity", "sendLogByEmail end");

    }

    TextView sleepTimerValue;

    /**
     * Picks the stream label table by network. When getNetworkType returns 0, the mobile quality
     * and strings are used; any other value uses the Wi-Fi quality. cheap and high map to the same
     * strings in both tables; low and normal differ. Example: Wi-Fi with normal gives
     * auto_adapte_hq, mobile with normal gives mobile_data_hq_voice.
     */
    private void refreshQualityLabels() {
        // Stays empty for a quality the switch does not cover.
        String streamLabel = "";
        if (NetworkUtils.getNetworkType(this) == 0) {
            QualityType quality = applicationService.getMobileMusicQuality();
            switch (quality) {
                case cheap:
                    streamLabel = getString(R.string.mobile_data_fluency_priority);
                    break;
                case low:
                    streamLabel = getString(R.string.mobile_data_fluency);
                    break;
                case normal:
                    streamLabel = getString(R.string.mobile_data_hq_voice);
                    break;
                case high:
                    streamLabel = getString(R.string.hifi_voice);
                    break;
                default:
                    break;
            }
        } else {
            QualityType quality = applicationService.getWifiMusicQuality();
            switch (quality) {
                case cheap:
                    streamLabel = getString(R.string.mobile_data_fluency_priority);
                    break;
                case low:
                    streamLabel = getString(R.string.auto_adapte);
                    break;
                case normal:
                    streamLabel = getString(R.string.auto_adapte_hq);
                    break;
                case high:
                    streamLabel = getString(R.string.hifi_voice);
                    break;
                default:
                    break;
            }
        }

        // Download quality does not depend on the network type. Example: low gives standard_voice.
        QualityType quality = applicationService.getDownloadMusicQuality();
        String downloadLabel = "";
        switch (quality) {
            case cheap:
                downloadLabel = getString(R.string.download_cheap_information);
                break;
            case low:
                downloadLabel = getString(R.string.standard_voice);
                break;
            case normal:
                downloadLabel = getString(R.string.hq_voice);
                break;
            case high:
                downloadLabel = getString(R.string.download_hifi_voice);
                break;
            default:
                break;
        }

        streamQualityText.setText(streamLabel);
        downloadQualityText.setText(downloadLabel);
    }

    @Override
    protected void initData() {
        // Only the cache size is loaded here; quality labels and row visibility wait for onResume.
        updateCacheSize();
    }

    @Override
    protected void onResumeData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call at the end of initViews.
        SleepTimerManager.removeListener(cacheListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so a tip state changed while another screen was open shows
        // up here.
        final boolean isShowAboutTip = TipManager.getInstance().isTipShown(
                TipType.setting_about_tip, null);
        final ImageView about_tips = (ImageView) aboutView.findViewById(R.id.widget_tips_for_about);
        if (isShowAboutTip) {
            about_tips.setVisibility(View.VISIBLE);
        } else {
            about_tips.setVisibility(View.GONE);
        }

        // Also covers coming back from StreamQualityActivity and DownloadQualityActivity, whose
        // results onActivityResult does not handle.
        refreshQualityLabels();

        updateProjectVisibility();

        updateInboxVisibility();
    }

    private void updateInboxVisibility() {
        String isDisplayInbox = ConfigManager.getInstance().getString("show_setting_inbox");
        // "1".equals gives false for a missing config value, so the row stays hidden unless the
        // user is logged in and the value is exactly "1".
        if (accountService.isLoggedIn() && "1".equals(isDisplayInbox)) {
            inboxSettingView.setVisibility(View.VISIBLE);
            inboxSettingDivider.setVisibility(View.VISIBLE);
        } else {
            inboxSettingView.setVisibility(View.GONE);
            inboxSettingDivider.setVisibility(View.GONE);
        }
    }

    private void updateProjectVisibility() {
        List<ProjectInfo> projectList = applicationService.getProjects();
        // Hidden when the project list is null or empty, or when isPhoneBound is true; shown
        // otherwise.
        if (projectList == null || projectList.isEmpty() || accountService.isPhoneBound()) {
            projectSwitchView.setVisibility(View.GONE);
            projectSwitchDivider.setVisibility(View.GONE);
        } else {
            projectSwitchView.setVisibility(View.VISIBLE);
            projectSwitchDivider.setVisibility(View.VISIBLE);
        }
    }

    private void updateCacheSize() {
        long offlineSize = SystemUtil.getDirectorySize(StoragePaths.getInstance().getOfflineCacheDir());
        long musicSize = SystemUtil.getDirectorySize(StoragePaths.getInstance().getMusicCacheDir());
        // A total of zero hides the text with INVISIBLE, which keeps the row's layout space,
        // rather than GONE.
        if (offlineSize + musicSize == 0) {
            cacheSizeText.setVisibility(View.INVISIBLE);
        } else {
            cacheSizeText.setVisibility(View.VISIBLE);
            // formatFileSize turns the summed byte count into a readable size string.
            cacheSizeText.setText(Formatter.formatFileSize(this, offlineSize + musicSize));
        }
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click, then the row id picks the action; any other id
        // does nothing here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.project_switch_layout:
                openSwitchProject();
                break;
            case R.id.network_mode_layout:
                openNetworkMode();
                break;
            case R.id.stream_quality_layout:
                openStreamQuality();
                break;
            case R.id.download_quality_layout:
                openDownloadQuality();
                break;
            case R.id.clear_cache_layout:
                openClearCache();
                break;
            case R.id.inbox_setting_layout:
                openInboxSetting();
                break;
            case R.id.sleep_timer_layout:
                openSleepTimer();
                break;
            case R.id.sns_auto_share_layout:
                openSnsAutoShare();
                break;
            case R.id.faq_layout:
                openFaq();
                break;
            case R.id.share_layout:
                openShareDialog();
                break;
            case R.id.feedback_layout:
                openFeedback();
                break;
            case R.id.about_layout:
                openAbout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are handled; stream quality is started with code 0 and
        // falls through. After 10002 the name is updated only when a current project exists;
        // otherwise the previous text stays.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            updateCacheSize();
        } else if (requestCode == 10002) {
            ProjectInfo project = applicationService.getCurrentProject();
            if (project != null) {
                projectNameText.setVisibility(View.VISIBLE);
                projectNameText.setText(project.getProjectName());
            }
        }
    }

    private void openNetworkMode() {
        Intent intent = new Intent(this, NetworkModeActivity.class);
        startActivity(intent);
    }

    private void openSwitchProject() {
        Intent intent = new Intent(this, SwitchProjectActivity.class);
        // Request code 10002 triggers the project-name refresh in onActivityResult.
        startActivityForResult(intent, 10002);
    }

    private void openStreamQuality() {
        Intent intent = new Intent(this, StreamQualityActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openDownloadQuality() {
        Intent intent = new Intent(this, DownloadQualityActivity.class);
        startActivity(intent);
    }

    private void openClearCache() {
        Intent intent = new Intent(this, ClearCacheActivity.class);
        // Request code 10001 triggers updateCacheSize in onActivityResult.
        startActivityForResult(intent, 10001);
    }

    private void openInboxSetting() {
        Intent intent = new Intent(this, InboxSettingActivity.class);
        startActivity(intent);
    }

    private void openSleepTimer() {
        Intent intent = new Intent(this, SleepTimerActivity.class);
        startActivity(intent);
    }

    private void openSnsAutoShare() {
        Intent intent = new Intent(this, SNSAutoShareActivity.class);
        startActivity(intent);
    }

    private void openFaq() {
        Intent intent = new Intent(this, FAQActivity.class);
        startActivity(intent);
    }

    private void openShareDialog() {
        // Opens the shared more-actions menu instead of a separate screen.
        MusicMoreManager.getInstance().showContextMore(this);
    }

    private void openFeedback() {
        // Logged-out users are sent to login instead. When logged in, a blank feedbackurl opens
        // the native FeedbackActivity; otherwise FeedbackWebActivity opens.
        if (accountService.isLoggedIn()) {
            String feedbackurl = ConfigManager.getInstance().getString("feedbackurl");
            if (StringUtils.isBlank(feedbackurl)) {
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, FeedbackWebActivity.class);
                startActivity(intent);
            }
        } else {
            LoginStarter.startLoginDefault(this);
        }
    }

    private void openAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }
}
