/*
 * Reaches the main screen, then opens the live radio screen and the radio playlist screen directly
 * by intent, and checks that each list shows the expected names. waitRows waits for the rows and
 * rows flattens them into one string.
 */
package com.music.base.ui.music.radio;

import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.waitRows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.music.base.Screens;
import com.music.base.ui.music.detail.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The radio screens after the start: the live radio channels and the radio playlists of the
 * platform server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest
{
    @Test
    public void radioScreensListTheChannels()
    {
        Screens.toMain();
        LiveRadioActivity live = (LiveRadioActivity) Screens.open(
            new Intent(RuntimeEnvironment.getApplication(), LiveRadioActivity.class));
        String channels = rows(waitRows(live.listView, 0));
        // The trailing '|' means a name must end a text, so "Highlife 24" would not match
        // "Highlife 240".
        for (String channel : new String[] {"Lagos Live FM|", "Highlife 24|", "Gospel Hour|"})
        {
            assertTrue(channels, channels.contains(channel));
        }
        RadioActivity radio = (RadioActivity) Screens.open(
            new Intent(RuntimeEnvironment.getApplication(), RadioActivity.class));
        String lists = rows(waitRows(radio.listView, 0));
        // Both radio playlists must appear in one flattened string; a failure prints all rows
        // shown.
        assertTrue(lists, lists.contains("Afro Radio|") && lists.contains("Pop Radio|"));
    }
}
