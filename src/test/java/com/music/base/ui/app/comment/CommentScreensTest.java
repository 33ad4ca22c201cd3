/*
 * Takes a logged-in user from the album screen of AL01 to the comments of song M001 through the
 * song's "more" menu, then checks the listed comments, the refusal of an empty one, and adding,
 * liking and deleting a new one. The helpers read the expandable list through its adapter,
 * building fresh group and child views rather than reading the views on screen. all() flattens
 * every text into one string for contains checks, find() turns a comment's text into a packed
 * child position, and child() builds the view at such a position.
 */
package com.music.base.ui.app.comment;

import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.comment.adapter.CommentExpandableListAdapter;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The comments of a song, opened from its "more" menu: the platform's comments are listed, an
 * empty comment is refused, a new one is added, liked and deleted again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentScreensTest
{
    @Test
    public void listAddLikeAndDelete() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(),
            AlbumDetailActivity.class).putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        // The row search below has no bound, so it relies on M001 being among the loaded contents;
        // past the end, get(row) throws and the test fails.
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        int row = 0;
        while (!"M001".equals(album.adapter.getMusicContents().get(row).getMusicCode()))
        {
            row++;
        }
        // A row built with a null parent is enough to fire the click that opens the song's menu,
        // whose "Comment" entry pick then chooses.
        album.adapter.getView(row, null, null).findViewById(R.id.music_more_listlayout).performClick();
        assertTrue(pick("Comment"));
        CommentActivity comments = (CommentActivity) Screens.next(10000);
        ExpandableListView list = (ExpandableListView) comments.findViewById(R.id.comment_list);
        assertTrue(waitFor(() -> all(list).contains("This song makes my morning.")));
        assertTrue(all(list), all(list).contains("Love the chorus!"));
        AccountSteps.screenshot(comments, "target/comments.png");

        // an empty comment is refused before anything is sent
        comments.findViewById(R.id.send).performClick();
        // The expected toast carries the same trailing '|' that the texts() output shows for a
        // single text.
        assertEquals("Write a comment...|", AccountSteps.toast());

        // a new comment is added and listed
        ((EditText) comments.findViewById(R.id.comment_input)).setText("Played it all week.");
        comments.findViewById(R.id.send).performClick();
        assertTrue(waitFor(() -> all(list).contains("Played it all week.")));

        // liking it counts one like
        long mine = find(list, "Played it all week.");
        child(list, mine).findViewById(R.id.comment_praise).performClick();
        // The position is looked up again on each poll because the like rebuilds the list the old
        // child view came from.
        assertTrue(waitFor(() -> "1|".equals(texts(child(list, find(list, "Played it all week."))
            .findViewById(R.id.comment_praise_count)))));

        // its author deletes it from the comment's menu
        mine = find(list, "Played it all week.");
        // getFlatListPosition turns the packed group and child pair into the list's flat position,
        // which the item click needs.
        list.performItemClick(child(list, mine), list.getFlatListPosition(mine), 0);
        assertTrue(pick("Delete"));
        assertTrue(waitFor(() -> !all(list).contains("Played it all week.")));
        // The older comment still being listed shows that only the new one was removed.
        assertTrue(all(list).contains("Love the chorus!"));
    }

    /**
     * The packed position of the first comment showing the text (-1 when none).
     */
    private static long find(ExpandableListView list, String text)
    {
        // Groups are searched in order and children within each group, so the first match wins;
        // for a match at group 0, child 2, the packed value gives back 0 and 2 through
        // getPackedPositionGroup and getPackedPositionChild.
        CommentExpandableListAdapter adapter = (CommentExpandableListAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
        {
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
            {
                if (texts(adapter.getChildView(g, c, false, null, list)).contains(text))
                {
                    return ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        return -1;
    }

    private static View child(ExpandableListView list, long packed)
    {
        return ((CommentExpandableListAdapter) list.getExpandableListAdapter()).getChildView(
            ExpandableListView.getPackedPositionGroup(packed), ExpandableListView.getPackedPositionChild(packed), false,
            null, list);
    }

    /**
     * The texts of every group and comment of the list.
     */
    private static String all(ExpandableListView list)
    {
        CommentExpandableListAdapter adapter = (CommentExpandableListAdapter) list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        // A list without an adapter yet gives an empty string, so waitFor keeps polling instead of
        // failing on null.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++)
        {
            out.append(texts(adapter.getGroupView(g, true, null, list))).append('\n');
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
            {
                out.append(texts(adapter.getChildView(g, c, false, null, list))).append('\n');
            }
        }
        return out.toString();
    }
}
