package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.mymusic.MyMusicSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing one of my uploads from My uploads' song menu: the editor shows the song as the platform
 * has it, and what the user saves is what the platform keeps (seen when the editor opens again).
 */
@RunWith(RobolectricTestRunner.class)
public class UGCEditMySongActivityTest
{
    @Test
    public void editSavesTheNewDescription()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        UGCEditMySongActivity edit = openEditor(myMusic, "Bedroom Demo");
        assertEquals("Bedroom Demo", ((TextView) edit.findViewById(R.id.et_songName)).getText().toString());
        assertEquals("First try at home.", ((TextView) edit.findViewById(R.id.common_desc_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.common_desc_edit)).setText("Recorded again, with strings.");
        // the title bar's action saves
        edit.findViewById(R.id.title_action_area).performClick();
        assertTrue(waitFor(edit::isFinishing));

        UGCEditMySongActivity again = openEditor(myMusic, "Bedroom Demo");
        assertEquals("Recorded again, with strings.",
            ((TextView) again.findViewById(R.id.common_desc_edit)).getText().toString());
    }

    /**
     * Opens My uploads and the editor of the song from its menu.
     */
    private static UGCEditMySongActivity openEditor(Activity myMusic, String song)
    {
        Activity uploads = MyMusicSteps.openRow(myMusic, "My uploads");
        ListView songs = (ListView) uploads.findViewById(R.id.my_uploaded_songs_list);
        assertTrue(waitFor(() -> rows(songs).contains(song + "|")));
        // the page shows the songs of its last visit at once (the http cache), then the platform's
        Screens.idle(1000);
        int row = 0;
        while (!rows(songs).split("\n")[row].contains(song + "|"))
        {
            row++;
        }
        songs.getAdapter().getView(row, null, songs).findViewById(R.id.more_menu_layout).performClick();
        assertTrue(pick("Edit"));
        return (UGCEditMySongActivity) Screens.next(5000);
    }
}
