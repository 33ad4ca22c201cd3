/*
 * Walks a logged-in listener through the three-step upload dialog, and checks how a picked song
 * file is read. Two read-only content providers answer the screen's queries: Gallery answers for
 * the picked picture under the "media" authority, and Documents answers for a song that has a name
 * and a type but no path. Pictures for the cover and for the head photo are picked through
 * pickPicture, which answers the gallery request and then the crop request. Songs are picked by
 * answering the file chooser with a file URI or a content URI. Files are written to external
 * storage before they are picked.
 */
package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.dialog;
import static com.music.base.ui.account.AccountSteps.toast;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static com.music.base.ui.music.detail.ScreenTexts.pick;
import static com.music.base.ui.music.detail.ScreenTexts.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.ReadOnlyProvider;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uploading a song from the music show home's upload button, by a listener who has no head photo
 * yet: the song's cover, name and file, its description, then the uploader's photo and name; the
 * platform takes the photo and then the song, which the new uploads list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCUploadSongActivityTest
{
    /**
     * The device's media store as the gallery answers a picked picture: one picture, found by its
     * id or by its path.
     */
    public static class Gallery extends ReadOnlyProvider
    {
        /**
         * Static, so the provider instance that Robolectric creates sees the file the test wrote;
         * it must be set before any query.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            // _id and _data are media-store image columns, and _data carries the file path.
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "_data"});
            // A query without selection args, such as a lookup by id, gets the one row; a query
            // with args gets it only when the first arg is the picture's path, and an empty cursor
            // otherwise.
            if (args == null || picture.getPath().equals(args[0]))
            {
                rows.addRow(new Object[] {1, picture.getPath()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri)
        {
            // Every URI is typed as a JPEG picture.
            return "image/jpeg";
        }
    }

    @Test
    public void uploadAsksForTheHeadPhotoFirst() throws Exception
    {
        UGCHomeActivity home = MusicShowSteps.home("8030000003", "highlife7");
        assertTrue(waitFor(() -> home.findViewById(R.id.btn_ugc_home_widget_upload_music) != null));
        UGCUploadSongActivity upload =
            (UGCUploadSongActivity) Screens.click(home.findViewById(R.id.btn_ugc_home_widget_upload_music));
        // The picture is a real 40×40 JPEG file, so any code that decodes it from its path gets a
        // valid image.
        Gallery.picture = new File(Environment.getExternalStorageDirectory(), "DCIM/stage.jpg");
        Gallery.picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(Gallery.picture))
        {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");

        // step 1: the song's cover, name and file (the first language and genre are chosen)
        assertTrue(waitFor(() -> upload.genreList != null));
        // nothing is chosen yet: the cover is asked for first
        upload.findViewById(R.id.ugc_upload_next_button).performClick();
        // Tapping Next with nothing chosen gives the missing-cover toast, because the cover is
        // checked first.
        assertTrue(toast(), toast().contains(upload.getString(R.string.upload_cover_error_text)));
        pickPicture(upload, R.id.ugc_upload_cover_top);
        ((EditText) upload.findViewById(R.id.input)).setText("Rainy Night");
        File song = new File(Environment.getExternalStorageDirectory(), "Music/rainy-night.mp3");
        song.getParentFile().mkdirs();
        // The song file is a copy of a WAV sample saved under an .mp3 name; here only its path and
        // name are picked.
        Files.copy(Paths.get("stubs/platformserver/media/tone-a.wav"), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        upload.findViewById(R.id.ugc_upload_music_file_text).performClick();
        // The file chooser is the next activity started for a result, and receiveResult answers it
        // with the file's URI as the user's choice.
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        upload.findViewById(R.id.ugc_upload_next_button).performClick();
        // The second step's layout becoming visible shows that step one accepted the cover, the
        // name and the file.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ugc_secondary_dialog_layout).getVisibility());

        // step 2: the description and the terms
        ((EditText) upload.findViewById(R.id.ugc_upload_description_input)).setText("Made on a rainy night.");
        // Ticking the share box accepts the terms before submitting.
        upload.findViewById(R.id.ugc_upload_share_check_box).performClick();
        upload.findViewById(R.id.ugc_upload_submit_button).performClick();

        // step 3: without a head photo the uploader gives one (the nickname is the profile's)
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ugc_third_dialog_layout).getVisibility());
        upload.findViewById(R.id.ugc_upload_save_button).performClick();
        // Saving without a head photo is refused with the photo toast.
        assertTrue(toast(), toast().contains(upload.getString(R.string.photo_error_text)));
        pickPicture(upload, R.id.ugc_upload_user_top);
        upload.findViewById(R.id.ugc_upload_save_button).performClick();
        // The platform takes the photo and then the song, so the dialog is polled across both
        // requests; the toast is added to the failure message to show any error.
        assertTrue(dialog() + toast(), waitFor(() -> dialog().contains("Your song has been uploaded.")));
        assertTrue(AccountSteps.clickDialog(upload.getString(R.string.dialog_ok_label)));
        // Confirming the success dialog closes the upload screen.
        assertTrue(upload.isFinishing());

        // the new uploads list of the music show has it
        Activity uploads = Screens.click(home.findViewById(R.id.item_more_textview));
        // The new upload is looked up by its name in the music show's new uploads list.
        ListView list = (ListView) uploads.findViewById(R.id.new_uploaded_list);
        assertTrue(rows(list), waitFor(() -> rows(list).contains("Rainy Night|")));
    }

    /**
     * A document provider's song: a name and a type, but no file path.
     */
    public static class Documents extends ReadOnlyProvider
    {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            // Only a display name and a MIME type, with no _data column, so the screen cannot
            // resolve a file path from this row.
            MatrixCursor rows = new MatrixCursor(new String[] {"_display_name", "mime_type"});
            rows.addRow(new Object[] {"Dawn Chorus.mp3", "audio/mpeg"});
            return rows;
        }
    }

    @Test
    public void aSongFromADocumentProviderIsReadWithoutItsPath() throws Exception
    {
        UGCHomeActivity home = MusicShowSteps.home("8030000003", "highlife7");
        assertTrue(waitFor(() -> home.findViewById(R.id.btn_ugc_home_widget_upload_music) != null));
        UGCUploadSongActivity upload =
            (UGCUploadSongActivity) Screens.click(home.findViewById(R.id.btn_ugc_home_widget_upload_music));
        Robolectric.setupContentProvider(Documents.class, "documents");
        Uri song = Uri.parse("content://documents/document/audio:7");
        // The shadow resolver serves the document URI's bytes from the WAV sample, which is what a
        // read without a path gets.
        shadowOf(upload.getContentResolver()).registerInputStream(song,
            Files.newInputStream(Paths.get("stubs/platformserver/media/tone-a.wav")));

        upload.findViewById(R.id.ugc_upload_music_file_text).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(song));
        // The file label shows the provider's display name, and musicFromUri records that the song
        // will be read through its URI.
        assertEquals("Dawn Chorus.mp3",
            ((android.widget.TextView) upload.findViewById(R.id.ugc_upload_music_file_text)).getText().toString());
        assertTrue(upload.musicFromUri);

        // a file picked after it is the one uploaded, not the document's bytes
        File file = new File(Environment.getExternalStorageDirectory(), "Music/rainy-night.mp3");
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/platformserver/media/tone-a.wav"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        upload.findViewById(R.id.ugc_upload_music_file_text).performClick();
        chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Picking a plain file afterwards shows that file's own name and clears musicFromUri, so
        // the earlier document choice does not carry over.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("rainy-night.mp3",
            ((android.widget.TextView) upload.findViewById(R.id.ugc_upload_music_file_text)).getText().toString());
        assertTrue(!upload.musicFromUri);
    }

    /**
     * Picks the gallery's picture through the photo menu the view opens, and crops it.
     */
    private static void pickPicture(UGCUploadSongActivity upload, int view)
    {
        // Tapping the view opens a photo menu, and picking its select-image entry starts the
        // gallery for a result.
        upload.findViewById(view).performClick();
        assertTrue(pick(upload.getString(R.string.menu_select_img)));
        Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Receiving the gallery result starts a crop request, whose result carries a 20×20 cropped
        // bitmap in the "data" extra rather than a file.
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK,
            new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    }
}
