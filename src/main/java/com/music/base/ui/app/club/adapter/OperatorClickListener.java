/*
 * Handles clicks on the arrow icon of a package row. It logs the row position and posts it to the
 * adapter's handler, boxed as an Integer in the message object.
 */
package com.music.base.ui.app.club.adapter;

import android.os.Message;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class OperatorClickListener implements View.OnClickListener {

    /**
     * The list position of the row when it was bound.
     */
    final int position;

    final PackageListAdapter adapter;

    OperatorClickListener(PackageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("MusicPkgItemAdapter", "operatorIv onClick, position = " + position);
        Message msg = adapter.handler.obtainMessage(156397569);
        msg.obj = position;
        adapter.handler.sendMessage(msg);
    }
}
