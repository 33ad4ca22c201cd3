/*
 * A popup menu entry whose label, screen title and URL all come from ConfigManager. The track is
 * fixed at construction. A tap passes the track's name and artist names, the configured name and
 * the URL to SetRingBackShowActivity.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.ringback.SetRingBackShowActivity;
import com.music.base.widget.popup.PopupMenuItem;

public class SetRingBackShowItem extends PopupMenuItem {
    private Context ringbackContext;
    private MusicContent musicContent;
    String ringBackShowName;

    
    public SetRingBackShowItem(Context context, MusicContent content) {
        super();
        this.ringbackContext     = context;
        this.musicContent = content;

        setIconRes(R.drawable.more_set_ring_back_show_selector);
        // Read once here, so a later config change does not reach the label, the title passed on a
        // tap, or getModelTitle.
        ringBackShowName = ConfigManager.getInstance().getString("setringbackshowname");
        setLabel(ringBackShowName);
        setListener(new SetRingBackShowClickListener(this));

    }


    /**
     * cpSPId receives ringBackShowName from the click listener and is sent as the screen title.
     * The URL, by contrast, is read fresh from config on each call.
     */
    protected void openSetRingBackActivity(String cpSPId) {

        String ringBackShowURL = ConfigManager.getInstance().getString("setringbackshowURL");

        Intent intent = new Intent(ringbackContext, SetRingBackShowActivity.class);
        intent.putExtra("key_music_name", musicContent.getMusicName());
        intent.putExtra("key_singer_name", AppTool.getArtistNames(musicContent));
        intent.putExtra("key_title_name", cpSPId);
        intent.putExtra("key_url", ringBackShowURL);
        intent.putExtra("key_is_from_sliding_menu", false);

        ringbackContext.startActivity(intent);
    }


    @Override
    protected String getModelTitle() {
        // A missing or empty configured name gives an empty title.
        if (StringUtils.isNotEmpty(ringBackShowName)) {
            return ringBackShowName;
        }
        return "";
    }
}
