/*
 * Checks the side menu's inbox for a logged-in user: pushed notifications are listed and tapping
 * the album one opens AL05. One account likes another account's comment on M009, and the liked
 * account's mention tab then lists the song and the liker. A tab left while still loading hides
 * its spinner. The helpers rows() and comment() build fresh row views through the adapters and
 * read them as text, so a missing adapter reads as empty and waitFor keeps polling.
 */
package com.music.base.ui.app.message;

import static com.music.base.ui.account.AccountSteps.menu;
import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.music.detail.AlbumDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The inbox of the side menu: the platform's pushed notifications are listed, and tapping one opens
 * what it is about; a like of the user's comment names who liked it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageScreensTest
{
    @Test
    public void notificationsAreListedAndOpenTheirContent() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        MessageActivity inbox = (MessageActivity) menu(main, MenuType.MessageActivity);
        // The notification list is read from the activity's likeListView field, not looked up by
        // view id.
        ListView list = inbox.likeListView;
        assertTrue(waitFor(() -> rows(list).contains("Moonlight Radio by Zara Moon is out now.")));
        assertTrue(rows(list), rows(list).contains("Party Starters is ready for your weekend."));
        AccountSteps.screenshot(inbox, "target/inbox.png");

        // the album notification opens the album
        int album = rows(list).split("\n")[0].contains("Moonlight Radio") ? 0 : 1;
        // Position and id are both given the row index.
        list.performItemClick(list.getAdapter().getView(album, null, list), album, album);
        Activity opened = Screens.next(10000);
        assertTrue(String.valueOf(opened), opened instanceof AlbumDetailActivity);
        assertEquals("AL05", opened.getIntent().getStringExtra("key_album_id"));
    }

    @Test
    public void aLikeOfACommentNamesWhoLikedIt() throws Exception
    {
        // Tayo likes Ada's comment on "Velvet"
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000002", "harmattan");
        // The comment screen is opened straight from an intent with the song's content id, without
        // going through an album.
        Activity comments = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
            .putExtra("param_content_id", "M009"));
        ExpandableListView list = (ExpandableListView) comments.findViewById(R.id.comment_list);
        assertTrue(waitFor(() -> comment(list, "Smooth as velvet.") != null));
        comment(list, "Smooth as velvet.").findViewById(R.id.comment_praise).performClick();
        // The idle gives the like request time to finish before the other account logs in.
        Screens.idle(2000);

        // Ada's inbox lists the like
        main = AccountSteps.start();
        // Starting the app again and logging in as the other account switches users within the
        // same test.
        AccountSteps.login(main, "8030000001", "sunrise1");
        MessageActivity inbox = (MessageActivity) menu(main, MenuType.MessageActivity);
        inbox.findViewById(R.id.third_tab_button).performClick();
        ListView praises = (ListView) inbox.getMentionTabView().findViewById(R.id.mention_list_view);
        // the liked comment's song and who liked it (an earlier test of this run may have renamed Tayo)
        assertTrue(rows(praises), waitFor(() -> rows(praises).contains("Velvet|Tayo")));
        // startsWith leaves room for a name that an earlier test extended.
        assertTrue(inbox.mentionList.get(0).getUserProfile().getNickName().startsWith("Tayo"));
    }

    @Test
    public void aTabLeftWhileLoadingStopsItsSpinner() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        MessageActivity inbox = (MessageActivity) menu(main, MenuType.MessageActivity);
        // the comments tab starts loading, and the user goes on to the next tab before it answers
        inbox.findViewById(R.id.second_tab_button).performClick();
        // The spinner view is kept from before the tab switch so the same view can be watched
        // afterwards.
        View loading = inbox.getCommentTabView().findViewById(R.id.loader_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        inbox.findViewById(R.id.third_tab_button).performClick();
        // Any state other than VISIBLE passes, whether GONE or INVISIBLE.
        assertTrue(waitFor(() -> loading.getVisibility() != View.VISIBLE));
    }

    private static View comment(ExpandableListView list, String text)
    {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // With no adapter yet, null is returned, which waitFor treats as not yet found.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++)
        {
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
            {
                View child = adapter.getChildView(g, c, false, null, list);
                if (texts(child).contains(text))
                {
                    return child;
                }
            }
        }
        return null;
    }

    private static String rows(ListView list)
    {
        StringBuilder out = new StringBuilder();
        // Each row becomes one line of its texts; convertView is null, so every row is built fresh
        // from the adapter's current data.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
        {
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }
}
