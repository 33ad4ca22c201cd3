/*
 * Shows the given text as a long toast when run; MutiDataFetcher posts it to the main thread when
 * is_show_server_error is on.
 */
package com.huawei.musiclogic.service.common.datafetcher;

import android.content.Context;
import android.widget.Toast;

import com.huawei.musicsdk.ability.config.SdkConfig;

class MutiDataFetcherToast implements Runnable {
    final MutiDataFetcher fetcher;
    final String message;

    MutiDataFetcherToast(MutiDataFetcher fetcher, String message) {
        this.fetcher = fetcher;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText((Context) SdkConfig.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}
