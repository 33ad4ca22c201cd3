package com.music.base.ui.app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.login.LoginActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support of N's screens: the side menu of the main screen and logging in from it, as a user
 * does (the stand-in's user 2348030000001).
 */
public final class MainScreen {

    private MainScreen() {
    }

    /** Taps the side menu's entry of this type; returns the screen the tap opens outside the main screen, if any. */
    public static Activity tapMenu(MenuType type) {
        // screens started before are no answer to this tap
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        SlidingMenuManager menus = SlidingMenuManager.getInstance();
        menus.showMenu();
        ListView list = (ListView) menus.getSlidingMenu().getMenu().findViewById(R.id.menu_items);
        list.performItemClick(null, menus.menuConfig.indexOfMenuType(type), 0);
        return Screens.next(1000);
    }

    /** The page the side menu shows inside the main screen. */
    public static Activity page(Activity main) {
        return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
    }

    /** Logs out a user an earlier test of this JVM logged in, as the settings screen does. */
    public static void logOut() {
        AccountService account = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        if (account.isLoggedIn()) {
            account.logout(new DownloadDispatcher("SettingActivity", null));
            for (int i = 0; i < 50 && account.isLoggedIn(); i++) {
                Screens.idle(200);
            }
        }
    }

    /** Starts the app and logs in through the login screen of the side menu's account entry. */
    public static Activity toMainLoggedIn() {
        Activity main = Screens.toMain();
        AccountService account = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
        if (account.isLoggedIn()) {
            // still logged in from an earlier test of this JVM
            return main;
        }
        Activity login = tapMenu(MenuType.UserInfoActivity);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.register_edit_phone_number)).setText("8030000001");
        ((EditText) login.findViewById(R.id.register_edit_code)).setText("sunrise1");
        login.findViewById(R.id.set_key_button_layout).performClick();
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            Screens.idle(200);
        }
        assertTrue(login.isFinishing());
        return main;
    }
}
