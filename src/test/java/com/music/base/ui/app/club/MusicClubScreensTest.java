package com.music.base.ui.app.club;

import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
        MusicClubActivity club = (MusicClubActivity) menu(main, MenuType.MusicClubActivity);
        ListView plans = (ListView) club.getMusicPageView().findViewById(R.id.list);
        assertTrue(waitFor(() -> rows(plans).contains("Music Club Weekly|")));
        // the cycles are in days
        assertTrue(rows(plans), rows(plans).contains("NGN 50 / 1 day|") && rows(plans).contains("NGN 200 / 7 days|"));
        AccountSteps.screenshot(club, "target/club.png");

        plans.getAdapter().getView(plans.getHeaderViewsCount(), null, plans).findViewById(R.id.operator_btn).performClick();
        AccountSteps.assertUnpaid();
    }

    @Test
    public void plansClearedWithNullLeaveAnEmptyList() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        MusicClubActivity club = (MusicClubActivity) menu(main, MenuType.MusicClubActivity);
        ListView plans = (ListView) club.getMusicPageView().findViewById(R.id.list);
        assertTrue(waitFor(() -> rows(plans).contains("Music Club Weekly|")));

        // the list is laid out again without a new measure, as when it scrolls
        club.musicPlanAdapter.setItems(null);
        plans.layout(0, 0, plans.getWidth() + 1, plans.getHeight() + 1);
        assertEquals(plans.getHeaderViewsCount() + plans.getFooterViewsCount(), plans.getCount());
    }

    private static String rows(ListView list)
    {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
        {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }
}
