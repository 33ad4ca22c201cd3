package com.music.base.ui.account.login;

import static com.music.base.ui.account.AccountSteps.account;
import static com.music.base.ui.account.AccountSteps.clickDialog;
import static com.music.base.ui.account.AccountSteps.dialog;
import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.type;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.MainScreen;
import com.music.base.ui.app.main.widget.MenuType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

/**
 * The login screen a guest reaches from the side menu's user entry: password and validate-code
 * login against the platform server stand-in, the checks before sending, and Facebook login
 * through its stand-in (which signs in the Facebook id of the catalogue's Chioma).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreensTest
{
    @Test
    public void passwordLoginRefusesEmptyCodeShowsWrongPasswordAndLogsIn() throws Exception
    {
        Activity main = AccountSteps.start();
        Activity login = menu(main, MenuType.UserInfoActivity);
        assertTrue(login instanceof LoginActivity);
        AccountSteps.screenshot(login, "target/account-login.png");

        // an empty code is refused before anything is sent
        type(login, R.id.register_edit_phone_number, "8030000001");
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(dialog(), dialog().contains("Please enter the verification code."));
        AccountSteps.clickDialog("OK");

        // a wrong password: the server's error is shown and the screen stays
        type(login, R.id.register_edit_code, "sunset");
        ShadowToast.reset();
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(waitFor(() -> AccountSteps.toast() != null));
        assertFalse(login.isFinishing());
        assertFalse(account().isLoggedIn());
        assertEquals("Log in|", texts(login.findViewById(R.id.set_key_button_layout)));

        // the right one logs in; the user entry then opens the account page with the profile
        type(login, R.id.register_edit_code, "sunrise1");
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(waitFor(() -> login.isFinishing()));
        assertTrue(account().isLoggedIn());
        Activity me = menu(main, MenuType.UserInfoActivity);
        assertTrue(waitFor(() -> texts(me.findViewById(R.id.nickname_imageview)).equals("Ada Fan|")));
    }

    @Test
    public void validateCodeLogin() throws Exception
    {
        Activity main = AccountSteps.start();
        Activity login = menu(main, MenuType.UserInfoActivity);
        type(login, R.id.register_edit_phone_number, "8030000002");
        login.findViewById(R.id.verification_code_button).performClick();
        // the code arrives by SMS (the stand-in leaves it in a file); the button counts down
        assertTrue(waitFor(() -> !login.findViewById(R.id.verification_code_button).isEnabled()));
        String code = PlatformServer.sms("2348030000002").trim();
        type(login, R.id.register_edit_code, code);
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(waitFor(() -> login.isFinishing()));
        assertTrue(account().isLoggedIn());
        assertEquals("2348030000002", account().getUserId());
    }

    @Test
    public void validateCodeOfANewNumberRegistersIt() throws Exception
    {
        Activity main = AccountSteps.start();
        Activity login = menu(main, MenuType.UserInfoActivity);
        // a number no run has used yet: a password finds no account
        String number = String.format("80%08d", System.currentTimeMillis() % 100000000);
        type(login, R.id.register_edit_phone_number, number);
        type(login, R.id.register_edit_code, "sunrise1");
        ShadowToast.reset();
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(waitFor(() -> AccountSteps.toast() != null));
        assertEquals("There is no account with this number.|", AccountSteps.toast());

        // its SMS code: a wrong one is refused, the right one opens the account and logs in
        login.findViewById(R.id.verification_code_button).performClick();
        assertTrue(waitFor(() -> !login.findViewById(R.id.verification_code_button).isEnabled()));
        String code = PlatformServer.sms("234" + number).trim();
        type(login, R.id.register_edit_code, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(waitFor(() -> AccountSteps.toast() != null));
        assertFalse(account().isLoggedIn());
        type(login, R.id.register_edit_code, code);
        login.findViewById(R.id.set_key_button_layout).performClick();
        assertTrue(waitFor(() -> login.isFinishing()));
        assertEquals("234" + number, account().getUserId());
    }

    @Test
    public void facebookLoginLogsInTheAccountOfItsIdWithOrWithoutAnEarlierSignIn()
    {
        Activity main = AccountSteps.start();
        // a guest's SNS auto share switch signs in to Facebook (fb-100200300, the id of Chioma's
        // account) and logs nobody in; the token and profile stay
        Activity settings = menu(main, MenuType.SettingActivity);
        Activity share = Screens.click(settings.findViewById(R.id.sns_auto_share_layout));
        Activity signIn = Screens.click(((ViewGroup) share.findViewById(R.id.switcher_container)).getChildAt(0));
        assertTrue(waitFor(() -> signIn.isFinishing()));
        assertFalse(account().isLoggedIn());
        // the login screen's Facebook icon then logs her account in with that sign-in
        Activity login = MainScreen.tapMenu(MenuType.UserInfoActivity);
        assertTrue(Screens.click(login.findViewById(R.id.title_right)) instanceof FacebookLoginActivity);
        assertTrue(waitFor(() -> login.isFinishing() && account().isLoggedIn()));
        // (tapMenu passes over the main screen the start's welcome screen, still registered here, opens too)
        MainScreen.tapMenu(MenuType.UserInfoActivity);
        Activity me = AccountSteps.page(main);
        assertTrue(waitFor(() -> texts(me.findViewById(R.id.nickname_imageview)).equals("Chioma|")));

        // logged out (which signs Facebook out too, the account having a Facebook id), the welcome
        // screen's Facebook button signs in anew and logs her account in again (her number)
        me.findViewById(R.id.logout_button).performClick();
        clickDialog("OK");
        Activity welcome = Screens.next(5000);
        assertTrue(waitFor(() -> !account().isLoggedIn()));
        assertTrue(Screens.click(welcome.findViewById(R.id.facebook_login)) instanceof FacebookLoginActivity);
        assertTrue(waitFor(() -> "2348030000003".equals(account().getUserId())));
    }
}
