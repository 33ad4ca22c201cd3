/*
 * Opens the home page with MusicHomeActivityTest.openHome and clicks the relLayout area of the
 * first Hot Songs row. It then checks that the latest dialog is showing and lists the Download and
 * Send to a friend entries.
 */
package com.music.base.ui.music.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.home.MusicHomeActivity;
import com.music.base.ui.music.home.MusicHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The context menu of a song on the home page: its "more" area opens the popup menu of the song's
 * actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemMenuTest
{
    @Test
    public void songMoreOpensItsMenu()
    {
        MusicHomeActivity home = MusicHomeActivityTest.openHome();
        ViewGroup songs = (ViewGroup) MusicHomeActivityTest.column(home, "Hot Songs").findViewById(R.id.itemList);
        songs.getChildAt(0).findViewById(R.id.relLayout).performClick();
        Screens.idle(500);
        // getLatestDialog returns the last dialog Robolectric saw created; the isShowing check
        // makes sure that dialog is still open.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        // Only visible texts are collected, so hidden menu entries do not count.
        String items = MusicHomeActivityTest.texts(menu.getWindow().getDecorView());
        assertTrue(items, items.contains("Download") && items.contains("Send to a friend"));
    }
}
