/*
 * Opens the detail screen for the singer captured when the row was bound, through the adapter's
 * openSingerDetail.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class SingerItemClickListener implements View.OnClickListener {

    final SingerAdapter adapter;

    final ContentSimpleInfo info;

    SingerItemClickListener(SingerAdapter adapter, ContentSimpleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openSingerDetail(info);
    }

}
