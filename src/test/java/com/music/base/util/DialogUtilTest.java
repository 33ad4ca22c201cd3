/*
 * Shows the app's dialogs and the song "more" menu over an empty Robolectric activity and checks
 * them through the views they inflate. Each test finds its dialog with
 * ShadowDialog.getLatestDialog(), so it must read the dialog straight after the call that shows
 * it, before anything else opens one.
 */
package com.music.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Dialogs and menus of the app shell on a plain screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest
{
    /**
     * setup() takes the activity through create, start and resume, so a dialog can attach to a
     * visible window. Each test gets a fresh activity because JUnit creates a new instance for
     * every test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void singleButtonDialogShowsItsMessageFromItsNumericLayoutAndOkCloses()
    {
        DialogUtil.showSingleButtonDialog(activity, "Network busy", EventInfo.create("test", null));
        // getLatestDialog returns the most recently shown dialog, which here is the one the call
        // above opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Network busy", ((TextView) dialog.findViewById(R.id.single_dialog_message)).getText().toString());
        // The assertion after this click needs the OK button to dismiss the dialog, not just hide
        // its content.
        dialog.findViewById(R.id.single_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void packageDialogCancelRunsTheCancelListenerAndOrdersNothing()
    {
        // The counters are one-element arrays because the lambda and the anonymous class can only
        // capture effectively final locals, and they still need to change the value.
        final int[] cancels = {0};
        final int[] loadings = {0};
        DialogUtil.showDialogWithVipCallbacks(activity, "Package", "Order the package?",
            (d, which) -> cancels[0]++, null,
            new com.music.base.widget.dialog.ProgressListener()
            {
                public void onShowLoading()
                {
                    loadings[0]++;
                }

                public void onHideLoading()
                {
                }
            }, EventInfo.create("test", null), new com.huawei.musiclogic.schedule.api.HostRegistry());
        // Only the cancel button is clicked. That listener should run exactly once, and the
        // progress listener's onShowLoading should never run.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals(1, cancels[0]);
        assertEquals(0, loadings[0]);
    }

    @Test
    public void songMoreMenuShowsItsItems()
    {
        MusicContent song = new MusicContent();
        song.setMusicName("Song one");
        MusicMoreManager.getInstance().showPlayMusicMore(activity, song, EventInfo.create("test", null));
        // The cast throws ClassCastException if the newest dialog is not a PopupMenuDialog, so a
        // wrong dialog type fails the test before any view lookup.
        PopupMenuDialog menu = (PopupMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView list = (ListView) menu.findViewById(R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);
        // Every row's item must be a PopupMenuItem with a non-empty label, and at least one row
        // must exist for this loop to check anything.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            assertFalse(((PopupMenuItem) list.getAdapter().getItem(i)).getLabel().isEmpty());
        }
    }
}
