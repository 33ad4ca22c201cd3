/*
 * Shows the given text as a long toast when run; DataFetcher posts it to the main thread when the
 * is_show_server_error setting is on.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import android.content.Context;
import android.widget.Toast;

import com.huawei.musicsdk.ability.config.SdkConfig;

class DataFetcherToast implements Runnable {
    final DataFetcher fetcher;
    final String message;

    DataFetcherToast(DataFetcher fetcher, String message) {
        this.fetcher = fetcher;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText((Context) SdkConfig.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}
