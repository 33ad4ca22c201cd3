package com.music.base.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * A link to a file in the web view (e.g. an installation package) is handed to the browser, which
 * downloads it.
 */
class WebViewDownloadListener implements DownloadListener {
    /**
     * activity that shows the web view.
     */
    final WebViewBaseActivity activity;

    /**
     * Constructor.
     * @param activity the activity that shows the web view.
     */
    WebViewDownloadListener(final WebViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent,
            final String contentDisposition, final String mimetype, final long contentLength) {
        Logger2.info(activity.getLogTag(), "onDownloadStart, url = " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
