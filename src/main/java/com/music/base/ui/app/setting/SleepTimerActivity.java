/*
 * Lets the user pick one of six sleep-timer settings: disabled, 10, 20 or 30 minutes, or 1 or 2
 * hours. Each row is built the same way: the arrow is hidden, the check icon and title are kept in
 * fields, and a BaseViewClickListener tagged "sleeptimer" with the row's label is attached.
 * onClick maps the row id to a SleepTimerOption, stores it through ApplicationLogic and redraws
 * with refreshSelection; SleepTimerManager.startSleepTimer then runs after every click.
 * refreshSelection takes the selection from ApplicationLogic.nextSleepTimer, not from the tapped
 * row.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.application.SleepTimerOption;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.SleepTimerManager;

/**
 * Sleep timer.
 */
public class SleepTimerActivity extends MusicBaseActivity {

    /**
     * Fetched from LogicCenter when the activity is constructed; it both stores the chosen option
     * and supplies the selection that refreshSelection displays.
     */
    private ApplicationLogic applicationService = (ApplicationLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);

    @Override
    protected String getPageName() {
        return "SleepTimerActivity";
    }

    @Override
    protected String getLogTag() {
        return "SleepTimerActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_sleep_timer;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Check icons, one per row; refreshSelection shows at most one of them.
     */
    private ImageView disableCheck;

    private ImageView min10Check;

    private ImageView min20Check;

    private ImageView min30Check;

    private ImageView hour1Check;

    private ImageView hour2Check;

    /**
     * Row titles, one per option; refreshSelection gives the selected one the selected color.
     */
    private TextView disableLabel;

    private TextView min30Label;

    private TextView min20Label;

    private TextView min10Label;

    private TextView hour1Label;

    private TextView hour2Label;

    /**
     * Init the views.
     * 
     * @param v Root view
     */
    @Override
    protected void initViews(final View v) {
        // Disable.
        final View disableLayout = v.findViewById(R.id.sleep_timer_disabled_layout);
        final View disableSwitcher = disableLayout.findViewById(R.id.iv_arrow);
        disableSwitcher.setVisibility(View.GONE);
        disableCheck = (ImageView) disableLayout.findViewById(R.id.check_icon);
        disableLabel = (TextView) disableLayout.findViewById(R.id.tv_title);
        disableLabel.setText(R.string.disabled);
        // This local listener is used only by the disabled row; each other row gets its own
        // instance carrying its own label.
        BaseViewClickListener listener = new BaseViewClickListener(this, "sleeptimer",
                getString(R.string.disabled));

        disableLayout.setOnClickListener(listener);

        // 10 min.
        final View min10Layout = v.findViewById(R.id.sleep_timer_10min_layout);
        View min10Switcher = min10Layout.findViewById(R.id.iv_arrow);
        min10Switcher.setVisibility(View.GONE);
        min10Check = (ImageView) min10Layout.findViewById(R.id.check_icon);
        min10Label = (TextView) min10Layout.findViewById(R.id.tv_title);
        min10Label.setText(R.string.sleep_timer_ten_min);
        min10Layout.setOnClickListener(new BaseViewClickListener(this, "sleeptimer",
                getString(R.string.sleep_timer_ten_min)));

        // 20 min.
        final View min20Layout = v.findViewById(R.id.sleep_timer_20min_layout);
        View min20Switcher = min20Layout.findViewById(R.id.iv_arrow);
        min20Switcher.setVisibility(View.GONE);
        min20Check = (ImageView) min20Layout.findViewById(R.id.check_icon);
        min20Label = (TextView) min20Layout.findViewById(R.id.tv_title);
        min20Label.setText(R.string.sleep_timer_twenty_min);
        min20Layout.setOnClickListener(new BaseViewClickListener(this, "sleeptimer",
                getString(R.string.sleep_timer_twenty_min)));

        // 30 min.
        final View min30Layout = v.findViewById(R.id.sleep_timer_30min_layout);
        View min30Switcher = min30Layout.findViewById(R.id.iv_arrow);
        min30Switcher.setVisibility(View.GONE);
        min30Check = (ImageView) min30Layout.findViewById(R.id.check_icon);
        min30Label = (TextView) min30Layout.findViewById(R.id.tv_title);
        min30Label.setText(R.string.sleep_timer_thirty_min);
        min30Layout.setOnClickListener(new BaseViewClickListener(this, "sleeptimer",
                getString(R.string.sleep_timer_thirty_min)));

        // 1 hour.
        final View hour1Layout = v.findViewById(R.id.sleep_timer_1h_layout);
        View hour1Switcher = hour1Layout.findViewById(R.id.iv_arrow);
        hour1Switcher.setVisibility(View.GONE);
        hour1Check = (ImageView) hour1Layout.findViewById(R.id.check_icon);
        hour1Label = (TextView) hour1Layout.findViewById(R.id.tv_title);
        hour1Label.setText(R.string.sleep_timer_one_hour);
        hour1Layout.setOnClickListener(new BaseViewClickListener(this, "sleeptimer",
                getString(R.string.sleep_timer_one_hour)));

        // 2 hour.
        final View hour2Layout = v.findViewById(R.id.sleep_timer_2h_layout);
        View hour2Switcher = hour2Layout.findViewById(R.id.iv_arrow);
        hour2Switcher.setVisibility(View.GONE);
        hour2Check = (ImageView) hour2Layout.findViewById(R.id.check_icon);
        hour2Label = (TextView) hour2Layout.findViewById(R.id.tv_title);
        hour2Label.setText(R.string.sleep_timer_two_hour);
        hour2Layout.setOnClickListener(new BaseViewClickListener(this, "sleeptimer",
                getString(R.string.sleep_timer_two_hour)));

        // Run once all twelve check and label fields are bound; calling it earlier would
        // dereference null fields.
        refreshSelection();
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected int getTitleResId() {
        return R.string.sleep_timer_title;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // Only the six row ids change the setting, and each one stores its option and then
        // redraws.
        switch (view.getId()) {
            case R.id.sleep_timer_disabled_layout:
                applicationService.setSleepTimer(SleepTimerOption.disable);
                refreshSelection();
                break;
            case R.id.sleep_timer_10min_layout:
                applicationService.setSleepTimer(SleepTimerOption.min10);
                refreshSelection();
                break;
            case R.id.sleep_timer_20min_layout:
                applicationService.setSleepTimer(SleepTimerOption.min20);
                refreshSelection();
                break;
            case R.id.sleep_timer_30min_layout:
                applicationService.setSleepTimer(SleepTimerOption.min30);
                refreshSelection();
                break;
            case R.id.sleep_timer_1h_layout:
                applicationService.setSleepTimer(SleepTimerOption.hour1);
                refreshSelection();
                break;
            case R.id.sleep_timer_2h_layout:
                applicationService.setSleepTimer(SleepTimerOption.hour2);
                refreshSelection();
                break;
            default:
                break;
        }
        // Runs after every click, including an id that matches no case.
        SleepTimerManager.startSleepTimer();
    }

    /**
     * Uses the option returned by nextSleepTimer(SleepTimerOption.disable) as the selection. A
     * check icon is VISIBLE only when its option equals that value, and that row's label takes the
     * selected color; all others are GONE with the unselected color. Example: with hour1 selected,
     * only hour1Check shows and only hour1Label uses sleep_timer_selected_text. A value matching
     * none of the six hides every check.
     */
    private void refreshSelection() {
        SleepTimerOption selected = applicationService.nextSleepTimer(SleepTimerOption.disable);
        disableCheck.setVisibility(SleepTimerOption.disable == selected ? View.VISIBLE
                : View.GONE);
        min10Check.setVisibility(SleepTimerOption.min10 == selected ? View.VISIBLE : View.GONE);
        min20Check.setVisibility(SleepTimerOption.min20 == selected ? View.VISIBLE : View.GONE);
        min30Check.setVisibility(SleepTimerOption.min30 == selected ? View.VISIBLE : View.GONE);
        hour1Check.setVisibility(SleepTimerOption.hour1 == selected ? View.VISIBLE : View.GONE);
        hour2Check.setVisibility(SleepTimerOption.hour2 == selected ? View.VISIBLE : View.GONE);

        // Both colors are resolved from resources on each call.
        int colorWhite = getResources().getColor(R.color.sleep_timer_unselected_text);
        int colorOrg = getResources().getColor(R.color.sleep_timer_selected_text);

        disableLabel.setTextColor(SleepTimerOption.disable == selected ? colorOrg : colorWhite);
        min10Label.setTextColor(SleepTimerOption.min10 == selected ? colorOrg : colorWhite);
        min20Label.setTextColor(SleepTimerOption.min20 == selected ? colorOrg : colorWhite);
        min30Label.setTextColor(SleepTimerOption.min30 == selected ? colorOrg : colorWhite);
        hour1Label.setTextColor(SleepTimerOption.hour1 == selected ? colorOrg : colorWhite);
        hour2Label.setTextColor(SleepTimerOption.hour2 == selected ? colorOrg : colorWhite);
    }
}
