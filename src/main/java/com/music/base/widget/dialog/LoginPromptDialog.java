/*
 * Asks the user to log in, showing a message and two buttons whose clicks go to
 * PrimaryClickHandler and SecondaryClickHandler. Button labels start from config strings and are
 * replaced by any non-empty texts given to setTexts. bindViews reads those texts and the report
 * info once, in onCreate, so setTexts and setReportInfo must be called before the dialog is
 * created. openLogin and stopPlayback are package-visible actions, and each ends by dismissing the
 * dialog.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;
import com.music.base.util.LoginStarter;

public class LoginPromptDialog extends Dialog {
    private Button loginNowButton;
    private Button laterButton;
    private String message;
    private String loginNowText;
    private String laterText;
    private TextView messageView;
    private EventInfo reportInfo;
    /**
     * setListener never leaves this null: a null argument is replaced by an ActionForwarder that
     * wraps this dialog.
     */
    DialogActionListener listener;
    private Context context;

    /**
     * Starts the default login flow with the context given to the constructor, then dismisses.
     */
    final void openLogin() {
        LoginStarter.startLoginDefault(this.context);
        dismiss();
    }

    /**
     * Looks up the player logic in LogicCenter, calls its resume method and dismisses. The cast
     * assumes the PlayerLogic module is a PlayerControl.
     */
    final void stopPlayback() {
        final PlayerControl playerControl =
            ((PlayerControl) LogicCenter.getInstance()
                .getLogic(LogicModuleType.PlayerLogic));
        playerControl.resume();
        dismiss();
    }

    public LoginPromptDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setListener(DialogActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        } else {
            this.listener = new ActionForwarder(this);
        }
    }

    public void setReportInfo(EventInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    public void setTexts(String message, String loginNow, String later) {
        this.message = message;
        this.loginNowText = loginNow;
        this.laterText = later;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_prompt);

        bindViews();
    }

    protected void bindViews() {
        this.loginNowButton = (Button) this.findViewById(R.id.btn_login_now);
        this.loginNowButton.setText(ConfigManager.getInstance().getString("unlogin_trial_free_song_login_now_tips"));
        this.laterButton = (Button) this.findViewById(R.id.btn_later);
        this.laterButton.setText(ConfigManager.getInstance().getString("unlogin_trial_free_song_login_later_tips"));
        this.messageView = (TextView) this.findViewById(R.id.login_prompt_message);
        
        // An empty or null custom text keeps the config label. For example, setTexts(null, "Sign
        // in", "") changes only the login-now label.
        if (!StringUtils.isEmpty(this.message)) {
            messageView.setText(this.message);
        }
        if (!StringUtils.isEmpty(this.loginNowText)) {
            loginNowButton.setText(this.loginNowText);
        }
        if (!StringUtils.isEmpty(this.laterText)) {
            laterButton.setText(this.laterText);
        }

        // Each handler always receives the config string as its description, even when a custom
        // label is shown.
        loginNowButton.setOnClickListener(new PrimaryClickHandler(this, GaTracker.getAction(this.reportInfo),
            ConfigManager.getInstance().getString("unlogin_trial_free_song_login_now_tips")));
        laterButton.setOnClickListener(new SecondaryClickHandler(this, GaTracker.getAction(this.reportInfo),
            ConfigManager.getInstance().getString("unlogin_trial_free_song_login_later_tips")));
    }
}
