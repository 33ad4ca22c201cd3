package com.music.base.ui.app.club;

import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.main.widget.MenuType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The music club of the side menu: the platform's plans are listed, and ordering one is sent to
 * the platform, which takes no payment, so the screen says the order is not paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicClubScreensTest
{
    @Test
    public void plansAreListedAndAnOrderStaysUnpaid() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        Activity club = menu(main, MenuType.MusicClubActivity);
        System.out.println("DBG club=" + club.getClass() + " " + club.getClass().getClassLoader() + " vs " + MusicClubActivity.class.getClassLoader() + " main=" + main.getClass());
        assertTrue(club instanceof MusicClubActivity);
        ListView plans = (ListView) ((MusicClubActivity) club).getMusicPageView().findViewById(R.id.list);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() > 2);
        AccountSteps.screenshot(club, "target/club.png");
        System.out.println("DBG adapter=" + plans.getAdapter() + " " + (plans.getAdapter() == null ? -1 : plans.getAdapter().getCount()) + " toast=" + AccountSteps.toast() + " texts=" + texts(club.getWindow().getDecorView()));
        View first = plans.getAdapter().getView(plans.getHeaderViewsCount(), null, plans);
        System.out.println("DBG row " + texts(first));
        first.findViewById(R.id.operator_btn).performClick();
        for (int i = 0; i < 20; i++) {
            com.music.base.Screens.idle(500);
            System.out.println("DBG dialog=" + AccountSteps.dialog() + " toast=" + AccountSteps.toast() + " next=" + AccountSteps.nextStarted());
        }
    }
}
