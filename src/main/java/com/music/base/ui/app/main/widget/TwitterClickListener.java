/*
 * Click listener that holds the adapter and one URL, and on each click passes that URL to the
 * adapter's visitTwitter.
 */
package com.music.base.ui.app.main.widget;

import android.view.View;

final class TwitterClickListener implements View.OnClickListener {

    final SlidingMenuAdapter adapter;

    private String url;

    public TwitterClickListener(SlidingMenuAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        adapter.visitTwitter(url);
    }
}
