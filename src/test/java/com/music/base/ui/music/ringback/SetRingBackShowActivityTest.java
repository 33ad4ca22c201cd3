/*
 * Opens the ring-back show screen with a configured page URL, a title, a song and a singer in its
 * intent extras, then checks what its WebView loaded and what the title bar shows. The loaded
 * address must start with the configured URL and a query mark, and must end with the song and the
 * singer as form-encoded parameters, so spaces become plus signs. Anything placed between the two,
 * such as the phone parameter, is not checked.
 */
package com.music.base.ui.music.ringback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.detail.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Set ring-back show after the start, as a song's menu opens it: the configured page with the song
 * and its singer, under the configured title.
 */
@RunWith(RobolectricTestRunner.class)
public class SetRingBackShowActivityTest
{
    @Test
    public void showsTheRingBackShowPageOfTheSong()
    {
        // The main screen is opened first, as when a song's menu leads here.
        Screens.toMain();
        String url = ConfigManager.getInstance().getString("setringbackshowURL");
        Activity show = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SetRingBackShowActivity.class)
            .putExtra("key_is_from_sliding_menu", false).putExtra("key_url", url)
            .putExtra("key_title_name", "Set Ringback Show").putExtra("key_music_name", "Sunrise Road")
            .putExtra("key_singer_name", "Ada Okafor"));
        WebView page = (WebView) show.findViewById(R.id.webView8);
        assertNotNull(page);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // a logged-in user's (encrypted) phone comes first: url?phone=...&music=...&player=...
        assertTrue(loaded, loaded.startsWith(url + "?"));
        // Only the tail is compared exactly, so this fixes the order (music, then player) and the
        // plus-sign encoding of spaces.
        assertTrue(loaded, loaded.endsWith("music=Sunrise+Road&player=Ada+Okafor"));
        assertEquals("Set Ringback Show", ((android.widget.TextView) show.findViewById(R.id.title_text)).getText().toString());
    }
}
