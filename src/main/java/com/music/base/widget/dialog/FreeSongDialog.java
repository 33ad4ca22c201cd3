/*
 * Shows the free-song layout with a message, an OK button and a close icon, and both buttons
 * dismiss the dialog. bindViews reads the message and report info only once, during onCreate, so
 * setMessage and setReportInfo must be called before the dialog is first shown.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

public class FreeSongDialog extends Dialog {

    private ImageView closeButton;
    private Button okButton;
    private String message;
    private TextView messageView;
    private EventInfo reportInfo;

    public FreeSongDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setReportInfo(EventInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * Null or empty input is ignored, so an earlier message is kept rather than cleared.
     */
    public void setMessage(String message) {
        if (!StringUtils.isEmpty(message)) {
            this.message = message;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free_song);


        bindViews();
    }

    protected void bindViews() {
        this.closeButton = (ImageView) this.findViewById(R.id.close);
        this.okButton = (Button) this.findViewById(R.id.btn_free_song_ok);
        // The OK label and the description passed to FreeSongOkListener come from the same config
        // key, so the two always match.
        okButton.setText(ConfigManager.getInstance().getString("pagedialog_free_song_welcome_btn_ok"));
        this.messageView = (TextView) this.findViewById(R.id.free_song_message);
        messageView.setText(this.message);

        okButton.setOnClickListener(new FreeSongOkListener(this, GaTracker.getAction(this.reportInfo),
            ConfigManager.getInstance().getString("pagedialog_free_song_welcome_btn_ok")));
        closeButton.setOnClickListener(new FreeSongCloseListener(this, this.reportInfo));
    }
}
