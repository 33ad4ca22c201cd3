package com.music.base.widget.dialog;

import com.huawei.musicsdk.request.bean.ProjectInfo;

/**
 * Called by ProjectChoiceDialog on confirm, after the dialog has been dismissed.
 */
public interface ProjectSelectListener {
    /**
     * call back when select a item on ProjectChoiceDialog.java
     * 
     * @param projectInfo
     *        the info for selected item.
     */
    void onProjectSelected(ProjectInfo projectInfo);
}
