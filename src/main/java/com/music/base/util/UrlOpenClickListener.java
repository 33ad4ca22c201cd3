/*
 * Dialog button handler that runs the base click handling, opens its URL with an ACTION_VIEW
 * intent when the URL is non-empty, and then dismisses the dialog.
 */
package com.music.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.PopMenuClickListener;

final class UrlOpenClickListener extends PopMenuClickListener {

    final String url;
    final Context context;

    UrlOpenClickListener(String category, String action, String url, Context c) {
        super(category, action);
        this.url = url;
        this.context = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // An empty URL skips the launch, so the click only dismisses; showAttentionDialog passes
        // its duri through here.
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app handles the URI, startActivity throws ActivityNotFoundException
            // and the dismiss below is not reached.
            context.startActivity(it);
        }
        dialog.dismiss();
    }

}
