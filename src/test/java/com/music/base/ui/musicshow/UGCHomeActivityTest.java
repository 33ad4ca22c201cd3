package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.account.login.AutoLoginActivity;
import com.music.base.ui.account.login.LoginActivity;
import com.music.base.ui.music.home.adapter.ViewPageAdapter;
import com.music.base.ui.musicshow.widget.UGCHomeRankWidget;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The music show home, reached from the home page's "Uploads" entry: its columns (banner, song
 * ranks, hot acts, new uploads, the upload button) and the pages their "more" links open.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCHomeActivityTest
{
    @Test
    public void homeShowsTheColumns()
    {
        UGCHomeActivity home = MusicShowSteps.home(null, null);
        assertTrue(texts(home.getWindow().getDecorView()), waitFor(() -> MusicShowSteps.shows(home, "Sunday Hymn")
            && MusicShowSteps.shows(home, "Ada Fan") && MusicShowSteps.shows(home, "Upload your song")));
        String shown = texts(home.getWindow().getDecorView());
        // the song ranks' two tabs, the hot acts and the new uploads
        assertTrue(shown, shown.contains("New & Hot|Monthly Top|") && shown.contains("Hot Acts|")
            && shown.contains("New Uploads|"));
        // the banner pages through the column's two ads
        ViewPager banner = (ViewPager) home.findViewById(R.id.view_pager_content);
        assertEquals(2, ((ViewPageAdapter) banner.getAdapter()).getRealCount());
    }

    @Test
    public void uploadButtonAsksAGuestToLogIn()
    {
        UGCHomeActivity home = MusicShowSteps.home(null, null);
        assertTrue(waitFor(() -> home.findViewById(R.id.btn_ugc_home_widget_upload_music) != null));
        Activity next = Screens.click(home.findViewById(R.id.btn_ugc_home_widget_upload_music));
        assertTrue(String.valueOf(next), next instanceof LoginActivity || next instanceof AutoLoginActivity);
    }

    @Test
    public void songRanksListTheUploadsByRank()
    {
        UGCHomeActivity home = MusicShowSteps.home(null, null);
        assertTrue(waitFor(() -> MusicShowSteps.shows(home, "Monthly Top")));
        ActivityGroup ranks = (ActivityGroup) Screens.click(home.findViewById(R.id.widget_base_title_more));
        assertTrue(ranks instanceof UGCSongsRankActivity);
        // it opens on the home's tab (monthly: by listens); the fresh tab lists the newest first
        assertTrue(rows(rank(ranks)), waitFor(() -> rows(rank(ranks)).contains("Street Cypher|")));
        assertTrue(AccountSteps.click(ranks.getWindow().getDecorView(), "New & Hot"));
        assertTrue(rows(rank(ranks)), waitFor(() -> rows(rank(ranks)).contains("Bedroom Demo|")));
        assertTrue(rows(rank(ranks)), rows(rank(ranks)).indexOf("Sunday Hymn|") < rows(rank(ranks)).indexOf("Bedroom Demo|"));
    }

    @Test
    public void aSingleRankColumnListsItsSongs() throws Exception
    {
        UGCHomeActivity home = MusicShowSteps.home(null, null);
        assertTrue(waitFor(() -> MusicShowSteps.shows(home, "Monthly Top")));
        // a song ranks column holding only the fresh rank: its songs are listed under the column name
        ColumnInfoEx column = new ColumnInfoEx();
        column.parseJson(new JsonObject("{\"columnInfo\":{\"columnID\":\"COL14\",\"columnName\":\"Song Ranks\","
            + "\"columnType\":6},\"contentSimpleInfos\":[{\"contentID\":\"UGCR1\",\"contentName\":\"New & Hot\"}]}"));
        UGCHomeRankWidget widget = new UGCHomeRankWidget(home, column, home.scheduleCallbackQueue, home);
        assertTrue(texts(widget.getRootView()), waitFor(() -> texts(widget.getRootView()).contains("Bedroom Demo|")));
        assertTrue(texts(widget.getRootView()), texts(widget.getRootView()).startsWith("Song Ranks|"));
    }

    /**
     * The song list of the rank page shown in the ranks screen.
     */
    private static ListView rank(ActivityGroup ranks)
    {
        return (ListView) ranks.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rank_lv);
    }

    @Test
    public void hotActsListTheUploaders()
    {
        UGCHomeActivity home = MusicShowSteps.home(null, null);
        assertTrue(waitFor(() -> MusicShowSteps.shows(home, "Hot Acts")));
        Activity acts = Screens.click(home.findViewById(R.id.more));
        assertTrue(acts instanceof UGCHotActsActivity);
        ListView list = (ListView) acts.findViewById(R.id.listView);
        // the catalogue's two uploaders (another test may have renamed Tayo, keeping the name's start)
        assertTrue(rows(list), waitFor(() -> rows(list).contains("Ada Fan|") && rows(list).contains("Tayo")));
    }

    @Test
    public void newUploadsAreSearchedByName()
    {
        UGCNewUploadedActivity uploads = MusicShowSteps.newUploads(null, null);
        ListView list = (ListView) uploads.findViewById(R.id.new_uploaded_list);
        assertTrue(rows(list), waitFor(() -> rows(list).contains("Street Cypher|")));
        ((EditText) uploads.findViewById(R.id.new_song_edt)).setText("guitar");
        uploads.findViewById(R.id.tv_search).performClick();
        assertTrue(rows(list), waitFor(() -> !rows(list).contains("Street Cypher|")));
        assertTrue(rows(list), rows(list).contains("Guitar Sketch|"));
    }
}
