/*
 * Inflates and drives the header of a music list. It has a title bar with play-all and menu
 * buttons, and an edit bar with a select-all checkbox that can be swapped in. Play-all and
 * select-all clicks go through TitleClickListener, which runs event handling and then calls
 * onClick; the menu button calls onClick directly. onClick forwards each click to the
 * MusicListTitleListener. createView must run first, because every other method uses the views it
 * finds.
 */
package com.music.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

/**
 * 音乐列表的头
 */
public class MusicListTitleWidget implements View.OnClickListener {
    private View editBar;
    private CheckBox selectAllBox;
    private RelativeLayout titleBar;
    private TextView playAllView;
    private ImageView menuView;

    private MusicListTitleListener listener;
    /**
     * Package-visible because TitleClickListener reads it in its constructor to derive the event
     * action.
     */
    EventInfo statReporter;

    /**
     * create View
     *
     * @param ctx ctx
     * @param lsn titlelistener
     * @param statReporter event info used for reporting clicks
     * @return View, or null if ctx is null
     */
    public View createView(Context ctx, MusicListTitleListener lsn, EventInfo statReporter) {
        // Returns before any field is assigned, so the widget's other methods have no views to
        // work on.
        if (ctx == null) {
            Logger2.warn("MusicListTitleWidget" , "createView, context is null");
            return null;
        }
        listener = lsn;
        // Assigned before the TitleClickListeners below are built, since their constructor reads
        // this field.
        this.statReporter = statReporter;
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.music_title, null);

        editBar = v.findViewById(R.id.edit_bar);
        selectAllBox = (CheckBox) v.findViewById(R.id.cb_sel);
        // The select-all label is the checkbox's checked state, converted to a string when the
        // view is created.
        selectAllBox.setOnClickListener(new TitleClickListener(this,
                ctx.getResources().getString(R.string.select_all), String.valueOf(selectAllBox.isChecked())));
        titleBar = (RelativeLayout) v.findViewById(R.id.title_bar);
        playAllView = (TextView) v.findViewById(R.id.album_play_all);
        playAllView.setOnClickListener(new TitleClickListener(this, "playall", GaTracker.getLabel(statReporter)));
        menuView = (ImageView) v.findViewById(R.id.btn_menu);
        menuView.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the three views wired in createView reach the listener;
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.album_play_all:
                listener.onPlayAll();
                break;
            case R.id.cb_sel:
                listener.onSelectAllChanged();
                break;
            case R.id.btn_menu:
                listener.onMenuClick();
            default:
                break;
        }
    }

    public boolean isSelectAllChecked() {
        return selectAllBox.isChecked();
    }

    public void setSelectAllChecked(boolean value) {
        selectAllBox.setChecked(value);
    }


    /**
     * The edit bar and title bar are shown one at a time; hideEditBar restores the title bar.
     */
    public void showEditBar() {
        titleBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
    }

    public void hideEditBar() {
        titleBar.setVisibility(View.VISIBLE);
        editBar.setVisibility(View.GONE);
    }

    public void setMenuVisible(boolean isShow) {
        menuView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
