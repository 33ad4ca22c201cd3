package com.music.base.ui.app.setting;

import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.DialogUtil;

/**
 * Shows storage totals and lets the user clear offline files and the music cache, separately or
 * together.
 */
public class ClearCacheActivity extends MusicBaseActivity {
    CheckBox cacheCheck;
    Handler handler = new ClearCacheHandler(this);
    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    private TextView cacheSizeText;
    boolean cacheSelected;
    private Button clearButton;
    CheckBox offlineCheck;
    private TextView offlineSizeText;
    boolean offlineSelected;

    @Override
    protected String getPageName() {
        return "ClearCacheActivity";
    }

    @Override
    protected String getLogTag() {
        return "ClearCacheActivity";
    }

    @Override
    protected int getLayoutId() {
        return 2130903074;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews(View view) {
        // Every row reuses one item layout: title, value, size and check box. Parts a row does not
        // need are hidden.
        View totalOfflineView = view.findViewById(2131493024);
        ((TextView) totalOfflineView.findViewById(2131494158)).setText(2131165574);
        ((TextView) totalOfflineView.findViewById(2131494159)).setText(Formatter.formatFileSize(this, SystemUtil.getTotalRomSize()));
        totalOfflineView.findViewById(2131494160).setVisibility(8);
        totalOfflineView.findViewById(2131494161).setVisibility(8);
        View freeSpaceView = view.findViewById(2131493025);
        ((TextView) freeSpaceView.findViewById(2131494158)).setText(2131165571);
        ((TextView) freeSpaceView.findViewById(2131494159)).setText(Formatter.formatFileSize(this, SystemUtil.getAvailableRomSize()));
        freeSpaceView.findViewById(2131494160).setVisibility(8);
        freeSpaceView.findViewById(2131494161).setVisibility(8);
        View clearFlightView = view.findViewById(2131493026);
        clearFlightView.setOnClickListener(this);
        ((TextView) clearFlightView.findViewById(2131494158)).setText(2131165573);
        this.offlineSizeText = (TextView) clearFlightView.findViewById(2131494160);
        clearFlightView.findViewById(2131494159).setVisibility(8);
        this.offlineCheck = (CheckBox) clearFlightView.findViewById(2131494161);
        this.offlineCheck.setOnCheckedChangeListener(new OfflineCacheCheckListener(this));
        View clearCacheView = view.findViewById(2131493027);
        clearCacheView.setOnClickListener(this);
        ((TextView) clearCacheView.findViewById(2131494158)).setText(2131165572);
        this.cacheSizeText = (TextView) clearCacheView.findViewById(2131494160);
        clearCacheView.findViewById(2131494159).setVisibility(8);
        this.cacheCheck = (CheckBox) clearCacheView.findViewById(2131494161);
        this.cacheCheck.setOnCheckedChangeListener(new MusicCacheCheckListener(this));
        this.clearButton = (Button) view.findViewById(2131493028);
        this.clearButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(2131165556), null));
        // Nothing is checked at start, so clearing stays disabled until a box is ticked.
        setClearEnabled(false);
    }

    @Override
    protected void initData() {
        refreshSizes();
    }

    @Override
    protected int getTitleResId() {
        return 2131165631;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case 2131493026:
                // Tapping the row toggles its check box. The button is enabled while either box is
                // checked.
                this.offlineCheck.setChecked(!this.offlineCheck.isChecked());
                setClearEnabled(this.offlineCheck.isChecked() || this.cacheCheck.isChecked());
                return;
            case 2131493027:
                this.cacheCheck.setChecked(!this.cacheCheck.isChecked());
                setClearEnabled(this.offlineCheck.isChecked() || this.cacheCheck.isChecked());
                return;
            case 2131493028:
                confirmClear();
                return;
            default:
                return;
        }
    }

    final void setClearEnabled(boolean enable) {
        this.clearButton.setEnabled(enable);
    }

    final void refreshSizes() {
        // Directory sizes are measured on the calling thread and shown in human-readable units.
        this.offlineSizeText.setText(Formatter.formatFileSize(this, SystemUtil.getDirectorySize(StoragePaths.getInstance().getOfflineCacheDir())));
        this.cacheSizeText.setText(Formatter.formatFileSize(this, SystemUtil.getDirectorySize(StoragePaths.getInstance().getMusicCacheDir())));
    }

    private void confirmClear() {
        // The selected flags decide the message, not the check boxes. Offline alone uses
        // "offline_clear_offline_tip", cache alone uses "offline_clear_cache_tip", and both use
        // "offline_cache_title". With neither selected, no dialog is shown.
        if (this.offlineSelected || this.cacheSelected) {
            String tip = this.offlineSelected ? "offline_clear_offline_tip" : "";
            if (this.cacheSelected) {
                tip = "offline_clear_cache_tip";
            }
            if (this.offlineSelected && this.cacheSelected) {
                tip = "offline_cache_title";
            }
            String message = ConfigManager.getInstance().getString(tip);
            DialogUtil.showMessageDialog(this, getString(2131165281), message, new ClearCacheConfirmListener(this, getString(2131165281), "ok"), EventInfo.create(getTitleText(), null));
        }
    }

    final void startClearTask() {
        // Clearing runs on a new thread so file deletion does not block the UI thread.
        new Thread(new ClearCacheRunnable(this)).start();
    }
}
