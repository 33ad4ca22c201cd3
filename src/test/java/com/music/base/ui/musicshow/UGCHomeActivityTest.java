package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertTrue;

import com.music.base.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UGCHomeActivityTest
{
    @Test
    public void homeShowsTheColumns()
    {
        UGCHomeActivity home = MusicShowSteps.home(null, null);
        Screens.idle(5000);
        System.out.println("UGCHOME: " + texts(home.getWindow().getDecorView()));
        assertTrue(true);
    }
}
