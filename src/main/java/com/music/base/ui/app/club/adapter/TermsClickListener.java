/*
 * Handles clicks on the first feature row. It sends the same empty message as FaqClickListener to
 * the adapter's handler, then opens TermsOfUseActivity through the adapter's context.
 */
package com.music.base.ui.app.club.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.music.base.ui.app.setting.TermsOfUseActivity;

class TermsClickListener implements View.OnClickListener {

    final PackageListAdapter adapter;

    TermsClickListener(PackageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Message msg = adapter.handler
                .obtainMessage(156397572);
        adapter.handler.sendMessage(msg);
        Intent intent = new Intent(adapter.context, TermsOfUseActivity.class);
        adapter.context.startActivity(intent);
    }
}
