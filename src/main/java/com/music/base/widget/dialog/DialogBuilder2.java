/*
 * Builds a SimpleDialog with an optional title, message and up to two buttons, filling an inflated
 * layout in create(). The setters only store values on the builder, and views are filled only when
 * create() runs, so every setter call must come before it. create() also picks a tag for the
 * dialog and passes it with each button's text to PositiveClickListener2 and
 * NegativeClickListener2. Those listeners keep this builder and read its dialog and listener
 * fields at click time.
 */
package com.music.base.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

public class DialogBuilder2 {
    private Context context;
    private CharSequence title;
    private CharSequence message;
    private int layoutResId;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Set by create(). The button listeners reach the shown dialog through this field, so calling
     * create() a second time makes the first dialog's buttons act on the new dialog.
     */
    SimpleDialog dialog;
    /**
     * Package-visible so the click listeners can read it when clicked. When it is null, a click
     * only dismisses the dialog.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private EventInfo reportInfo;

    public DialogBuilder2(Context context) {
        this.context = context;
    }

    public DialogBuilder2 setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder2 setTitle(int titleId) {
        this.title = this.context.getText(titleId);
        return this;
    }

    public DialogBuilder2 setReportInfo(EventInfo reportInfo) {
        this.reportInfo = reportInfo;
        return this;
    }

    public DialogBuilder2 setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = this.context.getText(resId);
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder2 setNegativeButton(int resId,final DialogInterface.OnClickListener listener) {
        // A zero or negative id changes nothing, so the cancel button stays hidden unless some
        // text was set earlier.
        if (resId > 0) {
            return setNegativeButton(this.context.getText(resId), listener);
        } else {
            return this;
        }
    }

    public DialogBuilder2 setNegativeButton(CharSequence text,
        final DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public SimpleDialog create() {
        final LayoutInflater inflater =
            (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new SimpleDialog(this.context,R.style.dialog);
        dialog.setCancelable(true);
        View v;
        // layoutResId is used only when it is positive; otherwise dialog_fragment is inflated.
        // Either layout must hold title, message, btnok and btncancel views.
        if (this.layoutResId > 0) {
            v = inflater.inflate(this.layoutResId, null);
        } else {
            v = inflater.inflate(R.layout.dialog_fragment,
                null);
        }
        String dialogTag;
        // A null or empty title hides the title view, and the report action becomes the tag. For
        // example, title "" gives GaTracker.getAction(reportInfo), while title "Delete" gives
        // "Delete".
        if (this.title == null || String.valueOf(this.title).equals("")) {
            v.findViewById(R.id.title).setVisibility(View.GONE);
            dialogTag = GaTracker.getAction(this.reportInfo);
        } else {
            v.findViewById(R.id.title).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.title)).setText(this.title);
            dialogTag = String.valueOf(this.title);
        }
        if (this.message == null || String.valueOf(this.message).equals("")) {
            v.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.message).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.message)).setText(this.message);
        }
        // Only null hides a button. An empty but non-null text still shows it, unlike the empty
        // checks used for the title and message.
        if (this.positiveText != null) {
            Button b = (Button) v.findViewById(R.id.btnok);
            b.setText(this.positiveText);

            b.setOnClickListener(new PositiveClickListener2(this,dialogTag,String.valueOf(this.positiveText)));
        } else {
            v.findViewById(R.id.btnok).setVisibility(View.GONE);
        }
        if (this.negativeText != null) {
            Button b = (Button) v.findViewById(R.id.btncancel);
            b.setText(this.negativeText);
            b.setOnClickListener(new NegativeClickListener2(this,dialogTag,String.valueOf(this.negativeText)));
        } else {
            v.findViewById(R.id.btncancel).setVisibility(View.GONE);
        }
        dialog.setContentView(v);
        return dialog;
    }
}
