package com.music.base.ui.mymusic;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.music.detail.ScreenTexts;

import androidx.test.platform.app.InstrumentationRegistry;

/**
 * Steps of the my-music tests over the shared ones of Screens, AccountSteps (start, login, side
 * menu) and ScreenTexts (rows, menus): the user 2348030000001 of the platform
 * server stand-in's catalogue logs in and opens the My Music page from the side menu.
 */
public final class MyMusicSteps
{
    /**
     * The main screen of the current test, which holds the My Music page.
     */
    private static Activity main;

    private MyMusicSteps()
    {
    }

    /**
     * Starts the app, logs in Ada and returns the My Music page (inside the main screen).
     */
    public static Activity myMusic()
    {
        main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        return AccountSteps.menu(main, MenuType.MyMusicActivity);
    }

    /**
     * The user comes back to the main screen from a screen opened on top of it: the main screen,
     * and the My Music page in it, pause and resume (the page reloads the user's lists).
     */
    public static Activity back()
    {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        Screens.idle(500);
        return AccountSteps.page(main);
    }

    /**
     * The texts of every row of the My Music list.
     */
    public static String rows(Activity myMusic)
    {
        return ScreenTexts.rows(list(myMusic));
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
        AccountSteps.clickRow(list(myMusic), row(myMusic, title));
        return Screens.next(5000);
    }

    /**
     * The position of the My Music row whose texts hold the title.
     */
    public static int row(Activity myMusic, String title)
    {
        ListView list = list(myMusic);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (ScreenTexts.texts(list.getAdapter().getView(i, null, list)).contains(title + "|"))
            {
                return i;
            }
        }
        throw new AssertionError(title + " not in " + ScreenTexts.rows(list));
    }
}
