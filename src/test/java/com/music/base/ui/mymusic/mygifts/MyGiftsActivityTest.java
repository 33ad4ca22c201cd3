/*
 * Opens My gifts from My Music and checks both of its tabs, each an activity hosted in the gifts
 * screen's activity group.
 */
package com.music.base.ui.mymusic.mygifts;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;

import com.music.base.R;
import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My gifts: the received and the sent tab each show their list; the platform stand-in sells no
 * gift (billing answers unpaid), so both say there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftsActivityTest
{
    @Test
    public void receivedAndSentGiftsShowTheirLists()
    {
        Activity gifts = MyMusicSteps.openRow(MyMusicSteps.myMusic(), "My gifts");
        assertTrue(gifts instanceof MyGiftsActivity);
        // Both conditions are checked in one wait, so the received tab is current when its empty
        // text shows.
        assertTrue(waitFor(() -> tab(gifts) instanceof MyGiftsReceivedActivity
            && texts(gifts.getWindow().getDecorView()).contains("No gifts yet|")));
        assertTrue(texts(gifts.getWindow().getDecorView()).contains("My gifts|"));

        // Switches to the other tab, whose hosted activity is MyGiftsPurchasedActivity.
        gifts.findViewById(R.id.tab_purchased).performClick();
        assertTrue(waitFor(() -> tab(gifts) instanceof MyGiftsPurchasedActivity
            && texts(gifts.getWindow().getDecorView()).contains("No gifts yet|")));
    }

    private static Activity tab(Activity gifts)
    {
        // The current activity of the group's local manager is the tab on show.
        return ((ActivityGroup) gifts).getLocalActivityManager().getCurrentActivity();
    }
}
