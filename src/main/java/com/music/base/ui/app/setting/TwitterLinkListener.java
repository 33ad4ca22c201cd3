/*
 * On click, parses activity.twitterUrl and opens it with an ACTION_VIEW intent so the system picks
 * the handling app. It then submits the analytics event "visitsns" / "twitter".
 */
package com.music.base.ui.app.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.GaTracker;

/**
 * The listener to open twitter uri.
 */
class TwitterLinkListener implements View.OnClickListener {

    final AboutActivity activity;

    TwitterLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(activity.twitterUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        GaTracker.submitEvent("visitsns", "twitter");
    }
}
