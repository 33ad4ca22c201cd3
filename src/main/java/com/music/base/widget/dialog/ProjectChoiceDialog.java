/*
 * Lists projects in a ListView and reports the chosen one when confirm is clicked. Projects and
 * the select listener must be set before onCreate, since initViews hands the list to the adapter
 * only once. ProjectConfirmClickListener later reads the adapter's selected index and this same
 * projects list to build the callback argument.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.music.base.R;
import com.music.base.ui.app.setting.adapter.ProjectListAdapter;

import java.util.List;

public class ProjectChoiceDialog extends Dialog {

    private Context context;

    private Button confirmButton;

    private ListView projectListView;

    ProjectSelectListener selectListener;

    ProjectListAdapter adapter;

    List<ProjectInfo> projects;

    public void setSelectListener(final ProjectSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setProjects(final List<ProjectInfo> projects) {
        this.projects = projects;
    }

    public ProjectChoiceDialog(final Context context, final int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_choice_dialog);
        initViews();
    }

    private void initViews() {
        confirmButton = (Button) findViewById(R.id.project_detail_confirm_button);
        confirmButton.setOnClickListener(new ProjectConfirmClickListener(this));
        projectListView = (ListView) findViewById(R.id.project_list);
        adapter = new ProjectListAdapter(context);
        // With no projects set, the adapter stays empty and confirm passes null to the listener.
        if (null != projects) {
            adapter.setProjects(projects);
        }
        projectListView.setAdapter(adapter);
    }
}
