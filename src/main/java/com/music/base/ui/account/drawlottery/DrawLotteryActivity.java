/*
 * A lottery screen with a close image and a draw button whose text and tip come from
 * ConfigManager. A draw tap opens login when no account is logged in; otherwise it sends the
 * configured activity_id through sendValidateCode. One callback handles two command types: an
 * update result stores the awarded item, and a later query result reads that stored item's prize
 * name. Failed update results carrying either of two specific codes show a back-to-home dialog
 * that closes this screen through LotteryResultDialogListener.
 */
package com.music.base.ui.account.drawlottery;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.AwardItem;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.ClickThrottle;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

public class DrawLotteryActivity extends MusicBaseActivity {
    private AccountService accountLogic;
    /**
     * Set by a successful update result. The query branch reads its prize name, so an update
     * result must arrive first.
     */
    AwardItem awardItem;

    /**
     * The account service is taken from LogicCenter when the activity object is constructed.
     */
    public DrawLotteryActivity() {
        this.accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    }

    @Override
    protected String getLogTag() {
        return "DrawLotteryActivity";
    }

    @Override
    protected String getStatsPageName() {
        return "drawlottery";
    }

    @Override
    protected String getPageName() {
        return "drawlottery";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_lottery;
    }

    @Override
    protected void initViews(View contentView) {
        ((ImageView) contentView.findViewById(R.id.lottery_close_image)).setOnClickListener(this);
        Button btn = (Button) contentView.findViewById(R.id.lottery_draw_button);
        btn.setText(ConfigManager.getInstance().getString("get_bonus_points_btn"));
        // The button's own configured text is used as the click listener label.
        btn.setOnClickListener(new BaseViewClickListener(this, btn.getText().toString(), null));
        ((TextView) contentView.findViewById(R.id.lottery_tips_text)).setText(ConfigManager.getInstance().getString("remind_user_join_lottery_tips"));
    }

    @Override
    public void onClick(View view) {
        // Clicks are handled only when isClickTooFrequent returns true; otherwise the tap is
        // ignored.
        if (ClickThrottle.isClickTooFrequent()) {
            if (view.getId() == R.id.lottery_draw_button) {
                onDrawButtonClicked();
            } else if (view.getId() == R.id.lottery_close_image) {
                finish();
            }
        }
    }

    private void onDrawButtonClicked() {
        if (this.accountLogic.isLoggedIn()) {
            requestLottery();
        } else {
            // When no account is logged in, the default login flow opens and no lottery request is
            // sent.
            LoginStarter.startLoginDefault(this);
        }
    }

    private void requestLottery() {
        String activityId = ConfigManager.getInstance().getString("activity_id");
        // A null or empty activity_id means no request is made, and the tap has no visible effect.
        if (activityId != null) {
            if (!activityId.isEmpty()) {
                this.accountLogic.sendValidateCode(new DownloadDispatcher("DrawLotteryActivity", new SimpleHostedLogicCallback() {
                    @Override
                    public void onResult(ScheduleResult scheduleResult, Object... vars) {
                        DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                        // An update result succeeds only with a valid request and exactly one
                        // extra value, the AwardItem.
                        if (CommandType.ForUpdateCommand == request.commandType) {
                            if (!request.valid || vars == null || vars.length != 1) {
                                // For these two codes, carried in savePath, the message in
                                // fileName is shown in a back-to-home dialog. Any other failure
                                // only shows a toast.
                                if ("26318002".equals(request.savePath) || "26318010".equals(request.savePath)) {
                                    DialogUtil.showBackToHomeDialog(DrawLotteryActivity.this, request.fileName, new LotteryResultDialogListener(DrawLotteryActivity.this, DrawLotteryActivity.this.getStatsPageName(), ConfigManager.getInstance().getString("back_to_home_btn")), EventInfo.create(DrawLotteryActivity.this.getStatsPageName(), DrawLotteryActivity.this.getPageName()));
                                } else {
                                    ToastUtil.showResultToastShort(request);
                                }
                            } else {
                                DrawLotteryActivity.this.awardItem = (AwardItem) vars[0];
                            }
                        } else if (CommandType.ForQueryCommand == request.commandType) {
                            // A query result needs a valid request and exactly two extra values.
                            // When the second is false, a notice dialog shows the stored award's
                            // prize name; when it is true, nothing is shown.
                            if (!request.valid || vars == null || vars.length != 2) {
                                ToastUtil.showResultToastShort(request);
                            } else if (!((Boolean) vars[1]).booleanValue()) {
                                DialogUtil.showNoticeDialog(DrawLotteryActivity.this, DrawLotteryActivity.this.awardItem.getPrizeName(), null);
                            }
                        }
                    }

                    // Pause and cancel notifications are ignored.
                    @Override
                    public void onPause(PauseReason reason, String message, Object... vars) {
                    }

                    @Override
                    public void onCancel(PauseReason reason) {
                    }
                }), activityId);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean allowsBack() {
        // Back is disallowed and the title bar is hidden, so the close image and the back-to-home
        // dialog are the exits shown here.
        return false;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }
}
