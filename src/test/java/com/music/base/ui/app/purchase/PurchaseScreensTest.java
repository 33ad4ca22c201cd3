package com.music.base.ui.app.purchase;

import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ReadOnlyProvider;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.BaseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The purchase screens a paid song's "more" menu opens (buy, send to a friend picked from the
 * contacts, ring-back tone, ringtone): each order goes to the platform server stand-in, which takes
 * no payment, and the screen shows that the order is not paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseScreensTest
{
    @Test
    public void buyingASongStaysUnpaid() throws Exception
    {
        BaseDetailActivity album = album();
        Activity buy = open(album, "M002", "Download");
        assertTrue(buy instanceof PurchaseMusicActivity);
        AccountSteps.screenshot(buy, "target/purchase-song.png");
        assertEquals(View.GONE, buy.findViewById(R.id.layout_contact).getVisibility());
        buy.findViewById(R.id.button_buy_song).performClick();
        AccountSteps.assertUnpaid();
    }

    @Test
    public void aGiftToAContactStaysUnpaid() throws Exception
    {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        BaseDetailActivity album = album();
        Activity gift = open(album, "M001", "Send to a friend");
        // the contact picker lists the phone's contacts; picking one fills in the friend
        Activity contacts = Screens.click(gift.findViewById(R.id.image_contact_pick));
        ListView list = (ListView) contacts.findViewById(R.id.music_ui_search_list);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        list.performItemClick(null, 1, 1);
        assertTrue(contacts.isFinishing());
        shadowOf(gift).receiveResult(new Intent(gift, ContactActivity.class), shadowOf(contacts).getResultCode(),
            shadowOf(contacts).getResultIntent());
        assertEquals("Chidi Obi (08030000009)", ((TextView) gift.findViewById(R.id.edittext_search)).getText().toString());
        gift.findViewById(R.id.button_buy_song).performClick();
        AccountSteps.assertUnpaid();
    }

    @Test
    public void ringBackToneAndRingtoneStayUnpaid() throws Exception
    {
        BaseDetailActivity album = album();
        // a song with a ring-back tone (the platform names its tone; the screen orders that tone)
        Activity tone = open(album, "M003", "Set as ring-back tone");
        assertTrue(tone instanceof PurchaseRbtActivity);
        tone.findViewById(R.id.orderpackage_btn).performClick();
        AccountSteps.assertUnpaid();
        tone.finish();

        // a ringtone is bought on its purchase screen, which My Music's ringtone list opens
        MusicContent song = album.adapter.getMusicContents().get(0);
        Activity ringtone = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PurchaseRingtoneActivity.class)
            .putExtra("key_musiccontent", JsonUtil.musicContentToStr(song)));
        ShadowToast.reset();
        ringtone.findViewById(R.id.btnPurchase).performClick();
        AccountSteps.assertUnpaid();
    }

    @Test
    public void theRingtoneScreenWithoutATrackCloses() throws Exception
    {
        AccountSteps.start();
        Activity ringtone = Screens.open(new Intent(RuntimeEnvironment.getApplication(), PurchaseRingtoneActivity.class)
            .putExtra("key_musiccontent", "not a track"));
        assertTrue(ringtone.isFinishing());
    }

    /**
     * Starts the app, logs in (a user with a bound phone) and opens an album of paid songs.
     */
    private static BaseDetailActivity album()
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        BaseDetailActivity album = (BaseDetailActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(),
            AlbumDetailActivity.class).putExtra("key_album_id", "AL01").putExtra("key_album_name", "Morning Colours"));
        assertTrue(waitFor(() -> album.adapter.getCount() > 0));
        return album;
    }

    /**
     * Picks the entry of the song's "more" menu and returns the screen it opens.
     */
    private static Activity open(BaseDetailActivity album, String musicCode, String entry)
    {
        int row = 0;
        while (!musicCode.equals(album.adapter.getMusicContents().get(row).getMusicCode()))
        {
            row++;
        }
        album.adapter.getView(row, null, null).findViewById(R.id.music_more_listlayout).performClick();
        assertTrue(entry, pick(entry));
        return Screens.next(10000);
    }

    /**
     * The phone's contacts (numbers of people), as the contacts provider answers them.
     */
    public static class Contacts extends ReadOnlyProvider
    {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : new String[][] {{"Ama Mensah", "08030000008"}, {"Chidi Obi", "08030000009"}})
            {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                {
                    row[i] = "display_name".equals(projection[i]) ? contact[0] : "data1".equals(projection[i])
                        ? contact[1] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }
}
