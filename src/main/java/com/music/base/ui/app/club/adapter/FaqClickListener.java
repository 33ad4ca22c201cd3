/*
 * Handles clicks on a feature row. It sends an empty message to the adapter's handler, then opens
 * FAQActivity with this row's index passed as the key_faq_url_type extra.
 */
package com.music.base.ui.app.club.adapter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.music.base.ui.app.setting.FAQActivity;

class FaqClickListener implements View.OnClickListener {

    final PackageListAdapter adapter;

    /**
     * bindFeatureList creates this listener only with a row index of 1 or 2.
     */
    final int faqType;

    FaqClickListener(PackageListAdapter adapter, int faqType) {
        this.adapter = adapter;
        this.faqType = faqType;
    }

    @Override
    public void onClick(View v) {
        Message msg = adapter.handler
                .obtainMessage(156397572);
        adapter.handler.sendMessage(msg);
        Intent intent = new Intent(adapter.context, FAQActivity.class);
        intent.putExtra("key_faq_url_type", faqType);
        adapter.context.startActivity(intent);
    }
}
