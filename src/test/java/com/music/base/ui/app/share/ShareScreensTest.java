package com.music.base.ui.app.share;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.menu;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Sharing a song from its "more" menu: the share menu's Facebook entry opens the Facebook share
 * screen with the song's share text and link (the Facebook stand-in then reports the share
 * done), the Twitter entry opens Twitter's share page with them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreensTest
{
    @Test
    public void aSongIsSharedToFacebookAndTwitter() throws Exception
    {
        AccountSteps.start();
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(),
            AlbumDetailActivity.class).putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        String song = album.adapter.getMusicContents().get(0).getMusicName();

        share(album);
        assertTrue(menu(), pick("Facebook"));
        Activity facebook = next();
        assertTrue(String.valueOf(facebook), facebook instanceof FacebookShareActivity);
        assertEquals(song, facebook.getIntent().getStringExtra("param_share_name"));
        assertEquals("http://127.0.0.1:18089/share/music?id=" + album.adapter.getMusicContents().get(0).getMusicCode(),
            facebook.getIntent().getStringExtra("param_share_url"));
        // the stand-in reports the share done: the screen closes, no failure shown
        assertTrue(waitFor(() -> facebook.isFinishing()));
        assertNotEquals("Sharing failed.", AccountSteps.toast());

        share(album);
        assertTrue(menu(), pick("Twitter"));
        Activity twitter = next();
        assertTrue(String.valueOf(twitter), twitter instanceof TwitterShareActivity);
        String page = shadowOf((WebView) twitter.findViewById(R.id.google_webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("https://twitter.com/intent/tweet?&text=I%27m+listening+to+" ));
        assertTrue(page, page.contains("&url=http%3A%2F%2F127.0.0.1%3A18089%2Fshare%2Fmusic%3Fid%3D"));
    }

    private static void share(BaseDetailActivity album)
    {
        album.adapter.getView(0, null, null).findViewById(R.id.music_more_listlayout).performClick();
        assertTrue(pick("Share"));
    }

    /**
     * The screen the share opens, after the notice about data charges on mobile data when one is
     * shown.
     */
    private static Activity next()
    {
        Activity started = Screens.next(3000);
        if (started == null && AccountSteps.dialog().endsWith("OK|"))
        {
            AccountSteps.clickDialog("OK");
            started = Screens.next(10000);
        }
        return started;
    }
}
