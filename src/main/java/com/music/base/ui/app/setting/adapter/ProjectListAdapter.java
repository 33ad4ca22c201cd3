/*
 * Feeds projects to a list view as single-choice rows, each showing the project name and a check
 * box ticked only for the row at selectedIndex. Rows are inflated once and then reused through a
 * ViewHolder kept in the view's tag. Clicking a row or calling setSelectedIndex changes the index
 * and redraws the list. setProjects does not refresh the list by itself. Night-mode colors are
 * applied only when a row is inflated, so call setNightMode before rows are first drawn.
 */
package com.music.base.ui.app.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.music.base.R;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {
    private List<ProjectInfo> projects; //项目列表
    private Context context;
    private boolean nightMode;
    /**
     * This field is package-visible so ItemClickListener can write it. It starts at 0, so the
     * first row is ticked until another is chosen.
     */
    int selectedIndex;

    public ProjectListAdapter(Context context) {
        this.context = context;
    }

    public void setProjects(List<ProjectInfo> mDatas) {
        this.projects = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before setProjects is called.
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        // Like getCount, a null list yields null here instead of throwing.
        return projects == null ? null : projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * true selects the night colors, but the value is only read when new rows are inflated.
     */
    public void setNightMode(boolean day) {
        this.nightMode = day;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so the root layout's own layout params are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.change_project_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.project_item_checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.project_item_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.change_project_item_container);
            // Colors are set only here, on first inflation; recycled rows keep the colors they
            // were built with.
            int color = this.nightMode ? R.color.change_project_title_night : R.color.change_project_title_day;
            holder.title.setTextColor(context.getResources().getColor(color));
            int colorIndex = this.nightMode ? R.color.color_window_bg_night : R.color.color_window_bg_day;
            holder.container.setBackgroundColor(context.getResources().getColor(colorIndex));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text and check state are rebound on every call, including for recycled rows, so a reused
        // row never shows the previous project.
        if(projects != null) {
            ProjectInfo project = projects.get(position);
            holder.title.setText(project.getProjectName());
            // Example: with selectedIndex 2, only the row at position 2 is checked and every other
            // row is cleared.
            holder.checkBox.setChecked(position == selectedIndex);
        }

        // A new listener is attached on each call so a recycled row reports its current position,
        // not the one it was first built for.
        convertView.setOnClickListener(new ItemClickListener(this, position));

        return convertView;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Unlike the direct field write in ItemClickListener, this also redraws the list at once.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        ProjectListAdapter.this.notifyDataSetChanged();
    }
}
