package com.music.base.ui.mymusic.list;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.music.base.ui.account.userinfo.MyActivity;
import com.music.base.ui.music.detail.ScreenTexts;
import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The My Music page of a logged-in user lists the user's music: local, offline, recent, favourite
 * songs and singers, own playlists (and creating one), purchases and gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMusicPageTest
{
    @Test
    public void myMusicListsTheUsersMusic()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        assertTrue(myMusic instanceof MyActivity);
        String rows = ScreenTexts.rows(MyMusicSteps.list(myMusic));
        for (String row : new String[] {"Local music", "Offline songs", "Recently played", "Favourite songs",
            "Create playlist", "Favourite singers", "Purchased songs", "My gifts"})
        {
            assertTrue(row + " in " + rows, rows.contains(row + "|"));
        }
    }
}
