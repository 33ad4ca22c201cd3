/*
 * Shows a confirm dialog whose body is either a single message or, when the message contains "#",
 * a title plus three lines built from config strings and the split parts. Callers set the message,
 * listeners, event info and title flag before the dialog is created, because initViews reads them
 * once in onCreate. Both buttons log an analytics event labelled with the visible title or the
 * event action, then call the caller's listener or dismiss. When a config flag is "1", an
 * agreement checkbox is shown, and AgreeCheckedListener enables the positive button only while it
 * is checked.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.music.base.R;
import com.music.base.ui.app.setting.TermsOfUseActivity;

public class AgreementDialog extends Dialog {

    /**
     * Read only in initViews, so setting it after the dialog is created does not update the views.
     */
    private CharSequence message;

    private TextView messageView;

    /**
     * Package-visible so AgreeCheckedListener can toggle its enabled state.
     */
    Button positiveButton;

    private Button negativeButton;

    private TextView line1View;

    private TextView line2View;

    private TextView line3View;

    private TextView titleView;

    /**
     * Package-visible so AgreeCheckedListener can read its checked state.
     */
    CheckBox agreeCheckBox;

    /**
     * Event info passed unchanged to GaTracker.getAction, both for the button label when no title
     * is visible and for the terms link category.
     */
    private EventInfo contentProvider;

    private Context context;

    /**
     * One-shot flag: in the no-"#" branch it shows the config title once and is then reset to
     * false.
     */
    private boolean showTitleNext = false;

    public AgreementDialog(final Context context, final int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * Package-visible for ConfirmClickListener2; when null, a positive click just dismisses.
     */
    DialogInterface.OnClickListener positiveListener;

    public void setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setShowTitleNext(final boolean showTitleNext) {
        this.showTitleNext = showTitleNext;
    }

    /**
     * Package-visible for CancelClickListener; when null, a negative click just dismisses.
     */
    DialogInterface.OnClickListener negativeListener;

    public void setNegativeListener(final DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setContentProvider(final EventInfo provider) {
        contentProvider = provider;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        initViews();
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.confirm_message);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
        positiveButton = (Button) findViewById(R.id.confirm_button);
        negativeButton = (Button) findViewById(R.id.cancel_button);
        line1View = (TextView) findViewById(R.id.message_line1);
        line2View = (TextView) findViewById(R.id.message_line2);
        line3View = (TextView) findViewById(R.id.message_line3);
        titleView = (TextView) findViewById(R.id.confirm_tile);

        View agreeContainer = findViewById(R.id.agree_line);

        // Comparing the literal "1" to the config value keeps a null value on the hidden branch,
        // where the positive button keeps the enabled state the layout gives it.
        if ("1".equals(
                ConfigManager.getInstance().getString("is_need_agree_user_agreement_before_subscribe"))) {
            agreeContainer.setVisibility(View.VISIBLE);
        } else {
            agreeContainer.setVisibility(View.GONE);
        }

        // With a null message neither branch runs, so the message, title and line views keep the
        // layout's default text and visibility.
        if (message != null) {
            // a message containing "#" is split into three separate lines
            if (message.toString().contains("#")) {
                String title = ConfigManager.getInstance().getString("second_confirm_title");
                titleView.setText(null == title ? "" : title);
                // "A#B#C" splits into three parts, but "A#B#" gives only two because split drops
                // trailing empty strings; any count other than three leaves the lines with layout
                // text yet still visible.
                String[] messages = message.toString().split("#");
                String message1 = ConfigManager.getInstance()
                        .getString("second_confirm_message");
                if (messages.length == 3) {
                    // Line one is the config prefix, a space, then the first part: prefix "Pay"
                    // with "A#B#C" gives "Pay A", and with no prefix it is "A" alone.
                    line1View.setText(null == message1 ? "" + messages[0] : message1 + " " + messages[0]);
                    line2View.setText(messages[1]);
                    line3View.setText(messages[2]);
                }
                titleView.setVisibility(View.VISIBLE);
                line1View.setVisibility(View.VISIBLE);
                line2View.setVisibility(View.VISIBLE);
                line3View.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
                // Hidden first, so the title appears here only when the one-shot flag is set.
                titleView.setVisibility(View.GONE);
                if (showTitleNext) {
                    titleView.setText(ConfigManager.getInstance().getString("second_confirm_title"));
                    titleView.setVisibility(View.VISIBLE);
                    showTitleNext = false;
                }
                line1View.setVisibility(View.GONE);
                line2View.setVisibility(View.GONE);
                line3View.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
            }

        }

        // This label becomes the analytics category for both buttons, and a visible title takes
        // priority over the event action.
        String label;
        if (titleView.getVisibility() == View.VISIBLE) {
            label = titleView.getText().toString();
        } else {
            label = GaTracker.getAction(contentProvider);
        }

        positiveButton.setOnClickListener(
                new ConfirmClickListener2(this, label, context.getString(R.string.ga_label_agree)));
        negativeButton.setOnClickListener(new CancelClickListener(this, label,
                context.getString(R.string.ga_label_reject)));

        TextView termsTextView = (TextView) findViewById(R.id.terms_link);
        termsTextView.setText(R.string.music_v2_terms_output_link);
        // The terms link always uses the event action as its category, even when a title is
        // visible.
        termsTextView.setOnClickListener(new TermsLinkClickListener(this,
                GaTracker.getAction(contentProvider),
                context.getString(R.string.music_v2_terms_output_link)));

        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
    }

    /**
     * Package-visible for TermsLinkClickListener; starts the terms screen from the context given
     * to the constructor.
     */
    final void openTermsActivity() {
        Intent intent = new Intent(context, TermsOfUseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void show() {
        // Each call to show stores the current UTC timestamp through AppTool before the window
        // appears.
        AppTool.setSecondaryCode(TimeFormatter.toUtcTimestamp());
        super.show();
    }
}
