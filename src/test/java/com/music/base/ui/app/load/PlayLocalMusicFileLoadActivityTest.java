/*
 * Copies a bundled wav file into the app's cache and opens it with an ACTION_VIEW intent aimed at
 * PlayLocalMusicFileLoadActivity, as the system would. The test follows each started screen up to
 * the player, polls the player logic until it plays, and checks that it plays that file as local
 * data.
 */
package com.music.base.ui.app.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.PlayDataType;
import com.music.base.Screens;
import com.music.base.ui.app.player.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Opening a local audio file with the app starts the app and plays the file in the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLocalMusicFileLoadActivityTest {

    @Test
    public void openingALocalFilePlaysIt() throws Exception {
        // Each source gets a 30000 ms duration and no preparation delay, so Robolectric's shadow
        // media player can prepare the copied file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Evening Tune.wav");
        // REPLACE_EXISTING keeps a second copy into the same cache directory from failing.
        Files.copy(new File("stubs/platformserver/media/tone-g.wav").toPath(), song.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/wav")
                .setClass(RuntimeEnvironment.getApplication(), PlayLocalMusicFileLoadActivity.class);
        Activity front = Screens.open(view);
        // Each started screen is skipped until the player appears; a null from Screens.next ends
        // the loop, and the assertion then fails.
        while (front != null && !(front instanceof PlayerActivity)) {
            front = Screens.next(10000);
        }
        assertNotNull(front);
        PlayerControl player = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        // Polls at most 50 times, idling between checks, before the final assertion decides.
        for (int i = 0; i < 50 && !player.isPlaying(); i++) {
            Screens.idle(200);
        }
        assertTrue(player.isPlaying());
        assertEquals(PlayDataType.local, player.getCurrentInfo().getPlayDataType());
        assertEquals(song.getPath(), player.getCurrentInfo().getLocalFilePath());
    }
}
