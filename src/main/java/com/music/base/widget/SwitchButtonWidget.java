/*
 * On/off switch built from an inflated layout with two indicator views, only one of which is
 * visible at a time. The constructor records the starting state and settings, and createView
 * inflates the layout and attaches a SwitchClickListener to the whole root. That listener and
 * SwitchDialogListener change switchedOn, state and the indicators through the package-private
 * fields here. createView must run before showOn, showOff or setSwitched, since those use the
 * indicator views it finds.
 */
package com.music.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

/**
 * 按钮开关的widget
 */
public class SwitchButtonWidget {

    boolean switchedOn;

    SwitchListener listener;

    Context context;

    boolean enabled = true;
    boolean needsConfirm = false;

    String eventId;
    /**
     * Holds the opposite of the current setting: "off" while switched on and "on" while off. Its
     * value at createView becomes the click listener's analytics label.
     */
    String state;

    private View onIndicator;
    private View offIndicator;

    private EventInfo statsReporter;

    String eventName;

    public SwitchButtonWidget(Context context,
            boolean switchedOn,
            SwitchListener listener,
            boolean needsConfirm,
            String eventId,
            String eventName,
            EventInfo info) {
        this.context = context;
        this.switchedOn = switchedOn;
        this.listener = listener;
        this.needsConfirm = needsConfirm;
        this.eventId = eventId;
        this.eventName = eventName;
        statsReporter = info;
    }

    public View createView() {
        if (context == null) {
            Logger2.warn("SwitchButtonWidget", "createView, context is null");
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.widget_switch_button, null);

        onIndicator = rootView.findViewById(R.id.switch_on_indicator);
        offIndicator = rootView.findViewById(R.id.switch_off_indicator);

        if (switchedOn) {
            showOn();
            state = "off";
        } else {
            showOff();
            state = "on";
        }

        rootView.setOnClickListener(new SwitchClickListener(this, eventId, GaTracker.getAction(statsReporter), state));
        return rootView;
    }

    final void showOn() {
        onIndicator.setVisibility(View.VISIBLE);
        offIndicator.setVisibility(View.GONE);
    }

    final void showOff() {
        onIndicator.setVisibility(View.GONE);
        offIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否开关了
     * 
     * @param switched 是否开关了
     */
    public void setSwitched(boolean switched) {
        // Updates the display only: it neither calls the SwitchListener nor changes state.
        switchedOn = switched;
        if (switched) {
            showOn();
        } else {
            showOff();
        }
    }
}
