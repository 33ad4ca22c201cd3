package com.music.base.ui.mymusic.mygifts;

import android.view.View;

/**
 * 列表项按钮
 */
class PositionClickListener implements View.OnClickListener {

    /** Holding position */
    final int position;

    /** 关联的适配器 */
    final PurchasedGiftsAdapter adapter;

    /**
     * 构造函数
     * 
     * @param adapter 关联的适配器
     * @param position 定位
     */
    PositionClickListener(PurchasedGiftsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Forwards the position captured when the row was bound, not the row's current index.
        adapter.onMoreClick(position);
    }

}
