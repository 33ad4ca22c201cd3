/*
 * Announces the points just earned and the user's total, with a button that opens PointsActivity.
 * The constructor fetches the AccountService from LogicCenter. bindViews reads the points text and
 * report info during onCreate, so setPointsText and setReportInfo must be called before the first
 * show.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.music.base.R;
import com.music.base.ui.account.userpoint.PointsActivity;

public class PointsDialog2 extends Dialog {
    private AccountService accountService;
    private String pointsText;
    private Context context;
    private EventInfo reportInfo;

    public PointsDialog2(Context context, int theme) {
        super(context, theme);
        this.accountService =
                (AccountService) LogicCenter.getInstance()
                        .getLogic(LogicModuleType.AccountLogic);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_points);


        bindViews();
    }

    protected void bindViews() {
        TextView earnsText = (TextView) this.findViewById(R.id.earns_tips);
        // Replaces the %key% placeholder in the config string with pointsText. setPointsText must
        // have been given a non-null value, since String.replace throws on a null replacement.
        String desText = ConfigManager.getInstance().getString("lottery_earns_points_successfully").replace("%key%", this.pointsText);
        earnsText.setText(desText);

        TextView totalPointsView = (TextView) this.findViewById(R.id.total_points);
        UserInfo userInfo = accountService.getUserInfo();
        // With no user info, or no music user info, the total view keeps its layout text.
        if (userInfo != null && userInfo.getMusicUserInfo() != null) {
            totalPointsView.setText(userInfo.getMusicUserInfo().getUserScore());
        }
        Button viewBtn = (Button) this.findViewById(R.id.btn_view_points);
        viewBtn.setOnClickListener(new PointsClickListener2(this, GaTracker.getAction(this.reportInfo),context.getString(R.string.view_mypoints)));
    }

    @Override
    public void show() {
        super.show();
    }

    public void setReportInfo(EventInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setPointsText(String pointsText) {
        this.pointsText = pointsText;
    }
    /**
     * Starts PointsActivity from the constructor's context with is_not_first_level set to true. No
     * new-task flag is added, so that context must be one that can start activities directly.
     */
    final void openPointsPage() {
        final Intent intent = new Intent(this.context, PointsActivity.class);
        intent.putExtra("is_not_first_level",true);
        context.startActivity(intent);
    }
}
