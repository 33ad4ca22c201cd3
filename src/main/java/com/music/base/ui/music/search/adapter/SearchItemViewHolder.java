/*
 * Caches the child views of one search result row: the category header plus one group for each
 * result type. getView looks them up once at inflation, and MusicSearchAdapter shows, hides and
 * fills them on each bind. Every type other than the header has a top and a bottom divider, which
 * setDividerVisibility flips as a pair.
 */
package com.music.base.ui.music.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SearchItemViewHolder.<br/>
 */
class SearchItemViewHolder {
    RelativeLayout catalogLayout;

    TextView catalogText;

    LinearLayout singerLayout;

    ImageView singerImage;

    TextView singerName;

    LinearLayout albumLayout;

    ImageView albumImage;

    TextView albumName;

    TextView albumArtist;

    RelativeLayout playlistLayout;

    ImageView playlistImage;

    TextView playlistName;

    TextView playlistCount;

    TextView playlistTag;

    RelativeLayout musicLayout;

    RelativeLayout moreLayout;

    ImageView moreIcon;

    TextView musicName;

    TextView musicArtist;

    /**
     * Shared by the free and exclusive tags; bindMusicItem picks the drawable.
     */
    ImageView freeTag;
    
    View playingIndicator;

    RelativeLayout videoLayout;

    ImageView videoImage;

    TextView videoName;

    TextView videoInfo;

    TextView videoTag;

    RelativeLayout videoExtraLayout;

    View singerTopDivider;

    View singerBottomDivider;

    View albumTopDivider;

    View albumBottomDivider;

    View playlistTopDivider;

    View playlistBottomDivider;

    View musicTopDivider;

    View musicBottomDivider;

    View videoTopDivider;

    View videoBottomDivider;

}
