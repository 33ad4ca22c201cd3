/*
 * Welcome screen that shows a guide view, login buttons and a skip button, and makes sure a
 * project is chosen before the app starts when the application logic reports it is supported.
 * initData registers a receiver for the Facebook login broadcast and calls checkHostingVersion,
 * which queries project profiles. A single project is applied at once, while several go to a
 * chooser dialog whose choice comes back through onProjectSelected; both paths end in
 * startAppLogic. An empty list, a failed query or a null choice leads to an exit dialog.
 * needLogin, read from the launching intent, decides whether the login buttons show and where skip
 * and back lead.
 */
package com.music.base.ui.app.welcome;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.account.login.FacebookLoginActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.widget.MainGuideView;
import com.music.base.widget.dialog.ProjectSelectListener;

import java.util.List;

public class WelcomeActivity extends MusicBaseActivity implements View.OnClickListener, ProjectSelectListener {
    private LoginSuccessReceiver loginReceiver;
    /**
     * Defaults to true, and initViews overwrites it from the intent before any view reads it.
     */
    private boolean needLogin = true;
    private ApplicationLogicApi applicationLogic;
    /**
     * Counts checkHostingVersion calls that found no current project; it is reset to 0 once a
     * query ends without asking to resume.
     */
    int queryProjectInfoTimes;
    
