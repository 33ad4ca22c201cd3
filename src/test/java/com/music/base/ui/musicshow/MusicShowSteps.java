package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;

/**
 * Steps of the music show tests: the way from the start to the music show home, and
 * what a screen shows. Songs and users are those of the platform server stand-in's catalogue.
 */
final class MusicShowSteps
{
    private MusicShowSteps()
    {
    }

    /**
     * Starts the app (logged in with the phone and password when given) and opens the music show
     * home from the home page's "Uploads" entry.
     */
    static UGCHomeActivity home(String phone, String password)
    {
        Activity main = AccountSteps.start();
        if (phone != null)
        {
            AccountSteps.login(main, phone, password);
        }
        Activity home = menu(main, MenuType.MusicHomeActivity);
        assertTrue(waitFor(() -> shows(home, "Uploads")));
        AccountSteps.click(home.getWindow().getDecorView(), "Uploads");
        return (UGCHomeActivity) Screens.next(5000);
    }

    /**
     * Opens the new uploads list from the music show home's "New Uploads" column.
     */
    static UGCNewUploadedActivity newUploads(String phone, String password)
    {
        UGCHomeActivity home = home(phone, password);
        assertTrue(waitFor(() -> shows(home, "New Uploads")));
        return (UGCNewUploadedActivity) Screens.click(home.findViewById(R.id.item_more_textview));
    }

    static boolean shows(Activity screen, String text)
    {
        return texts(screen.getWindow().getDecorView()).contains(text + "|");
    }
}
