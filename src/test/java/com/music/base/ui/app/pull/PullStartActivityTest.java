package com.music.base.ui.app.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.music.base.Screens;
import com.music.base.ui.music.detail.SingerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pull link (from a web page) starts the app and opens its content: here a singer's page. Song,
 * album and playlist links open the player (PlayerActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PullStartActivityTest {

    @Test
    public void singerLinkOpensTheSingerPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://singer?id=A01"))
                .setClass(RuntimeEnvironment.getApplication(), PullStartActivity.class);
        Activity front = Screens.open(view);
        while (front != null && !(front instanceof SingerDetailActivity)) {
            front = Screens.next(10000);
        }
        assertTrue(front instanceof SingerDetailActivity);
        assertEquals("A01", front.getIntent().getStringExtra("key_singer_id"));
    }
}
