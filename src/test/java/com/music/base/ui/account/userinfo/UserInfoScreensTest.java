/*
 * Checks the logged-in user's own screens, each test starting as a guest through
 * AccountSteps.start and logging in with a catalogue user. Most screens are reached with
 * Screens.click on a row of the user-info page. Results are read back as '|'-joined view texts,
 * dialog texts or the latest toast. Asynchronous results are polled with waitFor, which idles 200
 * ms at a time for up to 15 s. Nicknames and phone numbers come from the clock, so results left by
 * an earlier run against the same server are not mistaken for this run's.
 */
package com.music.base.ui.account.userinfo;

import static com.music.base.ui.account.AccountSteps.account;
import static com.music.base.ui.account.AccountSteps.clickDialog;
import static com.music.base.ui.account.AccountSteps.dialog;
import static com.music.base.ui.account.AccountSteps.login;
import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.type;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.account.bind.BindPhoneNumActivity;
import com.music.base.ui.account.login.FacebookLoginActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.ui.mymusic.mygifts.MyGiftsActivity;
import com.music.base.util.AppActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import platformserver.PlatformServer;

/**
 * The user-info page (the side menu's user entry once logged in) and the screens it opens: the
 * profile drawn from the platform server stand-in, log out, bind a phone number (and Facebook, whose
 * id another account holds), edit nickname, status and profile, and my gifts from the my-music list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoScreensTest
{
    @Test
    public void userInfoPageShowsTheProfile() throws Exception
    {
        Activity main = AccountSteps.start();
        // login opens the user entry a second time after the login screen finishes, and the page
        // it returns is the one shown inside the main screen.
        Activity me = login(main, "8030000001", "sunrise1");
        assertTrue(me instanceof MyActivity);
        assertTrue(waitFor(() -> texts(me.findViewById(R.id.nickname_imageview)).equals("Ada Fan|")));
        assertEquals("Music all day.|", texts(me.findViewById(R.id.signature_textview)));
        // The user id is the typed number with 234 in front, so 8030000001 shows as
        // +2348030000001.
        assertEquals("+2348030000001|", texts(me.findViewById(R.id.binded_phone_text)));
        assertEquals("Not bound|", texts(me.findViewById(R.id.binded_facebook_text)));
        // the page drawn in a window of its own (the main screen draws its pages through the side menu)
        Activity shown = Screens.open(new Intent(me, MyActivity.class));
        // The second instance's nickname is waited for again rather than read at once.
        assertTrue(waitFor(() -> texts(shown.findViewById(R.id.nickname_imageview)).equals("Ada Fan|")));
        // screenshot sizes the bitmap to at least 1×1 pixels and creates the missing folders under
        // target.
        AccountSteps.screenshot(shown, "target/account-userinfo.png");
        // its Facebook row binds the id the stand-in signs in, fb-100200300, which Chioma's account holds: refused
        Activity bind = Screens.click(me.findViewById(R.id.binded_facebook_text));
        assertTrue(bind instanceof FacebookLoginActivity);
        assertTrue(waitFor(() -> bind.isFinishing()));
        // The refusal arrives as a toast after the Facebook screen finishes, so it is read only
        // after the wait above.
        assertEquals("This number already has an account.|", AccountSteps.toast());
        // The row still reads the same as before the attempt.
        assertEquals("Not bound|", texts(me.findViewById(R.id.binded_facebook_text)));
    }

    @Test
    public void logout()
    {
        Activity main = AccountSteps.start();
        Activity me = login(main, "8030000001", "sunrise1");
        me.findViewById(R.id.logout_button).performClick();
        // The confirmation dialog must be showing before clickDialog can find its OK button.
        // clickDialog searches the showing dialogs from the last one shown.
        assertTrue(dialog(), dialog().contains("Do you want to log out?"));
        clickDialog("OK");
        assertTrue(Screens.next(5000) instanceof WelcomeActivity);
        // The welcome screen can open before the account is cleared, so the logged-out state is
        // polled.
        assertTrue(waitFor(() -> !account().isLoggedIn()));
    }

    @Test
    public void bindPhoneNumber() throws Exception
    {
        Activity main = AccountSteps.start();
        // The loop ends by binding 8030000003 back to this account, so later logins with that
        // number still find it.
        Activity me = login(main, "8030000003", "highlife7");
        // bound to a new number, then back to the first one
        for (String number : new String[] {"8039" + String.format("%06d", System.nanoTime() % 1000000), "8030000003"})
        {
            // as a screen that needs a bound phone opens it
            AppActivityUtil.openBindPhone(me, null);
            // The next started screen must be the bind screen itself, not just any activity.
            Activity bind = Screens.next(5000);
            assertTrue(bind instanceof BindPhoneNumActivity);
            type(bind, R.id.bind_phone_edit, number);
            bind.findViewById(R.id.bind_get_code_button).performClick();
            // The code button turning disabled is the sign that the code request went out and the
            // countdown began.
            assertTrue(waitFor(() -> !bind.findViewById(R.id.bind_get_code_button).isEnabled()));
            // PlatformServer.sms is keyed by the number with 234 in front. For example, 8039000042
            // is read as 2348039000042.
            type(bind, R.id.bind_code_edit, PlatformServer.sms("234" + number).trim());
            bind.findViewById(R.id.bind_next_layout).performClick();
            // The message joins the number, the dialog texts and the toast, so a failed bind shows
            // what the screen answered.
            assertTrue(number + AccountSteps.dialog() + AccountSteps.toast(), waitFor(() -> bind.isFinishing()));
            // Binding changes the user id itself, so the id is polled until it equals the new
            // number with 234 in front.
            assertTrue(waitFor(() -> ("234" + number).equals(account().getUserId())));
        }
    }

    @Test
    public void editNicknameStatusAndProfile()
    {
        Activity main = AccountSteps.start();
        Activity me = login(main, "8030000002", "harmattan");
        // nanoTime % 1000 gives a name such as "Tayo 417", which changes from run to run, so the
        // check after reopening cannot pass on a name saved earlier.
        String nickname = "Tayo " + System.nanoTime() % 1000;
        Activity profile = Screens.click(me.findViewById(R.id.head_title_view));
        assertTrue(profile instanceof EditProfileActivity);

        Activity nick = Screens.click(profile.findViewById(R.id.profile_nick_name_layout));
        type(nick, R.id.profile_nick_name, nickname);
        nick.findViewById(R.id.title_action_area).performClick();
        // The nickname editor closes only after its save has gone through, so its finishing is
        // what the test waits for.
        assertTrue(waitFor(() -> nick.isFinishing()));

        Activity status = Screens.click(profile.findViewById(R.id.profile_status_layout));
        type(status, R.id.profile_status_input, "Rock and roll.");
        // This is what the counter shows once the 14 characters of "Rock and roll." are in. A
        // different status changes the expected number.
        assertEquals("186|", texts(status.findViewById(R.id.profile_status_count)));
        status.findViewById(R.id.title_action_area).performClick();
        assertTrue(waitFor(() -> status.isFinishing()));

        // sex from the popup: the row shows what the server keeps
        profile.findViewById(R.id.profile_sex_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        // The popup's row 1 is picked. The assertion message carries the row's current texts, and
        // the wait lets the row change once the server's answer is in.
        assertTrue(texts(profile.findViewById(R.id.profile_sex_layout)),
            waitFor(() -> texts(profile.findViewById(R.id.profile_sex_layout)).equals("Sex|Female|")));

        // opened again, the profile shows the new nickname and the status editor the new status
        Activity again = Screens.click(me.findViewById(R.id.head_title_view));
        // The row's texts come as the label and then the value, each ending in '|'.
        assertEquals("Nickname|" + nickname + "|", texts(again.findViewById(R.id.profile_nick_name_layout)));
        Activity statusAgain = Screens.click(again.findViewById(R.id.profile_status_layout));
        // The editor's text is read directly, so it carries no '|' separator.
        assertEquals("Rock and roll.", ((EditText) statusAgain.findViewById(R.id.profile_status_input)).getText().toString());
    }

    @Test
    public void myGifts()
    {
        Activity main = AccountSteps.start();
        login(main, "8030000001", "sunrise1");
        // menu returns the page inside the main screen when nothing opens on top, and here that
        // page is a MyActivity.
        MyActivity music = (MyActivity) menu(main, MenuType.MyMusicActivity);
        ListView list = (ListView) music.findViewById(R.id.actionbar_layout);
        // The gift item's index in itemList is its row position. clickRow builds that row from the
        // adapter and clicks it, or falls back to performItemClick when the row has no click
        // handler of its own.
        AccountSteps.clickRow(list, music.itemList.indexOf(music.giftItem));
        assertTrue(Screens.next(5000) instanceof MyGiftsActivity);
    }
}
