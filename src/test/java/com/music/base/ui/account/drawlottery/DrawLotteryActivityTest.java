/*
 * Drives the home page's lottery from a fresh start through the AccountSteps helpers. login leaves
 * the user on the user-info page, menu then switches the main screen to the home page, and the
 * test waits for the page's texts before clicking the entry and the draw button.
 */
package com.music.base.ui.account.drawlottery;

import static com.music.base.ui.account.AccountSteps.dialog;
import static com.music.base.ui.account.AccountSteps.login;
import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lottery from the home page's entry: a logged-in user draws and sees the prize the platform
 * server stand-in gave.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawLotteryActivityTest
{
    @Test
    public void drawShowsThePrize()
    {
        Activity main = AccountSteps.start();
        login(main, "8030000001", "sunrise1");
        Activity home = menu(main, MenuType.MusicHomeActivity);
        // texts ends every visible text with '|', so "Lottery|" matches any text that ends in
        // Lottery; click then needs a text equal to Lottery.
        assertTrue(waitFor(() -> AccountSteps.texts(home.getWindow().getDecorView()).contains("Lottery|")));
        AccountSteps.click(home.getWindow().getDecorView(), "Lottery");
        Activity lottery = Screens.next(5000);
        assertTrue(lottery instanceof DrawLotteryActivity);
        lottery.findViewById(R.id.lottery_draw_button).performClick();
        // the prize names of the stand-in's lottery
        assertTrue(waitFor(() -> dialog().contains("Bonus points") || dialog().contains("No prize")));
        // dialog() joins the texts of every showing dialog. (?s) lets .* cross line breaks, and
        // the escaped '|' makes the prize name end its text view.
        assertTrue(dialog(), dialog().matches("(?s).*Lottery result: (Bonus points|No prize)\\|.*"));
    }
}
