/*
 * Lets the user clear offline and music cache directories, after showing total and free storage.
 * Two selectable rows each show their directory size and a checkbox. Tapping a row flips its
 * checkbox and re-enables the clear button when either box is checked. confirmClear picks a
 * confirmation message from the offlineSelected and cacheSelected flags and opens a dialog with a
 * ClearCacheConfirmListener. startClearTask runs ClearCacheRunnable on a new thread.
 */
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
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.DialogUtil;

public class ClearCacheActivity extends MusicBaseActivity {
    CheckBox cacheCheck;
    Handler handler = new ClearCacheHandler(this);
    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
    private TextView cacheSizeText;
    /**
     * confirmClear decides from these two flags, not from the checkboxes, so they must track the
     * selection for a confirmation to appear.
     */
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
        return R.layout.activity_clear_cache;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews(View view) {
        // The total and free rows are read-only. They reuse the row layout but hide its size text
        // and checkbox, and show a formatted byte count in the value slot.
        View totalOfflineView = view.findViewById(R.id.clear_cache_total_row);
        ((TextView) totalOfflineView.findViewById(R.id.clear_cache_row_title)).setText(R.string.clear_cache_total);
        ((TextView) totalOfflineView.findViewById(R.id.clear_cache_row_value)).setText(Formatter.formatFileSize(this, SystemUtil.getTotalRomSize()));
        totalOfflineView.findViewById(R.id.clear_cache_row_size).setVisibility(View.GONE);
        totalOfflineView.findViewById(R.id.clear_cache_row_check).setVisibility(View.GONE);
        View freeSpaceView = view.findViewById(R.id.clear_cache_free_row);
        ((TextView) freeSpaceView.findViewById(R.id.clear_cache_row_title)).setText(R.string.clear_cache_free_space);
        ((TextView) freeSpaceView.findViewById(R.id.clear_cache_row_value)).setText(Formatter.formatFileSize(this, SystemUtil.getAvailableRomSize()));
        freeSpaceView.findViewById(R.id.clear_cache_row_size).setVisibility(View.GONE);
        freeSpaceView.findViewById(R.id.clear_cache_row_check).setVisibility(View.GONE);
        // The selectable rows do the opposite: they hide the value slot and keep the size text and
        // checkbox, and the row itself handles taps through onClick.
        View clearFlightView = view.findViewById(R.id.clear_cache_offline_row);
        clearFlightView.setOnClickListener(this);
        ((TextView) clearFlightView.findViewById(R.id.clear_cache_row_title)).setText(R.string.clear_cache_offline);
        this.offlineSizeText = (TextView) clearFlightView.findViewById(R.id.clear_cache_row_size);
        clearFlightView.findViewById(R.id.clear_cache_row_value).setVisibility(View.GONE);
        this.offlineCheck = (CheckBox) clearFlightView.findViewById(R.id.clear_cache_row_check);
        this.offlineCheck.setOnCheckedChangeListener(new OfflineCacheCheckListener(this));
        View clearCacheView = view.findViewById(R.id.clear_cache_music_row);
        clearCacheView.setOnClickListener(this);
        ((TextView) clearCacheView.findViewById(R.id.clear_cache_row_title)).setText(R.string.clear_cache_music);
        this.cacheSizeText = (TextView) clearCacheView.findViewById(R.id.clear_cache_row_size);
        clearCacheView.findViewById(R.id.clear_cache_row_value).setVisibility(View.GONE);
        this.cacheCheck = (CheckBox) clearCacheView.findViewById(R.id.clear_cache_row_check);
        this.cacheCheck.setOnCheckedChangeListener(new MusicCacheCheckListener(this));
        this.clearButton = (Button) view.findViewById(R.id.clear_cache_button);
        this.clearButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.clear_cache_button_text), null));
        // The button starts disabled until a selection enables it.
        setClearEnabled(false);
    }

    @Override
    protected void initData() {
        refreshSizes();
    }

    @Override
    protected int getTitleResId() {
        return R.string.clear_cache_title;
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
            case R.id.clear_cache_offline_row:
                // Flipping the box and then recomputing from both boxes keeps the button in step.
                // For example, unchecking offline while music stays checked leaves it enabled.
                this.offlineCheck.setChecked(!this.offlineCheck.isChecked());
                setClearEnabled(this.offlineCheck.isChecked() || this.cacheCheck.isChecked());
                return;
            case R.id.clear_cache_music_row:
                this.cacheCheck.setChecked(!this.cacheCheck.isChecked());
                setClearEnabled(this.offlineCheck.isChecked() || this.cacheCheck.isChecked());
                return;
            case R.id.clear_cache_button:
                confirmClear();
                return;
            default:
                return;
        }
    }

    final void setClearEnabled(boolean enable) {
        this.clearButton.setEnabled(enable);
    }

    /**
     * Measures both directories at call time and formats each byte total for display; initData
     * calls it once.
     */
    final void refreshSizes() {
        this.offlineSizeText.setText(Formatter.formatFileSize(this, SystemUtil.getDirectorySize(StoragePaths.getInstance().getOfflineCacheDir())));
        this.cacheSizeText.setText(Formatter.formatFileSize(this, SystemUtil.getDirectorySize(StoragePaths.getInstance().getMusicCacheDir())));
    }

    /**
     * With neither flag set, nothing happens. The key is chosen in order, so the last match wins:
     * offline alone gives offline_clear_offline_tip, music alone gives offline_clear_cache_tip,
     * and both give offline_cache_title.
     */
    private void confirmClear() {
        if (this.offlineSelected || this.cacheSelected) {
            String tip = this.offlineSelected ? "offline_clear_offline_tip" : "";
            if (this.cacheSelected) {
                tip = "offline_clear_cache_tip";
            }
            if (this.offlineSelected && this.cacheSelected) {
                tip = "offline_cache_title";
            }
            String message = ConfigManager.getInstance().getString(tip);
            // The dialog title string is also handed to the confirm listener along with "ok", and
            // the EventInfo is built from the page title.
            DialogUtil.showMessageDialog(this, getString(R.string.clear_cache_confirm_title), message, new ClearCacheConfirmListener(this, getString(R.string.clear_cache_confirm_title), "ok"), EventInfo.create(getTitleText(), null));
        }
    }

    /**
     * Each call starts a new plain thread, so clearing stays off the UI thread, and two quick
     * calls start two threads.
     */
    final void startClearTask() {
        new Thread(new ClearCacheRunnable(this)).start();
    }
}
