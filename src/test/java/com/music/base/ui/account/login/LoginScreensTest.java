package com.music.base.ui.account.login;

import static com.music.base.ui.account.AccountSteps.account;
import static com.music.base.ui.account.AccountSteps.dialog;
import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.type;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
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
 * through its stand-in (which reports not signed in).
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
    public void facebookLoginReportsNotSignedIn()
    {
        Activity main = AccountSteps.start();
        Activity login = menu(main, MenuType.UserInfoActivity);
        // the title bar's Facebook icon opens the Facebook login, which the stand-in cancels
        Activity facebook = Screens.click(login.findViewById(R.id.title_right));
        assertNotNull(facebook);
        assertTrue(facebook instanceof FacebookLoginActivity);
        assertTrue(waitFor(() -> facebook.isFinishing()));
        assertFalse(account().isLoggedIn());
        assertFalse(login.isFinishing());
    }
}
