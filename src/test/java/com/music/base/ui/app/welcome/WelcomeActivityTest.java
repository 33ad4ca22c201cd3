/*
 * Launches the app through its launcher intent as a guest and follows each started screen until
 * the welcome screen appears. It then logs in through the login screen and follows screens again
 * until the sliding main screen appears. Finally it asks the account logic whether the user is
 * logged in.
 */
package com.music.base.ui.app.welcome;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.login.LoginActivity;
import com.music.base.ui.app.main.MainScreen;
import com.music.base.ui.app.main.SlidingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A guest's start stops at the welcome screen's login choice: logging in from there leads to the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void loginFromTheWelcomeScreenLeadsToTheMainScreen() {
        // Logging out first makes the launch take the guest path that reaches the welcome screen.
        MainScreen.logOut();
        Application app = RuntimeEnvironment.getApplication();
        Activity front = Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A null from Screens.next ends the loop, so the assertion below fails instead of the loop
        // going on.
        while (front != null && !(front instanceof WelcomeActivity)) {
            front = Screens.next(10000);
        }
        assertTrue(front instanceof WelcomeActivity);

        Activity login = Screens.click(front.findViewById(R.id.login_btn));
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.register_edit_phone_number)).setText("8030000001");
        ((EditText) login.findViewById(R.id.register_edit_code)).setText("sunrise1");
        // The phone number and password must be in the fields before the login layout is clicked.
        login.findViewById(R.id.set_key_button_layout).performClick();
        Activity main = Screens.next(10000);
        // Screens that start after login but before the main screen are skipped one by one, each
        // with its own wait of up to 10 s.
        while (main != null && !(main instanceof SlidingMainActivity)) {
            main = Screens.next(10000);
        }
        assertTrue(main instanceof SlidingMainActivity);
        assertTrue(((AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic)).isLoggedIn());
    }
}
