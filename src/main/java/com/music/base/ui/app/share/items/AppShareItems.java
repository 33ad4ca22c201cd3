/*
 * Describes a share of the application itself rather than of a piece of content: the URL and
 * message come from app-level config keys, the title is the default share name string and the
 * picture is the configured app logo, leaving only the generic placeholders of shareByChannel to
 * apply.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;

public class AppShareItems extends BaseShareItems {

    public AppShareItems(Context context) {
        super(context);
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("appsharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        String shareMsg = ConfigManager.getInstance().getString("appsharetemplate_msg");
        if (TextUtils.isEmpty(shareMsg)) {
            shareMsg = "";
        } else {
            // Strips every angle bracket only when the last "<" comes before the last ">": "get
            // <it>" becomes "get it", while "a>b<" is left as it is.
            if (shareMsg.lastIndexOf("<") >= 0 && shareMsg.lastIndexOf(">") >= 0) {
                int leftIndex = shareMsg.lastIndexOf("<");
                int rightIndex = shareMsg.lastIndexOf(">");
                if (leftIndex < rightIndex) {
                    shareMsg = shareMsg.replace("<", "").replace(">", "");
                }

            }

        }
        return shareMsg;
    }

    @Override
    protected String getIdPlaceholder() {
        // An empty placeholder still sends shareByChannel down its substitution path, because
        // lastIndexOf("") returns the string length rather than -1.
        return "";
    }

    @Override
    protected String getShareCode() {
        return "";
    }

    @Override
    protected String getShareDescription() {
        return "";
    }

    @Override
    protected String getShareTitle() {
        return context.getString(R.string.share_default_name);
    }

    @Override
    protected String getPictureUrl() {
        return ConfigManager.getInstance().getString("applogo");
    }

    @Override
    protected String getLogTag() {
        return "ShareClientMoreItems";
    }
}
