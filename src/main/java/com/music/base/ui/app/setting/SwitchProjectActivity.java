/*
 * Lists the available projects, preselects the current one and, when openSearch is invoked,
 * switches the app to the project selected in the adapter. initData builds the adapter from
 * ApplicationLogicApi and locates the current project by ID. switchProject pushes the new project
 * into SdkConfig, resets logic state, finishes every activity and restarts the main screen. For
 * logged-in users without a bound phone, it then sends the stored nickname and signature through
 * AccountService.
 */
package com.music.base.ui.app.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.setting.adapter.ProjectListAdapter;
import com.music.base.util.ActivityStack;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ToastUtil;

import java.util.List;

/**
 * Select project page.
 *
 */
public class SwitchProjectActivity extends MusicBaseActivity
{
    private static final String LOGTAG = "SwitchProjectActivity";

    private ApplicationLogicApi projectLogic;

    private AccountService accountLogic;

    private ListView projectListView;

    private List<ProjectInfo> projectList;

    private ProjectListAdapter projectAdapter;

    /**
     * Defaults to 0, so when there is no current project or it is not found in the list, the first
     * entry is preselected.
     */
    private int currentPosition;

    /**
     * Only replaced when the adapter's index is in range; otherwise openSearch uses the earlier
     * value, or null if none was ever set.
     */
    private ProjectInfo selectedProject;

    public SwitchProjectActivity() {
        // Both logic modules are looked up in the constructor, before any lifecycle callback runs.
        projectLogic = (ApplicationLogicApi) LogicCenter.getInstance()
                .getLogic(LogicModuleType.ApplicationLogic);
        accountLogic = (AccountService) LogicCenter.getInstance()
                .getLogic(LogicModuleType.AccountLogic);
    }

    @Override
    protected String getPageName() {
        return LOGTAG;
    }

    @Override
    protected String getLogTag() {
        return LOGTAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_projectlist;
    }

    @Override
    protected void initViews(View rootView) {
        // Looked up on the activity rather than on rootView.
        projectListView = (ListView) findViewById(R.id.select_project_list_view);
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.common_menu;
    }

    @Override
    protected int getTitleResId() {
        return R.string.select_project;
    }

    @Override
    protected void initData() {
        projectList = projectLogic.getProjects();
        projectAdapter = new ProjectListAdapter(this);
        projectAdapter.setProjects(projectList);
        projectAdapter.setNightMode(true);
        projectListView.setAdapter(projectAdapter);

        ProjectInfo curProject = projectLogic.getCurrentProject();

        // Compares with getProjectID().equals, so the current project's ID must be non-null; the
        // first matching index wins.
        if (null != curProject && null != projectList) {
            for (int i = 0; i < projectList.size(); i++) {
                if (curProject.getProjectID().equals(projectList.get(i).getProjectID())) {
                    currentPosition = i;
                    break;
                }
            }
        }
        Logger2.debug(LOGTAG, "mCurProjectPosition = " + currentPosition);
        projectAdapter.setSelectedIndex(currentPosition);
    }

    @Override
    protected void openSearch() {
        if (projectAdapter != null) {
            currentPosition = projectAdapter.getSelectedIndex();
            // An index of -1 or past the end leaves selectedProject unchanged.
            if (currentPosition > -1 && currentPosition < projectList.size()) {
                selectedProject = projectList.get(currentPosition);
            }
        }
        // A project with an empty or missing name is never switched to.
        if (selectedProject != null && !TextUtils.isEmpty(selectedProject.getProjectName())) {
            switchProject(selectedProject);
        }
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    private void switchProject(ProjectInfo newProjectInfo) {
        if (null == newProjectInfo) {
            Logger2.warn(LOGTAG, "doSwitchProject, selected ProjectInfo is null");
            this.finish();
        }
        else {
            // 保存切换后的项目
            projectLogic.containsProject(newProjectInfo);
            // The current project is read back after containsProject and set on SdkConfig before
            // reset and the tip refresh. Every activity is then finished, so the main screen
            // starts fresh, and afterwards local data is cleared.
            SdkConfig.getInstance().setProjectInfo(projectLogic.getCurrentProject());
            projectLogic.reset();
            TipResourceManager.getInstance().refresh();
            ActivityStack.finishAll();

            Intent intent = new Intent(this, SlidingMainActivity.class);
            this.startActivity(intent);
            AppActivityUtil.clearLocalData();

            // Logged-out users stop here with RESULT_CANCELED; nothing is sent.
            if (!accountLogic.isLoggedIn()) {
                setResult(Activity.RESULT_CANCELED);
                finish();

            }
            else {
                if (!accountLogic.isPhoneBound()) {
                    Logger2.debug(LOGTAG, "is facebook user, no bind phone number.");
                    UserInfo userInfo = accountLogic.getUserInfo();
                    String newAccountName = null;
                    String newStatus = null;
                    if (null != userInfo) {
                        MusicUserInfo musicUserInfo = userInfo.getMusicUserInfo();
                        if (null != musicUserInfo) {
                            newAccountName = musicUserInfo.getNickName();
                            newStatus = musicUserInfo.getSignature();
                        }

                    }
                    Logger2.debug(LOGTAG, "newAccountName = " + newAccountName + ", newStatus = "
                            + newStatus);
                    // Sent only if the nickname or the signature is non-empty. The result comes
                    // back through scheduleCallbackQueue and is shown as a short toast.
                    if (!TextUtils.isEmpty(newAccountName) || !TextUtils.isEmpty(newStatus)) {
                        DownloadDispatcher taskDispatcher = new DownloadDispatcher(
                                LOGTAG, new SimpleHostedLogicCallback(
                                        scheduleCallbackQueue) {

                                    @Override
                                    public void onResult(ScheduleResult argResult, Object... params) {
                                        DownloadRequest2 downloadRequest2 = (DownloadRequest2) argResult;
                                        ToastUtil.showResultToastShort(downloadRequest2);
                                        Logger2.debug(LOGTAG, "updateUserInfo(), resultCode = "
                                                + downloadRequest2.savePath + ", resutlMessage = "
                                                + downloadRequest2.fileName);
                                    }
                                });
                        accountLogic.checkValidateCode(taskDispatcher, newAccountName, newStatus);
                    }
                }
            }
        }

    }

}
