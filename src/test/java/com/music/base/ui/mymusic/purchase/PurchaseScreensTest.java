package com.music.base.ui.mymusic.purchase;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Purchased songs: the platform stand-in sells nothing (billing answers unpaid), so the list of My
 * Music shows that nothing was bought. (My Music lists no ringtone row; a song's menu opens the
 * ringtone list only for a bought ringtone.)
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest
{
    @Test
    public void purchasedSongsShowNothingBought()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        Activity purchases = MyMusicSteps.openRow(myMusic, "Purchased songs");
        assertTrue(purchases instanceof PurchaseSongListActivity);
        assertTrue(waitFor(() -> texts(purchases.getWindow().getDecorView()).contains("No purchased songs|")));
        assertTrue(texts(purchases.getWindow().getDecorView()).contains("Purchased songs(0)|"));
    }
}
