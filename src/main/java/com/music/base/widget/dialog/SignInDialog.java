/*
 * Shows a sign-in dialog that reports the user's points and offers two buttons. setupViews fills
 * the score text from the configured signin_duplicated_toast template, replacing %number% with the
 * user's score in bold, colored HTML. It then attaches click listeners built with the analytics
 * action from info. setInfo has to be called before the dialog is created, because onCreate reads
 * info while building the listeners. openPoints starts PointsActivity from the constructor's
 * context.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.music.base.R;
import com.music.base.ui.account.userpoint.PointsActivity;

public class SignInDialog extends Dialog {
    /**
     * Kept for resources, strings and starting activities; it is the context given to the
     * constructor.
     */
    private Context context;
    private Button confirmBtn;
    private Button cancelBtn;
    private TextView scoreTv;
    /**
     * Source of the analytics action given to both button listeners; read once when the views are
     * set up.
     */
    private EventInfo info;
    /**
     * Looked up from LogicCenter when the dialog object is constructed, and used here only to read
     * user info.
     */
    private AccountService accountLogic = (AccountService) LogicCenter
            .getInstance().getLogic(LogicModuleType.AccountLogic);

    public SignInDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setInfo(EventInfo info) {
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sign_in);
        // Runs after setContentView, because setupViews looks up views from that layout.
        setupViews();
    }

    protected void setupViews() {
        confirmBtn = (Button) findViewById(R.id.sign_cancel);
        cancelBtn = (Button) findViewById(R.id.sign_buy);
        scoreTv = (TextView) findViewById(R.id.sign_in_tv);
        String signinDuplicatedToastMsg = ConfigManager.getInstance()
                .getString("signin_duplicated_toast");
        
        
        // The score text keeps its layout default when there is no user info or the template is
        // empty.
        UserInfo userInfo = accountLogic.getUserInfo();
        if (userInfo != null && userInfo.getMusicUserInfo() != null) {
            if (!StringUtils.isEmpty(signinDuplicatedToastMsg)) {
                // For example, the template "You have %number% points" with score 20 becomes "You
                // have <b><font color=\"#...\">20</font></b> points". The hex color comes from
                // color_tab_mine, and Html.fromHtml renders the result.
                String signinTips = signinDuplicatedToastMsg.replace("%number%",
                        "<b><font color=\"#" + AppTool.intToHexString(context.getResources().getColor(R.color.color_tab_mine)) + "\">"
                                + accountLogic.getUserInfo().getMusicUserInfo().getUserScore()
                                + "</font></b>");
                scoreTv.setText(Html.fromHtml(signinTips));
            }
        }
        
        // Each listener gets this dialog, the analytics action from info and its button's label
        // string.
        cancelBtn.setOnClickListener(new TermsClickListener(this,
                GaTracker.getAction(info), context.getString(R.string.points_my)));
        confirmBtn.setOnClickListener(new DismissClickListener(this,
                GaTracker.getAction(info), context.getString(R.string.got_it)));
    }
    
    /**
     * Opens the user points page.
     */
    final void openPoints() {
        // The extra is set to true on every launch from this dialog.
        Intent intent = new Intent(context, PointsActivity.class);
        intent.putExtra("is_not_first_level", true);
        context.startActivity(intent);
    }
}
