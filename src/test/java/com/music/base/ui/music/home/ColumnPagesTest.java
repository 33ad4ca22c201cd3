package com.music.base.ui.music.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A column's block page (two items a row) and its list page (one a row), after the start: both
 * load the column's content from the server (nothing in the app opens them; they are opened as
 * Android opens a screen from its intent).
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnPagesTest
{
    @Test
    public void blockAndListPagesShowTheColumnContent()
    {
        Screens.toMain();
        // New Albums (column type 2): 6 albums in 3 rows
        Activity block = Screens.open(column(ColumnBlockActivity.class, 2, "COL2", "New Albums"));
        assertEquals(3, rows(block));
        assertTrue(MusicHomeActivityTest.texts(block.getWindow().getDecorView()).contains("New Albums"));
        // Hot Songs (column type 3): 11 songs
        Activity list = Screens.open(column(ColumnListActivity.class, 3, "COL3", "Hot Songs"));
        assertEquals(11, rows(list));
        assertTrue(MusicHomeActivityTest.rowTexts((ListView) list.findViewById(R.id.list_view))
            .contains("Sunrise Road"));
    }

    @Test
    public void unknownColumnShowsTheMessageInsteadOfTheList()
    {
        Screens.toMain();
        Activity list = Screens.open(column(ColumnListActivity.class, 3, "NO-SUCH-COLUMN", "Gone"));
        View message = list.findViewById(R.id.message);
        for (int i = 0; i < 50 && message.getVisibility() != View.VISIBLE; i++)
        {
            Screens.idle(200);
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(0, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    private static Intent column(Class<? extends Activity> page, int type, String id, String title)
    {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("column_key_type", type)
            .putExtra("column_key_id", id).putExtra("column_key_title", title);
    }

    private static int rows(Activity page)
    {
        ListView list = (ListView) page.findViewById(R.id.list_view);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++)
        {
            Screens.idle(200);
        }
        return list.getAdapter().getCount();
    }
}
