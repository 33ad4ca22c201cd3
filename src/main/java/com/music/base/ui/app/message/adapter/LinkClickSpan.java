/*
 * A clickable text span that holds the notice adapter that creates it. The adapter attaches it to
 * link text in notice messages.
 */
package com.music.base.ui.app.message.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

class LinkClickSpan extends ClickableSpan {
    final NoticeMessageAdapter2 adapter;

    LinkClickSpan(NoticeMessageAdapter2 adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View widget) {
    }
}
