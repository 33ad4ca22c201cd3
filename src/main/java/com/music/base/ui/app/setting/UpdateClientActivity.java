/*
 * Shows an app-upgrade prompt built from upgrade info stored in SettingsManager plus the launching
 * intent's extras. initData reads the upgrade type, version, description and download path; type 2
 * marks a forced upgrade, for which the auto-update option is hidden and both goBack and
 * onUpgradeAction quit the app. downloadUpgrade hands path and version to DownloadTaskManager with
 * a listener and closes the page unless forced. onUpgradeAction downloads in the background only
 * on Wi-Fi and otherwise just closes.
 */
package com.music.base.ui.app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

/**
 * Update page.
 *
 */
public class UpdateClientActivity extends MusicBaseActivity
implements View.OnClickListener {

    private static final String LOGTAG = "UpdateClientActivity";

    private DownloadTaskManager downloadLogic;

    /**
     * 是否从首页进入
     *
     */
    private boolean fromHome;

    /**
     * 新版本描述
     *
     */
    private String upgradeDescription;

    /**
     * 版本名称
     *
     */
    String versionName;

    /**
     * 下载路径
     *
     */
    private String downloadPath;

    /**
     * 升级类型，2为强制升级
     *
     */
    private int upgradeType;

    private RelativeLayout hintRow;

    /**
     * later button
     *
     */
    Button laterButton;

    private RelativeLayout upgradeRow;

    private RelativeLayout autoUpdateRow;

    /**
     * New version update description
     * 
     */
    private TextView descriptionView;

    Button updateButton;

    private TextView autoUpdateLabel;

    /**
     * 自动升级按钮
     *
     */
    private CheckBox autoUpdateCheckBox;

    /**
     * Remind select box
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    boolean autoCheckEnabled;

    public UpdateClientActivity() {
        super();
        downloadLogic = (DownloadTaskManager) LogicCenter.getInstance()
                .getLogic(LogicModuleType.DownloadLogic);
        // Created here but attached in initViews, so it also fires for the setChecked calls made
        // later in onClick and initData.
        checkedListener = new UpgradeRemindListener(this);
        autoCheckEnabled = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_update:
            	goBack();
            	break;
                
            case R.id.update_line2:
                // Tapping the label toggles the checkbox; setChecked runs checkedListener, so the
                // same handling applies as for a direct tap.
                if (autoUpdateCheckBox != null && autoUpdateCheckBox.isChecked()) {
                    autoUpdateCheckBox.setChecked(false);
                }
                else if (autoUpdateCheckBox != null) {
                    autoUpdateCheckBox.setChecked(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Is Forced upgrade
     *
     * @return true:Forced upgrade, false:
     */
    private boolean isForcedUpgrade() {
        // Only type 2 counts as forced; the default 0, kept when no upgrade info is loaded, does
        // not.
        return 2 == upgradeType;
    }

    private void hideAutoUpdateOption() {
        // Hides the checkbox and the update_line2 label, while the update_line1 row stays visible.
        autoUpdateCheckBox.setVisibility(View.GONE);
        findViewById(R.id.update_line2).setVisibility(View.GONE);
    }

    /**
     * Starts downloading the upgrade package.
     *
     */
    final void downloadUpgrade(boolean isBackground) {
        // Logs the raw stored upgrade info, read from SettingsManager, at error level.
        Logger2.error(LOGTAG, SettingsManager.getInstance().get(
                "key_app_upgrade_info", true, false));

        if (!isBackground) {
            // Only a foreground download marks the about-tip as not shown.
            TipManager.getInstance().setTipShown(TipType.setting_about_tip,
                    null, false);
        }
        // Without a download path, nothing is started and the page stays open.
        if (downloadPath != null) {
            DownloadDispatcher taskDispatcher = new DownloadDispatcher(
                    LOGTAG, null);
            taskDispatcher.setTaskListener(new UpdateDownloadListener(this, isBackground));
            downloadLogic.updateTaskState(taskDispatcher, downloadPath,
                    versionName);

            // For a forced upgrade the page stays open after the download starts; otherwise
            // RESULT_OK is returned and the page closes.
            if (!isForcedUpgrade()) {
                this.setResult(Activity.RESULT_OK);
                this.finish();
            }
        }
    }

    @Override
    protected String getPageName() {
        return LOGTAG;
    }

    @Override
    protected String getLogTag() {
        return LOGTAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void initViews(View rootView) {
        upgradeRow = (RelativeLayout) findViewById(R.id.setting_update);
        upgradeRow.setOnClickListener(this);
        descriptionView = (TextView) findViewById(R.id.upgrade_title);
        autoUpdateLabel = (TextView) findViewById(R.id.update_line2);
        autoUpdateRow = (RelativeLayout) findViewById(R.id.update_line1);
        hintRow = (RelativeLayout) findViewById(R.id.update_line3);
        autoUpdateCheckBox = (CheckBox) findViewById(R.id.update_check);
        laterButton = (Button) findViewById(R.id.rightlaterButton);
        updateButton = (Button) findViewById(R.id.rightupdateButton);
        // The update_title text is passed to both button listeners together with each button's own
        // label.
        final String lable = ((TextView) findViewById(R.id.update_title)).getText().toString();
        laterButton.setOnClickListener(new UpdateClientRetryListener(this, lable,
                getResources().getString(R.string.later)));
        updateButton
                .setOnClickListener(new UpdateClientClickListener(this, lable,
                        getResources().getString(R.string.update_button_name)));
        autoUpdateRow.setOnClickListener(this);
        autoUpdateLabel.setOnClickListener(this);
        autoUpdateCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    protected void initData() {
        // Load update app information
        CheckUpdateRsp upgradeRspInfo = JsonUtil.strToCheckUpdateRsp(SettingsManager
                .getInstance().getString("key_app_upgrade_info"));

        Bundle bundle = getIntent().getExtras();
        // Both the stored upgrade info and the intent extras are required. Otherwise the fields
        // keep their defaults (type 0, no path), so downloadUpgrade does nothing and only the
        // update button is recoloured.
        if (upgradeRspInfo != null && bundle != null) {
            upgradeType = upgradeRspInfo.getUpgradeType();
            versionName = upgradeRspInfo.getVersion();
            upgradeDescription = upgradeRspInfo.getDescription();
            downloadPath = upgradeRspInfo.getPath();
            fromHome = bundle.getBoolean("isfromhome");
            hintRow.setVisibility(fromHome ? View.VISIBLE : View.GONE);

            // Type 1 shows the server description when it is non-empty, otherwise the layout's
            // text stays. Any other type gets the fixed mandatory-upgrade text and the
            // outside-touch window flags.
            if (upgradeType == 1) {
                if (!StringUtils.isEmpty(upgradeDescription)) {
                    descriptionView.setText(upgradeDescription);
                }
            }
            else {

                // Let touches outside the window pass through
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

                // Report touches outside the window as ACTION_OUTSIDE
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                descriptionView.setText(getString(R.string.new_version_description)
                        + getString(R.string.symolspace_colon)
                        + getString(R.string.upgrade_must_description));
            }

            // Arriving from home marks the tip as shown and ticks auto-update, which runs
            // checkedListener.
            if (fromHome) {
                TipManager.getInstance().setTipShown(
                        TipType.setting_about_tip, null, true);
                autoUpdateCheckBox.setChecked(true);
            }

            // Runs after the fromHome block, so in a forced upgrade the box may be ticked and then
            // hidden.
            if (isForcedUpgrade()) {
                hideAutoUpdateOption();
            }
        }
        else {
            updateButton.setBackgroundColor(0xffd8d8d8);
        }
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    final void onUpgradeAction() {
        // A forced upgrade quits the whole app. Otherwise, on Wi-Fi downloadUpgrade(true) runs and
        // closes the page; without Wi-Fi the page closes with no download.
        if (isForcedUpgrade()) {
            MusicApplication.getInstance().quit();
        }
        else {
            if (NetworkUtils.isWifiConnected(this)) {
                Logger2.debug(LOGTAG, "isWifiConnected, "+
                        "download upgrad app on background.");
                downloadUpgrade(true);
            }
            else {
                this.finish();
                return;
            }
        }
    }

    @Override
    protected void goBack() {
        // Back during a forced upgrade quits the app instead of returning to the previous page.
        if (isForcedUpgrade()) {
            MusicApplication.getInstance().quit();
        }
        else {
            super.goBack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // monitor the screen touch,
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            // Ignore touches outside the window
            return false;
        }
        return super.onTouchEvent(event);
    }

    protected int getNavIconResId() {
        return R.color.update_nav_icon_color;
    }
}
