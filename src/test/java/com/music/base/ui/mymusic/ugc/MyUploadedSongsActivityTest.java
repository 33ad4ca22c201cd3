/*
 * Two Robolectric screen tests reached from the My Music screen: the uploads screen lists the
 * signed-in user's catalogue songs and leaves out other users' songs, and the comment input on the
 * user's page refuses a paste that is too long.
 */
package com.music.base.ui.mymusic.ugc;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My uploads lists the songs the user uploaded (the platform stand-in's catalogue holds two of
 * Ada's), and none of other users'.
 */
@RunWith(RobolectricTestRunner.class)
public class MyUploadedSongsActivityTest
{
    @Test
    public void uploadedSongsAreListed()
    {
        // openRow opens the My Music screen and taps the row with this label, and the test
        // continues on the activity it returns.
        Activity uploads = MyMusicSteps.openRow(MyMusicSteps.myMusic(), "My uploads");
        assertTrue(uploads instanceof MyUploadedSongsActivity);
        ListView songs = (ListView) uploads.findViewById(R.id.my_uploaded_songs_list);
        // The song list fills in after the screen opens, so waitFor polls until both titles
        // appear. Each title ends with a bar, so it must be followed directly by the separator and
        // cannot match as the start of a longer row text.
        boolean listed = waitFor(() -> rows(songs).contains("Bedroom Demo|") && rows(songs).contains("Sunday Hymn|"));
        // The joined rows are the failure message, so a failed wait prints what the list actually
        // showed.
        assertTrue(rows(songs), listed);
        assertFalse(rows(songs), rows(songs).contains("Street Cypher|"));
        // The tab label counts only the two uploads, which agrees with the excluded song being
        // absent from the list.
        assertTrue(texts(uploads.findViewById(R.id.my_uploaded_tabs_container)).contains("Songs (2)|"));
    }

    @Test
    public void overlongPasteIntoAClearedCommentLeavesItEmpty()
    {
        Activity page = MyMusicSteps.openRow(MyMusicSteps.myMusic(), "My page");
        assertTrue(page instanceof MyPageActivity);
        EditText input = (EditText) page.findViewById(R.id.cc_comment_input);
        input.setText("Great voice");
        input.setText("");
        // A char array starts filled with '\0', so the replace produces 201 'a' characters.
        // Inserting that many characters at once must leave the field empty rather than cut down.
        input.getText().insert(0, new String(new char[201]).replace('\0', 'a'));
        assertEquals("", input.getText().toString());
    }
}
