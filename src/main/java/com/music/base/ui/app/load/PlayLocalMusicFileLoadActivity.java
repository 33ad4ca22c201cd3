/*
 * Receives a request to open a music file, turns the intent's data URI into a file path and
 * forwards it to LoadActivity, then finishes itself in every case. A file-scheme URI gives its
 * path directly, and any other scheme is resolved through LocalMusicLoader.getPathFromUri.
 * LoadActivity reads the path from the same extra key and hands it to the main screen.
 */
package com.music.base.ui.app.load;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.localmusic.LocalMusicLoader;
import com.music.base.ui.MusicBaseActivity;

public class PlayLocalMusicFileLoadActivity extends MusicBaseActivity {

    @Override
	protected String getPageName() {
		return "PlayLocalMusicFileLoadActivity";
	}

    @Override
    protected String getLogTag() {
        return "PlayLocalMusicFileLoadActivity";
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    protected int getLayoutId() {
        // Returns 0 and initViews does nothing, since all the work of this activity happens in
        // onCreate.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != this.getIntent() && null != this.getIntent().getData()) {

            Uri uri = this.getIntent().getData();
            String localMusicFilePath = "";
            if (null != uri) {
                if ("file".equals(uri.getScheme())) {
                    localMusicFilePath = uri.getPath();
                } else {
                    Logger2.debug("PlayLocalMusicFileLoadActivity", "Local music uri = " + "");
                    localMusicFilePath = LocalMusicLoader.getPathFromUri(this, uri);
                }
            }
            Logger2.debug("PlayLocalMusicFileLoadActivity", "Local music file path = " + localMusicFilePath);

            // An empty path launches nothing, but the activity still finishes below.
            if (!TextUtils.isEmpty(localMusicFilePath)) {
                Intent loadIntent = new Intent(this, LoadActivity.class);
                Bundle lBundle = new Bundle();
                // The key must match the one LoadActivity reads from its intent extras.
                lBundle.putString("key_other_opean_local_music_file_path", localMusicFilePath);
                loadIntent.putExtras(lBundle);
                this.startActivity(loadIntent);
            }
        }
        this.finish();
    }

    @Override
    protected void initData() {

    }

}
