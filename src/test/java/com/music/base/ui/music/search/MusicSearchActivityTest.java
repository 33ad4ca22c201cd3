package com.music.base.ui.music.search;

import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static com.music.base.ui.music.detail.ScreenTexts.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.music.detail.ScreenTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen after the start: hot keywords, suggestions while typing, the overall results
 * and the results of each type tab, all from the platform server stand-in; an empty keyword is not
 * searched.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchActivityTest
{
    @Test
    public void typingSuggestsAndEachTabShowsItsResults()
    {
        Screens.toMain();
        MusicSearchActivity search = (MusicSearchActivity) Screens.open(
            new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class));
        ListView keywords = (ListView) search.findViewById(R.id.lv_history);
        assertTrue(rows(keywords), rows(waitRows(keywords, 1)).contains("Moonlight"));

        // "Mo" while typing: the names holding it come as suggestions
        search.searchInput.setText("Mo");
        Screens.idle(300);
        assertTrue(rows(keywords), waitFor(keywords, "Zara Moon").contains("Morning Colours"));

        // the search: overall results with each type's catalog header
        search.performSearch();
        for (int i = 0; i < 50 && search.overallList == null; i++)
        {
            Screens.idle(200);
        }
        String overall = rows(waitRows(search.overallList, 0));
        for (String shown : new String[] {"Artists", "Zara Moon", "Albums", "Morning Colours", "Playlists",
            "Morning Boost", "Songs", "Moonlight Radio", "Videos", "Moonlight Radio (Video)"})
        {
            assertTrue(shown + " in " + overall, overall.contains(shown + "|"));
        }

        // each type tab searches its type only
        search.contentPager.setCurrentItem(1);
        assertTrue(rows(waitRows(search.tab1List, 0)).contains("Morning Praise|"));
        search.contentPager.setCurrentItem(2);
        assertTrue(rows(waitRows(search.tab2List, 0)).contains("Moonlight Radio|"));
        search.contentPager.setCurrentItem(3);
        assertTrue(rows(waitRows(search.tab3List, 0)).contains("Morning Boost|"));
        search.contentPager.setCurrentItem(4);
        assertEquals("Zara Moon|\n", rows(waitRows(search.tab4List, 0)));
        search.contentPager.setCurrentItem(5);
        assertEquals("Moonlight Radio (Video)|", rows(waitRows(search.tab5List, 0)).split("\n")[0].replaceAll("\\|.*", "|"));

        // an empty keyword is not searched: a toast, and the results stay
        search.searchInput.setText("");
        search.openSearch();
        String toast = texts(ShadowToast.getLatestToast().getView());
        assertTrue(toast, toast.contains(ConfigManager.getInstance().getString("search_empty_keyword")));
        assertTrue(rows(search.tab5List).contains("Moonlight Radio (Video)"));
    }

    private static String waitFor(ListView list, String text)
    {
        for (int i = 0; i < 50 && !rows(list).contains(text); i++)
        {
            Screens.idle(200);
        }
        return rows(list);
    }
}
