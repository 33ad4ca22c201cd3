/*
 * On click, parses activity.facebookUrl and opens it with an ACTION_VIEW intent so the system
 * picks the handling app. It then submits the analytics event "visitsns" / "facebook".
 */
package com.music.base.ui.app.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.musiclogic.tools.analytics.GaTracker;

/**
 * The listener for facebook link view.
 */
class FacebookLinkListener implements View.OnClickListener {

    final AboutActivity activity;

    FacebookLinkListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(activity.facebookUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        GaTracker.submitEvent("visitsns", "facebook");
    }
}
