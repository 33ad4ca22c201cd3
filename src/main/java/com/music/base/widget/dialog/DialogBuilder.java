/*
 * Collects text, button listeners and event info through chained setters, then create() inflates a
 * layout, fills in the title, buttons and body, chooses a key listener and returns a
 * DismissAwareDialog wired back to this builder. The click listeners read this builder's listener
 * fields and its dialog field, so create() must run before any click. Calling create() again
 * replaces the dialog those listeners act on. When the dialog is dismissed it calls back
 * onDismiss, which hides the keyboard in edit mode.
 */
package com.music.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.system.SystemUtil;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

/**
 * Builds a DismissAwareDialog.
 */
public class DialogBuilder {
    private CharSequence message;

    private CharSequence editHint;

    private CharSequence title;

    private CharSequence positiveText;

    private CharSequence negativeText;

    private View customView;

    private Context context;

    /**
     * Defaults to false, and no setter here changes it, so create() makes the dialog
     * non-cancelable by default.
     */
    private boolean cancelable;

    /**
     * Only the value "dialog_show_edit_flag" switches create() to an input field and makes
     * onDismiss() hide the keyboard.
     */
    private String editMode;

    /**
     * A value of zero or less makes create() inflate base_dialog_layout.
     */
    private int layoutResId;

    /**
     * Assigned by create() and read by the click listeners, KeyListenerWrapper and InputWatcher;
     * it is null before create() runs.
     */
    DismissAwareDialog dialog;

    private EventInfo contentProvider;

    DialogInterface.OnClickListener positiveListener;

    DialogInterface.OnClickListener negativeListener;

    /**
     * Takes priority over customKeyListener in create(), and is wrapped so that every key also
     * dismisses the dialog.
     */
    DialogInterface.OnKeyListener keyListener;

    private DialogInterface.OnKeyListener customKeyListener;

    /**
     * Assigned only in edit mode; read by ClearInputClickListener and onDismiss.
     */
    EditText editText;

    public DialogBuilder(final Context context) {
        this.context = context;
    }

