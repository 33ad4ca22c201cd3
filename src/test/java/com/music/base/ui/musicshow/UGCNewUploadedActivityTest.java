/*
 * Checks a logged-in listener's praise counter and comment counter on rows of the new uploads
 * list, which MusicShowSteps.newUploads reaches. Each check reads a counter from the song's row,
 * acts on that row, and then polls with waitFor until the row shows the count plus one. The
 * helpers rebuild rows from the adapter through getView rather than reading the list's children,
 * so a row is found whether or not it is laid out.
 */
package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.toast;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.app.comment.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A listener's praise and comment on an upload in the music show's new uploads list.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCNewUploadedActivityTest
{
    @Test
    public void praiseCountsOncePerListener()
    {
        UGCNewUploadedActivity uploads = MusicShowSteps.newUploads("8030000002", "harmattan");
        ListView list = (ListView) uploads.findViewById(R.id.new_uploaded_list);
        assertTrue(rows(list), waitFor(() -> rows(list).contains("Bedroom Demo|")));
        // The counter text must be a plain integer for parseInt to read it.
        int before = Integer.parseInt(text(list, "Bedroom Demo", R.id.music_item_favourites_tv));
        row(list, "Bedroom Demo").findViewById(R.id.favor_item_layout).performClick();
        assertTrue(rows(list), waitFor(() -> text(list, "Bedroom Demo", R.id.music_item_favourites_tv)
            .equals(String.valueOf(before + 1))));

        // a second praise of the same song is refused before anything is sent
        Screens.idle(1100);
        row(list, "Bedroom Demo").findViewById(R.id.favor_item_layout).performClick();
        assertEquals("You already like this song.", toast().replace("|", ""));
        assertEquals(String.valueOf(before + 1), text(list, "Bedroom Demo", R.id.music_item_favourites_tv));
    }

    @Test
    public void commentOpensTheSongsCommentsAndCounts()
    {
        UGCNewUploadedActivity uploads = MusicShowSteps.newUploads("8030000002", "harmattan");
        ListView list = (ListView) uploads.findViewById(R.id.new_uploaded_list);
        assertTrue(rows(list), waitFor(() -> rows(list).contains("Guitar Sketch|")));
        int before = Integer.parseInt(text(list, "Guitar Sketch", R.id.music_item_comment_tv));
        // The row's comment area opens that song's comments screen.
        Activity comments = Screens.click(row(list, "Guitar Sketch").findViewById(R.id.music_item_comment_layout));
        assertTrue(comments instanceof CommentActivity);
        ((EditText) comments.findViewById(R.id.comment_input)).setText("Nice riff, more please.");
        comments.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> texts(comments.getWindow().getDecorView()).contains("Nice riff, more please.|")));
        // Back on the list, the row's comment counter must rise by one after the sent comment.
        assertTrue(rows(list), waitFor(() -> text(list, "Guitar Sketch", R.id.music_item_comment_tv)
            .equals(String.valueOf(before + 1))));
    }

    /**
     * The row of the list that shows the song.
     */
    private static View row(ListView list, String song)
    {
        // getView with no view to recycle builds a fresh row for each index; the first row whose
        // texts hold the song name plus "|" is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(song + "|"))
            {
                return row;
            }
        }
        // When no row matches, the failure lists every row shown.
        throw new AssertionError(song + " not in " + rows(list));
    }

    private static String text(ListView list, String song, int id)
    {
        // Reads a TextView of the song's row by its id, for example a counter.
        return ((TextView) row(list, song).findViewById(id)).getText().toString();
    }
}
