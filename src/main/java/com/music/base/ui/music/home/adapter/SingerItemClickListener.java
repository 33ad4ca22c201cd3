/*
 * Handles a tap on a singer row by asking ColumnListAdapter to open the singer detail screen for
 * the bound item. Singer rows have no separate more button, so the whole row carries this
 * listener.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

//歌手列表没有more按钮，直接点击条目即可

class SingerItemClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final ContentSimpleInfo info;

    SingerItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListSingerItem, item onClick");
        adapter.openSingerDetail(info);
    }
}
