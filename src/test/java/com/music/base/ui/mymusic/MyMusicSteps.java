package com.music.base.ui.mymusic;

import android.app.Activity;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.music.detail.ScreenTexts;

/**
 * Steps of the my-music tests (part S) over the shared ones of L (Screens), M (AccountSteps:
 * start, login, side menu) and Q (ScreenTexts: rows, menus): the user 2348030000001 of the platform
 * server stand-in's catalogue logs in and opens the My Music page from the side menu.
 */
public final class MyMusicSteps
{
    private MyMusicSteps()
    {
    }

    /**
     * Starts the app, logs in Ada and returns the My Music page (inside the main screen).
     */
    public static Activity myMusic()
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        return AccountSteps.menu(main, MenuType.MyMusicActivity);
    }

    /**
     * The list of the My Music page.
     */
    public static ListView list(Activity myMusic)
    {
        return (ListView) myMusic.findViewById(R.id.actionbar_layout);
    }

    /**
     * Taps the My Music row whose texts hold the title and returns the screen it opens.
     */
    public static Activity openRow(Activity myMusic, String title)
    {
        ListView list = list(myMusic);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (ScreenTexts.texts(list.getAdapter().getView(i, null, list)).contains(title + "|"))
            {
                AccountSteps.clickRow(list, i);
                return Screens.next(5000);
            }
        }
        throw new AssertionError(title + " not in " + ScreenTexts.rows(list));
    }
}
