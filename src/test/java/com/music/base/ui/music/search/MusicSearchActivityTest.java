/*
 * Drives the search screen through one keyword's whole flow, and a logged-in user's play of an
 * international song from the overall results. The tests type into the screen's input field, call
 * its search methods directly, and then poll its lists until rows arrive, because results come
 * back asynchronously. rows() joins each row's texts with "|" and ends each row with a newline,
 * which is why the assertions look for "name|". The private waitFor helper and the loops here stop
 * polling after 50 rounds of 200 ms.
 */
package com.music.base.ui.music.search;

import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static com.music.base.ui.music.detail.ScreenTexts.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.music.detail.ScreenTexts;
import com.music.base.ui.music.search.model.SearchResultItem;
import com.music.base.ui.music.search.model.SearchType;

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
        // With nothing typed yet, the list shows the hot keywords; waitRows lets it fill before
        // its rows are read.
        assertTrue(rows(keywords), rows(waitRows(keywords, 1)).contains("Moonlight"));

        // "Mo" while typing: the names holding it come as suggestions
        search.searchInput.setText("Mo");
        // The idle lets the suggestion request for the typed text run, and the same list then
        // shows suggestions instead of hot keywords.
        Screens.idle(300);
        assertTrue(rows(keywords), waitFor(keywords, "Zara Moon").contains("Morning Colours"));

        // the search: overall results with each type's catalog header
        search.performSearch();
        // overallList stays null until results arrive, so this loop polls for it for at most 50 ×
        // 200 ms, which is 10 seconds.
        for (int i = 0; i < 50 && search.overallList == null; i++)
        {
            Screens.idle(200);
        }
        String overall = rows(waitRows(search.overallList, 0));
        for (String shown : new String[] {"Artists", "Zara Moon", "Albums", "Morning Colours", "Playlists",
            "Morning Boost", "Songs", "Moonlight Radio", "Videos", "Moonlight Radio (Video)"})
        {
            // The trailing "|" makes each check match a whole shown text, so "Moonlight Radio"
            // does not pass on "Moonlight Radio (Video)" alone.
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
        // The artists tab must hold exactly one row, the single artist.
        assertEquals("Zara Moon|\n", rows(waitRows(search.tab4List, 0)));
        search.contentPager.setCurrentItem(5);
        // Everything from the first "|" of the first video row onward is replaced by a single "|",
        // so only that row's name is compared.
        assertEquals("Moonlight Radio (Video)|", rows(waitRows(search.tab5List, 0)).split("\n")[0].replaceAll("\\|.*", "|"));

        // an empty keyword is not searched: a toast, and the results stay
        search.searchInput.setText("");
        // openSearch is the path that checks for an empty keyword; the expected toast text comes
        // from the configuration, so it follows any change made there.
        search.openSearch();
        String toast = texts(ShadowToast.getLatestToast().getView());
        assertTrue(toast, toast.contains(ConfigManager.getInstance().getString("search_empty_keyword")));
        // The video tab still holding its earlier rows shows that no new search replaced them.
        assertTrue(rows(search.tab5List).contains("Moonlight Radio (Video)"));
    }

    @Test
    public void anInternationalSongOfTheOverallResultsPlaysFromThem()
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000003", "highlife7");
        MusicSearchActivity search = (MusicSearchActivity) Screens.open(
            new Intent(RuntimeEnvironment.getApplication(), MusicSearchActivity.class));
        // a keyword already among the hot ones, so that this search keeps them as the other case expects
        search.searchInput.setText("Moonlight");
        search.performSearch();
        for (int i = 0; i < 50 && search.overallList == null; i++)
        {
            Screens.idle(200);
        }
        assertTrue(rows(waitRows(search.overallList, 0)).contains("Moonlight Radio|"));

        // the overall results' song, from a provider abroad: the package offer, then "Cancel" plays it
        int position = -1;
        // The overall results mix types, so this loop finds the song row named Moonlight Radio and
        // sets its international-provider flag to "1", which makes a click show the package offer
        // first.
        for (int i = 0; i < search.overallResultAdapter.getCount(); i++)
        {
            SearchResultItem item = (SearchResultItem) search.overallResultAdapter.getItem(i);
            if (item.type == SearchType.music
                && "Moonlight Radio".equals(item.musicWrapper.getContent().getMusicName()))
            {
                item.musicWrapper.getContent().setWhetherIntlCPMusic("1");
                position = i;
            }
        }
        // A click with a null view acts as a tap on the row; the position is passed as both the
        // position and the id.
        search.overallList.performItemClick(null, position, position);
        // Cancelling the offer still leads to playback, so the player's current song is polled
        // until it is this one.
        assertTrue(AccountSteps.waitFor(() -> AccountSteps.clickDialog(search.getString(R.string.cancel))));
        PlayerControl player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        assertTrue(AccountSteps.waitFor(() -> player.getCurrentInfo() != null
            && "Moonlight Radio".equals(player.getCurrentInfo().getMusicName())));
    }

    /**
     * Polls the list up to 50 times, 200 ms apart, until its rows contain the text, then returns
     * the rows as last seen, whether or not they matched, so the caller's assertion can report
     * them.
     */
    private static String waitFor(ListView list, String text)
    {
        for (int i = 0; i < 50 && !rows(list).contains(text); i++)
        {
            Screens.idle(200);
        }
        return rows(list);
    }
}
