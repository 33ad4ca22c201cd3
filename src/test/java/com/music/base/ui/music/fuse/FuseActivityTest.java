/*
 * Opens the main screen, makes the sliding menu show the fuse page, and takes that page from the
 * main screen's local activity manager under the id "FuseActivity". It then checks that the page's
 * web view last loaded a URL ending in the bulletin page path.
 */
package com.music.base.ui.music.fuse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.webkit.WebView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fuse page from the side menu loads the bulletin page the platform's settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseActivityTest
{
    @Test
    public void fusePageLoadsTheBulletin()
    {
        Activity main = Screens.toMain();
        SlidingMenuManager.getInstance().showMenuType(MenuType.FuseActivity);
        // The fuse page runs inside the main ActivityGroup rather than as a started activity, so
        // it is looked up there by its id.
        FuseActivity fuse = (FuseActivity) ((ActivityGroup) main).getLocalActivityManager()
            .getActivity("FuseActivity");
        assertNotNull(fuse);
        // The idle gives the page time to start its load before the URL is read; the null check in
        // the assertion reports a web view that loaded nothing.
        Screens.idle(500);
        WebView web = (WebView) fuse.findViewById(R.id.fuse_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url != null && url.endsWith("/web/bulletin.html"));
    }
}
