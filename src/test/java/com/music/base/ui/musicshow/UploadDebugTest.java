package com.music.base.ui.musicshow;

import static com.music.base.ui.account.AccountSteps.texts;
import static com.music.base.ui.account.AccountSteps.toast;
import static com.music.base.ui.account.AccountSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.music.base.R;
import com.music.base.Screens;
import com.music.base.ui.account.AccountSteps;
import com.music.base.util.PhotoUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadDebugTest
{
    @Test
    public void upload() throws Exception
    {
        Activity main = AccountSteps.start();
        AccountSteps.login(main, "8030000001", "sunrise1");
        Activity up = Screens.open(new Intent(main, UGCUploadSongActivity.class));
        Screens.idle(3000);
        System.out.println("UP0: " + texts(up.getWindow().getDecorView()));
        up.findViewById(R.id.ugc_upload_next_button).performClick();
        System.out.println("TOAST1: " + toast());
        // cover: take a photo, then crop it
        up.findViewById(R.id.ugc_upload_cover_top).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        System.out.println("MENU: " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        items.performItemClick(null, 0, 0);
        Intent camera = shadowOf(up).getNextStartedActivityForResult().intent;
        System.out.println("CAMERA: " + camera);
        File photo = PhotoUtil.getPendingFile();
        photo.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo))
        {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(up).getNextStartedActivityForResult().intent;
        System.out.println("CROP: " + crop);
        shadowOf(up).receiveResult(crop, Activity.RESULT_OK,
            new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        ((EditText) up.findViewById(R.id.input)).setText("Rainy Night");
        // the song file
        File song = new File(Environment.getExternalStorageDirectory(), "rainy-night.mp3");
        Files.copy(Paths.get("stubs/platformserver/media/tone-a.wav"), song.toPath());
        up.findViewById(R.id.ugc_upload_music_file_text).performClick();
        Intent chooser = shadowOf(up).getNextStartedActivityForResult().intent;
        shadowOf(up).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        System.out.println("UP1: " + texts(up.getWindow().getDecorView()));
        up.findViewById(R.id.ugc_upload_next_button).performClick();
        System.out.println("TOAST2: " + toast());
        System.out.println("UP2: " + texts(up.getWindow().getDecorView()));
        up.findViewById(R.id.ugc_upload_share_check_box).performClick();
        up.findViewById(R.id.ugc_upload_submit_button).performClick();
        Screens.idle(3000);
        System.out.println("UP3: " + texts(up.getWindow().getDecorView()) + " TOAST " + toast() + " DIALOG " + AccountSteps.dialog());
    }
}
