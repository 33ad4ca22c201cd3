/*
 * Runs favourite songs and singers through the logged-in My Music page: each test opens a detail
 * screen over it, marks a favourite there, opens the matching My Music row and removes the entry,
 * waiting on each screen state before taking the next step. A third test calls the singer adapter
 * directly with a recycled row view.
 */
package com.music.base.ui.mymusic.favorite;

import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static com.music.base.ui.music.detail.ScreenTexts.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.ui.mymusic.MyMusicSteps;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourite songs and singers: a song favoured from its album's song menu and a singer favoured on
 * the singer page are listed under My Music, and removed there (the song by its menu's Delete,
 * the singer by edit, select all and delete).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteScreensTest
{
    @Test
    public void favouriteSongIsAddedListedAndRemoved()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(myMusic, AlbumDetailActivity.class)
            .putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        // The song menu needs a song row, so the test waits until the album's songs have loaded.
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        more(album);
        assertTrue(pick("Add to"));
        // Add to opens a second menu, and Favorite is picked once it shows.
        assertTrue(waitFor(() -> pick("Favorite")));

        FavoriteSongListActivity favourites = (FavoriteSongListActivity) MyMusicSteps.openRow(myMusic, "Favourite songs");
        // The trailing bar makes the match a whole text, so a text such as "Sunrise Road X" would
        // not count.
        assertTrue(waitFor(() -> rows(list(favourites)).contains("Sunrise Road|")));

        // more() opens the menu of the first row, which must be Sunrise Road for Delete and the
        // dialog's OK to remove it.
        more(favourites);
        assertTrue(pick("Delete"));
        assertTrue(AccountSteps.clickDialog("OK"));
        assertTrue(waitFor(() -> !rows(list(favourites)).contains("Sunrise Road|")));
    }

    @Test
    public void favouriteSingerIsAddedListedAndRemoved()
    {
        Activity myMusic = MyMusicSteps.myMusic();
        SingerDetailActivity singer = (SingerDetailActivity) Screens.open(new Intent(myMusic,
            SingerDetailActivity.class).putExtra("key_singer_id", "A01").putExtra("key_singer_name", "Ada Okafor"));
        assertTrue(waitFor(() -> singer.adapter.getCount() > 0));
        singer.findViewById(R.id.favorite_btn).performClick();
        // Waits for the button to turn selected, so the favourites list is read only after the
        // favourite was set.
        assertTrue(waitFor(() -> singer.findViewById(R.id.favorite_btn).isSelected()));

        Activity favourites = MyMusicSteps.openRow(myMusic, "Favourite singers");
        assertTrue(favourites instanceof FavoriteSingerListActivity);
        ListView list = (ListView) favourites.findViewById(R.id.list_pagable);
        assertTrue(waitFor(() -> rows(list).contains("Ada Okafor|")));

        // The title's right button enters edit mode, where select all and delete are then tapped.
        favourites.findViewById(R.id.title_right).performClick();
        favourites.findViewById(R.id.select_all_title).performClick();
        favourites.findViewById(R.id.delete_btn).performClick();
        assertTrue(waitFor(() -> !rows(list).contains("Ada Okafor|")));
        assertFalse(rows(list).contains("Ada Okafor|"));
    }

    @Test
    public void singerRowWithoutArtistInfoDropsThePreviousSingersName()
    {
        FavoriteSingerAdapter adapter = new FavoriteSingerAdapter(MyMusicSteps.myMusic());
        ArtistInfo ada = new ArtistInfo();
        ada.setArtistName("Ada Okafor");
        ada.setRelation(new UserContentRelation());
        DetailItemState singer = new DetailItemState();
        singer.setArtistInfo(ada);
        adapter.setData(Arrays.asList(singer, new DetailItemState()));
        // The view built for row 0 (Ada) is passed back as the convertView of row 1, as a list
        // recycling rows would. Row 1 has no ArtistInfo, so the test fails if the reused view
        // still shows her name, and the failure message lists the row's texts.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertFalse(texts(row), texts(row).contains("Ada Okafor|"));
    }

    private static ListView list(BaseDetailActivity screen)
    {
        return (ListView) screen.findViewById(R.id.list_album);
    }

    /**
     * Taps the more button of the first song of the detail list.
     */
    private static void more(BaseDetailActivity screen)
    {
        // Builds the first row's view with no convertView and no parent, outside any list, and
        // clicks its more button so the song menu opens.
        screen.adapter.getView(0, null, null).findViewById(R.id.music_more_listlayout).performClick();
    }
}