    public DialogBuilder setMessage(final CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessageRes(final int messageRes) {
        this.message = context.getText(messageRes);
        return this;
    }

    public DialogBuilder setTitleRes(final int titleRes) {
        this.title = context.getText(titleRes);
        return this;
    }

    public DialogBuilder setTitle(final CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setContentProvider(final EventInfo provider) {
        this.contentProvider = provider;
        return this;
    }

    public DialogBuilder setPositiveButton(final int guideRes,
            final DialogInterface.OnClickListener listener) {
        positiveText = context.getText(guideRes);
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(final int guideRes,
            final DialogInterface.OnClickListener listener) {
        // A resource id of zero or less leaves the negative text unset, so create() hides the left
        // button.
        if (guideRes > 0) {
            return setNegativeButton(context.getText(guideRes), listener);
        } else {
            return this;
        }
    }

    public DialogBuilder setNegativeButton(final CharSequence guideTitle,
            final DialogInterface.OnClickListener listener) {
        negativeText = guideTitle;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setKeyListener(final DialogInterface.OnKeyListener listener) {
        this.customKeyListener = listener;
        return this;
    }

    public DismissAwareDialog create() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new DismissAwareDialog(context, R.style.custom_dialog);
        dialog.setCancelable(cancelable);

        View titleLayout;
        if (layoutResId > 0) {
            titleLayout = inflater.inflate(layoutResId, null);
        } else {
            titleLayout = inflater.inflate(R.layout.base_dialog_layout, null);
        }

        String label;
        // A null or empty title takes the label from the event info and shows the title container
        // instead of the title text; for example, title "" gives the label
        // GaTracker.getAction(contentProvider).
        if (null == title || String.valueOf(title).equals("")) {
            label = GaTracker.getAction(contentProvider);
            titleLayout.findViewById(R.id.title_view).setVisibility(View.GONE);
            titleLayout.findViewById(R.id.container_title).setVisibility(View.VISIBLE);
        } else {
            titleLayout.findViewById(R.id.title_view).setVisibility(View.VISIBLE);
            titleLayout.findViewById(R.id.container_title).setVisibility(View.GONE);
            ((TextView) titleLayout.findViewById(R.id.title_view)).setText(title);
            label = String.valueOf(title);
        }


        // Without positive text, the right button and the divider are hidden and the left button
        // takes the single-button background.
        if (null != positiveText) {
            Button confirm = (Button) titleLayout.findViewById(R.id.right_button);
            confirm.setText(positiveText);
            confirm.setOnClickListener(new PositiveClickListener(this, label,
                    String.valueOf(positiveText)));
        } else {
            titleLayout.findViewById(R.id.right_button).setVisibility(View.GONE);
            titleLayout.findViewById(R.id.line_vertical).setVisibility(View.GONE);
            titleLayout.findViewById(R.id.left_button).setBackgroundResource(R.drawable.commonui_button_2_selector);
        }

        // Mirrors the positive branch; if both texts are null, both buttons and the divider end up
        // hidden.
        if (null != negativeText) {
            Button negativeButton = (Button) titleLayout.findViewById(R.id.left_button);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(
                    new NegativeClickListener(this, label, String.valueOf(negativeText)));
        } else {
            titleLayout.findViewById(R.id.left_button).setVisibility(View.GONE);
            titleLayout.findViewById(R.id.line_vertical).setVisibility(View.GONE);
            titleLayout.findViewById(R.id.right_button).setBackgroundResource(R.drawable.commonui_button_2_selector);
        }
        // Edit mode swaps the message text for an input field whose clear icon follows the text
        // through InputWatcher.
        if ("dialog_show_edit_flag".equals(editMode)) {
            titleLayout.findViewById(R.id.tv_textview_msg).setVisibility(View.GONE);
            titleLayout.findViewById(R.id.rl_edittext).setVisibility(View.VISIBLE);
            editText = (EditText) titleLayout.findViewById(R.id.et_edittext_msg);
            editText.setHint(editHint);

            // 输入框x符号处理
            View view = titleLayout.findViewById(R.id.iv_eye);
            editText.addTextChangedListener(new InputWatcher(this, view));
            view.setOnClickListener(new ClearInputClickListener(this));
        } else {
            titleLayout.findViewById(R.id.rl_edittext).setVisibility(View.GONE);
            // A message takes priority over a custom view; with neither, the center container
            // keeps its layout content.
            if (null != message) {
                ((TextView) titleLayout.findViewById(R.id.tv_textview_msg)).setText(message);
            } else if (null != customView) {
                ((ViewGroup) titleLayout.findViewById(R.id.ll_container_center)).removeAllViews();
                ((ViewGroup) titleLayout.findViewById(R.id.ll_container_center)).addView(customView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // Key listener precedence is keyListener, then customKeyListener, then BackKeyListener,
        // which lets Back close the dialog even though it is non-cancelable by default.
        if (null != keyListener) {
            dialog.setOnKeyListener(new KeyListenerWrapper(this));
        } else if (null != customKeyListener) {
            dialog.setOnKeyListener(customKeyListener);
        } else {
            dialog.setOnKeyListener(new BackKeyListener(this));
        }
        dialog.setContentView(titleLayout);
        // Links the dialog back to this builder so that dismiss() calls onDismiss first.
        dialog.setDismissCallback(this);
        return dialog;
    }

    /**
     * Called from DismissAwareDialog.dismiss before the window goes away; it needs the edit text
     * from create(), so outside edit mode it does nothing.
     */
    protected void onDismiss() {
        if ("dialog_show_edit_flag".equals(editMode)) {
            if (context != null && editText != null) {
                SystemUtil.hideSoftInput(context, editText);
            }
        }
    }

}
