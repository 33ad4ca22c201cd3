/*
 * Click listener that binds the adapter and one URL; each click passes that URL to the adapter's
 * visitInstagram, which opens it and logs the visit.
 */
package com.music.base.ui.app.main.widget;

import android.view.View;

final class InstagramClickListener implements View.OnClickListener {

    final SlidingMenuAdapter adapter;

    private String url;

    public InstagramClickListener(SlidingMenuAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        adapter.visitInstagram(url);
    }
}