    /**
     * The application logic is fetched at construction, so it is ready before initViews or
     * initData run.
     */
    public WelcomeActivity() {
        applicationLogic = (ApplicationLogicApi)LogicCenter.getInstance().getLogic(com.huawei.musiclogic.schedule.center.LogicModuleType.ApplicationLogic);
    }
    
   
    
    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.welcome_activity;
    }

    @Override
    protected void initViews(View parent) {
        // Must run before the visibility lines below, which read needLogin.
        readIntentExtras();

        RelativeLayout layout = (RelativeLayout)parent.findViewById(R.id.guide_layout);
        MainGuideView mainGuideView = new MainGuideView(this);
        mainGuideView.setup();
        layout.addView(mainGuideView);

        RelativeLayout facebookLoginBtn = (RelativeLayout)parent.findViewById(R.id.facebook_login);
        facebookLoginBtn.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.welcome_facebook_login), null));
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        facebookLoginBtn.setVisibility(needLogin ? 0 : 8);

        // With no Facebook app id configured the button stays hidden even when needLogin is true.
        if (TextUtils.isEmpty(getString(R.string.welcome_facebook_app_id))) {
            facebookLoginBtn.setVisibility(View.GONE);
        }

        RelativeLayout loginBtn = (RelativeLayout)parent.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.welcome_login), null));
        loginBtn.setVisibility(needLogin ? 0 : 8);
        
        ImageView skipView = (ImageView)parent.findViewById(R.id.welcome_skip);
        skipView.setOnClickListener(new BaseViewClickListener(this, "skip", null));
    }

    @Override
    protected String getStatsPageName() {
        return "welcome";
    }

    @Override
    protected String getPageName() {
        return "WelcomeActivity";
    }

    @Override
    protected String getLogTag() {
        return "WelcomeActivity";
    }

    private void readIntentExtras() {
        needLogin = getIntent().getBooleanExtra("key_is_need_login", true);
    }

    @Override
    protected void initData() {
        loginReceiver = new LoginSuccessReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("facebook.login.success");
        // With a permission given, only broadcasters holding it reach the receiver; onDestroy
        // unregisters it.
        registerReceiver(loginReceiver, intentFilter, SystemUtil.getBroadcastPermission(), null);
        checkHostingVersion();
    }
    
    final void checkHostingVersion() {
        Logger2.debug("WelcomeActivity", "WelcomeAtivity, initHostingVersion() start");
        
		// In this branch no query is made and startAppLogic is not called from here; if a current
		// project already exists, nothing happens either.
		if (!applicationLogic.isSupported()) {
             Logger2.debug("WelcomeActivity", "WelcomeAtivity, initHostingVersion(): is not hosting version, do nothing");
        }
		else if(applicationLogic.getCurrentProject() == null){
            queryProjectInfoTimes++;
             Logger2.debug("WelcomeActivity", "WelcomeAtivity, initHostingVersion(): is hosting version but ProjectInfo is null. mQueryProjectInfoTimes = " + queryProjectInfoTimes);
            // give up after three failed queries
            if (queryProjectInfoTimes > 3) {
                 // Trace: the first call raises the counter to 1 and queries, resumed results call
                 // back in raising it to 2 and 3, and the fourth call reaches 4 and lands here.
                 exitApp();
            } else {
                 applicationLogic.queryPackageProfiles(new DownloadDispatcher("WelcomeActivity", new SimpleHostedLogicCallback(this){

					@Override
					public void onResult(ScheduleResult result,
							Object... args) {
				        DownloadRequest2 dd = (DownloadRequest2)result; 
				        if (dd.resume){
                            // A resume re-enters the check, which counts one more attempt, or does
                            // nothing if a current project is now set.
                            checkHostingVersion();
 				        }
				        else if(result.valid){
                             queryProjectInfoTimes = 0;
                             // The first callback argument is taken as the list of projects.
                             handleProjectInfos((List<ProjectInfo>)ArrayUtil.getArg(0, args));
				        }
				        else {
                             // The counter is cleared before the exit dialog so a later check
                             // starts again from zero.
                             queryProjectInfoTimes = 0;
                             exitApp();
				        }
					}
                	 
                 }));
            }
        }    
    }
    
    /**
     * Runs once a project has been stored in SdkConfig: the account state is checked, the
     * AppStartup event is sent to LogicCenter, then the application logic is reset.
     */
    private void startAppLogic() {
         checkAccountState();
         LogicCenter.getInstance().onEvent(com.huawei.musiclogic.schedule.api.ScheduleEvent.AppStartup);
         applicationLogic.reset();
    }

    private void handleProjectInfos(List<ProjectInfo> projectInfos) {
         Logger2.debug("WelcomeActivity", "WelcomeAtivity doGetProjectInfoSuccess");
        // A null or empty list is treated like a failed query and shows the exit dialog.
        if(projectInfos != null && !projectInfos.isEmpty()){
             Logger2.debug("WelcomeActivity", (new StringBuilder()).append("WelcomeAtivity doGetProjectInfoSuccess,projectInfos.size() = ").append(projectInfos.size()).toString());

            // With exactly one project no chooser is shown; it is registered, stored in SdkConfig
            // and the app starts.
            if(projectInfos.size() == 1){
                 applicationLogic.containsProject(projectInfos.get(0));
                 SdkConfig.getInstance().setProjectInfo(projectInfos.get(0));
                 startAppLogic();
            }
            else{
                 Logger2.debug("WelcomeActivity", "save all projectInfos");
                 // All projects are handed to the application logic before the user picks one.
                 applicationLogic.containsProjects(projectInfos);
                 showProjectChooser(projectInfos);
            }
        }
        else{
             exitApp();
        }
    }

    private void showProjectChooser(List<ProjectInfo> projectInfos) {
        // This activity is passed as the ProjectSelectListener, so the choice returns through
        // onProjectSelected.
        DialogUtil.showChooseProjectDialog(this, projectInfos, this);
    }

   
    final void exitApp() {
         Logger2.debug("WelcomeActivity", "exit app");
        // The ExitDialogListener given here finishes every tracked activity when its button is
        // clicked.
        DialogUtil.showCancelableTwoButtonDialog(this, R.string.welcome_exit_title, R.string.welcome_exit_message, -1, R.string.welcome_exit_button, null, new ExitDialogListener(this), null, false);
    }

    @Override
    public void onClick(View v) {
        // Switches on the view id to tell the Facebook, login and skip views apart.
        switch (v.getId()) {
        case R.id.facebook_login:
            openFacebookLogin();
            break;

        case R.id.login_btn:
            openLoginDialog();
            break;
            
        case R.id.welcome_skip:
            enterApp();
            break;
         default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only set once initData has run, so the null check covers an activity
        // destroyed earlier.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    private void openLoginDialog() {
        LoginStarter.startLoginWithMainPage(this, true);
    }

    private void openFacebookLogin() {
        Intent intent = new Intent(this, FacebookLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Skip only works when project support is off or a project is already current; otherwise the
     * click does nothing. With needLogin it clears the other tracked activities and opens the main
     * screen, and without it just closes this screen.
     */
    private void enterApp() {
        if (!applicationLogic.isSupported() || applicationLogic.getCurrentProject() != null) {
            if (needLogin) {
                ActivityStack.finishOthers(this);
                Intent mainIntent = new Intent(WelcomeActivity.this, SlidingMainActivity.class);
                startActivity(mainIntent);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // A repeat count of 0 reacts to the first press only, and skipping super keeps the default
        // back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (needLogin) {
                // With needLogin the back key quits the whole app instead of only this screen.
                MusicApplication.getInstance().quit();
            } else {
                finish();
            }
            result = false;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onProjectSelected(ProjectInfo info) {
        Logger2.debug("WelcomeActivity", (new StringBuilder()).append("onSelectedProject: ").append(info).toString());
        // A null project shows the exit dialog, the same as an empty project list.
        if (info == null) {
            exitApp();
            return;
        }
        // Same steps as the single-project path in handleProjectInfos.
        applicationLogic.containsProject(info);
        SdkConfig.getInstance().setProjectInfo(info);
        startAppLogic();
    }

   /**
    * Called by LoginSuccessReceiver after a Facebook login; unlike enterApp it does no project
    * check before opening the main screen.
    */
   final void enterMainActivity() {
        ActivityStack.finishOthers(this);
        Intent mainIntent = new Intent(this, SlidingMainActivity.class);
        startActivity(mainIntent);
        finish();
    }
}
