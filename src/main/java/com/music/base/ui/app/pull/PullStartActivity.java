/*
 * Routes an incoming launch link into the app. It reads the link's "id" query parameter and the
 * path after the scheme, maps the path prefix to a numeric pull type and reports a
 * "webpage_launch" analytics event. It then starts LoadActivity with the id and type as the
 * "pullId" and "pullType" extras. The activity has no layout of its own and finishes itself on
 * every path through onCreate.
 */
package com.music.base.ui.app.pull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.load.LoadActivity;

public class PullStartActivity extends MusicBaseActivity {
    @Override
    protected String getPageName() {
        return "PullStartActivity";
    }

    @Override
    protected String getLogTag() {
        return "PullStartActivity";
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no intent or no data URI there is nothing to route, so the activity closes before
        // any parsing.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }

        String outPullId = getIntent().getData().getQueryParameter("id");
        String specificPart = getIntent().getData().getSchemeSpecificPart();
        String msg = "";
        Logger2.debug("PullStartActivity", "onCreate , outPullId = " + outPullId + ",specificPart = " + specificPart);
        // Stays -1 when no prefix matches; LoadActivity is still started then, with this -1 type
        // and an empty analytics message.
        int pullType = -1;
        if (specificPart != null) {
            if (specificPart.startsWith("//song?")) {//子元素为song
                pullType = 1;
                msg = "song:" + outPullId;
            } else if (specificPart.startsWith("//album?")) {//子元素为album
                pullType = 2;
                msg = "album:" + outPullId;
            } else if (specificPart.startsWith("//myplaylist?")) {//子元素为myplaylist
                // The type numbers do not follow branch order: singer is 3 and myplaylist is 4, so
                // keep each prefix paired with its number when editing.
                pullType = 4;
                msg = "myplaylist:" + outPullId;
            } else if (specificPart.startsWith("//singer?")) {//子元素为singer
                pullType = 3;
                msg = "singer:" + outPullId;
            } else if (specificPart.startsWith("//sysplaylist?")) {//子元素为sysplaylist
                pullType = 5;
                msg = "sysplaylist:" + outPullId;
            } else if (specificPart.startsWith("//page?")) {//子元素为page
                pullType = 6;
                msg = "page:" + outPullId;
            } else if (specificPart.startsWith("//video?")) {//子元素为video
                pullType = 7;
                msg = "video:" + outPullId;
            }
            GaTracker.submitEvent("webpage_launch", msg);
            Intent it = new Intent(this, LoadActivity.class);
            Bundle extras = new Bundle();
            extras.putString("pullId", outPullId);
            extras.putInt("pullType", pullType);
            it.putExtras(extras);
            startActivity(it);
        }
        finish();
    }

}
